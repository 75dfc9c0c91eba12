/*
 * Carries a keyword and its city list to a listener; KeywordSearchTask and TopCitiesRunnable post
 * it to the main looper so onCitiesLoaded runs on the UI thread.
 */
package app.resource.strings;

import java.util.ArrayList;

public class CityListDelivery implements Runnable {
    public final CityRepository.TopCityCache.TopCityListener callback;
    public final String keyword;
    public final ArrayList cities;

    public CityListDelivery(CityRepository.TopCityCache.TopCityListener callback, String keyword, ArrayList cities) {
        this.callback = callback;
        this.keyword = keyword;
        this.cities = cities;
    }

    @Override
    public void run() {
        callback.onCitiesLoaded(keyword, cities);
    }
}
