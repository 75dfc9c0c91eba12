/*
 * Gson type token capturing _Json10DayWeatherBean at runtime, so ten-day weather JSON can be
 * deserialized.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._Json10DayWeatherBean;

public class TenDayWeatherToken extends TypeToken<_Json10DayWeatherBean> {
    public TenDayWeatherToken(AccuWeatherLoader2 owner) {
    }
}
