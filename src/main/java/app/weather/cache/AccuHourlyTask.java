/*
 * Loads one city's AccuWeather 72-hour forecast, and goes to the network only when hourly72.json
 * is absent or fails the loader's hourly freshness check. It runs on a pool thread as a Callable.
 * The loader's file lock on hourly72.json stays held across the check, the download, the
 * validation and the three-step rename. Whatever happens, the returned list comes from the
 * loader's loadHourlyCache, which merges hourly72.json with hourly72.old.json.
 */
package app.weather.cache;

import android.text.TextUtils;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonHourWeatherBean;

import app.io.file.JsonIoHelper;
import app.resource.strings.WeatherDataState;
import app.weather.model.CityData;
import app.weather.model.HourlyForecast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class AccuHourlyTask implements Callable {
    public final AccuWeatherLoader2 loader;
    public final CityData location;

    public AccuHourlyTask(AccuWeatherLoader2 loader, CityData location) {
        this.loader = loader;
        this.location = location;
    }

    @Override
    public Object call() throws Exception {
        ArrayList<HourlyForecast> hourly;
        File dataFile = new File(loader.getCacheDir(location) + "/hourly72.json");
        // All file inspection and renaming happen under this lock, so they are not interleaved
        // with another holder of the same key; finally releases it even if a debug check throws.
        loader.fileLocker.lock(dataFile);
        try {
            // 1.先尝试读取一次数据文件。
            if (dataFile.exists() && loader.isHourlyFresh(dataFile.lastModified(), location.timeZone)) {
                hourly = loader.loadHourlyCache(location);
            } else {
                // 2.如果文件不存在或文件过期。
                File oldFile = new File(loader.getCacheDir(location) + "/hourly72.old.json");
                File newFile = new File(loader.getCacheDir(location) + "/hourly72.new.json");

                // 3.从网络中下载最新的JSON数据到newFile中。
                InputStream inputStream = Api.getAccu72HourForecasts(location.accuCityKey, loader.keyProvider.getText());
                // A false result from the saver skips validation and renaming, and leaves the
                // previous files in place.
                if (loader.streamSaver.download(inputStream, newFile)) {
                    WeatherDataState.log("WeatherDataUpdate", "AccuWeather", "Hourly");

                    // 4.再次读取文件，检查内容是否正确。
                    ArrayList<_JsonHourWeatherBean> json = new JsonIoHelper<>(new HourWeatherListToken(loader)).readFile(newFile);
                    // Rejects a null or empty list, any null entry, or a first entry with no
                    // DateTime. Such a download stays as hourly72.new.json and, outside debug
                    // builds, fails with no error.
                    if (json == null || json.isEmpty() || json.contains(null)
                            || TextUtils.isEmpty(json.get(0).DateTime)) {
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

                hourly = loader.loadHourlyCache(location);
            }
        } finally {
            loader.fileLocker.unlock(dataFile);
        }
        return hourly;
    }
}
