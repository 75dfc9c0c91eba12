/*
 * Publishes four launcher shortcuts (hourly, daily, current weather and widgets), each opening the
 * given activity class with launchTo and startBy extras. A run takes the shared ShortcutGuard lock
 * without waiting and skips entirely if another run holds it. It also does nothing below API 25,
 * without a shortcut service, or when no cities are saved.
 */
package app.bridelin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import app.resource.strings.CityRepository;
import app.res.AppStrings;
import app.res.Drawables;

import fenvaro.lib.weather.base.WeatherAppBase;

import java.util.Arrays;

public class ShortcutUpdater implements Runnable {

    /**
     * Activity class that every shortcut intent opens.
     */
    public final Class targetClass;

    public ShortcutUpdater(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public void run() {
        // tryLock does not block; a concurrent run returns at once, and the finally below releases
        // only a lock this run took.
        boolean locked = ShortcutGuard.lock.tryLock();

        if (!locked) {
            return;
        }

        try {
            Application application = WeatherAppBase.app;

            // ShortcutManager exists only from API 25; this early return still passes through
            // finally and unlocks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                return;
            }
            final ShortcutManager manager = (ShortcutManager) application.getSystemService(Context.SHORTCUT_SERVICE);
            if (manager == null) {
                return;
            }

            // With zero cities, setDynamicShortcuts is never called and the existing dynamic
            // shortcuts stay as they are.
            if (CityRepository.cityCount() > 0) {
                // Short and long labels use the same string, and the shortcut IDs identify each
                // entry to the launcher across runs.
                ShortcutInfo hourly = new ShortcutInfo.Builder(application, "shortcut_hourly")
                        .setShortLabel(application.getResources().getString(AppStrings.w_Hourly_HourlyForecast))
                        .setLongLabel(application.getResources().getString(AppStrings.w_Hourly_HourlyForecast))
                        .setIcon(Icon.createWithResource(application, Drawables.ic_desktop_icon_hourly))
                        .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, application, targetClass)
                                .putExtra("launchTo", "hourly")
                                .putExtra("startBy", "shortcut_hourly"))
                        .build();

                ShortcutInfo daily = new ShortcutInfo.Builder(application, "shortcut_daily")
                        .setShortLabel(application.getResources().getString(AppStrings.w_Daily_DailyForecast))
                        .setLongLabel(application.getResources().getString(AppStrings.w_Daily_DailyForecast))
                        .setIcon(Icon.createWithResource(application, Drawables.ic_desktop_icon_daily))
                        .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, application, targetClass)
                                .putExtra("launchTo", "daily")
                                .putExtra("startBy", "shortcut_daily"))
                        .build();

                ShortcutInfo today = new ShortcutInfo.Builder(application, "shortcut_today")
                        .setShortLabel(application.getResources().getString(AppStrings.w_CurrentWeather_title))
                        .setLongLabel(application.getResources().getString(AppStrings.w_CurrentWeather_title))
                        .setIcon(Icon.createWithResource(application, Drawables.ic_desktop_icon_today))
                        .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, application, targetClass)
                                .putExtra("launchTo", "current")
                                .putExtra("startBy", "shortcut_today"))
                        .build();

                ShortcutInfo widget = new ShortcutInfo.Builder(application, "shortcut_widget")
                        .setShortLabel(application.getResources().getString(AppStrings.w_Widget_title))
                        .setLongLabel(application.getResources().getString(AppStrings.w_Widget_title))
                        .setIcon(Icon.createWithResource(application, Drawables.ic_desktop_icon_widgets))
                        .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, application, targetClass)
                                .putExtra("launchTo", "widgets")
                                .putExtra("startBy", "shortcut_widget"))
                        .build();

                // Replaces the app's whole set of dynamic shortcuts with these four, in this
                // order.
                manager.setDynamicShortcuts(Arrays.asList(hourly, daily, today, widget));
            }
        } finally {
            ShortcutGuard.lock.unlock();
        }
    }
}
