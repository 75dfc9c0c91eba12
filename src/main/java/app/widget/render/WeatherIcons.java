package app.widget.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.transition.ViewGroupUtilsApi14;

import java.util.Random;

import app.drawable.WidgetRuntime;

/**
 * Weather icons of widget themes, named like the app's icons ("ic_weather_code_01_sunny_day").
 * A theme without its own icon shows the app's.
 */
public class WeatherIcons {
    private static final Random random = new Random();

    /** A random weather type, for debug renderings. */
    public static int newDebugSeed() {
        return random.nextInt(15);
    }

    /** The icon name of a weather type; the type already tells day from night. */
    public static String debugLabel(int level, boolean isDay) {
        return WidgetRuntime.application.getResources().getResourceEntryName(ViewGroupUtilsApi14.weatherIcon(level));
    }

    public static Bitmap loadWeatherIcon(int level, boolean isDay, String zipName) {
        Bitmap bitmap = CityRepository.loadBitmap("weather_icon/" + debugLabel(level, isDay), zipName);
        return bitmap != null ? bitmap
                : BitmapFactory.decodeResource(WidgetRuntime.application.getResources(), ViewGroupUtilsApi14.weatherIcon(level));
    }
}
