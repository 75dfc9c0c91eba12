/*
 * Gson type token used by JsonIoHelper to read a downloaded WeatherBit hourly forecast file as
 * _JsonHourly.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;

public class WeatherBitHourlyType extends TypeToken<_JsonHourly> {
    public WeatherBitHourlyType(WeatherBitLoader loader) {
    }
}
