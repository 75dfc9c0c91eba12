/*
 * Gson type token that captures ArrayList of _JsonAlertBean at runtime so alert JSON is read as a
 * typed list.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonAlertBean;

import java.util.ArrayList;

public class AlertListToken extends TypeToken<ArrayList<_JsonAlertBean>> {
    public AlertListToken(AccuAlertCache owner) {
    }
}
