/*
 * Caches AccuWeather life-index data per city for nine days and keeps both the latest download and
 * the one before it. fetch judges freshness from the data file's modification time. When the file
 * is stale it downloads into a .new file, validates it and rotates it into place. loadCached then
 * reads the current and previous files and merges their converted entries into one list, reading
 * the .old file while holding only the lock on the current one.
 */
package app.weather.cache;

import android.text.TextUtils;

import androidx.transition.ViewGroupUtilsApi14;

import com.google.gson.reflect.TypeToken;

import accu.weather.mapper.AccuWeatherMapper;
import app.io.file.JsonIoHelper;
import app.resource.strings.WeatherDataState;
import app.weather.model.CityData;
import app.weather.model.IndexInfo;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonIndicesBean;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class AccuLifeIndexCache extends AccuWeatherLoader {
    @Override
    public boolean isFresh(CityData cityData, Object obj) {
        // Freshness is judged by the timestamp of the last entry in the merged list; a null or
        // empty list is stale.
        ArrayList<IndexInfo> arrayList = (ArrayList<IndexInfo>) obj;
        return arrayList != null && !arrayList.isEmpty()
                && isFresh(arrayList.get(arrayList.size() - 1).timestamp);
    }

    @Override
    public Object fetch(CityData cityData) {

        File dataFile = new File(getCacheDir(cityData) + "/life_index.json");
        fileLocker.lock(dataFile);

        try {

            // Unlike the alert cache, freshness here is checked on the file's modification time
            // before anything is parsed.
            if (dataFile.exists() && isFresh(dataFile.lastModified())) {
                return loadCached(cityData);
            }

            File oldFile = new File(getCacheDir(cityData) + "/life_index.old.json");
            File newFile = new File(getCacheDir(cityData) + "/life_index.new.json");

            InputStream inputStream =
                    Api.getAccuIndices(cityData.accuCityKey, keyProvider.getText());
            if (streamSaver.download(inputStream, newFile)) {
                WeatherDataState.log("WeatherDataUpdate", "AccuWeather", "LifeIndex");
                ArrayList<_JsonIndicesBean> beans = new JsonIoHelper<ArrayList<_JsonIndicesBean>>(new LifeIndexListToken(this)).readFile(newFile);
                // The download is accepted only as a non-empty list with no null entries whose
                // first entry has a LocalDateTime; otherwise nothing is rotated.
                if (beans != null && !beans.isEmpty() && !beans.contains(null)
                        && !TextUtils.isEmpty(beans.get(0).LocalDateTime)) {

                    boolean i = true, ii = true, iii = true;
                    // The old copy is deleted first so the current file can be renamed onto its
                    // name before the download takes the current name.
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

            // This is reached after a rotation and also after a failed download or validation, so
            // a stale cache is still returned when the request fails.
            return loadCached(cityData);

        } finally {
            fileLocker.unlock(dataFile);
        }
    }

    // 9天
    public final boolean isFresh(long lastModified) {
        // Nine days is 777,600,000 ms: a file written at T is fresh only while T < now < T +
        // 777,600,000, so a modification time in the future counts as stale.
        long currentTime = System.currentTimeMillis();
        return currentTime > lastModified
                && currentTime < (lastModified + 9 * 24 * 60 * 60 * 1000L);
    }

    @Override
    public ArrayList<IndexInfo> loadCached(CityData city) {

        File dataFile = new File(getCacheDir(city) + "/life_index.json");
        File oldFile = new File(getCacheDir(city) + "/life_index.old.json");

        fileLocker.lock(dataFile);
        try {
            JsonIoHelper<ArrayList<_JsonIndicesBean>> jsonIoHelper =
                    new JsonIoHelper<ArrayList<_JsonIndicesBean>>(new TypeToken<ArrayList<_JsonIndicesBean>>() {
                    });

            ArrayList<_JsonIndicesBean> newDataList = jsonIoHelper.readFile(dataFile);
            ArrayList<_JsonIndicesBean> oldDataList = jsonIoHelper.readFile(oldFile);

            // Each file is converted with its own modification time as the timestamp.
            ArrayList<IndexInfo> newIndexList = AccuWeatherMapper.toIndices(newDataList, city.cityId, dataFile.lastModified());
            ArrayList<IndexInfo> oldIndexList = AccuWeatherMapper.toIndices(oldDataList, city.cityId, oldFile.lastModified());

            return ViewGroupUtilsApi14.mergeForecasts(newIndexList, oldIndexList);
        } finally {
            fileLocker.unlock(dataFile);
        }
    }
}
