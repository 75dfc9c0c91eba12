/*
 * Gson type token that lets JsonIoHelper parse a WeatherBit daily forecast file into _JsonDaily.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;

public class WeatherBitDailyType extends TypeToken<_JsonDaily> {
    public WeatherBitDailyType(WeatherBitLoader loader) {
    }
}
