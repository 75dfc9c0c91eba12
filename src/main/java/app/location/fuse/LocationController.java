/*
 * Drives one locate-then-resolve cycle through static state and publishes its progress as an
 * integer in a shared LiveData. startLocating runs a ranked locator. When it reports a fix, the
 * locator is stopped and a LocationResolver is queued on the shared executor to turn the
 * coordinates into a city. The resolver either updates the stored located city when the fix is
 * close to it or looks up a new one. State changes and cleanup are carried out on the main thread.
 * Each cleanup path stops the current provider and then cancels or releases the pending resolver
 * through applyPending.
 */
package app.location.fuse;

import app.weather.core.data.WeatherData;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;

import app.resource.strings.CityBeanTypeToken;
import app.resource.strings.CityRepository;
import app.resource.strings.CityRequest;
import app.resource.strings.WeatherDataState;

import app.io.file.JsonIoHelper;

import accu.weather.mapper.AccuWeatherMapper;

import app.task.locale.RegionalLanguageResolver;

import app.weather.model.CityData;
import app.weather.model.CityInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LocationController {

    /**
     * Resolver of the current cycle, kept so applyPending can cancel it or release its city
     * search; null when none is pending.
     */
    public static LocationResolver pendingResult;
    public static LocationProvider currentProvider;
    /**
     * Values set in this class: 1 while locating, 2 while a fix is being resolved, 3 after a city
     * is updated or added, and 4 after fail(); resetTask and stopLocating restore 0.
     */
    public static final MutableLiveData<Integer> _state = CityRepository.StatusHolder
            .status;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by setState for values 3 and up, to return the state to 0 after 2000 ms.
     */
    public static final Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            setState(0);
        }
    };

    public static synchronized void stopLocating() {
        // LiveData.setValue must run on the main thread, so a call from another thread re-enters
        // through a main-thread post and returns.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    stopLocating();
                }
            });
            return;
        }

        setState(0);
        stopCurrentProvider();
        applyPending();
    }

    /**
     * Every call cancels a pending reset, so a state set within the 2000 ms window keeps its
     * value; only values of 3 and up are cleared automatically.
     */
    public static synchronized void setState(int newState) {
        _state.setValue(newState);
        handler.removeCallbacks(resetTask);
        if (newState >= 3) {
            handler.postDelayed(resetTask, 2000);
        }
    }

    public static synchronized void startLocating() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    startLocating();
                }
            });
            return;
        }
        // A null value counts as 0. States 1 and 2 mean a cycle is running, so the call is
        // ignored; from 0, 3 or 4 a new cycle begins.
        Integer intState = _state.getValue();
        int state = intState == null ? 0 : intState;
        if (state == 1 || state == 2) {
            return;
        }
        setState(1);
        // A new locator is built for every cycle, so no result carries over from an earlier one.
        FuseLocator provider = new FuseLocator();
        currentProvider = provider;
        LocationProvider.ProviderListener listener = new LocationProvider.ProviderListener() {
            @Override
            public void onLocated(LocationProvider provider, Location result) {
                // Order matters: any older resolver is cancelled before the new one is stored, so
                // applyPending does not cancel the new one.
                stopCurrentProvider();
                applyPending();
                setState(2);
                pendingResult = new LocationResolver(result);
                WeatherDataState.executor.execute(pendingResult);
            }

            @Override
            public void onFailed(LocationProvider provider) {
                fail();
            }
        };
        provider.listener = listener;
        provider.start();
    }

    /**
     * Reached from the locator's failure callback and from the resolver's posted tasks, both on
     * the main thread, so it does not redirect itself like stopLocating.
     */
    public static void fail() {
        setState(4);
        stopCurrentProvider();
        applyPending();
    }

    /**
     * With a city search attached, the resolver's cancelled flag takes whatever that search's
     * start() returns; without one the resolver is marked cancelled. The field is cleared either
     * way, so a second call does nothing.
     */
    public static void applyPending() {
        if (pendingResult != null) {
            if (pendingResult.resultHolder != null) {
                pendingResult.cancelled = pendingResult.resultHolder.start();
            } else {
                pendingResult.cancelled = true;
            }
            pendingResult = null;
        }
    }

    /**
     * Clearing the field makes repeated calls do nothing.
     */
    public static void stopCurrentProvider() {
        if (currentProvider != null) {
            currentProvider.stop();
            currentProvider = null;
        }
    }

    /**
     * Runs on the shared executor and blocks there on geocoding, the city lookup and the city
     * request. Results go back to the main thread through handler posts, and each post checks
     * cancelled first, so a superseded or stopped resolver leaves the state alone.
     */
    public static class LocationResolver implements Runnable {

        public static final String TAG = LocationResolver.class.getSimpleName();
        public CityRepository.CitySearchTask resultHolder;
        public final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Written on the main thread by applyPending and read on the executor thread, hence
         * volatile.
         */
        public volatile boolean cancelled = false;
        public final Location location;

        LocationResolver(Location location) {
            this.location = location;
        }

        @Override
        public void run() {
            // Checked again after each slow step, so a cancelled run stops early.
            if (cancelled) {
                return;
            }
            String sub_locality, locality;
            try {
                Geocoder geocoder = new Geocoder(WeatherDataState.application, Locale
                        .getDefault());
                // Asks for up to three addresses; the call blocks, and on an I/O failure the catch
                // below leaves the name null.
                List<Address> address = geocoder.getFromLocation(location
                        .getLatitude(), location.getLongitude(), 3);
                sub_locality = null;
                locality = null;
                if (address != null && !address.isEmpty()) {
                    for (Address item : address) {
                        if (item == null) {
                            continue;
                        }
                        sub_locality = item.getSubLocality();
                        if (!TextUtils.isEmpty(sub_locality)) {
                            break;
                        }
                    }
                    // Example: if no address has a sub-locality and the first has no locality but
                    // the second has one, the second address's locality becomes the name.
                    if (TextUtils.isEmpty(sub_locality)) {
                        // Fall back to the first non-empty locality
                        sub_locality = null;
                        for (Address item : address) {
                            if (item == null) {
                                continue;
                            }
                            locality = item.getLocality();
                            if (!TextUtils.isEmpty(locality)) {
                                sub_locality = locality;
                                break;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                sub_locality = null;
            }

            // Blocks until the repository is ready; the first stored city flagged isLocated is the
            // one the new fix is compared with.
            CityRepository.waitForReady();
            CityData cityMatched = null;
            for (WeatherData item : CityRepository.getCities()) {
                CityData tmpCity = item.cityData;
                if (tmpCity.isLocated) {
                    cityMatched = tmpCity;
                    break;
                }
            }
            boolean hasNearCity = false;
            if (cityMatched != null) {
                double lat_c = cityMatched.latitude;
                double lon_c = cityMatched.longitude;
                double lat_a = location.getLatitude();
                double lon_a = location.getLongitude();
                // Approximate distance in metres between the two points
                double distanceCache = Math.hypot(Math.cos((lat_c + lat_a) / 2.0 * Math.PI / 180.0)
                                * ((lon_a - lon_c) * Math.PI * 6378137.0) / 180.0,
                        (lat_a - lat_c) * Math.PI * 6378137.0 / 180.0);
                // The distance is a flat approximation on a radius of 6378137 m, about 111319 m
                // per degree of latitude. Example: 0.005° of latitude gives about 557 m, under
                // 1000 m, so the stored city is reused. 0.1° gives about 11132 m, reused only if
                // its name equals the geocoded name. 0.3° gives about 33396 m, beyond 30000 m, so
                // a new city is looked up.
                hasNearCity = distanceCache < 30000 && (distanceCache < 1000 || cityMatched.cityName.equals(sub_locality));
            }
            if (cancelled) {
                return;
            }

            // Near case: keep the stored city's id and other fields, but move it to the fix's
            // coordinates and use the geocoded name when there is one.
            if (hasNearCity) {
                String cityName;
                if (!TextUtils.isEmpty(sub_locality)) {
                    cityName = sub_locality;
                } else {
                    cityName = cityMatched.cityName;
                }
                int cityId = cityMatched.cityId;
                double lat_a = location.getLatitude();
                double lon_a = location.getLongitude();
                WeatherData city = CityRepository.findCityById(cityId);
                if (city != null) {
                    WeatherData.CityKeyUpdater updater = city.cityUpdater;
                    // The city's data is swapped for a new object under the updater's lock, and
                    // scheduleNotify is called only after the lock is released.
                    synchronized (updater.lock) {
                        WeatherData owner = updater.weatherData;
                        CityData old = owner.cityData;
                        owner.cityData = new CityData(old.cityId, old.rank, cityName,
                                old.isLocated, old.utcOffset, old.timeZoneId, old.adminName,
                                old.countryName, old.countryId, old.regionName, lat_a, lon_a,
                                old.cityKey, old.accuCityKey, old.worldWeatherOnlineCityKey,
                                old.weatherBitCityKey, old.getExtras());
                    }
                    updater.scheduleNotify();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            return;
                        }
                        setState(3);
                        stopCurrentProvider();
                        applyPending();
                    }
                });
                return;
            }
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            HashMap<String, ArrayList<CityInfo>> cities = CityRepository.TopCityCache.topCityMap;
            // In debug builds this throws if the resolver runs on the main thread, where the
            // blocking lookup and request below must not run.
            if (WeatherDataState.debug && Looper.getMainLooper() == Looper.myLooper()) {
                throw new IllegalThreadStateException("不得在主线程调用 searchCityByLatLon()");
            }
            InputStream inStream = Api.getAccuLocateCity(lat, lon, new RegionalLanguageResolver().getText());
            JsonIoHelper<_JsonCityBean> ioOperator = new JsonIoHelper<>(new CityBeanTypeToken());
            _JsonCityBean jsonCities = ioOperator.readStream(inStream);
            CityInfo city = AccuWeatherMapper.toCity(jsonCities);
            if (cancelled) {
                return;
            }
            // The mapper found no city in the lookup response, so the cycle fails on the main
            // thread.
            if (city == null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            return;
                        }
                        fail();
                    }
                });
                return;
            }

            // The geocoded name, when present, replaces the looked-up name, and the fix's
            // coordinates replace the looked-up ones.
            city.name = TextUtils.isEmpty(sub_locality) ? city.name : sub_locality;
            city.latitude = location.getLatitude();
            city.longitude = location.getLongitude();
            ArrayList<WeatherData> tmpCities = CityRepository.cities;
            CityRepository.CitySearchTask resultHolder = new CityRepository.CitySearchTask(city, null);
            WeatherDataState.executor.execute(new CityRequest(city, true, resultHolder));
            // Stored before the wait so applyPending, running on the main thread, can reach the
            // search in progress.
            this.resultHolder = resultHolder;
            // Blocks this executor thread until the request sets doneFlag[0] and notifies; an
            // interrupt ends the wait, and the outcome is read as it stands.
            synchronized (resultHolder.doneFlag) {
                if (!resultHolder.doneFlag[0]) {
                    try {
                        resultHolder.doneFlag.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            // A non-null city on the holder leads to state 3; otherwise fail() sets state 4.
            if (resultHolder.city != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            return;
                        }
                        setState(3);
                        stopCurrentProvider();
                        applyPending();
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            return;
                        }
                        fail();
                    }
                });
            }
        }
    }
}
