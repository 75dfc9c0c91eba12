/*
 * Keeps a per-city life index file current and treats loaded index lists as fresh for two days.
 * downloadData locks the file and skips the download while its modification time is within two
 * days. Otherwise it downloads into a .new file and checks that it parses into a non-empty list
 * whose first entry has a LocalDateTime, then rotates current to .old and .new to current. isFresh
 * applies the same two-day test to the timestamp of the last loaded entry.
 */
package app.weather.cache;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import app.resource.strings.WeatherDataState;
import app.io.file.JsonIoHelper;
import app.weather.dataapi.net.WeatherRequestUtil;
import app.weather.model.CityData;
import app.weather.model.IndexInfo;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonIndicesBean;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class LifeIndexCache extends ForwardingCache {
    public LifeIndexCache() {
        super(new AccuLifeIndexCache());
    }

    @Override
    public boolean isFresh(CityData cityData, Object data) {
        ArrayList<IndexInfo> indices = (ArrayList<IndexInfo>) data;
        // A null or empty list is stale; this also guards the get(size - 1) below.
        if (indices == null || indices.isEmpty()) {
            return false;
        }

        IndexInfo lastIndex = indices.get(indices.size() - 1);
        return this.isWithinTwoDays(lastIndex.timestamp);
    }

    public final boolean isWithinTwoDays(long timestamp) {
        long now = System.currentTimeMillis();
        // The window lies strictly between timestamp and timestamp + 172,800,000 ms (2 days). That
        // product fits in int, so it does not overflow before being widened to long. A timestamp
        // in the future is stale.
        return now > timestamp && now < timestamp + 2 * 24 * 60 * 60 * 1000;
    }

    @Override
    public void downloadData(CityData cityData) {
        File indexFile = new File(delegate2.getCacheDir(cityData) + "/life_index.json");
        // Held across the check, the download and the renames, and released in finally, including
        // after the early returns.
        fileLocker.lock(indexFile);

        try {
            // Unlike the alert cache, freshness here comes from the file's modification time
            // rather than from the loaded data.
            if (indexFile.exists() && isWithinTwoDays(indexFile.lastModified())) {
                return; // 不需要下载
            }

            File oldFile = new File(delegate2.getCacheDir(cityData) + "/life_index.old.json");
            File newFile = new File(delegate2.getCacheDir(cityData) + "/life_index.new.json");

            long a = System.currentTimeMillis();
            InputStream stream = WeatherRequestUtil.openStream("https://weather.vendor.example/indices/v1/daily/10day/" + cityData.accuCityKey
                    + WeatherRequestUtil.buildLanguageTzParams(cityData.timeZone, delegate2.keyProvider.getText())
                    + WeatherRequestUtil.buildSignParams());
            if (streamSaver.download(stream, newFile)) {
                long b = System.currentTimeMillis();
                WeatherDataState.log("WeatherDataUpdate", "Vendor", "Accu.LifeIndex");

                // 下载完毕后、先检验文件信息的正确性。
                JsonIoHelper<ArrayList<_JsonIndicesBean>> indexJsonIo = new JsonIoHelper<ArrayList<_JsonIndicesBean>>(new TypeToken<ArrayList<_JsonIndicesBean>>() {
                });
                ArrayList<_JsonIndicesBean> parse = indexJsonIo.readFile(newFile);
                // Outside debug, a rejected file ends the call with the current file untouched and
                // the .new file left in place.
                if (parse == null || parse.isEmpty() || parse.contains(null)
                        || TextUtils.isEmpty(parse.get(0).LocalDateTime)) { // 解析数据失败！
                    if (WeatherDataState.debug) {
                        throw new IllegalStateException("下载天气JSON文件时、校验错误！cityData=" + cityData);
                    }
                    return;
                }

                // Delete .old first so the current file can take that name, then move .new into
                // place. Failures surface only in debug builds.
                boolean a2 = !oldFile.exists() || oldFile.delete();
                boolean b2 = !indexFile.exists() || indexFile.renameTo(oldFile);
                boolean c2 = newFile.renameTo(indexFile);

                if (WeatherDataState.debug) {
                    if (!(a2 && b2 && c2)) {
                        throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！cityData=" + cityData
                                + ", dataFile=" + indexFile.getAbsolutePath()
                                + ", a=" + a2 + ", b=" + b2 + " ,c=" + c2);
                    }
                }
            }
        } finally {
            fileLocker.unlock(indexFile);
        }
    }
}
