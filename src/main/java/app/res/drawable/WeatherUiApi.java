/*
 * Holds shared static state for the UI layer: the listener sets that PageTypes.notifyConfigChanged
 * walks, application-wide references that stay null or false until assigned, and a 300 ms call
 * throttle.
 */
package app.res.drawable;

import android.app.Application;
import android.content.SharedPreferences;

import app.ui.recycler.TaskExecutor;

import okhttp3.OkHttpClient;

import java.util.HashSet;

public class WeatherUiApi {
    public interface ConfigListener {
        void onConfigChanged(int type, int value, boolean notifyUi);
    }
    public interface StateListener {
        void onStateChanged();
    }

    public static final TaskExecutor logger = new TaskExecutor(0, "WeatherUIApi");
    public static final HashSet<ConfigListener> configListeners = new HashSet<>();
    public static final HashSet<StateListener> stateListeners = new HashSet<>();

    public static Application appContext;
    public static OkHttpClient client;
    public static SharedPreferences preferences;
    public static boolean isInitialized = false;
    public static PageProvider provider;

    public static long lastCallTime = 0;
    private static final long Call_Throttle = 300;

    // True when called again within the throttle window after the last accepted call.
    public static boolean isThrottled() {
        long currentTime = System.currentTimeMillis();
        long gap = currentTime - lastCallTime;
        // With lastCallTime starting at 0, the first call is accepted. A gap of 0 or less, from a
        // call in the same millisecond or a clock moved back, also counts as accepted. Example:
        // last accepted at 1000, a call at 1200 gives gap 200 and is throttled, and lastCallTime
        // stays 1000; a call at 1300 gives gap 300, not below 300, so it is accepted and becomes
        // the new reference.
        if (gap < Call_Throttle && gap > 0) {
            return true;
        }
        lastCallTime = currentTime;
        return false;
    }
}
