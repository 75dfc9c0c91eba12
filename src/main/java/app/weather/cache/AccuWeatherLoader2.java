/*
 * Loads cached and fresh AccuWeather data for a city as a pair of hourly and daily forecast lists,
 * and runs the hourly and daily work in parallel on the shared pool executor. fetch hands each
 * half to AccuHourlyTask and AccuDailyTask. Those tasks call back into the freshness checks and
 * cache readers defined here, using the cache directory, file locker, key provider and stream
 * saver inherited from AccuWeatherLoader. isFresh decides whether a previously returned pair can
 * be reused, and each cache reader merges the current file with the previous one kept as
 * .old.json.
 */
package app.weather.cache;

import androidx.core.util.Pair;
import androidx.transition.ViewGroupUtilsApi14;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._Json10DayWeatherBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonHourWeatherBean;

import accu.weather.mapper.AccuWeatherMapper;
import app.io.file.JsonIoHelper;
import app.resource.strings.WeatherDataState;
import app.weather.model.CityData;
import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;

import java.io.File;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class AccuWeatherLoader2 extends AccuWeatherLoader {

    /**
     * Both lists must be non-empty and both fresh; the id of each list's last entry is passed in
     * as the timestamp for the check.
     */
    @Override
    public boolean isFresh(CityData location, Object cached) {
        Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> pair = (Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>) cached;

        if (pair != null && pair.first != null && pair.second != null
                && !pair.first.isEmpty() && !pair.second.isEmpty()) {
            return isHourlyFresh(pair.first.get(pair.first.size() - 1).id, location.timeZone)
                    && isDailyFresh(pair.second.get(pair.second.size() - 1).id, location.timeZone);
        } else {
            return false;
        }
    }

    @Override
    public Object loadCached(CityData location) {
        // Both tasks are submitted before either is awaited so the hourly and daily reads overlap;
        // results are collected hourly first.
        Future<ArrayList<HourlyForecast>> hourlyLoadFuture = WeatherDataState.executor.poolExecutor.submit(new WeatherLoadTask(this, location));
        Future<ArrayList<DailyForecast>> dailyLoadFuture = WeatherDataState.executor.poolExecutor.submit(new WeatherRefreshTask(this, location));

        ArrayList<HourlyForecast> hourly = null;
        ArrayList<DailyForecast> daily = null;

        // An interrupt leaves that half null, which makes isFresh reject the pair. The other
        // half is kept only if it has already finished.
        try {
            hourly = hourlyLoadFuture.get();
        } catch (InterruptedException e) {
            hourlyLoadFuture.cancel(true);
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // A failure inside a task is rethrown unchecked, with the task's exception as the
            // cause.
            throw new IllegalStateException(e);
        }
        try {
            daily = dailyLoadFuture.get();
        } catch (InterruptedException e) {
            dailyLoadFuture.cancel(true);
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }

        return new Pair<>(hourly, daily);
    }

    @Override
    public Object fetch(CityData location) {
        Future<ArrayList<HourlyForecast>> hourlyFuture = WeatherDataState.executor.poolExecutor.submit(new AccuHourlyTask(this, location));
        Future<ArrayList<DailyForecast>> dailyFuture = WeatherDataState.executor.poolExecutor.submit(new AccuDailyTask(this, location));

        ArrayList<HourlyForecast> hourly = null;
        ArrayList<DailyForecast> daily = null;

        try {
            hourly = hourlyFuture.get();
        } catch (InterruptedException e) {
            // If interrupted while waiting for hourly, the daily task is cancelled too and the
            // interrupt flag restored. The call then fails instead of returning a partial pair.
            hourlyFuture.cancel(true);
            dailyFuture.cancel(true);
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }
        try {
            daily = dailyFuture.get();
        } catch (InterruptedException e) {
            dailyFuture.cancel(true);
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }

        return new Pair<>(hourly, daily);
    }

    /**
     * Daily data stays fresh for the rest of the day it was saved. When the helper reports exactly
     * one day between save and now, it stays fresh only while the current hour in the city's zone
     * is 7 or less: one day apart at hour 7 is fresh, at hour 8 stale. Two or more days apart is
     * always stale.
     */
    public final boolean isDailyFresh(long lastModified, TimeZone timeZone) {
        long currentTime = System.currentTimeMillis();
        // A timestamp later than now counts as stale and forces a refetch.
        if (lastModified > currentTime) return false;

        long dayDaltaTime = ViewGroupUtilsApi14.daysBetween(lastModified, currentTime, timeZone);
        if (dayDaltaTime > 1) {
            return false;
        } else if (dayDaltaTime == 1) {
            return ViewGroupUtilsApi14.hourOfDay(currentTime, timeZone) <= 7;
        } else {
            return true;
        }
    }

    /**
     * Fresh while fewer than 6 hours lie between save and now: 5 is fresh, 6 is stale.
     */
    public final boolean isHourlyFresh(long lastModified, TimeZone timeZone) {
        long currentTime = System.currentTimeMillis();
        if (lastModified > currentTime) return false;

        return ViewGroupUtilsApi14.hoursBetween(lastModified, currentTime, timeZone) < 6;
    }

    /**
     * Reads daily10.json and daily10.old.json, maps each with its own modification time, then
     * merges the two lists with mergeForecasts. The lock is taken on daily10.json only, the same
     * key the download task holds while it renames both files.
     */
    public final ArrayList<DailyForecast> loadDailyCache(CityData location) {
        File dataFile = new File(getCacheDir(location) + "/daily10.json");
        File oldFile = new File(getCacheDir(location) + "/daily10.old.json");
        fileLocker.lock(dataFile);
        try {
            JsonIoHelper<_Json10DayWeatherBean> dailyJsonIoHelper = new JsonIoHelper<>(new TypeToken<_Json10DayWeatherBean>() {
            });
            _Json10DayWeatherBean fileJson = dailyJsonIoHelper.readFile(dataFile);
            _Json10DayWeatherBean oldJson = dailyJsonIoHelper.readFile(oldFile);

            ArrayList<DailyForecast> fileList = AccuWeatherMapper.toDailyForecasts(fileJson, location.cityId, dataFile.lastModified());
            ArrayList<DailyForecast> oldList = AccuWeatherMapper.toDailyForecasts(oldJson, location.cityId, oldFile.lastModified());

            return ViewGroupUtilsApi14.mergeForecasts(fileList, oldList);
        } finally {
            fileLocker.unlock(dataFile);
        }
    }

    /**
     * Hourly counterpart of loadDailyCache for hourly72.json and hourly72.old.json; the hourly
     * mapper also takes the city's time zone.
     */
    public final ArrayList<HourlyForecast> loadHourlyCache(CityData location) {
        File dataFile = new File(getCacheDir(location) + "/hourly72.json");
        File oldFile = new File(getCacheDir(location) + "/hourly72.old.json");
        fileLocker.lock(dataFile);
        try {
            JsonIoHelper<ArrayList<_JsonHourWeatherBean>> hourlyJsonIoHelper = new JsonIoHelper<>(new TypeToken<ArrayList<_JsonHourWeatherBean>>() {
            });
            ArrayList<_JsonHourWeatherBean> fileJson = hourlyJsonIoHelper.readFile(dataFile);
            ArrayList<_JsonHourWeatherBean> oldJson = hourlyJsonIoHelper.readFile(oldFile);

            ArrayList<HourlyForecast> fileList = AccuWeatherMapper.toHourlyForecasts(fileJson, location.cityId, dataFile.lastModified(), location.timeZone);
            ArrayList<HourlyForecast> oldList = AccuWeatherMapper.toHourlyForecasts(oldJson, location.cityId, oldFile.lastModified(), location.timeZone);

            return ViewGroupUtilsApi14.mergeForecasts(fileList, oldList);
        } finally {
            fileLocker.unlock(dataFile);
        }
    }
}
