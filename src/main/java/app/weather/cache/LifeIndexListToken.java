/*
 * Gson type token capturing ArrayList of _JsonIndicesBean at runtime; AccuLifeIndexCache.fetch
 * uses it to parse a downloaded life-index file.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonIndicesBean;

import java.util.ArrayList;

public class LifeIndexListToken extends TypeToken<ArrayList<_JsonIndicesBean>> {
    public LifeIndexListToken(AccuLifeIndexCache owner) {
    }
}
