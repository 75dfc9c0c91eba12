/*
 * Loads the top-city list on the calling thread and posts it to the main looper tagged with the
 * keyword "TopCityList", so listeners can tell it apart from search results. The listener is held
 * weakly and skipped if it has already been collected.
 */
package app.resource.strings;

import android.os.Handler;
import android.os.Looper;

import app.weather.model.CityInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TopCitiesRunnable implements Runnable {
    public final WeakReference callbackRef;

    public TopCitiesRunnable(WeakReference callback) {
        callbackRef = callback;
    }

    @Override
    public void run() {
        ArrayList<CityInfo> cities = CityRepository.TopCityCache.getTopCities();
        CityRepository.TopCityCache.TopCityListener topCityListener = (CityRepository.TopCityCache.TopCityListener) callbackRef.get();
        if (topCityListener != null) {
            new Handler(Looper.getMainLooper()).post(new CityListDelivery(topCityListener, "TopCityList", cities));
        }
    }
}
