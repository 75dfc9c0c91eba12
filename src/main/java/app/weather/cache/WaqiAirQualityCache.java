/*
 * Caches World Air Quality Index readings per city for one hour; downloads go by latitude and
 * longitude, and files sit in a folder named by cityKey. fetch returns the cached forecast while
 * the file is under an hour old. Otherwise it downloads into waqi.new.json, accepts the result
 * only when the status is ok and data is present, and rotates it into place before rereading.
 * Unlike the other caches, loadCached reads only the current file and does no merging.
 */
package app.weather.cache;

import androidx.transition.ViewGroupUtilsApi14;

import com.google.gson.reflect.TypeToken;

import accu.weather.mapper.AirQualityMapper;
import app.io.file.JsonIoHelper;
import app.resource.strings.WeatherDataState;
import app.weather.model.CityData;
import app.weather.model.WeatherForecast;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.world_air_quality_index_project._JsonAirQualityBean_waqi;

import java.io.File;
import java.io.InputStream;

public class WaqiAirQualityCache extends CacheRegistry.BaseCache {
    @Override
    public boolean isFresh(CityData cityData, Object obj) {
        // The forecast's id serves as the timestamp for the one-hour check; a null forecast is
        // stale.
        WeatherForecast forecast = (WeatherForecast) obj;
        return forecast != null && isFresh(forecast.id);
    }

    @Override
    public Object fetch(CityData cityData) {

        File dataFile = new File(cacheDir(cityData) + "/waqi.json");
        fileLocker.lock(dataFile);

        try {
            // Freshness comes from the file's modification time, not from the parsed content.
            if (dataFile.exists() && isFresh(dataFile.lastModified())) {
                return loadCached(cityData);
            }

            File oldFile = new File(cacheDir(cityData) + "/waqi.old.json");
            File newFile = new File(cacheDir(cityData) + "/waqi.new.json");

            InputStream inputStream = Api.getWaqiAirQuality(cityData.latitude, cityData.longitude);

            // A failed download skips the rotation, and the existing cache, possibly stale, is
            // returned.
            if (streamSaver.download(inputStream, newFile)) {
                WeatherDataState.log("WeatherDataUpdate", "Waqi", "Aqi");
                _JsonAirQualityBean_waqi bean = new JsonIoHelper<_JsonAirQualityBean_waqi>(new WaqiAirQualityToken(this)).readFile(newFile);
                // status is compared case-insensitively, so "OK" also passes, while a null status
                // fails because equalsIgnoreCase returns false for null.
                if (bean != null && bean.data != null && "ok".equalsIgnoreCase(bean.status)) {
                    boolean i = true, ii = true, iii = true;
                    // The old copy goes first so the current file can be renamed onto its name,
                    // and then the download takes the current name.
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
                            throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！cityData=" + cityData + ", dataFile="
                                    + dataFile.getAbsolutePath() + ", a=" + i + ", b=" + ii + " ,c=" + iii);
                        }
                    }
                } else {
                    if (WeatherDataState.debug) {
                        throw new IllegalStateException("下载天气JSON文件时、校验错误！cityData=" + cityData);
                    }
                }
            }

            return loadCached(cityData);

        } finally {
            fileLocker.unlock(dataFile);
        }
    }


    /**
     * Air quality files live in their own WorldAqiProject folder under the city's key, apart from
     * the WorldWeatherOnline folder.
     */
    public final String cacheDir(CityData cityData) {
        return ViewGroupUtilsApi14.cacheFolder(cityData.cityKey, "WorldAqiProject");

    }

    // 1 小时
    public final boolean isFresh(long lastModified) {
        // Example: a file written at T is fresh only while T < now < T + 3,600,000 ms; a
        // modification time in the future is stale.
        long currentTime = System.currentTimeMillis();
        return currentTime > lastModified
                && currentTime < (lastModified + 1 * 60 * 60 * 1000L);
    }


    @Override
    public WeatherForecast loadCached(CityData city) {
        File dataFile = new File(cacheDir(city) + "/waqi.json");

        fileLocker.lock(dataFile);
        try {
            JsonIoHelper<_JsonAirQualityBean_waqi> jsonIoHelper = new JsonIoHelper<_JsonAirQualityBean_waqi>(new TypeToken<_JsonAirQualityBean_waqi>() {
            });
            _JsonAirQualityBean_waqi bean = jsonIoHelper.readFile(dataFile);
            // The file's modification time is passed as the timestamp, and it is 0 when the file
            // is missing.
            WeatherForecast forecast = AirQualityMapper.toAirQuality(bean, city.cityId, dataFile.lastModified(), city.timeZone);
            return forecast;
        } finally {
            fileLocker.unlock(dataFile);
        }
    }
}
