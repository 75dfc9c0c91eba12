/*
 * Static state shared by the data layer: the HTTP client, the debug flag, the preferences, the
 * application and a worker pool named "WeatherDataApi".
 */
package app.resource.strings;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import app.task.TaskExecutor;

import fenvaro.lib.weather.base.WeatherAppBase;

import weather.lib.kit.dataapi.DataApiConfig;

import okhttp3.OkHttpClient;

public class WeatherDataState {
    public static OkHttpClient httpClient;
    public static DataApiConfig.Callback callback;
    public static boolean debug;
    public static SharedPreferences prefs;
    public static Application application;
    public static final TaskExecutor executor = new TaskExecutor(0, "WeatherDataApi");

    public static void log(String event, String param, String value) {
        // Does nothing until a callback has been set.
        if (callback != null) {
            WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast(event, param, value);
        }
    }

    public static SharedPreferences getPrefs() {
        // Off the main thread, a missing prefs makes the caller wait on the class monitor until
        // notified. In debug builds the wait lasts up to five seconds and then throws if prefs is
        // still unset; otherwise it has no time limit. On the main thread prefs is returned at
        // once, possibly null.
        if (prefs == null && Looper.getMainLooper() != Looper.myLooper()) {
            synchronized (WeatherDataState.class) {
                if (prefs == null) {
                    try {
                        WeatherDataState.class.wait(debug ? 5000 : 0);
                    } catch (InterruptedException e) {
                    }
                    if (debug && prefs == null) {
                        throw new IllegalStateException("使用 WeatherDataApi 必须先在Application中调用:WeatherDataApi.init()!!!!!");
                    }
                }
            }
        }
        return prefs;
    }
}
