/*
 * Builds the set of caches for one weather data source and offers a check of whether any of them
 * already holds data for a city. Only the forecast cache depends on the source code passed in; the
 * current, alert, life-index, index and earthquake caches are always the same types. All six are
 * added to caches in that order. BaseCache defines the load, fetch and freshness contract and
 * gives each instance its own downloader and file lock helper.
 */
package app.weather.cache;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.util.Pair;

import app.resource.strings.AirQualityDefaults;
import app.io.file.FileDownloader;
import app.io.file.FileLockHelper;
import app.task.ItemBatch;
import app.weather.model.CityData;
import app.weather.model.DailyForecast;
import app.weather.model.ForecastBundle;
import app.weather.model.HourlyForecast;
import app.weather.model.IndexInfo;
import app.weather.model.Location2;
import app.weather.model.WeatherForecast;

public class CacheRegistry {
    public final ArrayList<CacheRegistry.BaseCache<?>> caches;
    public final CacheRegistry.BaseCache<Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>> forecastCache;
    public final CacheRegistry.BaseCache<WeatherForecast> currentCache;
    public final CacheRegistry.BaseCache<ItemBatch> alertCache;
    public final CacheRegistry.BaseCache<ArrayList<IndexInfo>> lifeIndexCache;
    public final CacheRegistry.BaseCache<ForecastBundle> indexCache;
    public final CacheRegistry.BaseCache<ArrayList<Location2>> earthquakeCache;

    public CacheRegistry(int weatherDataSource) {
        this.caches = new ArrayList();
        // 按数据源选择预报缓存
        if (weatherDataSource != 1) {
            if (weatherDataSource != 3) {
                if (weatherDataSource != 4) {
                    forecastCache = new AllInOneCache();
                } else {
                    forecastCache = new OpenWeatherLoader();
                }
            } else {
                forecastCache = new WeatherBitLoader();
            }
        } else {
            int defaultLevel = AirQualityDefaults.defaultLevel;
            forecastCache = new ForecastCache();
        }

        currentCache = new WaqiAirQualityCache();
        int defaultLevel = AirQualityDefaults.defaultLevel;
        alertCache = new AlertCache();
        lifeIndexCache = new LifeIndexCache();
        indexCache = new AccuBrideLinLoader();
        earthquakeCache = new EarthquakeCache();

        caches.add(forecastCache);
        caches.add(currentCache);
        caches.add(alertCache);
        caches.add(lifeIndexCache);
        caches.add(indexCache);
        caches.add(earthquakeCache);
    }

    /**
     * Subclasses return stored data from loadCached and refreshed data from fetch. hasData answers
     * false and applyHeaders does nothing unless overridden.
     */
    public abstract static class BaseCache<T> {
        public final FileDownloader streamSaver;
        public final FileLockHelper fileLocker;

        public BaseCache() {
            this.streamSaver = new FileDownloader();
            this.fileLocker = new FileLockHelper();
        }

        public abstract T loadCached(CityData city);

        public abstract T fetch(CityData city);

        public abstract boolean isFresh(CityData city, T obj);

        public boolean hasData(CityData cityData) {
            return false;
        }

        public void applyHeaders(CityData cityData, HashMap<String, String> exhibitRequestHeader) {
        }
    }

    /**
     * Walks caches in insertion order and stops at the first cache reporting data, so a false
     * result requires every cache to answer false.
     */
    public boolean hasAnyData(CityData cityData) {
        for (CacheRegistry.BaseCache<?> cache : this.caches) {
            if (cache.hasData(cityData)) {
                return true;
            }
        }
        return false;
    }
}
