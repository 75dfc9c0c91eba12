/*
 * Looks up cities for a keyword through the AccuWeather keyword endpoint and caches each result
 * list in the shared topCityMap under a "search:" key. The cache is checked and filled under the
 * map's lock, but the network fetch runs outside that lock. Two concurrent calls with the same
 * keyword can therefore both fetch, and the later put wins.
 */
package app.resource.strings;

import accu.weather.mapper.AccuWeatherMapper;
import app.io.file.JsonIoHelper;
import app.task.locale.RegionalLanguageResolver;
import app.weather.model.CityInfo;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class KeywordSearchCallable implements Callable {
    public final String keyword;

    public KeywordSearchCallable(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public ArrayList call() throws Exception {
        final String cacheKey = "search:" + keyword;
        HashMap<String, ArrayList<CityInfo>> map = CityRepository.TopCityCache.topCityMap;
        synchronized (map) {
            ArrayList<CityInfo> cityInfos = map.get(cacheKey);
            if (cityInfos != null) {
                return cityInfos;
            }
        }

        // Whitespace is stripped only for the request: "New York" is sent as "NewYork" but cached
        // under "search:New York".
        String keyword = this.keyword.replaceAll("\\s", "");
        RegionalLanguageResolver regionalLanguageResolver = new RegionalLanguageResolver();
        InputStream stream = Api.getAccuKeywordCity("" + keyword, regionalLanguageResolver.getText());
        ArrayList<_JsonCityBean> jsonCityBeans = new JsonIoHelper<ArrayList<_JsonCityBean>>(new CityListTypeToken()).readStream(stream);
        ArrayList<CityInfo> cities = AccuWeatherMapper.toCities(jsonCityBeans);

        // 若是搜英文的,但是中文没有搜到,再用英文搜一下
        if ((cities == null || cities.isEmpty()) && keyword.matches("[a-zA-Z]+")) {
            stream = Api.getAccuKeywordCity(keyword, "en");
            jsonCityBeans = new JsonIoHelper<ArrayList<_JsonCityBean>>(new CityListEnTypeToken()).readStream(stream);
            cities = AccuWeatherMapper.toCities(jsonCityBeans);
        }

        // A null result is not cached, so the next call retries, while an empty list is cached.
        if (cities != null) {
            synchronized (map) {
                map.put(cacheKey, cities);
            }
        }
        return cities;
    }
}
