/*
 * Builds hourly and daily forecast lists for a city from OpenWeather JSON files in the city's
 * cache directory. fetch calls updateOneCall, then refreshes Hourly96.json when it is missing,
 * future-dated or hoursBetween gives 12 or more, and Daily16.json when it is missing, future-dated
 * or daysBetween gives 1 or more. Each refresh downloads to a .new.json file, checks it has list
 * entries, and rotates the previous file to .old.json. loadCached merges each current file with
 * its .old copy, then merges the one-call lists with the 96-hour and 16-day lists into the
 * returned pair. Each file group is handled while fileLocker holds its current file.
 */
package app.weather.cache;

import androidx.transition.ViewGroupUtilsApi14;

import app.weather.model.CityData;
import app.weather.model.DailyForecast;
import app.weather.model.ForecastItem;
import app.weather.model.HourlyForecast;
import app.resource.strings.WeatherDataState;
import app.io.file.JsonIoHelper;

import androidx.core.util.Pair;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonHourly;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * [OpenWeather] 数据加载。
 * 负责从 OpenWeather 获取逐小时与逐日预报。
 */
public class OpenWeatherLoader extends WeatherUpdater<Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>> {

    /**
     * Both lists must be non-null and non-empty. Freshness is judged from the newest fetch time in
     * first, not its first entry; b is only checked for content.
     */
    @Override
    public boolean isFresh(CityData cityData, final Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> in) {
        boolean isFresh = false;
        if (in != null && in.first != null && in.second != null && !in.first.isEmpty() && !in.second.isEmpty()) {
            // Seeding with the first entry's id keeps the maximum correct without a sentinel
            // value: ids 300, 500, 400 give 500.
            long timestamp = in.first.get(0).id;
            for (HourlyForecast data : in.first) {
                timestamp = Math.max(timestamp, data.id);
            }
            // cityData is dereferenced here, so it must be non-null whenever both lists have
            // entries.
            isFresh = isCacheFresh(timestamp, cityData.timeZone);
        }
        return isFresh;
    }

    /**
     * The two refresh blocks are independent: a skipped or failed hourly refresh does not stop the
     * daily one, and loadCached runs whatever the download results were.
     */
    @Override
    public Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> fetch(CityData cityData) {

        // updateOneCall runs first, before either of the per-file locks below is taken.
        updateOneCall(cityData);

        {
            // Each block has its own braces so dataFile and the other locals can be reused, and
            // each lock covers only that block's file.
            File dataFile = new File(getCacheDirectory(cityData) + "/Hourly96.json");
            fileLocker.lock(dataFile);
            try {
                boolean fresh = false;
                if (dataFile.exists()) {
                    long lastModified = dataFile.lastModified();
                    // A modification time later than now counts as stale, so a file stamped ahead
                    // of the device clock is downloaded again rather than reused.
                    long now = System.currentTimeMillis();
                    // 文件时间不晚于当前时间，且间隔小于12时才直接使用缓存
                    fresh = lastModified <= now && ViewGroupUtilsApi14.hoursBetween(lastModified, now, cityData.timeZone) < 12L;
                }
                if (!fresh) {
                    // The download goes to Hourly96.new.json so the working file survives a failed
                    // download or a response with an empty list.
                    File oldCacheFile = new File(getCacheDirectory(cityData) + "/Hourly96.old.json");
                    File currentCacheFile = new File(getCacheDirectory(cityData) + "/Hourly96.new.json");
                    InputStream configStream = Api.getOpenWeather96Hourly(cityData.latitude, cityData.longitude, keyProvider.getText());
                    // 写入新文件
                    boolean result = streamSaver.download(configStream, currentCacheFile);
                    // A false download result skips validation and rotation, leaving the existing
                    // Hourly96.json, if any, in use.
                    if (result) {
                        WeatherDataState.log("WeatherDataUpdate", "OpenWeather", "Hourly96");
                        // 校验数据有效性
                        JsonIoHelper<_JsonHourly> JsonHelper = new JsonIoHelper<>(new HourlyFileToken(this));
                        _JsonHourly data = JsonHelper.readFile(currentCacheFile);
                        // 没有解析到字段
                        if (data == null || data.list == null || data.list.isEmpty()) {
                            // When WeatherDataState.debug is false, an empty response is left as
                            // Hourly96.new.json and the working file is not touched.
                            if (WeatherDataState.debug) {
                                throw new IllegalStateException("下载天气JSON文件时、校验错误！cityData=" + cityData);
                            }
                        } else {
                            boolean a = true; // 是否删除旧文件成功
                            boolean b = true; // 是否命名成功
                            boolean c; // 是否命名成功
                            // The old copy is removed first to clear the target for the next
                            // rename, since File.renameTo may fail when the destination exists.
                            if (oldCacheFile.exists()) {
                                if (!oldCacheFile.delete()) {
                                    a = false;
                                }
                            }
                            // The previous current file becomes Hourly96.old.json, which
                            // loadCached merges with the newly downloaded file.
                            if (dataFile.exists()) {
                                if (!dataFile.renameTo(oldCacheFile)) {
                                    b = false;
                                }
                            }
                            // If only this rename fails, Hourly96.json no longer exists, so the
                            // next fetch sees no file and downloads again.
                            c = currentCacheFile.renameTo(dataFile);
                            if (WeatherDataState.debug && (!a || !b || !c)) {
                                throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！cityData=" + cityData + ", dataFile=" + dataFile.getAbsolutePath() + ", a=" + a + ", b=" + b + " ,c=" + c);
                            }
                        }
                    }
                }
            } finally {
                // Unlocking in finally releases the file even when the debug checks throw.
                fileLocker.unlock(dataFile);
            }
        }

        {
            // Same flow as the hourly block, but for the 16-day file, with a limit of less than
            // one day from daysBetween instead of 12 hours.
            File dataFile = new File(getCacheDirectory(cityData) + "/Daily16.json");
            fileLocker.lock(dataFile);
            try {
                boolean fresh = false;
                if (dataFile.exists()) {
                    long lastModified = dataFile.lastModified();
                    long now = System.currentTimeMillis();
                    // 文件时间不晚于当前时间，且间隔小于1时才直接使用缓存
                    fresh = lastModified <= now && ViewGroupUtilsApi14.daysBetween(lastModified, now, cityData.timeZone) < 1L;
                }
                if (!fresh) {
                    File oldCacheFile = new File(getCacheDirectory(cityData) + "/Daily16.old.json");
                    File currentCacheFile = new File(getCacheDirectory(cityData) + "/Daily16.new.json");
                    // Like the hourly request, this one is built from the city's coordinates and
                    // keyProvider.getText(), not from a city key.
                    InputStream configStream = Api.getOpenWeather16Daily(cityData.latitude, cityData.longitude, keyProvider.getText());
                    // 写入新文件
                    boolean result = streamSaver.download(configStream, currentCacheFile);
                    if (result) {
                        WeatherDataState.log("WeatherDataUpdate", "OpenWeather", "Daily16");
                        // 校验数据有效性
                        JsonIoHelper<_JsonDaily> JsonHelper = new JsonIoHelper<>(new DailyFileToken(this));
                        _JsonDaily data = JsonHelper.readFile(currentCacheFile);
                        // 没有解析到字段
                        if (data == null || data.list == null || data.list.isEmpty()) {
                            if (WeatherDataState.debug) {
                                throw new IllegalStateException("下载天气JSON文件时、校验错误！cityData=" + cityData);
                            }
                        } else {
                            boolean a = true; // 是否删除旧文件成功
                            boolean b = true; // 是否命名成功
                            boolean c; // 是否命名成功
                            if (oldCacheFile.exists()) {
                                if (!oldCacheFile.delete()) {
                                    a = false;
                                }
                            }
                            if (dataFile.exists()) {
                                if (!dataFile.renameTo(oldCacheFile)) {
                                    b = false;
                                }
                            }
                            c = currentCacheFile.renameTo(dataFile);
                            if (WeatherDataState.debug && (!a || !b || !c)) {
                                throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！cityData=" + cityData + ", dataFile=" + dataFile.getAbsolutePath() + ", a=" + a + ", b=" + b + " ,c=" + c);
                            }
                        }
                    }
                }
            } finally {
                // Released in finally so a debug exception during rotation cannot leave
                // Daily16.json locked.
                fileLocker.unlock(dataFile);
            }
        }

        // The merged cache is returned even when both downloads failed, so callers get whatever
        // the files on disk yield rather than an exception.
        return loadCached(cityData);
    }

    /**
     * Each of the three groups is locked on its current file while both its current and .old files
     * are read; for Hourly96 and Daily16 that is the same lock fetch holds while rotating those
     * files.
     */
    @Override
    public Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> loadCached(CityData cityData) {
        ArrayList<HourlyForecast> oneCall_current_hourly;
        ArrayList<DailyForecast> oneCall_current_daily;
        {
            // The .old file is mapped with its own modification time, separately from the current
            // file's time.
            File dataFile_current = new File(getCacheDirectory(cityData) + "/one_call.json");
            File dataFile_old = new File(getCacheDirectory(cityData) + "/one_call.old.json");
            fileLocker.lock(dataFile_current);
            try {
                JsonIoHelper<_JsonOneCall> JsonHelper = new JsonIoHelper<>(new OneCallTypeToken());
                // 有数据解析回来
                Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> currentCall = ViewGroupUtilsApi14.toOneCallForecast(JsonHelper.readFile(dataFile_current), cityData.cityId, dataFile_current.lastModified(), cityData.timeZone);
                Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> oldCall = ViewGroupUtilsApi14.toOneCallForecast(JsonHelper.readFile(dataFile_old), cityData.cityId, dataFile_old.lastModified(), cityData.timeZone);
                // Hourly lists merge with hourly and daily with daily, with the current file's
                // list passed first and the .old list second.
                oneCall_current_hourly = ViewGroupUtilsApi14.mergeForecasts(currentCall.first, oldCall.first);
                oneCall_current_daily = ViewGroupUtilsApi14.mergeForecasts(currentCall.second, oldCall.second);
            } finally {
                fileLocker.unlock(dataFile_current);
            }
        }
        ArrayList<HourlyForecast> hourly96_merge;
        {
            File dataFile_current = new File(getCacheDirectory(cityData) + "/Hourly96.json");
            File dataFile_old = new File(getCacheDirectory(cityData) + "/Hourly96.old.json");
            fileLocker.lock(dataFile_current);
            try {
                // HourlyListToken and HourlyFileToken both carry _JsonHourly; this one serves the
                // cache read.
                JsonIoHelper<_JsonHourly> JsonHelper = new JsonIoHelper<>(new HourlyListToken(this));
                // 有数据解析回来
                ArrayList<HourlyForecast> current = ViewGroupUtilsApi14.toOpenWeatherHours(JsonHelper.readFile(dataFile_current), cityData.cityId, dataFile_current.lastModified(), cityData.timeZone);
                ArrayList<HourlyForecast> old = ViewGroupUtilsApi14.toOpenWeatherHours(JsonHelper.readFile(dataFile_old), cityData.cityId, dataFile_old.lastModified(), cityData.timeZone);
                hourly96_merge = ViewGroupUtilsApi14.mergeForecasts(current, old);
            } finally {
                fileLocker.unlock(dataFile_current);
            }
        }
        ArrayList<DailyForecast> daily16_merge;
        {
            File dataFile_current = new File(getCacheDirectory(cityData) + "/Daily16.json");
            File dataFile_old = new File(getCacheDirectory(cityData) + "/Daily16.old.json");
            fileLocker.lock(dataFile_current);
            try {
                JsonIoHelper<_JsonDaily> JsonHelper = new JsonIoHelper<>(new DailyListToken(this));
                // 有数据解析回来
                ArrayList<DailyForecast> current = ViewGroupUtilsApi14.toOpenWeatherDays(JsonHelper.readFile(dataFile_current), cityData.cityId, dataFile_current.lastModified(), cityData.timeZone);
                ArrayList<DailyForecast> old = ViewGroupUtilsApi14.toOpenWeatherDays(JsonHelper.readFile(dataFile_old), cityData.cityId, dataFile_old.lastModified(), cityData.timeZone);
                daily16_merge = ViewGroupUtilsApi14.mergeForecasts(current, old);
            } finally {
                fileLocker.unlock(dataFile_current);
            }
        }
        // hourlyResult or dailyResult may be null. A null list makes isFresh return false.
        ArrayList<HourlyForecast> hourlyResult = ViewGroupUtilsApi14.mergeForecasts(oneCall_current_hourly, hourly96_merge);
        // In both final merges the one-call list is passed first, ahead of the 16-day or 96-hour
        // list.
        ArrayList<DailyForecast> dailyResult = ViewGroupUtilsApi14.mergeForecasts(oneCall_current_daily, daily16_merge);

        // 仅构建日志文本，不输出
        String hourlyLog = "OpenWeather.readFromCache: hourlyResult=" + (hourlyResult == null ? null : hourlyResult.size());
        String dailyLog = "OpenWeather.readFromCache: dailyResult=" + (dailyResult == null ? null : dailyResult.size());
        return new Pair<>(hourlyResult, dailyResult);
    }
}
