/*
 * Keeps a per-city AccuWeather cloud-map JSON file on disk and turns it into a ForecastBundle.
 * fetch downloads a new copy when cloud_map.json is missing or its modification time falls outside
 * an 8-hour window. It checks that the copy parses with at least one satellite image, swaps it in
 * while keeping the previous copy as cloud_map.old.json, and then returns loadCached in every
 * branch. loadCached maps the file and also waits for Glide to download every entry's image,
 * returning null if any download fails or times out. Both methods hold fileLocker on
 * cloud_map.json while they work.
 */
package app.weather.cache;

import android.text.format.DateUtils;

import app.weather.model.CityData;
import app.weather.model.ForecastBundle;
import app.resource.strings.WeatherDataState;
import app.io.file.JsonIoHelper;
import accu.weather.mapper.AccuWeatherMapper;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonBrideLinBean;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;

/**
 * [AccuWeather] 云图数据加载。
 * 负责从 accu weather 获取：{@link ForecastBundle}
 */
public class AccuBrideLinLoader extends AccuWeatherLoader<ForecastBundle> {

    /**
     * A null bundle is never fresh; otherwise it is fresh while its timestamp is at or ahead of
     * the current time, or when in.id, passed to the 8-hour isFresh(long) check, falls inside that
     * window.
     */
    @Override
    public boolean isFresh(final CityData cityData, final ForecastBundle in) {
        return in != null &&
                // 数据未过期
                (System.currentTimeMillis() <= in.timestamp
                        // 或者数据时间仍在有效期内
                        || isFresh(in.id));
    }

    @Override
    public ForecastBundle fetch(CityData cityData) {
        File dataFile = new File(getCacheDir(cityData) + "/cloud_map.json");
        fileLocker.lock(dataFile);
        // A modification time in the future also counts as stale, because isFresh(long) needs now
        // to be strictly later than the timestamp.
        try {
            // 没有文件，或者文件过期了，需要获取
            if (!dataFile.exists() || !isFresh(dataFile.lastModified())) {
                // 新去接口获取
                File oldCacheFile = new File(getCacheDir(cityData) + "/cloud_map.old.json");
                // The download lands in cloud_map.new.json first, so a failed download or one
                // without satellite images never overwrites the working cloud_map.json.
                File currentCacheFile = new File(getCacheDir(cityData) + "/cloud_map.new.json");
                InputStream configStream = Api.getAccuCloudMaps(cityData.accuCityKey, "1024x1024", keyProvider.getText());
                // 写入新文件
                boolean result = streamSaver.download(configStream, currentCacheFile);
                // When the download reports failure nothing is parsed or swapped, and the method
                // falls through to loadCached on the existing cloud_map.json.
                if (result) {
                    WeatherDataState.log("WeatherDataUpdate", "AccuWeather", "BrideLin"); // 去获取了这个字段的数据

                    // 校验数据有效性
                    JsonIoHelper<_JsonBrideLinBean> JsonHelper = new JsonIoHelper<>(new AccuBrideLinToken(this));
                    // The named AccuBrideLinToken gives JsonIoHelper the _JsonBrideLinBean type;
                    // the file counts as valid only if Satellite.Images has at least one entry.
                    _JsonBrideLinBean data = JsonHelper.readFile(currentCacheFile);
                    // 没有解析到字段
                    if (data == null || data.Satellite == null || data.Satellite.Images == null || data.Satellite.Images.isEmpty()) {
                        if (WeatherDataState.debug) {
                            throw new IllegalStateException("下载天气JSON文件时、校验错误！cityData=" + cityData);
                        }
                    } else {
                        // The three flags record each swap step so the debug exception can say
                        // which one failed: a for deleting the old copy, b for moving the current
                        // file aside, c for moving the new file into place.
                        boolean a = true; // 是否删除旧文件成功
                        boolean b = true; // 是否命名成功
                        boolean c; // 是否命名成功
                        // The old copy is deleted first because File.renameTo may fail when the
                        // target already exists, which would stop the current file from being
                        // moved aside.
                        if (oldCacheFile.exists()) {
                            if (!oldCacheFile.delete()) {
                                a = false;
                            }
                        }
                        if (dataFile.exists()) {
                            if (!dataFile.renameTo(oldCacheFile)) {
                                b = false;
                            }
                        }
                        // If only this rename fails, cloud_map.json no longer exists, so the next
                        // fetch sees no file and downloads again.
                        c = currentCacheFile.renameTo(dataFile);
                        // 有一个本来就不是最终有效内容的子项，尝试重命名的时候出了问题。
                        if (WeatherDataState.debug && (!a || !b || !c)) {
                            throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！cityData=" + cityData + ", dataFile=" + dataFile.getAbsolutePath() + ", a=" + a + ", b=" + b + " ,c=" + c);
                        }
                    }
                }

                // 读数据后返回
                return loadCached(cityData);
            } else {
                return loadCached(cityData); // 文件仍然有效，直接读取缓存
            }
        } finally {
            fileLocker.unlock(dataFile);
        }
    }

    /**
     * Returns true only when now is strictly after timestamp and strictly before timestamp plus 8
     * hours; for a timestamp at 09:00, 16:59 is fresh, while 09:00 itself and 17:00 are not.
     */
    public final boolean isFresh(final long timestamp) {
        long now = System.currentTimeMillis();
        // 判断是否有效：当前时间晚于 timestamp，且早于 timestamp+8h
        return now > timestamp && now < timestamp + (8 * DateUtils.HOUR_IN_MILLIS);
    }

    @Override
    public ForecastBundle loadCached(CityData cityData) {
        File dataFile = new File(getCacheDir(cityData) + "/cloud_map.json");
        fileLocker.lock(dataFile);
        try {
            JsonIoHelper<_JsonBrideLinBean> JsonHelper = new JsonIoHelper<>(new TypeToken<_JsonBrideLinBean>() {
            });
            _JsonBrideLinBean data = JsonHelper.readFile(dataFile);
            // 有数据解析回来
            ForecastBundle brideLin = AccuWeatherMapper.toBrideLin(data, cityData.cityId, dataFile.lastModified());
            // A null mapping result skips the image step and ends at the final return null.
            if (brideLin != null) {
                ArrayList<FutureTarget<File>> futures = new ArrayList<>();

                //确保下载了所有缓存数据
                for (int i = 0; i < brideLin.getCount(); i++) {
                    RequestManager requestManager = Glide.with(WeatherDataState.application);
                    Objects.requireNonNull(requestManager);
                    // submit() starts each image download without blocking; all waiting happens in
                    // the next loop.
                    FutureTarget<File> target = requestManager.downloadOnly().load(brideLin.entries.get(i).name).submit();
                    futures.add(target);
                }

                // All waits share one 10-second deadline, but each get is given at least 1000 ms,
                // so the total can pass 10 seconds: if 9.5 s have gone, the next wait still gets
                // 1000 ms rather than 500.
                long maxEndTime = System.currentTimeMillis() + 10000;
                boolean transferToSuccess = true;
                for (int j = 0; j < futures.size(); j++) {
                    Future future = futures.get(j);
                    long time = Math.max(maxEndTime - System.currentTimeMillis(), 1000);
                    try {
                        future.get(time, TimeUnit.MILLISECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException e) {
                        transferToSuccess = false;
                        break;
                    }
                }
                // 打断所有任务。
                for (int i = 0; i < futures.size(); i++) {
                    FutureTarget<File> future = futures.get(i);
                    // Every future is cancelled after the waits, including finished ones; false
                    // means running requests are not interrupted.
                    future.cancel(false);
                }
                if (!transferToSuccess) {
                    return null;
                }
                return brideLin;
            }
        } finally {
            fileLocker.unlock(dataFile);
        }
        return null;
    }
}
