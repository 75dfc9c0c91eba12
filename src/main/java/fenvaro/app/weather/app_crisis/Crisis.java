/*
 * Fetches a remote JSON notice for the running app, keeps it as currentCrisis and hands it to the
 * UI. init must run first, to store the Application, the debug flag and the installed version
 * code. A background call to getCrisisAndBroadcastMsg picks a URL from the package name and
 * downloads the notice at most once per three minutes. The notice is kept only if the installed
 * version lies in its range, then posted to registered listeners on the main thread. showDialog
 * later reads the same currentCrisis to show an alert with an optional store link.
 */
package fenvaro.app.weather.app_crisis;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

//发生危机.
@Keep
public class Crisis {
    /**
     * Used in place of the per-package URL whenever DEBUG is set.
     */
    private static final String CRISIS_DEBUG = "https://weather-debug.example/CRISIS/crisis2.json";
    private static final String CRISIS_HEADER = "https://weather-promotion.example/WorldWeatherBugV2/";
    private static final String CRISIS_WEATHER1 = "https://weather-promotion.example/WorldWeatherBugV2/weather1.json";
    private static final String CRISIS_WEATHER10 = "https://weather-promotion.example/WorldWeatherBugV2/weather10.json";
    private static final String CRISIS_WEATHER11 = "https://weather-promotion.example/WorldWeatherBugV2/weather11.json";
    private static final String CRISIS_WEATHER13 = "https://weather-promotion.example/WorldWeatherBugV2/weather13.json";
    private static final String CRISIS_WEATHER14 = "https://weather-promotion.example/WorldWeatherBugV2/weather14.json";
    private static final String CRISIS_WEATHER15 = "https://weather-promotion.example/WorldWeatherBugV2/weather15.json";
    private static final String CRISIS_WEATHER17 = "https://weather-promotion.example/WorldWeatherBugV2/weather17.json";
    private static final String CRISIS_WEATHER2 = "https://weather-promotion.example/WorldWeatherBugV2/weather2.json";
    private static final String CRISIS_WEATHER3 = "https://weather-promotion.example/WorldWeatherBugV2/weather3.json";
    private static final String CRISIS_WEATHER4 = "https://weather-promotion.example/WorldWeatherBugV2/weather4.json";
    private static final String CRISIS_WEATHER5 = "https://weather-promotion.example/WorldWeatherBugV2/weather5.json";
    private static final String CRISIS_WEATHER6 = "https://weather-promotion.example/WorldWeatherBugV2/weather6.json";
    private static final String CRISIS_WEATHER6_PRO = "https://weather-promotion.example/WorldWeatherBugV2/weather6pro.json";
    private static final String CRISIS_WEATHER7 = "https://weather-promotion.example/WorldWeatherBugV2/weather7.json";
    private static final String CRISIS_WEATHER8 = "https://weather-promotion.example/WorldWeatherBugV2/weather8.json";
    private static final String CRISIS_WEATHER9 = "https://weather-promotion.example/WorldWeatherBugV2/weather9.json";
    private static final String TAG = "Crisis";
    /**
     * Set by init; in debug an unknown package throws, the debug URL is used, parse errors are
     * rethrown and the dialog lists every field.
     */
    private static boolean DEBUG;
    /**
     * Installed version code read once in init, or 0 if the lookup fails; it is compared
     * inclusively against from_version_code and to_version_code.
     */
    private static int buildConfigVersionCode;
    /**
     * Values for the msgFlag argument of getCrisisAndBroadcastMsg; any other value still fetches
     * but broadcasts nothing.
     */
    public static final int MSG_FLAG_FRAGMENT_SWIPE_UPDATE_DATA = 1;
    public static final int MSG_FLAG_MAIN_ACTIVITY_ON_CREATED = 2;//MainActivity.onCreate()

    /**
     * When false, broadcasts and dialogs are skipped and the next getCrisis sets currentCrisis to
     * null.
     */
    private static boolean enabled = true;
    private static Application app;
    /**
     * Written by the worker thread in getCrisis and read on the main thread, hence volatile; null
     * means no applicable notice.
     */
    public static volatile Crisis currentCrisis;

    /**
     * Start time of the last fetch attempt, set before the network call, so a failed fetch is also
     * cached for three minutes.
     */
    private static long lastUpdateCrisisTime;
    private static CrisisEventCallback mOnGetCrisisEventCallback;
    private static Executor executor = Executors.newCachedThreadPool();
    /**
     * Makes pool fetches run one at a time, so a second caller waits and then usually gets the
     * three-minute cached value.
     */
    private static final Object WORKER_THREAD_LOCK = new Object();
    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread.
     */
    private static Handler broadcastCrisisMsgHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled by Gson from JSON keys with the same names; fields absent from the JSON keep their
     * Java defaults, so update_weather_data stays true and the ints stay 0.
     */
    public String message;
    public int bug_id;
    public String new_app;
    public int from_version_code;
    public int to_version_code;
    public boolean update_weather_data = true;
    public boolean removed_from_store = false;

    public interface CrisisEventCallback {
        void onCrisisReceived();

        void onCrisisError(Throwable e);
    }

    public interface CrisisMessageCallback {
        void onCrisisMessage(@NonNull Crisis crisis);
    }

    /**
     * A plain HashSet, so registering the same callback twice keeps a single entry.
     */
    public final static HashSet<CrisisMessageCallback> mCrisisMessageCallbackHashSet = new HashSet<>();

    public static void addCrisisMessageCallback(@NonNull CrisisMessageCallback callback) {
        if (null != callback) {
            mCrisisMessageCallbackHashSet.add(callback);
        }
    }

    public static void removeCrisisMessageCallback(@NonNull CrisisMessageCallback callback) {
        mCrisisMessageCallbackHashSet.remove(callback);
    }

    private static void broadcastCrisisMsg() {
        if (!enabled) {
            return;
        }
        // Dropping any pending post first means a burst of worker-thread calls collapses into one
        // delivery, 300 ms after the last call.
        broadcastCrisisMsgHandler.removeCallbacksAndMessages(null);
        // A call from a worker reposts itself to the main looper and returns; the reposted run
        // passes this check and delivers.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            broadcastCrisisMsgHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    broadcastCrisisMsg();
                }
            }, 300);
            return;
        }
        // currentCrisis is read again at delivery, so a delayed broadcast sends whatever notice is
        // current then, and nothing if a later fetch set it to null.
        Crisis localCurrentCrisis = currentCrisis;
        if (null == localCurrentCrisis || TextUtils.isEmpty(localCurrentCrisis.message)) {//disable
            return;
        }
        for (CrisisMessageCallback callback : mCrisisMessageCallbackHashSet) {
            callback.onCrisisMessage(localCurrentCrisis);
        }
    }

    /**
     * Returns at once; the fetch and any broadcast happen on a pool thread, with delivery moved to
     * the main thread by broadcastCrisisMsg.
     */
    public static void getCrisisAndBroadcastMsg(final int msgFlag) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (WORKER_THREAD_LOCK) {
                    getCrisis();
                    Crisis localCurrentCrisis = currentCrisis;
                    if (null != localCurrentCrisis && !TextUtils.isEmpty(localCurrentCrisis.message)) {
                        switch (msgFlag) {
                            case MSG_FLAG_FRAGMENT_SWIPE_UPDATE_DATA: {
                                // A swipe refresh only shows the notice if weather data should not
                                // be updated or the app is removed from the store; for example
                                // update_weather_data=true with removed_from_store=false stays
                                // silent.
                                if (!localCurrentCrisis.update_weather_data || localCurrentCrisis.removed_from_store) {//从云服务器获取,updateWeatherData || removed_from_store
                                    broadcastCrisisMsg();
                                }
                                break;
                            }
                            case MSG_FLAG_MAIN_ACTIVITY_ON_CREATED: {
                                // On launch any notice with a message is broadcast.
                                broadcastCrisisMsg();
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    private static String get(InputStream inputStream) {
        if (null == inputStream) {
            return null;
        }
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
        }
        try {
            br.close();
        } catch (IOException e) {
        }
        return sb.toString();
    }

    /**
     * Returns the cached currentCrisis within three minutes of the last attempt, otherwise fetches
     * again, returning null for an unknown package, a network or parse failure, or a version
     * outside the range.
     */
    private static Crisis crisisImp() {
        // Example: after a fetch at t=1,000,000 ms, calls up to t=1,180,000 reuse the cache; a
        // clock moved back before the stored time fails the first test and forces a refetch.
        if (lastUpdateCrisisTime < System.currentTimeMillis()
                && lastUpdateCrisisTime + 3 * 60 * 1000 > System.currentTimeMillis()) {
            return currentCrisis;
        }
        lastUpdateCrisisTime = System.currentTimeMillis();
        String packageName = app.getPackageName();
        String crisisUrlStr = null;

        // Each known package maps to its own JSON URL; an unknown package leaves the URL null and
        // yields no notice in release builds.
        switch (packageName) {
            case "weather.forecast.alert.storm.radar": {
                crisisUrlStr = CRISIS_WEATHER1;
                break;
            }
            case "weather.forecast.storm.radar": {
                crisisUrlStr = CRISIS_WEATHER2;
                break;
            }
            case "weather.forecast.barometer.storm.radar": {
                crisisUrlStr = CRISIS_WEATHER3;
                break;
            }
            case "tools.weather.forecast": {
                crisisUrlStr = CRISIS_WEATHER4;
                break;
            }
            case "yong.tools.life.weather": {
                crisisUrlStr = CRISIS_WEATHER5;
                break;
            }
            case "weather.forecast.alerts.widget": {
                crisisUrlStr = CRISIS_WEATHER6;
                break;
            }
            case "weather.alert.storm.radar": {
                crisisUrlStr = CRISIS_WEATHER7;
                break;
            }
            case "forecast.weather": {
                crisisUrlStr = CRISIS_WEATHER8;
                break;
            }
            case "weather.forecast.storm.radar.alert": {
                crisisUrlStr = CRISIS_WEATHER9;
                break;
            }
            case "weather.forecast.trend.alert": {
                crisisUrlStr = CRISIS_WEATHER10;
                break;
            }
            case "weather.radar.alert": {
                crisisUrlStr = CRISIS_WEATHER11;
                break;
            }
            case "weather.forecast.alerts": {
                crisisUrlStr = CRISIS_WEATHER13;
                break;
            }
            case "weather.radar.live": {
                crisisUrlStr = CRISIS_WEATHER14;
                break;
            }
            case "weather.radar": {
                crisisUrlStr = CRISIS_WEATHER15;
                break;
            }
            case "weather.forecast.channel": {
                crisisUrlStr = CRISIS_WEATHER17;
                break;
            }
            case "weather.forecast.alerts.widget.pro": {
                crisisUrlStr = CRISIS_WEATHER6_PRO;
                break;
            }
            default: {
                if (DEBUG) {
                    IllegalStateException e = new IllegalStateException("当前包名没有记录在Crisis中");
                    throw e;
                }
            }
        }
        // Placed after the switch so debug builds always use the debug URL; an unknown package
        // still throws first.
        if (DEBUG) {//务必放到最后
            crisisUrlStr = CRISIS_DEBUG;
        }
        if (null == crisisUrlStr) {
            return null;
        }
        InputStream crisisInputStream = null;
        JsonReader reader = null;
        try {
            URL crisisUrl = new URL(crisisUrlStr);
            URLConnection urlConnection = crisisUrl.openConnection();
            // Connect and read each give up after 5 s; a timeout falls into the generic catch
            // below and yields null.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.connect();
            crisisInputStream = urlConnection.getInputStream();
            if (null == crisisInputStream) {
                return null;
            }
            reader = new JsonReader(new InputStreamReader(crisisInputStream));
            Crisis readData = new Gson().fromJson(reader, new TypeToken<Crisis>() {
            }.getType());
            if (null == readData) {
                return null;
            }
            // Fires on any successful parse, before the version check, so it reports receipt even
            // for a notice that does not apply.
            if (mOnGetCrisisEventCallback != null) {
                mOnGetCrisisEventCallback.onCrisisReceived();
            }
            // Inclusive range: with installed version 25, a notice for 20 to 25 applies and one
            // for 26 to 30 does not.
            boolean buildConfigVersionCodeFit = buildConfigVersionCode >= readData.from_version_code && buildConfigVersionCode <= readData.to_version_code;
            if (!buildConfigVersionCodeFit) {
                return null;
            }
            return readData;
        } catch (JsonParseException e) {
            if (null != mOnGetCrisisEventCallback) {
                mOnGetCrisisEventCallback.onCrisisError(e);
            }
            if (DEBUG) {
                throw e;
            }
        } catch (Exception e) {
            // network or read failure: no crisis
        } finally {
            // The stream and the reader are each closed, and a failure in either close is ignored.
            if (null != crisisInputStream) {
                try {
                    crisisInputStream.close();
                } catch (IOException e) {
                }
            }
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached after any caught exception in release builds, which makes getCrisis set
        // currentCrisis to null.
        return null;
    }

    /**
     * May block on the network, so calling it on the main thread throws; init must have run, since
     * crisisImp reads app.
     */
    public static void getCrisis() {
        if (!enabled) {
            currentCrisis = null;
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("getCrisis() 方法不可以在主线程中调用");
        }
        currentCrisis = crisisImp();
    }

    /**
     * Must be called before any fetch; the version code is read here once and not refreshed.
     */
    public static void init(Application app, boolean debug) {
        Crisis.app = app;
        DEBUG = debug;
        buildConfigVersionCode = getVersionCode(app);
    }

    private static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // versionCode comes from the PackageInfo of this package; any lookup failure returns
            // 0, which only matches a notice whose range includes 0.
            return pi.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads only the cached currentCrisis and never fetches, so a notice appears only after a
     * background fetch has stored one; returns the shown dialog or null.
     */
    public static AlertDialog showDialog(AppCompatActivity activity) {
        if (!enabled) {
            return null;
        }
        final Crisis localCrisis = currentCrisis;
        // Only a notice with a message and a nonzero bug_id produces a dialog, and a finishing
        // activity gets none.
        if (null != localCrisis && !TextUtils.isEmpty(localCrisis.message) && localCrisis.bug_id != 0) {
            if (null == activity || activity.isFinishing()) {
                return null;
            }
            final AppCompatActivity finalActivity = activity;
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            String buildMessage = localCrisis.message;
            if (DEBUG) {
                buildMessage += "\nnew_app=" + localCrisis.new_app +
                        "\nupdate_weather_data=" + localCrisis.update_weather_data +
                        "\nremoved_from_store=" + localCrisis.removed_from_store +
                        "\nfrom_version_code=" + localCrisis.from_version_code +
                        "\nto_version_code=" + localCrisis.to_version_code;
            }
            builder.setTitle("Tips");
            builder.setMessage(buildMessage);
            builder.setCancelable(true);
            // With new_app set, the button opens that app's store page; otherwise it only
            // dismisses the dialog.
            if (!TextUtils.isEmpty(localCrisis.new_app)) {
                builder.setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (finalActivity.isFinishing()) {
                                    return;
                                }
                                Uri uri = Uri.parse("market://details?id=" + localCrisis.new_app);
                                Intent intent = new Intent("android.intent.action.VIEW", uri);
                                PackageManager pm = finalActivity.getPackageManager();
                                try {
                                    // getPackageInfo throws when that package is absent; the
                                    // intent is then left unpinned, and if nothing can handle it
                                    // the ActivityNotFoundException is dropped.
                                    if (pm.getPackageInfo("com.android.vending", 0) != null) {
                                        intent.setPackage("com.android.vending");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    finalActivity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                        });
            } else {
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                });
            }
            // Returned so the caller can dismiss it, for example when the activity is destroyed.
            AlertDialog alertDialog = builder.show();
            return alertDialog;
        }
        return null;
    }

    /**
     * Single slot: a later call replaces the earlier callback, and null stops the events.
     */
    public static void setOnGetCrisisEventCallback(CrisisEventCallback mOnGetCrisisEventCallback) {
        Crisis.mOnGetCrisisEventCallback = mOnGetCrisisEventCallback;
    }

    /**
     * Takes effect on the next broadcast, dialog or getCrisis call; a broadcast already posted to
     * the handler checks it again when it runs.
     */
    public static void setEnabled(boolean enable) {
        Crisis.enabled = enable;
    }
}
