/*
 * Named Gson TypeToken for _JsonDaily, used when OpenWeatherLoader.fetch validates downloaded
 * daily files.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonDaily;

public class DailyFileToken extends TypeToken<_JsonDaily> {
    public DailyFileToken(OpenWeatherLoader openWeatherLoader) {
    }
}
