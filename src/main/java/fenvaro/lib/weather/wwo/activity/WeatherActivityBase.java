/*
 * Base activity that keeps every created, not yet destroyed instance in a static set so a settings
 * change can recreate them all. It applies static system-bar colors and light flags on creation.
 * Before the base context attaches, it records the logger's application and wraps the context. On
 * each start, it asks the running weather service, if any, to refresh.
 */
package fenvaro.lib.weather.wwo.activity;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import fenvaro.lib.weather.wwo.service.WeatherServiceBase;

import common.lib.weather.base.AppLogger;
import common.lib.weather.base.context.ContextHelper;
import common.lib.weather.base.helper.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class WeatherActivityBase extends AppCompatActivity {
    /**
     * These static bar settings are read in each onCreate, so they must be set before an activity
     * is created to take effect on it.
     */
    public static boolean ADAPTIVE_LIGHT_STATUS_BAR;
    public static int COLOR_STATUS_BAR;
    public static int COLOR_NAVIGATION_BAR;
    public static boolean LIGHT_STATUS_BAR;
    public static boolean LIGHT_NAVIGATION_BAR;

    /**
     * Added in onCreate and removed in onDestroy.
     */
    public static final HashSet<WeatherActivityBase> activeActivities =
            new HashSet<>();

    public static void notifySettingsConfigurationChange() {
        for (WeatherActivityBase activity : activeActivities) {
            activity.onSettingsConfigurationChange();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Sets the logger's application only once, from the first activity to attach.
        if (AppLogger.application == null) {
            AppLogger.application = (Application) newBase.getApplicationContext();
        }
        super.attachBaseContext(ContextHelper.wrap(newBase, getClass().getSimpleName()));
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Any active network counts, whether or not it is connected; a missing service gives
        // false.
        return activeNetworkInfo != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activeActivities.add(this);

        Window window = getWindow();

        if (hasActionBarFeature()) {
            // Requested in onCreate before any content is set, as requestFeature requires;
            // subclasses opt in by overriding hasActionBarFeature.
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        // Content is always laid out behind the status and navigation bars.
        int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ADAPTIVE_LIGHT_STATUS_BAR) {
                // Mode 1 forces a light bar, mode 2 a dark one, and any other value follows
                // whether the background is dark.
                int statusBarMode = ServiceHelper.StatusBarPolicy.getMode();
                boolean isLightStatusBar;
                switch (statusBarMode) {
                    case 1:
                        isLightStatusBar = true;
                        break;
                    case 2:
                        isLightStatusBar = false;
                        break;
                    default:
                        isLightStatusBar = !ServiceHelper.StatusBarPolicy.isDarkBackground();
                        break;
                }

                // In adaptive mode, one decision sets both the light status bar and light
                // navigation bar flags.
                if (isLightStatusBar) {
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            } else {
                if (LIGHT_NAVIGATION_BAR) {
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
                if (LIGHT_STATUS_BAR) {
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
        }

        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        // Needed for the status and navigation bar colors below to be drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.
                setStatusBarColor(COLOR_STATUS_BAR);
        window.setNavigationBarColor(COLOR_NAVIGATION_BAR);
    }

    @Override
    public void onDestroy() {
        activeActivities.remove(this);
        super.onDestroy();
    }

    public void onSettingsConfigurationChange() {
        // Recreates the activity so that changed settings are applied.
        recreate();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The service is held weakly, so it may be unset or already collected; either case skips
        // the refresh.
        WeakReference<WeatherServiceBase> serviceRef = WeatherServiceBase.instance;
        if (serviceRef != null) {
            WeatherServiceBase weatherService = serviceRef.get();
            if (weatherService != null) {
                weatherService.refresh();
            }
        }
    }

    public boolean hasActionBarFeature() {
        return false;
    }
}
