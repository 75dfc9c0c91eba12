/*
 * Caches AccuWeather alert lists per city as JSON on disk and serves them as an ItemBatch stamped
 * with the file's modification time. fetch takes the file lock and returns the cached batch if
 * isFresh accepts it. Otherwise it downloads into a .new file, checks that it parses, rotates new
 * to current to old, and rereads through loadCached. Freshness depends on content: a batch with
 * alerts expires sooner than an empty one.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import accu.weather.mapper.AccuWeatherMapper;
import app.io.file.JsonIoHelper;
import app.resource.strings.WeatherDataState;
import app.task.ItemBatch;
import app.weather.model.CityData;
import app.weather.model.WeatherAlert;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonAlertBean;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class AccuAlertCache extends AccuWeatherLoader {

    @Override
    public boolean isFresh(CityData cityData, Object obj) {
        // The cached object must be the ItemBatch that loadCached produces; any other type fails
        // this cast.
        ItemBatch batch = (ItemBatch) obj;
        return isFresh(batch);
    }

    @Override
    public Object fetch(CityData cityData) {

        File dataFile = new File(getCacheDir(cityData) + "/weather_alters.json");
        fileLocker.lock(dataFile);

        try {
            ItemBatch batch = loadCached(cityData);
            if (isFresh(batch)) {
                return batch;
            }

            File oldFile = new File(getCacheDir(cityData) + "/weather_alters.old.json");
            File newFile = new File(getCacheDir(cityData) + "/weather_alters.new.json");

            InputStream inputStream = Api.getAccuAlerts(cityData.accuCityKey, keyProvider.getText());
            // When the download fails nothing is rotated, and the final loadCached returns the
            // existing cache even if it is stale.
            if (streamSaver.download(inputStream, newFile)) {
                WeatherDataState.log("WeatherDataUpdate", "AccuWeather", "Alert");
                ArrayList<_JsonAlertBean> beans = new JsonIoHelper<ArrayList<_JsonAlertBean>>(new AlertListToken(this)).readFile(newFile);
                if (beans != null) {
                    // Each flag records one step of the rotation; outside debug builds a failed
                    // step is ignored, and the final loadCached reads whatever file is left in
                    // place.
                    boolean i = true, ii = true, iii = true;
                    // The order matters: the old copy is removed first so the current file can
                    // take its name, and only then does the download take the current name.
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


    // 有预警时缓存 10 小时，无预警时 20 小时
    public boolean isFresh(ItemBatch batch) {
        // A null batch counts as no alerts with timestamp 0, so it is never fresh. Example:
        // written at T and checked at T+12h, it is fresh with no alerts (12h < 20h) but stale with
        // alerts (12h > 10h); a timestamp later than now is stale.
        ArrayList<WeatherAlert> weatherAlerts = batch == null ? null : batch.items;
        long timestamp = batch == null ? 0L : batch.timestamp;

        long currentTime = System.currentTimeMillis();
        return weatherAlerts == null || weatherAlerts.isEmpty()
                ? currentTime > timestamp
                && currentTime < (timestamp + 20 * 60 * 60 * 1000L)
                : currentTime > timestamp
                && currentTime < (timestamp + 10 * 60 * 60 * 1000L);
    }

    @Override
    public ItemBatch loadCached(CityData city) {
        File dataFile = new File(getCacheDir(city) + "/weather_alters.json");
        fileLocker.lock(dataFile);

        try {
            JsonIoHelper<ArrayList<_JsonAlertBean>> jsonIoHelper =
                    new JsonIoHelper<ArrayList<_JsonAlertBean>>(new TypeToken<ArrayList<_JsonAlertBean>>() {
                    });
            ArrayList<_JsonAlertBean> beans = jsonIoHelper.readFile(dataFile);
            ArrayList<WeatherAlert> alerts = AccuWeatherMapper.toAlerts(beans, city.cityId, dataFile.lastModified());
            // The timestamp is the file's lastModified, which is 0 when the file is missing, so
            // isFresh reports a missing cache as stale.
            return new ItemBatch(alerts, dataFile.lastModified(), 1);
        } finally {
            fileLocker.unlock(dataFile);
        }
    }
}
