/*
 * Holds fourteen int aliases for weather icons, numbered 01 to 14 in their names. Each is copied
 * from the field of the same name in app.resource.strings.Drawables rather than from R, so a
 * change of value there carries over here.
 */
package app.res;

import app.resource.strings.Drawables;

/** Weather type icons the code names through this class. */
public final class ThemeIds {
    /**
     * No instances; the static fields are read through the class name.
     */
    private ThemeIds() {}

    /**
     * Only sunny and partly cloudy have separate day and night icons; each of the other ten codes
     * has a single icon.
     */
    public static final int ic_weather_code_01_sunny_day = Drawables.ic_weather_code_01_sunny_day;
    public static final int ic_weather_code_02_sunny_night = Drawables.ic_weather_code_02_sunny_night;
    public static final int ic_weather_code_03_partly_cloudy_day = Drawables.ic_weather_code_03_partly_cloudy_day;
    public static final int ic_weather_code_04_partly_cloudy_night = Drawables.ic_weather_code_04_partly_cloudy_night;
    public static final int ic_weather_code_05_overcast = Drawables.ic_weather_code_05_overcast;
    public static final int ic_weather_code_06_rainy = Drawables.ic_weather_code_06_rainy;
    public static final int ic_weather_code_07_thundery_rainy = Drawables.ic_weather_code_07_thundery_rainy;
    public static final int ic_weather_code_08_snowy = Drawables.ic_weather_code_08_snowy;
    public static final int ic_weather_code_09_thundery_snowy = Drawables.ic_weather_code_09_thundery_snowy;
    public static final int ic_weather_code_10_haily = Drawables.ic_weather_code_10_haily;
    public static final int ic_weather_code_11_foggy = Drawables.ic_weather_code_11_foggy;
    public static final int ic_weather_code_12_hot = Drawables.ic_weather_code_12_hot;
    public static final int ic_weather_code_13_cold = Drawables.ic_weather_code_13_cold;
    public static final int ic_weather_code_14_windy = Drawables.ic_weather_code_14_windy;
}
