/*
 * Keeps a city's hourly and daily forecast files current and judges whether loaded forecasts are
 * fresh. downloadData submits two tasks, one per file, to the shared pool executor, so both
 * downloads run in parallel. Each task locks its file and skips the download while the file's
 * modification time is fresh. Otherwise it downloads into a .new file, validates it and rotates it
 * into place. The calling thread then blocks on the hourly task and then on the daily task.
 * isFresh applies the same hourly and daily rules to the last entries of loaded lists.
 */
package app.weather.cache;

import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.transition.ViewGroupUtilsApi14;

import app.resource.strings.WeatherDataState;
import app.io.file.JsonIoHelper;
import app.weather.dataapi.net.WeatherRequestUtil;
import app.task.TaskExecutor;
import app.weather.model.CityData;
import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._Json10DayWeatherBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonHourWeatherBean;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ForecastCache extends ForwardingCache {
    public ForecastCache() {
        super(new AccuWeatherLoader2());
    }

    @Override
    public boolean isFresh(CityData cityData, Object data) {
        Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> pair =
                (Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>) data;
        // Any null or empty list makes the pair stale; this also keeps the get(size - 1) calls
        // below from failing.
        if (pair == null || pair.first == null || pair.second == null || pair.first.isEmpty() || pair.second.isEmpty()) {
            return false;
        }

        // The id of the last entry in each list is passed as its timestamp, and both lists must
        // pass for the pair to be fresh.
        HourlyForecast lastHour = pair.first.get(pair.first.size() - 1);
        DailyForecast lastDay = pair.second.get(pair.second.size() - 1);
        return this.isHourlyFresh(lastHour.id, cityData.timeZone) && this.isDailyFresh(lastDay.id, cityData.timeZone);
    }

    public final boolean isHourlyFresh(long localTimestamp, TimeZone cityTz) {
        long nowTimestamp = System.currentTimeMillis();
        // A timestamp after now is stale. Otherwise the hour difference, counted in the city's
        // time zone, must be 0 or 1 to count as fresh.
        if (localTimestamp > nowTimestamp) return false;
        long hourDiff = ViewGroupUtilsApi14.hoursBetween(localTimestamp, nowTimestamp, cityTz);
        return hourDiff < 2L;
    }

    public final boolean isDailyFresh(long localTimestamp, TimeZone cityTz) {
        long nowTimestamp = System.currentTimeMillis();
        if (localTimestamp > nowTimestamp) return false;
        long dayDiff = ViewGroupUtilsApi14.daysBetween(localTimestamp, nowTimestamp, cityTz);
        // Data from the same day is fresh and data two or more days old is stale. Data exactly one
        // day old stays fresh only while hourOfDay for now returns 7 or less. Example: the
        // previous day's data is fresh at 07:30 local time but stale from 08:00.
        if (dayDiff > 1L) {
            return false;
        } else if (dayDiff == 1L) {
            return ViewGroupUtilsApi14.hourOfDay(nowTimestamp, cityTz) <= 7;
        } else {
            return true;
        }
    }

    @Override
    public void downloadData(final CityData cityData) {
        TaskExecutor executor = WeatherDataState.executor;
        // Each Callable returns null only to satisfy Callable<Void>; failures reach the caller as
        // exceptions through Future.get.
        Future hourlyTask = executor.poolExecutor.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                File hourlyFile = new File(delegate2.getCacheDir(cityData) + "/hourly72.json");
                // The lock covers the freshness check, the download and the renames, and finally
                // releases it on every path, including the early returns.
                fileLocker.lock(hourlyFile);

                try {
                    // 所有存在的天气文件、都应该能做到有限时效内更新、只要判断所有的天气文件的修改时间，大于限时效、都应该更新。
                    if (hourlyFile.exists() && isHourlyFresh(hourlyFile.lastModified(), cityData.timeZone)) {
                        // 已经存在新的文件，无需下载。
                    } else {
                        // 否则、不存在的文件、或已过期的文件，应该重新下载准备应用！

                        File hourlyFileOld = new File(delegate2.getCacheDir(cityData) + "/hourly72.old.json");
                        File hourlyFileNew = new File(delegate2.getCacheDir(cityData) + "/hourly72.new.json");

                        long a = System.currentTimeMillis();
                        String cityName = cityData.cityName;
                        InputStream stream = WeatherRequestUtil.openStream("https://weather.vendor.example/forecasts/v1/hourly/72hour/"
                                + cityData.accuCityKey
                                + WeatherRequestUtil.buildLanguageTzParams(cityData.timeZone, delegate2.keyProvider.getText())
                                + WeatherRequestUtil.buildSignParams());
                        // A failed download leaves the current hourly file untouched.
                        if (streamSaver.download(stream, hourlyFileNew)) {
                            long b = System.currentTimeMillis();
                            WeatherDataState.log("WeatherDataUpdate", "Vendor", "Accu.Hourly");

                            // 下载完毕后、先检验文件信息的正确性。
                            JsonIoHelper<ArrayList<_JsonHourWeatherBean>> hourlyJsonIo = new JsonIoHelper<ArrayList<_JsonHourWeatherBean>>(new HourlyTypeToken(ForecastCache.this));
                            ArrayList<_JsonHourWeatherBean> hourlyBeans = hourlyJsonIo.readFile(hourlyFileNew);
                            // Rejects a null or empty list, any null entry, or a first entry
                            // without DateTime. Outside debug the task then ends, leaving both the
                            // .new file and the current file as they are.
                            if (hourlyBeans == null || hourlyBeans.isEmpty() || hourlyBeans.contains(null)
                                    || TextUtils.isEmpty(hourlyBeans.get(0).DateTime)) { // 解析数据失败！
                                if (WeatherDataState.debug) {
                                    throw new IllegalStateException("下载天气JSON文件时、校验错误！cityData=" + cityData);
                                }
                                return null;
                            }

                            // The old copy is deleted before the current file is renamed onto it,
                            // because File.renameTo onto an existing target may fail depending on
                            // the platform. The rename results are checked only in debug builds.
                            boolean a2 = !hourlyFileOld.exists() || hourlyFileOld.delete();
                            boolean b2 = !hourlyFile.exists() || hourlyFile.renameTo(hourlyFileOld);
                            boolean c2 = hourlyFileNew.renameTo(hourlyFile);
                            if (WeatherDataState.debug) {
                                if (!(a2 && b2 && c2)) {
                                    throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！cityData=" + cityData + ", dataFile=" + hourlyFile.getAbsolutePath() + ", a=" + a2 + ", b=" + b2 + " ,c=" + c2);
                                }
                            }
                        }
                    }

                } finally {
                    fileLocker.unlock(hourlyFile);
                }

                return null;
            }
        });
        Future dailyTask = executor.poolExecutor.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                File dailyFile = new File(delegate2.getCacheDir(cityData) + "/daily10.json");
                fileLocker.lock(dailyFile);

                try {
                    // 所有存在的天气文件、都应该能做到有限时效内更新、只要判断所有的天气文件的修改时间，大于限时效、都应该更新。
                    if (dailyFile.exists() && isDailyFresh(dailyFile.lastModified(), cityData.timeZone)) {
                        // 已经存在新的文件，无需下载。
                    } else {
                        // 否则、不存在的文件、或已过期的文件，应该重新下载准备应用！

                        File dailyFileOld = new File(delegate2.getCacheDir(cityData) + "/daily10.old.json");
                        File dailyFileNew = new File(delegate2.getCacheDir(cityData) + "/daily10.new.json");

                        long a = System.currentTimeMillis();
                        String cityName = cityData.cityName;
                        InputStream stream = WeatherRequestUtil.openStream("https://weather.vendor.example/forecasts/v1/daily/10day/"
                                + cityData.accuCityKey
                                + WeatherRequestUtil.buildLanguageTzParams(cityData.timeZone, delegate2.keyProvider.getText())
                                + WeatherRequestUtil.buildSignParams());
                        if (streamSaver.download(stream, dailyFileNew)) {
                            long b = System.currentTimeMillis();
                            WeatherDataState.log("WeatherDataUpdate", "Vendor", "Accu.Daily");

                            // 下载完毕后、先检验文件信息的正确性。
                            JsonIoHelper<_Json10DayWeatherBean> dailyJsonIo = new JsonIoHelper<_Json10DayWeatherBean>(new DailyTypeToken(ForecastCache.this));
                            _Json10DayWeatherBean dailyBeans = dailyJsonIo.readFile(dailyFileNew);
                            // Rejects a missing or empty DailyForecasts list, any null entry, or a
                            // first forecast without Date. It uses the same debug-only exception
                            // and early return as the hourly task.
                            if (dailyBeans == null || dailyBeans.DailyForecasts == null || dailyBeans.DailyForecasts.isEmpty()
                                    || dailyBeans.DailyForecasts.contains(null)
                                    || TextUtils.isEmpty(dailyBeans.DailyForecasts.get(0).Date)) { // 解析数据失败！
                                if (WeatherDataState.debug) {
                                    throw new IllegalStateException("下载天气JSON文件时、校验错误！cityData=" + cityData);
                                }
                                return null;
                            }

                            // Same rotation as the hourly file: drop .old, move current to .old,
                            // then move .new to current.
                            boolean a2 = !dailyFileOld.exists() || dailyFileOld.delete();
                            boolean b2 = !dailyFile.exists() || dailyFile.renameTo(dailyFileOld);
                            boolean c2 = dailyFileNew.renameTo(dailyFile);

                            if (WeatherDataState.debug) {
                                if (!(a2 && b2 && c2)) {
                                    throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！cityData=" + cityData + ", dataFile=" + dailyFile.getAbsolutePath() + ", a=" + a2 + ", b=" + b2 + " ,c=" + c2);
                                }
                            }
                        }
                    }
                } finally {
                    fileLocker.unlock(dailyFile);
                }

                return null;
            }
        });

        try {
            // The hourly task is awaited first. If it fails with an ExecutionException, the
            // wrapped exception is thrown before the daily task is awaited, so the daily task may
            // still be running when the caller sees the error.
            hourlyTask.get();
        } catch (InterruptedException e) {
            // Interruption restores the thread's interrupt flag without stopping the method, and
            // nothing cancels the pooled tasks.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // A debug-mode validation or rename exception thrown inside the task arrives here
            // wrapped and is rethrown as IllegalStateException.
            throw new IllegalStateException(e);
        }

        try {
            dailyTask.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }
}
