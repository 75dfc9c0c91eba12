/*
 * Entry activity that routes the user into the app once the base launch class is ready. It asks
 * for coarse and fine location and names MainActivity as the main class. In launchActivities it
 * sends the user to MigrateActivity when a data upgrade is pending, or otherwise starts a back
 * stack built from the launch intent's extras. The "launchTo" extra is a bit mask of the
 * LAUNCH_TO_ constants, and hourly, daily and widget screens are stacked above MainActivity in
 * that order. onCreate also runs startWhenReady, which clears CityManager's locating flag when
 * permission, location provider and network are all available.
 */
package fenvaro.app.weather.weather3.ui.activity.ac_launcher;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;

import fenvaro.app.weather.weather3.ui.activity.ac_daily.DailyListActivity;
import fenvaro.app.weather.weather3.ui.activity.ac_hourly.HourlyDetailsActivity;
import fenvaro.app.weather.weather3.ui.activity.ac_main.MainActivity;
import fenvaro.app.weather.weather3.ui.activity.ac_widgets.WidgetActivity;
import fenvaro.lib.weather.wwo.activity.LocationWeatherActivityBase;

import lib.app.weather.ui.upgrade.UpgradeHelper;
import lib.base.weather.core.AppLogger;
import lib.base.weather.core.city.City;
import lib.base.weather.core.city.CityManager;
import lib.base.weather.core.city.CitySettings;
import lib.base.weather.core.model.DailyWeather;
import lib.base.weather.core.model.HourlyWeather;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

public class LauncherActivity extends AbstractLaunchActivity {
    /**
     * The flags are separate bits, so they combine. For example, a launchTo of 6 asks for both
     * hourly and daily.
     */
    public static final int LAUNCH_TO_HOURLY = 2;
    public static final int LAUNCH_TO_DAILY = 4;
    public static final int LAUNCH_TO_ALERT = 8;
    public static final int LAUNCH_TO_WIDGET = 16;
    public static final int LAUNCH_TO_TODAY = 32;

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
    }

    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public boolean shouldRequestPermissions() {
        return true;
    }

    @Override
    public void prepareLaunch() {
    }

    @Override
    public void launchActivities() {
        // A pending upgrade takes priority over every launchTo target, and none of them are
        // opened.
        if (UpgradeHelper.isUpgradeRequired()) {
            startActivity(new Intent(this, MigrateActivity.class));
            overridePendingTransition(0,0);
            return;
        }

        Intent intent = getIntent();
        int launchTo = intent.getIntExtra("launchTo", 0);
        // A missing cityId falls back to the default city. A missing hourlyId or dailyId is passed
        // on as -1 to the city lookups.
        int cityId = intent.getIntExtra("cityId", CitySettings.instance.getDefaultCityId());
        int hourlyId = intent.getIntExtra("hourlyId", -1);
        int dailyId = intent.getIntExtra("dailyId", -1);

        // startActivities puts the first intent at the bottom of the stack and the last on top.
        // Back therefore walks from widget to daily to hourly, then to main.
        ArrayList<Intent> intents = new ArrayList<>();

        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("cityId", cityId);
        mainIntent.putExtra("startTime", System.nanoTime());
        // SINGLE_TOP reuses MainActivity if it is already on top, instead of stacking a second
        // copy.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intents.add(mainIntent);

        if ((launchTo & LAUNCH_TO_HOURLY) != 0) {
            City city = CityManager.getCity(cityId);
            // If the city no longer exists, that screen is skipped and the rest of the stack still
            // starts.
            if (city != null) {
                HourlyWeather hw = city.getHourly(hourlyId);
                Intent hourlyIntent = HourlyDetailsActivity.getActivityIntent(this, cityId, hw);
                intents.add(hourlyIntent);
            }
        }

        if ((launchTo & LAUNCH_TO_DAILY) != 0) {
            City city = CityManager.getCity(cityId);
            if (city != null) {
                DailyWeather dw = city.getDaily(dailyId);
                Intent dailyIntent = DailyListActivity.getActivityIntent(this, cityId, dw);
                intents.add(dailyIntent);
            }
        }

        if ((launchTo & LAUNCH_TO_WIDGET) != 0) {
            Intent widgetIntent = WidgetActivity.startActivityIntent(this);
            intents.add(widgetIntent);
        }

        // Example: a launchTo of 6 starts main, hourly and daily, and daily appears first.
        startActivities(intents.toArray(new Intent[0]));
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startWhenReady();
    }

    public final boolean hasLocationPermissions() {
        // Before API 23, permissions are granted at install time, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        // Every permission in the list must be granted. One missing permission is enough to return
        // false.
        for (String permission : LocationWeatherActivityBase.LOCATIONS_PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public final boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        // Any enabled provider from the list is enough. A missing LocationManager counts as
        // disabled.
        for (String provider : LocationWeatherActivityBase.USE_LOCATION_PROVIDERS) {
            if (locationManager.isProviderEnabled(provider))
                return true;
        }
        return false;
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        // A non-null active network counts as available. This does not test whether a server can
        // be reached.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Returns silently at the first check that fails, so setLocating runs only when all three
     * pass.
     */
    public void startWhenReady() {
        // Gives AppLogger the application if nothing else has set it yet.
        if (AppLogger.application == null) {
            AppLogger.application = getApplication();
        }

        // 检查是否具有位置权限
        if (!hasLocationPermissions())
            return;

        // 检查是否打开了GPS
        if (!isLocationEnabled())
            return;

        // 检查网络连接
        if (!isNetworkAvailable())
            return;

        CityManager.setLocating(false);
    }
}
