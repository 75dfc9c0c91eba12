/*
 * Filters the cached top-city list by a case-insensitive substring match that ignores whitespace
 * on both sides.
 */
package app.resource.strings;

import app.weather.model.CityInfo;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * 搜索本地数据的Callable
 */
public class LocalCitySearchCallable implements Callable {
    public final String keyword;

    public LocalCitySearchCallable(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public ArrayList call() {
        ArrayList<CityInfo> localCityInfos = new ArrayList<>();
        // A keyword of one character or none gives an empty list; the length is checked before
        // whitespace is removed.
        if (keyword.length() > 1) {
            ArrayList<CityInfo> topCities = CityRepository.TopCityCache.getTopCities();
            String keyword = this.keyword.replaceAll("\\s", "").toLowerCase();
            if (keyword.isEmpty()) return localCityInfos;
            for (int i = 0; i < topCities.size(); i++) {
                CityInfo topCity = topCities.get(i);
                // Example: the keyword "new y" becomes "newy" and matches "New York" as "newyork".
                if (topCity.name.replaceAll("\\s", "").toLowerCase().contains(keyword)) {
                    localCityInfos.add(topCity);
                }
            }
        }
        return localCityInfos;
    }
}
