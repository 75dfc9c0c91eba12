/*
 * Base for World Weather Online caches: refresh keeps one AllInOne.json per city up to date, and
 * subclasses read it. refresh returns without downloading while isRecent accepts the file's
 * modification time. Otherwise it fetches by latitude, longitude and the resolved language,
 * validates the result and rotates the new, current and old files. It returns nothing, so callers
 * load the data separately afterwards, as AllInOneCache.fetch does.
 */
package app.weather.cache;

import android.text.TextUtils;

import androidx.transition.ViewGroupUtilsApi14;

import com.google.gson.reflect.TypeToken;

import app.io.file.JsonIoHelper;
import app.resource.strings.AirQualityDefaults;
import app.resource.strings.WeatherDataState;
import app.task.locale.SimpleLanguageResolver;
import app.weather.model.CityData;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

import java.io.File;
import java.io.InputStream;
import java.util.TimeZone;

public abstract class WorldWeatherOnlineCache<T> extends CacheRegistry.BaseCache<T> {

    /**
     * Supplies the language text sent with each World Weather Online request.
     */
    public final AirQualityDefaults.TextSource localeSource = new SimpleLanguageResolver();

    public void refresh(CityData cityData) {
        File dataFile = new File(cacheDir(cityData) + "/AllInOne.json");
        fileLocker.lock(dataFile);

        try {
            // A missing file fails the exists check, which forces a download instead of testing
            // its modification time.
            if (dataFile.exists() && isRecent(dataFile.lastModified(), cityData.timeZone)) {
                return;
            }

            File oldFile = new File(cacheDir(cityData) + "/AllInOne.old.json");
            File newFile = new File(cacheDir(cityData) + "/AllInOne.new.json");

            InputStream inputStream = Api.getWorldWeatherOnlineWeatherData(cityData.latitude, cityData.longitude, localeSource.getText());
            if (streamSaver.download(inputStream, newFile)) {
                WeatherDataState.log("WeatherDataUpdate", "WorldWeatherOnline", "AllInOne");
                _ApiResult_WeatherUpdate result = new JsonIoHelper<_ApiResult_WeatherUpdate>(new TypeToken<_ApiResult_WeatherUpdate>() {
                }).readFile(newFile);
                // On a validation failure the method returns early and leaves the current and old
                // files untouched, though a debug build throws first.
                if (result == null || result.data == null || result.data.weather == null || result.data.weather.isEmpty()
                        || result.data.weather.contains(null) || TextUtils.isEmpty(result.data.weather.get(0).date)) {
                    if (WeatherDataState.debug) {
                        throw new IllegalStateException("下载天气JSON文件时、校验错误！cityData=" + cityData);
                    }
                    return;
                }

                boolean i = true, ii = true, iii = true;
                // The old copy is deleted before the current file is renamed onto its name, and
                // only then does the download become the current file.
                if (oldFile.exists() && !oldFile.delete()) {
                    i = false;
                }

                if (dataFile.exists() && !dataFile.renameTo(oldFile)) {
                    ii = false;
                }

                if (!newFile.renameTo(dataFile)) {
                    iii = false;
                }

                if (WeatherDataState.debug) {
                    if (!i || !ii || !iii) {
                        throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！cityData=" + cityData + ", dataFile=" + dataFile.getAbsolutePath()
                                + ", a=" + i + ", b=" + ii + " ,c=" + iii);
                    }
                }
            }
        } finally {
            fileLocker.unlock(dataFile);
        }
    }


    /**
     * Both refresh and the subclass loaders build their file paths from this folder, so they agree
     * on where AllInOne.json lives.
     */
    public String cacheDir(CityData cityData) {
        return ViewGroupUtilsApi14.cacheFolder(cityData.cityKey, "WorldWeatherOnline");

    }

    public boolean isRecent(long lastModified, TimeZone timeZone) {
        long currentTime = System.currentTimeMillis();
        // A modification time in the future is rejected before any hours are counted.
        if (lastModified > currentTime) {
            return false;
        }

        // Hours are counted in the city's time zone: if hoursBetween reports 5 the data is recent,
        // and 6 or more counts as stale.
        long hours = ViewGroupUtilsApi14.hoursBetween(lastModified, currentTime, timeZone);
        return hours < 6;
    }
}
