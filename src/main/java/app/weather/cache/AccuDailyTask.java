/*
 * Loads one city's AccuWeather ten-day daily forecast, and downloads a new copy only when
 * daily10.json is missing or no longer fresh. It runs as a Callable on a pool thread. Every step
 * from the freshness check through the download and the file swap happens while the loader's file
 * lock on daily10.json is held. Both branches end by calling the loader's loadDailyCache, so
 * callers always get the current file merged with daily10.old.json.
 */
package app.weather.cache;

import android.text.TextUtils;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._Json10DayWeatherBean;

import app.io.file.JsonIoHelper;
import app.resource.strings.WeatherDataState;
import app.weather.model.CityData;
import app.weather.model.DailyForecast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Raw Callable, so call returns Object; the loader's fetch receives it through a Future typed as a
 * list of daily forecasts.
 */
public class AccuDailyTask implements Callable {
    public final AccuWeatherLoader2 loader;
    public final CityData location;

    public AccuDailyTask(AccuWeatherLoader2 loader, CityData location) {
        this.loader = loader;
        this.location = location;
    }

    @Override
    public Object call() throws Exception {
        ArrayList<DailyForecast> daily;
        File dataFile = new File(loader.getCacheDir(location) + "/daily10.json");
        // Locked before the exists and freshness check so no other holder of this lock can read or
        // swap the files between the check and the renames; the finally block releases it even
        // when a debug check throws.
        loader.fileLocker.lock(dataFile);
        try {
            // 1.先尝试读取一次数据文件。
            if (dataFile.exists() && loader.isDailyFresh(dataFile.lastModified(), location.timeZone)) {
                daily = loader.loadDailyCache(location);
            } else {
                // 2.如果文件不存在或文件过期。
                File oldFile = new File(loader.getCacheDir(location) + "/daily10.old.json");
                File newFile = new File(loader.getCacheDir(location) + "/daily10.new.json");

                // 3.从网络中下载最新的JSON数据到newFile中。
                InputStream inputStream = Api.getAccu10DayForecasts(location.accuCityKey, loader.keyProvider.getText());
                // When the download reports failure nothing is renamed, and the existing cache is
                // returned as it stands.
                if (loader.streamSaver.download(inputStream, newFile)) {
                    WeatherDataState.log("WeatherDataUpdate", "AccuWeather", "Daily");

                    // 4.再次读取文件，检查内容是否正确。
                    _Json10DayWeatherBean json = new JsonIoHelper<>(new TenDayWeatherToken(loader)).readFile(newFile);
                    // A file that fails these checks stays as daily10.new.json. Outside debug
                    // builds the older cache is returned with no error.
                    if (json == null || json.DailyForecasts == null || json.DailyForecasts.isEmpty()
                            || json.DailyForecasts.contains(null)
                            || TextUtils.isEmpty(json.DailyForecasts.get(0).Date)) {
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

                daily = loader.loadDailyCache(location);
            }
        } finally {
            loader.fileLocker.unlock(dataFile);
        }
        return daily;
    }
}
