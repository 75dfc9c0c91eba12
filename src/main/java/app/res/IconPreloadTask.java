/*
 * Fills DrawableCache ahead of use in two steps. First it preloads the app's color scheme, if
 * there is one. Then it preloads a fixed list of 14 weather-condition icons, discarding any
 * failure.
 */
package app.res;

import app.resources.drawable.DrawableCache;

import fenvaro.lib.weather.base.WeatherAppBase;

public class IconPreloadTask implements Runnable {
    /**
     * The app object whose getColorScheme supplies the colors. run reads it again on every call.
     */
    public final WeatherAppBase appBase;

    public IconPreloadTask(WeatherAppBase appBase) {
        this.appBase = appBase;
    }

    @Override
    public void run() {
        try {
            // A null or empty array skips only the color preload; the icon preload below still
            // runs.
            int[] colors = appBase.getColorScheme();
            if (colors != null && colors.length > 0) {
                DrawableCache.preload(colors);
            }

            // This call shares the try block with the color preload, so an exception thrown there
            // also skips this call.
            DrawableCache.preload(
                    ThemeIds.ic_weather_code_01_sunny_day,
                    ThemeIds.ic_weather_code_02_sunny_night,
                    ThemeIds.ic_weather_code_03_partly_cloudy_day,
                    ThemeIds.ic_weather_code_04_partly_cloudy_night,
                    ThemeIds.ic_weather_code_05_overcast,
                    ThemeIds.ic_weather_code_06_rainy,
                    ThemeIds.ic_weather_code_07_thundery_rainy,
                    ThemeIds.ic_weather_code_08_snowy,
                    ThemeIds.ic_weather_code_09_thundery_snowy,
                    ThemeIds.ic_weather_code_10_haily,
                    ThemeIds.ic_weather_code_11_foggy,
                    ThemeIds.ic_weather_code_12_hot,
                    ThemeIds.ic_weather_code_13_cold,
                    ThemeIds.ic_weather_code_14_windy
            );
        } catch (Throwable e) {
            // Preloading is best-effort; failures are ignored.
        }
    }
}
