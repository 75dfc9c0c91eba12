/*
 * Runs a combined city search on a background thread and posts the result to the main looper as a
 * CityListDelivery. The remote and local searches are submitted to the shared pool together and
 * awaited local first, so local matches lead the list and remote cities that repeat one are
 * dropped. The listener is held weakly, and if it has been collected by the time the search ends,
 * nothing is delivered.
 */
package app.resource.strings;

import android.os.Handler;
import android.os.Looper;

import app.weather.model.CityInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class KeywordSearchTask implements Runnable {
    public final String keyword;
    public final WeakReference callbackRef;
    public final CityRepository.TopCityCache.TopCityListener callback;

    public KeywordSearchTask(String keyword, WeakReference callbackRef, CityRepository.TopCityCache.TopCityListener callback) {
        this.keyword = keyword;
        this.callbackRef = callbackRef;
        // The listener is reached only through callbackRef, so the task keeps no strong reference to it.
        this.callback = null;
    }

    @Override
    public void run() {
        ArrayList<CityInfo> cities = searchCityByKeyword(keyword);
        CityRepository.TopCityCache.TopCityListener topCityListener = (CityRepository.TopCityCache.TopCityListener) callbackRef.get();
        if (topCityListener != null) {
            new Handler(Looper.getMainLooper()).post(new CityListDelivery(topCityListener, keyword, cities));
        }
    }

    private ArrayList<CityInfo> searchCityByKeyword(String keyword) {
        // In debug builds, calling this on the main thread fails fast, because the method blocks
        // on two futures.
        if (WeatherDataState.debug && Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalThreadStateException("不得在主线程调用 searchCityByKeyword()");
        }

        Future<ArrayList<CityInfo>> future1 = WeatherDataState.executor.poolExecutor.submit(new KeywordSearchCallable(keyword));
        Future<ArrayList<CityInfo>> future2 = WeatherDataState.executor.poolExecutor.submit(new LocalCitySearchCallable(keyword));

        ArrayList<CityInfo> cities = new ArrayList<>();
        // If the wait is interrupted, local results are left out and the remote wait still
        // follows. A failure inside either callable is rethrown as IllegalStateException, so run()
        // ends without delivering anything.
        try {
            ArrayList<CityInfo> localCityInfos = future2.get();
            if (localCityInfos != null) {
                cities.addAll(localCityInfos);
            }
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }
        try {
            ArrayList<CityInfo> searchCityInfos = future1.get();
            if (searchCityInfos != null) {
                for (int i = 0; i < searchCityInfos.size(); i++) {
                    CityInfo searchCity = searchCityInfos.get(i);
                    boolean duplicate = false;
                    for (int j = 0; j < cities.size(); j++) {
                        CityInfo localCity = cities.get(j);
                        // Duplicates must match on name and regionName together: a remote "Paris"
                        // in "Texas" is kept beside a local "Paris" in "Ile-de-France".
                        if (searchCity.name.equals(localCity.name) && searchCity.regionName.equals(localCity.regionName)) {
                            duplicate = true;
                            break;
                        }
                    }
                    if (!duplicate) {
                        cities.add(searchCity);
                    }
                }
            }
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }
        return cities;
    }
}
