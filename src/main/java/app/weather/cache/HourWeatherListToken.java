/*
 * Gson type token capturing ArrayList of _JsonHourWeatherBean at runtime, so hourly weather JSON
 * can be deserialized as a typed list.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonHourWeatherBean;

import java.util.ArrayList;

public class HourWeatherListToken extends TypeToken<ArrayList<_JsonHourWeatherBean>> {
    public HourWeatherListToken(AccuWeatherLoader2 owner) {
    }
}
