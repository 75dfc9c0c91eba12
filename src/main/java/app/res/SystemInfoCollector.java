/*
 * Reads device settings on each run and reports each one as its own "SystemCollect" broadcast
 * through WeatherBroadcaster.sendUpdateBroadcast. It reports language, country, font scale keyed
 * by screen size, resolution, dark mode, right-to-left layout, and CPU core count. The screen
 * diagonal is the only value kept between runs, stored in the shared static field
 * WeatherBroadcaster.sequence.
 */
package app.res;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.transition.ViewGroupUtilsApi14;

import fenvaro.lib.weather.base.WeatherAppBase;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

public class SystemInfoCollector implements Runnable {

    @Override
    public void run() {
        Configuration configuration = Resources.getSystem().getConfiguration();

        Locale locale = ViewGroupUtilsApi14.displayLocale();
        WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("SystemCollect", "Language", locale.getLanguage());
        WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("SystemCollect", "Country", locale.getCountry());

        // Locale.US keeps the decimal separator a period whatever the device locale, and %.1f
        // keeps one digit, so a scale of 1.0 becomes "1.0".
        String fontScale = String.format(Locale.US, "%.1f", configuration.fontScale);

        // Screen diagonal in inches, computed once and cached.
        int inch = WeatherAppBase.WeatherBroadcaster.sequence;
        // Zero marks the cache as empty. A diagonal under one inch also truncates to 0, so that
        // case is recomputed on every run.
        if (inch == 0) {
            Context context = WeatherAppBase.app;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Pixels divided by dots per inch give inches along each axis. For example, 1080 px
            // and 2340 px at 400 dpi give 2.7 and 5.85, so the square root of 41.51 is about 6.44,
            // which is truncated to 6.
            double x = Math.pow(point.x / metrics.xdpi, 2);
            double y = Math.pow(point.y / metrics.ydpi, 2);
            inch = (int) Math.sqrt(x + y);

            WeatherAppBase.WeatherBroadcaster.sequence = inch;
        }
        // Results above 10 are capped at 10, so a 12-inch result is reported under the key
        // FontSize-10inch.
        WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("SystemCollect", "FontSize-" + (inch > 10 ? 10 : inch) + "inch", fontScale);

        WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("SystemCollect", "ScreenResolution",
                WeatherAppBase.app.getResources().getDisplayMetrics().widthPixels +
                        "*" + WeatherAppBase.app.getResources().getDisplayMetrics().heightPixels);

        boolean isDarkModeActive = (Resources.getSystem().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("SystemCollect", "DarkMode", "" + isDarkModeActive);

        WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("SystemCollect", "RtlMode",
                "" + (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL));

        String coreNum;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            // listFiles returns null when the directory cannot be read. requireNonNull turns that
            // into a NullPointerException, so the reported value becomes
            // "unknown:NullPointerException".
            File[] files = dir.listFiles(new CpuCoreFilter());
            Objects.requireNonNull(files);
            coreNum = files.length + "";
        } catch (Exception e) {
            coreNum = "unknown:" + e.getClass().getSimpleName();
        }
        WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("SystemCollect", "CpuCoreNum", coreNum);
    }
}
