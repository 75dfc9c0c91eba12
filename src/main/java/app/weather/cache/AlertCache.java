/*
 * Keeps a per-city alert file up to date and treats alert data as fresh for three hours.
 * downloadData locks the file and asks the delegate for the cached batch, then returns early if
 * that batch is recent. Otherwise it downloads into a .new file and parses it as a list of alert
 * beans, and only then rotates current to .old and .new to current. isFresh casts the data to an
 * ItemBatch and applies the same three-hour test.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import app.resource.strings.WeatherDataState;
import app.io.file.JsonIoHelper;
import app.weather.dataapi.net.WeatherRequestUtil;
import app.task.ItemBatch;
import app.weather.model.CityData;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonAlertBean;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class AlertCache extends ForwardingCache {
    public AlertCache() {
        super(new AccuAlertCache());
    }

    @Override
    public boolean isFresh(CityData cityData, Object data) {
        ItemBatch batch = (ItemBatch) data;

        return this.isAlertFresh(batch);
    }

    /**
     * Fresh only strictly after the batch timestamp and before that timestamp plus 10,800,000 ms
     * (3 h; the product fits in int). A null batch counts as 0 and so is stale, and a timestamp in
     * the future is stale too.
     */
    public boolean isAlertFresh(ItemBatch batch) {
        long lastUpdateTime = batch == null ? 0L : batch.timestamp;
        long now = System.currentTimeMillis();
        return now > lastUpdateTime && now < lastUpdateTime + 3 * 60 * 60 * 1000;
    }

    @Override
    public void downloadData(CityData cityData) {
        File alertFile = new File(delegate2.getCacheDir(cityData) + "/weather_alters.json");
        // The lock covers the freshness check, the download and the renames, and the finally block
        // releases it on every exit, including the early returns.
        fileLocker.lock(alertFile);

        try {
            // 维持三小时更新一次
            if (isAlertFresh((ItemBatch) delegate.loadCached(cityData))) {
                return;
            }

            File alertFileOld = new File(delegate2.getCacheDir(cityData) + "/weather_alters.old.json");
            File alertFileNew = new File(delegate2.getCacheDir(cityData) + "/weather_alters.new.json");

            long a = System.currentTimeMillis();
            InputStream stream = WeatherRequestUtil.openStream("https://weather.vendor.example/alerts/v1/" + cityData.accuCityKey
                    + WeatherRequestUtil.buildLanguageTzParams(cityData.timeZone, delegate2.keyProvider.getText())
                    + WeatherRequestUtil.buildSignParams());
            if (streamSaver.download(stream, alertFileNew)) {
                long b = System.currentTimeMillis();
                WeatherDataState.log("WeatherDataUpdate", "Vendor", "Accu.Alert");

                // 下载完毕后、先检验文件信息的正确性。
                JsonIoHelper<ArrayList<_JsonAlertBean>> indexJsonIo = new JsonIoHelper<ArrayList<_JsonAlertBean>>(new TypeToken<ArrayList<_JsonAlertBean>>() { });
                ArrayList<_JsonAlertBean> parse = indexJsonIo.readFile(alertFileNew);
                // Only a null parse is rejected, so an empty list still replaces the current file.
                // Outside debug, a rejected download just returns and leaves the .new file behind.
                if (parse == null) { // 解析数据失败！
                    if (WeatherDataState.debug) {
                        throw new IllegalStateException("下载天气JSON文件时、校验错误！cityData=" + cityData);
                    }
                    return;
                }

                // Deleting .old first lets the current file be renamed onto that name, because
                // File.renameTo onto an existing file may fail depending on the platform. The
                // three results are checked only in debug builds.
                boolean a2 = !alertFileOld.exists() || alertFileOld.delete();
                boolean b2 = !alertFile.exists() || alertFile.renameTo(alertFileOld);
                boolean c2 = alertFileNew.renameTo(alertFile);

                if (WeatherDataState.debug) {
                    if (!(a2 && b2 && c2)) {
                        throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！cityData=" + cityData
                                + ", dataFile=" + alertFile.getAbsolutePath()
                                + ", a=" + a2 + ", b=" + b2 + " ,c=" + c2);
                    }
                }
            }
        } finally {
            fileLocker.unlock(alertFile);
        }
    }
}
