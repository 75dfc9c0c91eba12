package app.weather.core.model;

/**
 * The type of a city's weather data; app.weather.core.data.WeatherData is the implementation.
 */
public interface WeatherData {
}
