/*
 * Refreshes a city's cached OpenWeather one-call JSON on disk when the file is missing or stale.
 * updateOneCall holds a fileLocker lock on the target file and downloads into a temporary file. It
 * parses that file to check for hourly and daily data, then rotates files so the previous cache
 * becomes the backup and the download takes the main name. getCacheDirectory gives the per-city
 * folder and isCacheFresh the six-hour age test.
 */
package app.weather.cache;

import androidx.transition.ViewGroupUtilsApi14;

import com.google.gson.reflect.TypeToken;

import app.io.file.JsonIoHelper;
import app.resource.strings.AirQualityDefaults;
import app.resource.strings.WeatherDataState;
import app.task.locale.SimpleLanguageResolver;
import app.weather.model.CityData;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;

import java.io.File;
import java.io.InputStream;
import java.util.TimeZone;

public abstract class WeatherUpdater<T> extends CacheRegistry.BaseCache<T> {
    /**
     * Its text is passed as the last argument of every one-call request.
     */
    public final AirQualityDefaults.TextSource keyProvider = new SimpleLanguageResolver();

    // 更新数据JSON
    public synchronized void updateOneCall(CityData cityData) {
        File destFile = new File(getCacheDirectory(cityData) + "/one_call.json");
        fileLocker.lock(destFile);
        try {
            if (!destFile.exists() || !isCacheFresh(destFile.lastModified(), cityData.timeZone)) {
                File backupFile = new File(getCacheDirectory(cityData) + "/one_call.old.json");
                File tempFile = new File(getCacheDirectory(cityData) + "/one_call.new.json");

                InputStream responseStream = Api.getOpenWeatherOneCall(
                        cityData.latitude,
                        cityData.longitude,
                        keyProvider.getText()
                );
                // If the download fails, nothing below runs and the current cache file stays in
                // place.
                if (streamSaver.download(responseStream, tempFile)) {
                    WeatherDataState.log(
                            "WeatherDataUpdate",
                            "OpenWeather",
                            "OneCall"
                    );

                    _JsonOneCall jsonData = new JsonIoHelper<_JsonOneCall>(
                            new TypeToken<_JsonOneCall>() {
                            }
                    ).readFile(tempFile);
                    // A null result or an empty hourly or daily list rejects the download: debug
                    // builds throw, others return with the existing cache untouched.
                    if (jsonData == null
                            || jsonData.hourly == null || jsonData.hourly.isEmpty()
                            || jsonData.daily == null || jsonData.daily.isEmpty()) {
                        if (WeatherDataState.debug) {
                            throw new IllegalStateException("下载天气JSON文件时、校验错误！cityData=" + cityData);
                        } else {
                            return;
                        }
                    }

                    // 备份旧文件
                    boolean a = !backupFile.exists() || backupFile.delete();
                    // 重命名
                    boolean b = !destFile.exists() || destFile.renameTo(backupFile);
                    // The order lets each rename find its target name free: clear the old backup,
                    // move the current file onto the backup name, then move the download onto the
                    // main name; each flag is true when its step succeeded or had nothing to do.
                    boolean c = tempFile.renameTo(destFile);

                    if (WeatherDataState.debug && (!a || !b || !c)) {
                        throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！" + "" +
                                "cityData=" + cityData +
                                ", dataFile=" + destFile.getAbsolutePath() +
                                ", a=" + a + ", b=" + b + " ,c=" + c);
                    }
                }
            }
        } finally {
            // Runs on every exit, including the early return and any exception.
            fileLocker.unlock(destFile);
        }

    }

    public String getCacheDirectory(CityData cityData) {
        return ViewGroupUtilsApi14.cacheFolder(cityData.cityKey, "OpenWeather");
    }

    public boolean isCacheFresh(long lastModified, TimeZone timeZone) {
        long currentTime = System.currentTimeMillis();
        // A modification time ahead of the clock counts as stale, forcing a refresh.
        if (lastModified > currentTime) {
            return false;
        }
        // Hours are counted by hoursBetween in the city's zone, so a gap of 5 is fresh and a gap
        // of 6 triggers a download.
        long hoursBetween = ViewGroupUtilsApi14.hoursBetween(lastModified, currentTime, timeZone);
        return hoursBetween < 6L;
    }
}
