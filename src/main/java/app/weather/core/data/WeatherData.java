/*
 * Holds one city's weather data and drives its refresh. A caller passes bit flags to
 * updateWeatherData. Each known bit selects one UpdateHelper, whose runUpdate runs on
 * WeatherDataState.executor: it checks freshness through isFlagValid, syncs city keys into
 * cityData through syncSources and CityKeyUpdater when needed, stores results through fetchData,
 * and reports a numeric state on the helper's LiveData. Outcomes are merged for 300 ms by
 * postUpdateFlags or postUpdateFlagsForced and posted to the main thread as ChangeNotifier or
 * ValueNotifier. Each data list or holder is guarded by its own monitor, the pending bits by
 * mainHandler, and cityData replacement by the updater's lock, while DataSelector filters copies
 * of the stored lists.
 */
package app.weather.core.data;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import app.city.cache.CityRepository;
import app.city.cache.RoomCityRepository;
import app.weather.core.data.city.task.CityUpdateTask;
import app.resource.strings.ChangeNotifier;
import app.resource.strings.ValueNotifier;
import app.resource.strings.WeatherDataState;
import app.task.ItemBatch;
import app.task.SyncHolder;
import app.weather.cache.CacheRegistry;
import app.weather.model.CityData;
import app.weather.model.DailyForecast;
import app.weather.model.ForecastBundle;
import app.weather.model.ForecastItem;
import app.weather.model.HourlyForecast;
import app.weather.model.IndexInfo;
import app.weather.model.Location2;
import weather.lib.kit.dataapi.DataApiConfig;
import app.weather.model.WeatherAlert;
import app.weather.model.WeatherForecast;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;
import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

/**
 * 天气数据上层代理类
 */
public final class WeatherData implements app.weather.core.model.WeatherData
{
    /*所属的城市*/
    public CityData cityData;
    /*数据任务调度器*/
    public final CityRepository taskScheduler;
    /*数据提供器*/
    public final CacheRegistry dataSource;

    /**
     * 构造函数
     * <p/>
     * 禁止在主线程中实例化WeatherData
     *
     * @param cityData                 待管理的城市数据
     * @param taskScheduler            任务调度器
     * @param shouldFetchDataImmediate 创建WeatherData之后，是否立即获取最新数据
     */
    public WeatherData(CityData cityData, CityRepository taskScheduler,
                       CacheRegistry dataSource, boolean shouldFetchDataImmediate) {

        // The main-thread check only runs when WeatherDataState.debug is set; otherwise the
        // blocking update below runs on whichever thread constructs this.
        if (WeatherDataState.debug && Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("不能在主线程中实例化WeatherData, cityData=" + cityData.cityName);
        }

        this.cityData = cityData;
        this.dataSource = dataSource;
        this.taskScheduler = taskScheduler;
        // This call must come after the three assignments because isFlagValid, syncSources and
        // fetchData read cityData and dataSource. hourlyDailyHelper already exists here because
        // Java runs field initializers before the constructor body. The call returns only when
        // runUpdate finishes, which can include the upToDateDelay sleep, a failure wait of up to
        // 10 seconds and the 300 ms notification merge.
        UpdateHelper.runUpdate(hourlyDailyHelper, shouldFetchDataImmediate);
    }

    /*移除此WeatherData的时间*/
    public long removeTime = 0;

    /**
     * Stamps the removal time, which updateWeatherData reads to turn off immediate fetches for
     * this instance. In debug builds, a main-thread check also runs 10 seconds later. If any
     * update callback is still registered then, it shows a Toast naming the city.
     */
    public void markRemoved() {
        removeTime = System.currentTimeMillis();
        if (WeatherDataState.debug) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!updateCallbacks.isEmpty()) {
                        Toast.makeText(WeatherDataState.application, "WeatherData已泄漏：" + cityData.cityName, Toast.LENGTH_LONG).show();
                        new IllegalStateException(new StringBuilder("WeatherData(").
                                append(cityData.cityName).
                                append(")对象已经被移除、UI层应当移除注册的监听。").
                                append("removeTime=").
                                append(new Date(removeTime)).
                                append(", mUpdateDataCallback=").
                                append(updateCallbacks).toString());
                    }
                }
            }, 10000L);
        }
    }

    /**
     * Two instances are equal when their cityData objects are equal, and hashCode hashes that same
     * field. CityKeyUpdater replaces cityData with a new object, so both results follow whatever
     * cityData holds at call time.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        WeatherData weatherData = (WeatherData) other;
        return cityData.equals(weatherData.cityData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cityData);
    }

    /**
     * Formats as cityId-cityName; for example, an id of 101 and the name Oslo give "101-Oslo".
     */
    @Override
    public String toString() {
        return cityData.cityId + "-" + cityData.cityName;
    }

    /*
     * =======================================================
     *  更新
     * =======================================================
     */

    /**
     * @param shouldFetchDataImmediate 是否在确定需要更新的情况下立即请求数据
     * @param extraFlags               需要更新的其他数据
     */
    public final void updateWeatherData(boolean shouldFetchDataImmediate, int flag, int... extraFlags) {
        // A call on a removed instance is reported only in debug builds, through a Toast posted to
        // the main thread. The updates below still run, but fetchImmediately is forced to false.
        if (removeTime != 0 && WeatherDataState.debug) {
            new IllegalStateException("在已经移除的WeatherData(" + cityData.cityName + ")实例上调用updateWeatherData(), removeTime="
                    + new Date(removeTime));

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(WeatherDataState.application,
                            "正在更新失效WeatherData的数据：" + cityData.cityName, Toast.LENGTH_LONG).show();
                }
            });
        }

        // Extra flags are ORed into flag, so updateWeatherData(true, 8, 0x20, 0x40) yields 0x68
        // and starts three helpers. A null or empty varargs array leaves flag as passed.
        if (extraFlags != null && extraFlags.length > 0) {
            for (int data : extraFlags) {
                flag |= data;
            }
        }

        // flagsToString is called only for its debug check, which throws IllegalArgumentException
        // when flag has a bit outside the six known ones. Neither the returned string nor cityName
        // is used.
        if (WeatherDataState.debug) {
            String cityName = cityData.cityName;
            flagsToString(flag);
        }

        //移除时间不为0，说明当前WeatherData实例已经被移除了，不再立即获取数据
        boolean fetchImmediately = shouldFetchDataImmediate && removeTime == 0;

        // Each set bit gets its own executor task, so different data kinds update in parallel. A
        // repeat request for the same kind returns at once inside runUpdate while that helper's
        // lock is held. A bit with no helper, such as 0x2, starts nothing.
        if ((flag & 8) != 0) {
            final boolean fetchNow = fetchImmediately;
            WeatherDataState.executor.execute(new Runnable() {
                @Override
                public void run() {
                    UpdateHelper.runUpdate(hourlyDailyHelper, fetchNow);
                }
            });
        }

        if ((flag & 0x40) != 0) {
            final boolean fetchNow = fetchImmediately;
            WeatherDataState.executor.execute(new Runnable() {
                @Override
                public void run() {
                    UpdateHelper.runUpdate(airQualityHelper, fetchNow);
                }
            });
        }

        if ((flag & 0x20) != 0) {
            final boolean fetchNow = fetchImmediately;
            WeatherDataState.executor.execute(new Runnable() {
                @Override
                public void run() {
                    UpdateHelper.runUpdate(alertHelper, fetchNow);
                }
            });
        }

        if ((flag & 0x10) != 0) {
            final boolean fetchNow = fetchImmediately;
            WeatherDataState.executor.execute(new Runnable() {
                @Override
                public void run() {
                    UpdateHelper.runUpdate(lifeIndexHelper, fetchNow);
                }
            });
        }

        if ((flag & 0x80) != 0) {
            final boolean fetchNow = fetchImmediately;
            WeatherDataState.executor.execute(new Runnable() {
                @Override
                public void run() {
                    UpdateHelper.runUpdate(brideLinHelper, fetchNow);
                }
            });
        }

        if ((flag & 0x100) != 0) {
            final boolean fetchNow = fetchImmediately;
            WeatherDataState.executor.execute(new Runnable() {
                @Override
                public void run() {
                    UpdateHelper.runUpdate(earthquakeHelper, fetchNow);
                }
            });
        }
    }

    /**
     * Names each known bit and clears it from the working copy, so whatever is left over is an
     * unknown bit. Example: 0x48 gives "DATA_HOURLY_DAILY_WEATHER, DATA_AIR_QUALITY". 0x4A leaves
     * 0x2, which throws in debug builds; release builds return the same two names. Zero gives an
     * empty string.
     */
    public static String flagsToString(int srcFlags){
        int flags=srcFlags;
        StringBuilder builder = new StringBuilder();
        if ((flags & 8) != 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("DATA_HOURLY_DAILY_WEATHER");
            flags &= ~8;
        }
        if ((flags & 0x40) != 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("DATA_AIR_QUALITY");
            flags &= ~0x40;
        }

        if ((flags & 0x20) != 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("DATA_WEATHER_ALERT");
            flags &= ~0x20;
        }

        if ((flags & 0x10) != 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("DATA_LIFE_INDEX");
            flags &= ~0x10;
        }

        if ((flags & 0x80) != 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("DATA_CLOUD_MAP");
            flags &= ~0x80;
        }

        if ((flags & 0x100) != 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("DATA_EARTHQUAKE");
            flags &= ~0x100;
        }

        if (flags != 0 && WeatherDataState.debug) {
            throw new IllegalArgumentException("flags 中含有不正确的值:" + flags+", srcFlags="+srcFlags);
        }

        return builder.toString();
    }

    /**
     * getMissingDataFlags
     *
     * @return 本地缺失或已失效的数据。在调用getXXX方法之前，应当使用getMissingFlags(DATA_XXX)检查数据的存在性。
     */
    public int getMissingFlags(int... flags) {
        // Combines the requested bits. With no arguments it checks all six kinds, since 504 is 8 +
        // 16 + 32 + 64 + 128 + 256. A requested bit stays in the result only when isFlagValid
        // rejects the stored data, so getMissingFlags(8, 0x20) returns 0x20 when only the alerts
        // are stale and 0 when both are fresh. Unknown bits are ignored.
        int realFlags = 0;
        if (flags.length > 0) {
            for (int data : flags) {
                realFlags |= data;
            }
        } else {
            /*未指定时检查全部数据*/
            realFlags = 504;
        }

        int missFlag = 0;
        if ((realFlags & 8) != 0 && !isFlagValid(8)) {
            missFlag |= 8;
        }
        if ((realFlags & 0x40) != 0 && !isFlagValid(64)) {
            missFlag |= 0x40;
        }
        if ((realFlags & 0x10) != 0 && !isFlagValid(16)) {
            missFlag |= 0x10;
        }
        if ((realFlags & 0x20) != 0 && !isFlagValid(32)) {
            missFlag |= 0x20;
        }
        if ((realFlags & 0x80) != 0 && !isFlagValid(128)) {
            missFlag |= 0x80;
        }
        if ((realFlags & 0x100) != 0 && !isFlagValid(256)) {
            missFlag |= 0x100;
        }
        return missFlag;
    }

    /**
     * 从各数据源收集城市Key并同步到cityData，之后再次检查数据源
     */
    public static boolean syncSources(WeatherData weatherData) {
        synchronized (weatherData.dataLock) {

            // hasAnyData means a source still lacks its city key. With none missing there is nothing
            // to sync, and true lets the caller go on to fetch. Otherwise keys from every cache are
            // merged into cityData and the check repeats against the new cityData: false means a
            // key is still missing. dataLock allows one sync per instance at a time.
            final boolean isDataSourceValid = weatherData.dataSource.hasAnyData(weatherData.cityData);
            if (isDataSourceValid) {
                final CacheRegistry dataSource = weatherData.dataSource;
                final CityData cityData = weatherData.cityData;
                HashMap<String, String> resourceIds = new HashMap<>();
                for (CacheRegistry.BaseCache<?> cache : dataSource.caches) {
                    cache.applyHeaders(cityData, resourceIds);
                }
                CityKeyUpdater.applyCityKeys(weatherData.cityUpdater, resourceIds);
                return !weatherData.dataSource.hasAnyData(weatherData.cityData);
            }
            return true;
        }
    }

    /*主线程Handler，同时作为待通知标志的锁*/
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Success bits waiting for the next ChangeNotifier post. They are read and written only inside
     * the mainHandler monitor in postUpdateFlags.
     */
    public int pendingFlags = 0;

    /*
     * =======================================================
     *  IUpdateDataCallback
     * =======================================================
     */

    public void addUpdateCallback(UpdateDataCallback updateCallback) {
        // A null callback is ignored. Adding while isCallbackDispatching is true throws
        // ConcurrentModificationException instead of changing the set; the check and the add share
        // the updateCallbacks monitor. Because the set is a HashSet, adding the same callback
        // twice keeps a single entry.
        if (updateCallback == null) {
            return;
        }

        synchronized (updateCallbacks) {
            if (isCallbackDispatching) {
                throw new ConcurrentModificationException("不允许在UpdateDataCallback回调中添加或删除UpdateDataCallback");
            }
            updateCallbacks.add(updateCallback);
        }
    }

    /**
     * Uses the same null and dispatching rules as addUpdateCallback. Removing a callback that was
     * never registered changes nothing.
     */
    public void removeUpdateCallback(UpdateDataCallback updateCallback) {
        if (updateCallback == null) {
            return;
        }

        synchronized (updateCallbacks) {
            if (isCallbackDispatching) {
                throw new ConcurrentModificationException("不允许在UpdateDataCallback回调中添加或删除UpdateDataCallback");
            }
            updateCallbacks.remove(updateCallback);
        }
    }

    /*更新数据回调*/
    public final HashSet<UpdateDataCallback> updateCallbacks = new HashSet<>();
    public boolean isCallbackDispatching = false;

    /*
     * =======================================================
     *  数据更新
     * =======================================================
     */
    /**
     * 负责单项数据的更新及其更新状态
     */
    public static class UpdateHelper {
        /*用于延时复位更新状态的handler*/
        public final Handler handler;
        /**
         * 最后一次请求的系统时间
         */
        public long lastUpdateTime;

        /**
         * runUpdate only calls tryLock on this lock. A second request for the same data kind, made
         * while one is running, therefore returns immediately instead of waiting.
         */
        public final ReentrantLock lock = new ReentrantLock();
        /**
         * 表示这份数据的更新状态
         */
        public final MutableLiveData<Integer> liveData = new MutableLiveData<>();
        /**
         * Posted to the main handler 2000 ms after each run to put the state back to 0. It can use
         * setValue because it always runs on the main looper.
         */
        public final Runnable resetTask;
        public final WeatherData weatherData;
        /**
         * One of the six single data bits. fetchData and isFlagValid switch on it, so a
         * combination of bits falls into their default branches.
         */
        public final int flag;

        /**
         * @param weatherData       weatherData
         * @param flag              loader执行的flag
         */
        public UpdateHelper(WeatherData weatherData, int flag) {
            handler = new Handler(Looper.getMainLooper());
            resetTask = new Runnable() {
                @Override
                public void run() {
                    /*UPDATE_STATE_IDLE*/
                    liveData.setValue(0);
                }
            };
            this.weatherData = weatherData;
            this.flag = flag;
            // postValue is used because helpers are built during WeatherData construction, which
            // the constructor's debug check keeps off the main thread.
            liveData.postValue(0);
        }

        /**
         * Drives one update and reports it through liveData. The state is 1 while running, then 5
         * when stored data is already fresh, 3 when a fetch made it fresh, or 4 when keys could
         * not be synced or data is still stale; the finally block schedules the return to 0.
         * Success paths notify through postUpdateFlags and failures through postUpdateFlagsForced,
         * with shouldFetchDataImmediate as the force value. Every sleep below blocks the calling
         * thread.
         */
        public static void runUpdate(UpdateHelper helper, boolean shouldFetchDataImmediate) {
            /*只有当能获取锁的时候，才进行更新*/
            if (!helper.lock.tryLock()) {
                return;
            }
            try {
                // Cancels a reset still pending from an earlier run, so it cannot overwrite the
                // new UPDATING state.
                helper.handler.removeCallbacks(helper.resetTask);
                /*UPDATE_STATE_UPDATING*/
                helper.liveData.postValue(1);

                /*本地数据有效，直接返回缓存的结果*/
                if (helper.weatherData.isFlagValid(helper.flag)) {
                    // Fresh data still holds the lock for the configured delay before state 5 is reported.
                    try {
                        Thread.sleep(DataApiConfig.upToDateDelay);
                    } catch (InterruptedException ignore) {
                    }
                    /*UPDATE_STATE_UP_TO_DATE*/
                    helper.liveData.postValue(5);
                    postUpdateFlags(helper.weatherData, helper.flag);
                    return;
                }

                // Reached only when the stored data is stale. A false result means a data source
                // still lacks its city key after syncing. Fetching is then skipped and the failure
                // is reported at once, without the 10-second wait.
                if (!syncSources(helper.weatherData)) {
                    /*UPDATE_STATE_CURRENTLY_FAILED*/
                    helper.liveData.postValue(4);
                    postUpdateFlagsForced(helper.weatherData, helper.flag, shouldFetchDataImmediate);
                    return;
                }

                // fetchData stores what it gets, and freshness is then judged again from the
                // stored copies. A fetch that returned null or empty lists leaves older data in
                // place, and that counts as a failure if the older data is stale.
                helper.fetchData(shouldFetchDataImmediate);
                if (helper.weatherData.isFlagValid(helper.flag)) {
                    /*UPDATE_STATE_CURRENTLY_SUCCEED*/
                    helper.liveData.postValue(3);
                    postUpdateFlags(helper.weatherData, helper.flag);
                } else {
                    final Runnable checkTask = EmptyCheck.task;
                    // EmptyCheck.task is submitted to the executor only for the hourly and daily
                    // kind, and nothing waits for it.
                    if ((helper.flag & 8) != 0) {
                        WeatherDataState.executor.execute(EmptyCheck.task);
                    }

                    if (shouldFetchDataImmediate) {
                        /*距离上次请求不足10秒时等待剩余的时间，否则等待10秒，再发送失败通知*/
                        long timeMillis = System.currentTimeMillis();
                        // Example: lastUpdateTime 100000 and a current time of 104000 give
                        // nextTime 110000 and a 6000 ms sleep. If the previous request was 10 s or
                        // more ago, or lastUpdateTime is still 0, the sleep is the full 10000 ms.
                        // lastUpdateTime is set to the current time before the sleep starts.
                        long sleepTime = 10000L;
                        long nextTime = helper.lastUpdateTime + 10000L;
                        if (timeMillis < nextTime) {
                            long remaining = nextTime - timeMillis;
                            if (remaining < 0L) {
                                sleepTime = 0L;
                            } else if (remaining <= 10000L) {
                                sleepTime = remaining;
                            }
                        }
                        helper.lastUpdateTime = timeMillis;

                        if (sleepTime > 0) {
                            try {
                                Thread.sleep(sleepTime);
                            } catch (InterruptedException ignore) {
                            }
                        }
                    }

                    /*UPDATE_STATE_CURRENTLY_FAILED*/
                    helper.liveData.postValue(4);
                    postUpdateFlagsForced(helper.weatherData, helper.flag, shouldFetchDataImmediate);
                }
            } finally {
                // Runs on every exit, including the early returns. The reset is rescheduled 2000
                // ms ahead, so the final state stays visible for two seconds. The lock is released
                // last, after the reset is queued.
                helper.handler.removeCallbacks(helper.resetTask);

                /*延时复位更新状态*/
                helper.handler.postDelayed(helper.resetTask, 2000L);
                helper.lock.unlock();
            }
        }

        /**
         * Loads one data kind from the matching cache in dataSource, calling fetch when
         * shouldFetchDataImmediate is true and loadCached otherwise. Results are copied into the
         * WeatherData fields under each field's own monitor.
         */
        public final void fetchData(boolean shouldFetchDataImmediate) {
            switch (flag) {
                case 8: { // DATA_HOURLY_DAILY_WEATHER
                    final Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> bundle;
                    if (shouldFetchDataImmediate) {
                        bundle = weatherData.dataSource.forecastCache.fetch(weatherData.cityData);
                    } else {
                        bundle = weatherData.dataSource.forecastCache.loadCached(weatherData.cityData);
                    }

                    // A null or empty hourly or daily list leaves the stored list untouched, so an
                    // empty result never wipes data. Each list is replaced as a whole, clear then
                    // addAll, under the monitor the getters also take, so readers never see a
                    // half-filled list.
                    final ArrayList<HourlyForecast> hourlyList = bundle.first;
                    if (hourlyList != null && !hourlyList.isEmpty()) {
                        synchronized (weatherData.hourlyWeathers) {
                            weatherData.hourlyWeathers.clear();
                            weatherData.hourlyWeathers.addAll(hourlyList);
                        }
                    }

                    final ArrayList<DailyForecast> dailyList = bundle.second;
                    if (dailyList != null && !dailyList.isEmpty()) {
                        synchronized (weatherData.dailyWeathers) {
                            weatherData.dailyWeathers.clear();
                            weatherData.dailyWeathers.addAll(dailyList);
                        }
                    }
                    break;
                }
                case 0x40: { // DATA_AIR_QUALITY
                    final WeatherForecast weatherInfo;
                    if (shouldFetchDataImmediate) {
                        weatherInfo = weatherData.dataSource.currentCache.fetch(weatherData.cityData);
                    } else {
                        weatherInfo = weatherData.dataSource.currentCache.loadCached(weatherData.cityData);
                    }

                    // A null result keeps the previous air quality value.
                    if (weatherInfo != null) {
                        synchronized (weatherData.airQuality) {
                            weatherData.airQuality.value = weatherInfo;
                        }
                    }
                    break;
                }
                case 0x20: { // DATA_WEATHER_ALERT
                    final ItemBatch alert;
                    if (shouldFetchDataImmediate) {
                        alert = weatherData.dataSource.alertCache.fetch(weatherData.cityData);
                    } else {
                        alert = weatherData.dataSource.alertCache.loadCached(weatherData.cityData);
                    }

                    // Unlike the lists, alerts are replaced even when the result is null;
                    // getWeatherAlerts then returns an empty list.
                    setWeatherAlerts(weatherData, alert);
                    break;
                }
                case 0x10: { // DATA_LIFE_INDEX
                    final ArrayList<IndexInfo> lifeIndices;
                    if (shouldFetchDataImmediate) {
                        lifeIndices = weatherData.dataSource.lifeIndexCache.fetch(weatherData.cityData);
                    } else {
                        lifeIndices = weatherData.dataSource.lifeIndexCache.loadCached(weatherData.cityData);
                    }

                    if (lifeIndices != null && !lifeIndices.isEmpty()) {
                        synchronized (weatherData.lifeIndices) {
                            weatherData.lifeIndices.clear();
                            weatherData.lifeIndices.addAll(lifeIndices);
                        }
                    }
                    break;
                }
                // No data is loaded for 0x80. Debug builds throw here, and release builds leave
                // cloudMaps unchanged, so freshness for this kind depends only on what cloudMaps
                // already holds.
                case 0x80: { // DATA_CLOUD_MAP
                    if (WeatherDataState.debug) {
                        throw new IllegalStateException("DATA_CLOUD_MAP数据目前应当已经处于弃用状态");
                    }
                    break;
                }
                case 0x100: { // DATA_EARTHQUAKE
                    final ArrayList<Location2> earthquakes;
                    if (shouldFetchDataImmediate) {
                        earthquakes = weatherData.dataSource.earthquakeCache.fetch(weatherData.cityData);
                    } else {
                        earthquakes = weatherData.dataSource.earthquakeCache.loadCached(weatherData.cityData);
                    }
                    // setEarthquakes ignores a null or empty result, like the list cases above.
                    setEarthquakes(weatherData, earthquakes);
                    break;
                }
                // Any flag other than the six single bits, including combinations such as 0x48,
                // throws in debug builds and does nothing otherwise.
                default: {
                    if (WeatherDataState.debug) {
                        throw new IllegalArgumentException("WeatherData.UpdateHelper 传入了不合法的flag:" + flag + ", parse=" + flagsToString(flag));
                    }
                    break;
                }
            }
        }
    }

    /*
     * =======================================================
     *  UpdateHelper
     * =======================================================
     */
    public final UpdateHelper hourlyDailyHelper = new UpdateHelper(this, 8);
    /**
     * Each helper owns one bit, one lock and one state LiveData. The same bit-to-helper mapping is
     * repeated in updateWeatherData and LiveDataHolder, and each bit is handled again in
     * fetchData, isFlagValid and flagsToString.
     */
    public final UpdateHelper airQualityHelper = new UpdateHelper(this, 64);
    public final UpdateHelper lifeIndexHelper = new UpdateHelper(this, 16);
    public final UpdateHelper alertHelper = new UpdateHelper(this, 32);
    /**
     * Carries bit 0x80, which flagsToString names DATA_CLOUD_MAP and for which fetchData loads
     * nothing.
     */
    public final UpdateHelper brideLinHelper = new UpdateHelper(this, 128);
    public final UpdateHelper earthquakeHelper = new UpdateHelper(this, 256);

    /*
     * =======================================================
     *  ForecastData 缓存数据
     * =======================================================
     */
    /*日预报数据*/
    public final ArrayList<DailyForecast> dailyWeathers = new ArrayList<>();
    /*小时预报数据*/
    public final ArrayList<HourlyForecast> hourlyWeathers = new ArrayList<>();

    /*空气质量信息*/
    public final SyncHolder<WeatherForecast> airQuality = new SyncHolder<>();

    /*所有预警信息*/
    public final SyncHolder<ItemBatch> mappedAlert = new SyncHolder<>();

    /*生活指数信息（全部）*/
    public final ArrayList<IndexInfo> lifeIndices = new ArrayList<>();

    /*地震信息*/
    public final ArrayList<Location2> earthquakes = new ArrayList<>();

    /*云图*/
    public final SyncHolder<ForecastBundle> cloudMaps = new SyncHolder<>();

    /**
     * 同步城市Key时使用的锁
     */
    public final Object dataLock = new Object();


    /*
     * =======================================================
     *  select
     * =======================================================
     */
    public final DataSelector dataSelector = new DataSelector(this);

    /*
     * =======================================================
     *  LiveData
     * =======================================================
     */
    public final LiveDataHolder stateHolder = new LiveDataHolder(this);

    /*
     * =======================================================
     *  IRealForecastData
     * =======================================================
     */
    public final CityKeyUpdater cityUpdater = new CityKeyUpdater(this);

    public WeatherForecast getAirQuality() {
        return airQuality.getValue();
    }

    /**
     * Builds the new list under the list's monitor, so callers can iterate or change it while
     * fetchData replaces the stored contents.
     */
    public ArrayList<DailyForecast> getDailyWeathers() {
        synchronized (dailyWeathers) {
            return new ArrayList<>(dailyWeathers);
        }
    }

    public ArrayList<HourlyForecast> getHourlyWeathers() {
        synchronized (hourlyWeathers) {
            return new ArrayList<>(hourlyWeathers);
        }
    }



    /**
     * 检查对应的数据是否仍然有效
     */
    public final boolean isFlagValid(int flag) {
        // Copies each stored value and lets the matching cache's isFresh judge it against the
        // current cityData. Only the six single bits are recognised. Any other value, including a
        // combination such as 0x48, returns false, which getMissingFlags and runUpdate treat as
        // stale.
        switch (flag) {
            case 8: { // DATA_HOURLY_DAILY_WEATHER
                final ArrayList<HourlyForecast> hourlyWeathers = getHourlyWeathers();
                final ArrayList<DailyForecast> dailyWeathers = getDailyWeathers();
                final Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> forecastBundle =
                        new Pair<>(hourlyWeathers, dailyWeathers);
                // The pair holds copies, so isFresh sees a stable snapshot even if fetchData
                // replaces the lists meanwhile. The two copies are taken one after the other, each
                // under its own monitor.
                return dataSource.forecastCache.isFresh(cityData, forecastBundle);
            }
            case 64:{ // DATA_AIR_QUALITY
                return dataSource.currentCache.isFresh(cityData, getAirQuality());
            }
            case 32: { // DATA_WEATHER_ALERT
                final ItemBatch alert;
                // The batch reference is read under the same monitor that setWeatherAlerts writes
                // under.
                synchronized (mappedAlert) {
                    alert = mappedAlert.getValue();
                }
                return dataSource.alertCache.isFresh(cityData, alert);
            }
            case 16: { // DATA_LIFE_INDEX
                final ArrayList<IndexInfo> lifeIndices;
                synchronized (this.lifeIndices) {
                    lifeIndices = new ArrayList<>(this.lifeIndices);
                }
                return dataSource.lifeIndexCache.isFresh(cityData, lifeIndices);
            }
            // Cloud map freshness is judged by indexCache against the cloudMaps holder.
            case 128: { // DATA_CLOUD_MAP
                return dataSource.indexCache.isFresh(cityData, cloudMaps.getValue());
            }
            case 256: { // DATA_EARTHQUAKE
                return dataSource.earthquakeCache.isFresh(cityData, getEarthquakes());
            }
            default:
                return false;
        }
    }

    /**
     * Returns a copy made under the list's monitor, like the forecast getters.
     */
    public ArrayList<Location2> getEarthquakes() {
        synchronized (earthquakes) {
            return new ArrayList<>(this.earthquakes);
        }
    }

    /**
     * A null or empty input keeps the stored earthquakes. Otherwise the list is replaced as a
     * whole under its monitor.
     */
    public static void setEarthquakes(WeatherData weatherData, ArrayList<Location2> earthquakes) {
        if (earthquakes != null && !earthquakes.isEmpty()) {
            synchronized (weatherData.earthquakes) {
                weatherData.earthquakes.clear();
                weatherData.earthquakes.addAll(earthquakes);
            }
        }
    }

    /**
     * Returns a copy of the batch's items, or an empty list when no batch is stored or its items
     * are null; it never returns null.
     */
    public ArrayList<WeatherAlert> getWeatherAlerts() {
        synchronized (this.mappedAlert) {
            final ItemBatch mappedAlert = this.mappedAlert.getValue();

            if (mappedAlert != null && mappedAlert.items != null) {
                return new ArrayList<>(mappedAlert.items);
            }
            return new ArrayList<>();
        }
    }

    /**
     * Stores the batch as given, null included, under the mappedAlert monitor that readers also
     * take.
     */
    public static void setWeatherAlerts(WeatherData weatherData, ItemBatch mappedAlert) {
        synchronized (weatherData.mappedAlert) {
            synchronized (weatherData.mappedAlert) {
                weatherData.mappedAlert.value = mappedAlert;
            }
        }
    }

    /**
     * 更新cityData中的城市Key或flags，并通知任务调度器保存城市数据
     */
    public static class CityKeyUpdater {
        public final WeatherData weatherData;

        /**
         * Guards the read-and-replace of weatherData.cityData in setFlags and applyCityKeys, so
         * two updates cannot both start from the same old object and lose one change.
         */
        public final Object lock;
        public final Runnable notifyTask;

        public CityKeyUpdater(WeatherData weatherData) {
            lock = new Object();
            notifyTask = new Runnable() {
                @Override
                public synchronized void run() {
                    // Reads weatherData.cityData when the task runs, not when it was scheduled, so
                    // each save uses the newest object. taskScheduler must be a
                    // RoomCityRepository, or the cast below throws ClassCastException. The save
                    // runs on that database's query executor.
                    final CityRepository taskScheduler = weatherData.taskScheduler;
                    final CityData cityData = weatherData.cityData;
                    ((RoomCityRepository) taskScheduler).database.getQueryExecutor().execute(new CityUpdateTask(cityData));
                }
            };
            this.weatherData = weatherData;
        }

        /**
         * Builds a new CityData with every field copied, except that flags takes the second
         * constructor argument, the position applyCityKeys fills from cityData.rank. A save is
         * scheduled after the lock is released.
         */
        public void setFlags(int flags) {
            synchronized (lock) {
                final CityData cityData = weatherData.cityData;
                weatherData.cityData = new CityData(cityData.cityId, flags, cityData.cityName, cityData.isLocated,
                        cityData.utcOffset, cityData.timeZoneId, cityData.adminName,
                        cityData.countryName, cityData.countryId, cityData.regionName,
                        cityData.latitude, cityData.longitude,
                        cityData.cityKey, cityData.accuCityKey, cityData.worldWeatherOnlineCityKey, cityData.weatherBitCityKey, cityData.getExtras());
            }
            scheduleNotify();
        }

        public final void scheduleNotify() {
            WeatherDataState.executor.execute(notifyTask);
        }

        /**
         * An empty map changes nothing and schedules no save. Each of the three keys replaces its
         * field only when the map contains it, and absent keys keep their old values. cityKey is
         * always copied unchanged.
         */
        public static void applyCityKeys(CityKeyUpdater updater, HashMap<String, String> cityKeys) {
            if (!cityKeys.isEmpty()) {
                synchronized (updater.lock) {
                    final CityData cityData = updater.weatherData.cityData;
                    updater.weatherData.cityData = new CityData(cityData.cityId, cityData.rank, cityData.cityName, cityData.isLocated,
                            cityData.utcOffset, cityData.timeZoneId, cityData.adminName,
                            cityData.countryName, cityData.countryId, cityData.regionName,
                            cityData.latitude, cityData.longitude,
                            cityData.cityKey,
                            cityKeys.containsKey("_Accu_CityKey") ? cityKeys.get("_Accu_CityKey") : cityData.accuCityKey,
                            cityKeys.containsKey("_WorldWeatherOnline_CityKey") ? cityKeys.get("_WorldWeatherOnline_CityKey") : cityData.worldWeatherOnlineCityKey,
                            cityKeys.containsKey("_WeatherBit_CityKey") ? cityKeys.get("_WeatherBit_CityKey") : cityData.weatherBitCityKey, cityData.getExtras());
                }
                updater.scheduleNotify();
            }
        }
    }

    /*
     * =======================================================
     *  postUpdateFlags
     * =======================================================
     */
    public final ReentrantLock flagLock = new ReentrantLock();

    /**
     * Records flag and merges notifications over a 300 ms window. The first caller to get flagLock
     * sleeps 300 ms, then takes all pending bits and posts them. Callers that fail tryLock only
     * add their bit and return, leaving it for that post. Example: hourly finishing at 0 ms and
     * air quality at 100 ms give one ChangeNotifier with 0x48 at about 300 ms.
     */
    public static void postUpdateFlags(final WeatherData weatherData, final int flag) {
        synchronized (weatherData.mainHandler) {
            weatherData.pendingFlags |= flag;
            // A debug-only check: flagsToString throws on unknown bits, and neither the name nor
            // the string is used.
            if (WeatherDataState.debug) {
                String cityName = weatherData.cityData.cityName;
                flagsToString(flag);
            }
        }

        /*合并300毫秒内的通知*/
        if (weatherData.flagLock.tryLock()) {
            // The sleep happens while flagLock is held, which is what makes later callers in the
            // window skip posting.
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignore) {
            }
            synchronized (weatherData.mainHandler) {
                final int pendingFlags = weatherData.pendingFlags;
                weatherData.pendingFlags = 0;
                weatherData.mainHandler.post(new ChangeNotifier(weatherData, pendingFlags));
                // The unlock happens inside the same monitor that guards the drain. A caller's bit
                // is therefore either drained here or added after the unlock, in which case that
                // caller's own tryLock can win and post it.
                weatherData.flagLock.unlock();
            }
        }
    }

    /*
     * =======================================================
     *  onUpdateResult
     * =======================================================
     */
    public final ReentrantLock forcedFlagLock = new ReentrantLock();
    /**
     * Failure bits waiting for the next ValueNotifier, split by the force value that runUpdate
     * passed. Like pendingFlags, both fields are guarded by the mainHandler monitor.
     */
    public int pendingForcedFlags = 0;
    public int pendingNormalFlags = 0;

    /**
     * Uses the same 300 ms merge as postUpdateFlags but with its own lock, so success and failure
     * notifications are batched independently. One ValueNotifier carries both the forced and
     * normal bits gathered in the window. A kind reported with both force values in one window
     * appears in both.
     */
    public static void postUpdateFlagsForced(final WeatherData weatherData, final int flag, boolean force) {
        synchronized (weatherData.mainHandler) {
            if (force) {
                weatherData.pendingForcedFlags |= flag;
            } else {
                weatherData.pendingNormalFlags |= flag;
            }
            // The same debug-only validation as in postUpdateFlags; the values are unused.
            if (WeatherDataState.debug) {
                String cityName = weatherData.cityData.cityName;
                flagsToString(flag);
            }
        }

        /*合并300毫秒内的通知*/
        if (weatherData.forcedFlagLock.tryLock()) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignore) {
            }
            synchronized (weatherData.mainHandler) {
                final int pendingForceFlags = weatherData.pendingForcedFlags;
                weatherData.pendingForcedFlags = 0;
                final int pendingNormalFlags = weatherData.pendingNormalFlags;
                weatherData.pendingNormalFlags = 0;

                weatherData.mainHandler.post(new ValueNotifier(weatherData, pendingForceFlags, pendingNormalFlags));
                weatherData.forcedFlagLock.unlock();
            }
        }
    }

    /*
     * =======================================================
     *  LiveDataHolder
     * =======================================================
     */
    public static class LiveDataHolder {
        public final WeatherData weatherData;

        public LiveDataHolder(WeatherData weatherData) {
            this.weatherData = weatherData;
        }

        /**
         * Returns the state LiveData of the helper that owns that single bit, carrying the values
         * 0, 1, 3, 4 or 5 set by runUpdate. Combinations and unknown values return null.
         */
        public LiveData<Integer> getLiveData(int flag) {
            switch (flag) {
                case 8:
                    return weatherData.hourlyDailyHelper.liveData;
                case 64:
                    return weatherData.airQualityHelper.liveData;
                case 16:
                    return weatherData.lifeIndexHelper.liveData;
                case 32:
                    return weatherData.alertHelper.liveData;
                case 128:
                    return weatherData.brideLinHelper.liveData;
                case 256:
                    return weatherData.earthquakeHelper.liveData;
                default:
                    return null;
            }
        }

        /*
         * =======================================================
         *  调试信息
         * =======================================================
         */
        public static String stateToString(Integer state) {
            // The switch unboxes the Integer, so a null state throws NullPointerException. A state
            // of 2, or any other unlisted value, gives an empty string.
            switch (state) {
                case 0:
                    return "UPDATE_STATE_IDLE";
                case 1:
                    return "UPDATE_STATE_UPDATING";
                case 5:
                    return "UPDATE_STATE_UP_TO_DATE";
                case 3:
                    return "UPDATE_STATE_CURRENTLY_SUCCEED";
                case 4:
                    return "UPDATE_STATE_CURRENTLY_FAILED";
                default:
                    return "";
            }
        }
    }

    /*
     * =======================================================
     *  DataSelector
     * =======================================================
     */
    public static class DataSelector {
        public final WeatherData weatherData;

        public DataSelector(WeatherData weatherData) {
            this.weatherData = weatherData;
        }

        /**
         * 幂等操作
         */
        public ArrayList<HourlyForecast> getHourlyList(int... limits) {
            // Only the first limit is used, and none or 0 means no limit: getHourlyList() returns
            // every unexpired item, while getHourlyList(3) returns at most three. A negative limit
            // never matches the size check in filterValid, so it also means no limit.
            final int maxCount = limits.length != 0 ? limits[0] : 0;
            final ArrayList<HourlyForecast> hourWeathers = weatherData.getHourlyWeathers();
            final ArrayList<HourlyForecast> validHourly = filterValid(hourWeathers, maxCount);
            return validHourly;
        }

        /**
         * Applies the same limit rules as getHourlyList to a copy of the daily list.
         */
        public ArrayList<DailyForecast> getDailyList(int... limits) {
            final int dayCount = limits.length != 0 ? limits[0] : 0;
            final ArrayList<DailyForecast> dailyWeathers = weatherData.getDailyWeathers();
            final ArrayList<DailyForecast> validDaily = filterValid(dailyWeathers, dayCount);
            return validDaily;
        }

        /**
         * {@code dailyWeathers}和{@code hourlyWeathers}的数据应当按照时间的正序排列
         */
        public HourlyForecast findFirstHourlyWeather() {
            // Asks for one unexpired item and returns null when none is left. The result is the
            // earliest one only if the stored list is in time order.
            final ArrayList<HourlyForecast> hourlyWeathers = getHourlyList(1);
            return hourlyWeathers.isEmpty() ? null : hourlyWeathers.get(0);
        }

        /**
         * {@code dailyWeathers}和{@code hourlyWeathers}的数据应当按照时间的正序排列
         */
        public DailyForecast findFirstDailyWeather() {
            final ArrayList<DailyForecast> dailyWeathers = getDailyList(1);
            return dailyWeathers.isEmpty() ? null : dailyWeathers.get(0);
        }

        /**
         * Makes three passes over a copy of the alerts, each returning the first match in list
         * order. It picks an alert whose endTime is still ahead, else one whose startTime is
         * ahead, else one issued less than 21600000 ms ago. It returns null when nothing matches
         * or no alerts are stored.
         */
        public WeatherAlert findCurrentAlert() {
            final long timeMillis = System.currentTimeMillis();
            final ArrayList<WeatherAlert> weatherAlerts = weatherData.getWeatherAlerts();
            for (int i = 0; i < weatherAlerts.size(); i++) {
                final WeatherAlert weatherAlert = weatherAlerts.get(i);
                if (weatherAlert.endTime > timeMillis) {
                    return weatherAlert;
                }
            }

            for (int i = 0; i < weatherAlerts.size(); i++) {
                final WeatherAlert weatherAlert = weatherAlerts.get(i);
                if (weatherAlert.startTime > timeMillis) {
                    return weatherAlert;
                }
            }

            for (int i = 0; i < weatherAlerts.size(); i++) {
                final WeatherAlert weatherAlert = weatherAlerts.get(i);
                /*发布后6小时内*/
                if (weatherAlert.issueTime + 21600000L > timeMillis) {
                    return weatherAlert;
                }
            }
            return null;
        }

        /**
         * 返回未过期的数据，最多{@code limit}条（为0时不限制），不会返回{@code null}
         */
        public final <T extends ForecastItem> ArrayList<T> filterValid(final ArrayList<T> data, final int limit) {
            // The last item is checked first, and if it is expired the whole list is treated as
            // expired; this relies on the time order the callers document. Example: five items
            // with the first two expired and limit 2 return items 2 and 3, while limit 0 returns
            // all three unexpired items.
            if (data.isEmpty() || data.get(data.size() - 1).isExpired()) {
                return new ArrayList<>(0);
            }

            ArrayList<T> validData = null;
            for (int i = 0; i < data.size(); i++) {
                final T item = data.get(i);
                if (!item.isExpired()) {
                    if (validData == null) {
                        validData = new ArrayList<>(data.size() - i);
                    }

                    validData.add(item);
                    // With a limit of 0 or less this equality never holds, so every unexpired item
                    // is kept.
                    if (validData.size() == limit) {
                        break;
                    }
                }
            }

            if (validData == null) {
                return new ArrayList<>(0);
            }
            return validData;
        }

        /**
         * 返回未过期的数据，不足{@code minItemCount}条时，用之前已过期的数据从表头补齐
         */
        public final <T extends ForecastItem> ArrayList<T> selectTopItems(ArrayList<T> srcData, int minItemCount) {
            if (srcData.isEmpty()) {
                return new ArrayList<>(0);
            }

            // Example: ten items with items 0 to 6 expired and minItemCount 5. filterValid gives
            // items 7, 8 and 9, startIndex is 7, and items 6 and 5 are put in front, giving items
            // 5 to 9. With no unexpired items the last five items are returned, and a list shorter
            // than minItemCount is returned whole.
            final ArrayList<T> validItems = filterValid(srcData, minItemCount);
            if (validItems.size() >= minItemCount) {
                return validItems;
            }

            //如果当前没有有效的数据、则从最后一条数据开始填充
            final int startIndex;
            if (validItems.isEmpty()) {
                startIndex = srcData.size();
            } else {
                // indexOf finds the first element equal to the first unexpired item, and filling
                // continues backwards from just before it.
                startIndex = srcData.indexOf(validItems.get(0));
            }

            // A LinkedList keeps each insertion at the front cheap; the result is copied back into
            // an ArrayList.
            final LinkedList<T> fillItems = new LinkedList<>(validItems);
            /*往表头填充已经过期的数据*/
            for (int i = startIndex - 1; i >= 0 && i < srcData.size(); i--) {
                if (fillItems.size() < minItemCount) {
                    fillItems.add(0, srcData.get(i));
                } else {
                    break;
                }
            }
            return new ArrayList<>(fillItems);
        }
    }

    /**
     * Implemented by the listeners held in updateCallbacks.
     */
    public interface UpdateDataCallback {
        void onUpdateFailed(int failedFlags);

        void onUpdateResult(int successFlags, boolean updatedFlagIsActive);
    }
}
