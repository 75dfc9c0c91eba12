package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonBrideLinBean;

/**
 * A named subclass lets Gson read _JsonBrideLinBean from the superclass type at runtime.
 */
public class AccuBrideLinToken extends TypeToken<_JsonBrideLinBean> {
    public AccuBrideLinToken(AccuBrideLinLoader accuBrideLinLoader) {
    }
}
