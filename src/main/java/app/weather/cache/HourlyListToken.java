/*
 * Named Gson TypeToken for _JsonHourly, used when OpenWeatherLoader.loadCached reads hourly files.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonHourly;

public class HourlyListToken extends TypeToken<_JsonHourly> {
    public HourlyListToken(OpenWeatherLoader openWeatherLoader) {
    }
}
