/*
 * Loads WeatherBit hourly and daily forecasts for a city, requested by latitude and longitude, and
 * returns them as a pair of lists. fetch handles the hourly file and then the daily file in
 * sequence on the calling thread, each under the file locker's lock on its current JSON file. A
 * fresh file is read as is; otherwise a new copy is downloaded, checked and rotated into place
 * before the cache is read. The cache readers merge each current file with its previous .old.json
 * copy, and isFresh checks a returned pair against the same hourly and daily windows.
 */
package app.weather.cache;

import androidx.core.util.Pair;
import androidx.transition.ViewGroupUtilsApi14;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;

import accu.weather.mapper.WeatherBitMapper;
import app.io.file.JsonIoHelper;
import app.resource.strings.AirQualityDefaults;
import app.resource.strings.WeatherDataState;
import app.task.locale.LanguageCodeResolver;
import app.weather.model.CityData;
import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.TimeZone;

public class WeatherBitLoader extends CacheRegistry.BaseCache {
    /**
     * Its text is sent with both download requests and also passed to the mappers on every cache
     * read, so cached files are mapped with the value current at read time.
     */
    public final AirQualityDefaults.TextSource textSource = new LanguageCodeResolver();

    @Override
    public boolean isFresh(CityData location, Object cached) {
        // Same rule as the AccuWeather loader: both lists must be non-empty, and the id of each
        // last entry serves as the timestamp checked.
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
        // Reads both caches one after the other on the caller's thread; nothing is downloaded
        // here.
        ArrayList<HourlyForecast> hourly = loadHourlyCache(location);
        ArrayList<DailyForecast> daily = loadDailyCache(location);
        return new Pair<>(hourly, daily);
    }

    @Override
    public Object fetch(CityData location) {
        ArrayList<HourlyForecast> hourly;
        File dataFile = new File(cacheDir(location) + "/hourly120.json");
        // The hourly lock is released in its finally block before the daily lock is taken, so this
        // method never holds both.
        fileLocker.lock(dataFile);
        try {
            // 1.先尝试读取一次数据文件。
            if (dataFile.exists() && isHourlyFresh(dataFile.lastModified(), location.timeZone)) {
                hourly = loadHourlyCache(location);
            } else {
                // 2.如果文件不存在或文件过期。
                File oldFile = new File(cacheDir(location) + "/hourly120.old.json");
                File newFile = new File(cacheDir(location) + "/hourly120.new.json");

                // 3.从网络中下载最新的JSON数据到newFile中。
                InputStream inputStream = Api.getWeatherBitHourly(location.latitude, location.longitude, textSource.getText());
                if (streamSaver.download(inputStream, newFile)) {
                    WeatherDataState.log("WeatherDataUpdate", "WeatherBit", "Hourly");

                    // 4.再次读取文件，检查内容是否正确。
                    _JsonHourly json = new JsonIoHelper<>(new WeatherBitHourlyType(this)).readFile(newFile);
                    // Validation checks only that the data list exists, is non-empty and has no
                    // null entries; unlike the AccuWeather tasks, no date field is inspected. A
                    // rejected file stays as hourly120.new.json.
                    if (json == null || json.data == null || json.data.isEmpty() || json.data.contains(null)) {
                        if (WeatherDataState.debug) {
                            throw new IllegalStateException("下载天气JSON文件时、校验错误！cityData=" + location);
                        }
                    } else {
                        // 5.替换旧文件，确保旧文件被清理掉了、文件名被改了过来。
                        // 将旧文件删除，旧文件不可见不代表旧文件被删除了。
                        boolean a = !oldFile.exists() || oldFile.delete();
                        // 将当前文件改名为旧文件名，确保旧文件不可见，下一次读取时读的是新文件。
                        boolean b = !dataFile.exists() || dataFile.renameTo(oldFile);
                        // 将下载的文件改名为正式文件名。
                        boolean c = newFile.renameTo(dataFile);

                        if (WeatherDataState.debug && !(a && b && c)) {
                            throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！cityData=" + location + ", dataFile=" + dataFile.getAbsolutePath() + ", a=" + a + ", b=" + b + " ,c=" + c);
                        }
                    }
                }

                // Read after the rotation, so the result merges the new download with the file
                // just renamed to hourly120.old.json. When the download or the check failed, it
                // returns the previous cache.
                hourly = loadHourlyCache(location);
            }
        } finally {
            fileLocker.unlock(dataFile);
        }

        ArrayList<DailyForecast> daily;
        // The variable is reused for the daily file; the daily half mirrors the hourly half with
        // daily16 names and the daily freshness rule.
        dataFile = new File(cacheDir(location) + "/daily16.json");
        fileLocker.lock(dataFile);
        try {
            // 1.先尝试读取一次数据文件。
            if (dataFile.exists() && isDailyFresh(dataFile.lastModified(), location.timeZone)) {
                daily = loadDailyCache(location);
            } else {
                // 2.如果文件不存在或文件过期。
                File oldFile = new File(cacheDir(location) + "/daily16.old.json");
                File newFile = new File(cacheDir(location) + "/daily16.new.json");

                // 3.从网络中下载最新的JSON数据到newFile中。
                InputStream inputStream = Api.getWeatherBitDaily(location.latitude, location.longitude, textSource.getText());
                if (streamSaver.download(inputStream, newFile)) {
                    WeatherDataState.log("WeatherDataUpdate", "WeatherBit", "Daily");

                    // 4.再次读取文件，检查内容是否正确。
                    _JsonDaily json = new JsonIoHelper<>(new WeatherBitDailyType(this)).readFile(newFile);
                    // A rejected daily download stays as daily16.new.json and, outside debug
                    // builds, the old cache is returned with no error.
                    if (json == null || json.data == null || json.data.isEmpty() || json.data.contains(null)) {
                        if (WeatherDataState.debug) {
                            throw new IllegalStateException("下载天气JSON文件时、校验错误！cityData=" + location);
                        }
                    } else {
                        // 5.替换旧文件，确保旧文件被清理掉了、文件名被改了过来。
                        // 将旧文件删除，旧文件不可见不代表旧文件被删除了。
                        boolean a = !oldFile.exists() || oldFile.delete();
                        // 将当前文件改名为旧文件名，确保旧文件不可见，下一次读取时读的是新文件。
                        boolean b = !dataFile.exists() || dataFile.renameTo(oldFile);
                        // 将下载的文件改名为正式文件名。
                        boolean c = newFile.renameTo(dataFile);

                        if (WeatherDataState.debug && !(a && b && c)) {
                            throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！cityData=" + location + ", dataFile=" + dataFile.getAbsolutePath() + ", a=" + a + ", b=" + b + " ,c=" + c);
                        }
                    }
                }

                daily = loadDailyCache(location);
            }
        } finally {
            fileLocker.unlock(dataFile);
        }

        return new Pair<>(hourly, daily);
    }

    public String cacheDir(CityData location) {
        // Per-city folder keyed by cityKey with the provider name WeatherBit, shared by fetch and
        // both cache readers.
        return ViewGroupUtilsApi14.cacheFolder(location.cityKey, "WeatherBit");
    }

    /**
     * Fresh on the day it was saved. With exactly one day between save and now, it stays fresh
     * only while the current hour in the city's zone is at most 7, so hour 7 passes and hour 8
     * fails. Two or more days is stale, as is a future timestamp.
     */
    public final boolean isDailyFresh(long lastModified, TimeZone timeZone) {
        long currentTime = System.currentTimeMillis();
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

    public final boolean isHourlyFresh(long lastModified, TimeZone timeZone) {
        long currentTime = System.currentTimeMillis();
        if (lastModified > currentTime) return false;

        // The hourly window here is under 4 hours, shorter than the 6 used by AccuWeatherLoader2:
        // 3 hours is fresh, 4 is stale.
        return ViewGroupUtilsApi14.hoursBetween(lastModified, currentTime, timeZone) < 4;
    }

    /**
     * Locks only daily16.json, the key fetch holds while rotating the daily files. It then maps
     * the current and old files, each with its own modification time and the text source's value,
     * before merging.
     */
    public final ArrayList<DailyForecast> loadDailyCache(CityData location) {
        File dataFile = new File(cacheDir(location) + "/daily16.json");
        File oldFile = new File(cacheDir(location) + "/daily16.old.json");
        fileLocker.lock(dataFile);
        try {
            // A new anonymous TypeToken is made on each call; it targets the same type as the
            // WeatherBitDailyType used during validation.
            JsonIoHelper<_JsonDaily> dailyJsonIoHelper = new JsonIoHelper<>(new TypeToken<_JsonDaily>() {
            });
            _JsonDaily fileJson = dailyJsonIoHelper.readFile(dataFile);
            _JsonDaily oldJson = dailyJsonIoHelper.readFile(oldFile);

            ArrayList<DailyForecast> fileList = WeatherBitMapper.toDailyForecasts(
                    fileJson, location.cityId, dataFile.lastModified(), location.timeZone, textSource.getText());
            ArrayList<DailyForecast> oldList = WeatherBitMapper.toDailyForecasts(
                    oldJson, location.cityId, oldFile.lastModified(), location.timeZone, textSource.getText());

            return ViewGroupUtilsApi14.mergeForecasts(fileList, oldList);
        } finally {
            fileLocker.unlock(dataFile);
        }
    }

    /**
     * Hourly counterpart of loadDailyCache for hourly120.json and hourly120.old.json, under the
     * same lock key fetch uses.
     */
    public final ArrayList<HourlyForecast> loadHourlyCache(CityData location) {
        File dataFile = new File(cacheDir(location) + "/hourly120.json");
        File oldFile = new File(cacheDir(location) + "/hourly120.old.json");
        fileLocker.lock(dataFile);
        try {
            JsonIoHelper<_JsonHourly> hourlyJsonIoHelper = new JsonIoHelper<>(new TypeToken<_JsonHourly>() {
            });
            _JsonHourly fileJson = hourlyJsonIoHelper.readFile(dataFile);
            _JsonHourly oldJson = hourlyJsonIoHelper.readFile(oldFile);

            ArrayList<HourlyForecast> fileList = WeatherBitMapper.toHourlyForecasts(
                    fileJson, location.cityId, dataFile.lastModified(), location.timeZone, textSource.getText());
            ArrayList<HourlyForecast> oldList = WeatherBitMapper.toHourlyForecasts(
                    oldJson, location.cityId, oldFile.lastModified(), location.timeZone, textSource.getText());

            return ViewGroupUtilsApi14.mergeForecasts(fileList, oldList);
        } finally {
            fileLocker.unlock(dataFile);
        }
    }
}
