/*
 * Keeps one USGS all-day earthquake file that every city shares, plus a parsed copy held in static
 * fields shared by all instances. When the file is missing or more than an hour old, fetch
 * downloads into a .new file, validates it and rotates the files. It then calls loadEarthquakes,
 * which reparses only when the file's modification time differs from the time recorded at the last
 * parse. Both paths hold the static LOCK, and the file lock is taken inside it.
 */
package app.weather.cache;

import androidx.transition.ViewGroupUtilsApi14;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.usgs._JsonEarthquakeList;

import app.resource.strings.WeatherDataState;
import app.io.file.JsonIoHelper;
import app.weather.model.CityData;
import app.weather.model.Location2;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class EarthquakeCache extends CacheRegistry.BaseCache<ArrayList<Location2>> {
    /**
     * Guards cachedEarthquakes and lastLoadedTime together. Java monitors are reentrant, so
     * loadEarthquakes can take LOCK again while fetch holds it.
     */
    public static final Object LOCK = new Object();
    public static ArrayList<Location2> cachedEarthquakes;
    public static long lastLoadedTime;

    @Override
    public boolean isFresh(CityData cityData, ArrayList<Location2> objects) {
        // Fresh only for the latest parse: the first entry's updatedAt must equal lastLoadedTime,
        // and that file time must fall within the last hour.
        return objects != null && !objects.isEmpty() && objects.get(0).updatedAt == lastLoadedTime && this.isRecent(lastLoadedTime);
    }

    @Override
    public ArrayList<Location2> loadCached(CityData city) {
        return loadEarthquakes();
    }

    @Override
    public ArrayList<Location2> fetch(CityData cityData) {
        File earthquakeFile, oldFile, newFile;
        synchronized (LOCK) {
            earthquakeFile = new File(getCacheDirPath() + "EarthquakeAllDay.json");
            this.fileLocker.lock(earthquakeFile);
            try {
                // Only the file's modification time decides here; the city plays no part in the
                // path, so one download serves every city.
                if (earthquakeFile.exists() && this.isRecent(earthquakeFile.lastModified())) {
                    return loadEarthquakes();
                }

                oldFile = new File(getCacheDirPath() + "EarthquakeAllDay.old.json");
                newFile = new File(getCacheDirPath() + "EarthquakeAllDay.new.json");

                InputStream stream = Api.getEarthquakeAllDay();
                boolean access = streamSaver.download(stream, newFile);
                if (access) {
                    String cityName = cityData.cityName;
                    WeatherDataState.log("WeatherDataUpdate", "USGS", "Earthquake");

                    // 下载完毕后、先检验文件信息的正确性。
                    JsonIoHelper<_JsonEarthquakeList> jsonHelper = new JsonIoHelper<_JsonEarthquakeList>(new EarthquakeTypeToken(this));
                    _JsonEarthquakeList parse = jsonHelper.readFile(newFile);
                    // A parse whose features are null is rejected the same way as a failed parse.
                    // Outside debug the current file is kept and its data returned.
                    if (parse == null || parse.features == null) {
                        if (WeatherDataState.debug) {
                            throw new IllegalStateException("下载天气JSON文件时、校验错误！cityData=" + cityData);
                        }
                    } else {
                        boolean a2 = !oldFile.exists() || oldFile.delete();
                        boolean b2 = !earthquakeFile.exists() || earthquakeFile.renameTo(oldFile);
                        boolean c2 = newFile.renameTo(earthquakeFile);

                        if (WeatherDataState.debug) {
                            if (!(a2 && b2 && c2)) {
                                throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！cityData=" + cityData + ", dataFile=" + earthquakeFile.getAbsolutePath() + ", a=" + a2 + ", b=" + b2 + " ,c=" + c2);
                            }
                        }
                    }
                }
                // Reached after success, a failed download or a rejected parse, so the caller may
                // get older data, or null when no file has been loaded yet.
                return loadEarthquakes();
            } finally {
                this.fileLocker.unlock(earthquakeFile);
            }
        }
    }

    /**
     * Ends with a slash, so file names are appended directly.
     */
    public final String getCacheDirPath() {
        return WeatherDataState.application.getCacheDir().getAbsolutePath() + "/WeatherDataDownload/USGS/";
    }

    /**
     * True when timestamp ≤ now ≤ timestamp + 3,600,000 ms; 0 stands for no file or no parse and
     * is always stale. Example: a file written 30 minutes ago is recent, but one written 61
     * minutes ago or in the future is not.
     */
    public final boolean isRecent(long timestamp) {
        if (timestamp == 0L) {
            return false;
        } else {
            long now = System.currentTimeMillis();
            return now <= timestamp + 3600000L && timestamp <= now;
        }
    }

    /**
     * 文件修改时间未变时直接返回已解析的列表，否则重新解析文件。
     */
    public ArrayList<Location2> loadEarthquakes() {
        synchronized (LOCK) {
            long modificationTime;
            File earthquakeFile = new File(getCacheDirPath() + "EarthquakeAllDay.json");
            if (earthquakeFile.exists()) {
                modificationTime = earthquakeFile.lastModified();
            } else {
                modificationTime = 0L;
            }
            // A missing file gives 0, which equals the initial lastLoadedTime, so before any parse
            // the still-null cachedEarthquakes is returned.
            if (modificationTime == lastLoadedTime) {
                return cachedEarthquakes;
            }

            this.fileLocker.lock(earthquakeFile);

            try {
                JsonIoHelper<_JsonEarthquakeList> jsonHelper = new JsonIoHelper<_JsonEarthquakeList>(new TypeToken<_JsonEarthquakeList>() { });
                _JsonEarthquakeList results = jsonHelper.readFile(earthquakeFile);
                cachedEarthquakes = ViewGroupUtilsApi14.toQuakes(results, modificationTime);
                lastLoadedTime = modificationTime;
                return cachedEarthquakes;
            } finally {
                this.fileLocker.unlock(earthquakeFile);
            }
        }
    }
}
