/*
 * Holds the string resource ids of the wind class names as int constants, so code outside the
 * resource package can name them; the private constructor keeps the class a pure holder.
 */
package app.weather.lib.ui;

import weather.forecast.barometer.storm.radar.R;

/** Names of the Beaufort wind classes 0 to 12. */
public final class WindClassIds {
    private WindClassIds() {}

    /**
     * Thirteen constants follow, suffixed 1 to 13, one for each of the thirteen classes 0 to 12 in
     * the same order.
     */
    public static final int co_wind_class_1 = R.string.co_wind_class_1;
    public static final int co_wind_class_2 = R.string.co_wind_class_2;
    public static final int co_wind_class_3 = R.string.co_wind_class_3;
    public static final int co_wind_class_4 = R.string.co_wind_class_4;
    public static final int co_wind_class_5 = R.string.co_wind_class_5;
    public static final int co_wind_class_6 = R.string.co_wind_class_6;
    public static final int co_wind_class_7 = R.string.co_wind_class_7;
    public static final int co_wind_class_8 = R.string.co_wind_class_8;
    public static final int co_wind_class_9 = R.string.co_wind_class_9;
    public static final int co_wind_class_10 = R.string.co_wind_class_10;
    public static final int co_wind_class_11 = R.string.co_wind_class_11;
    public static final int co_wind_class_12 = R.string.co_wind_class_12;
    public static final int co_wind_class_13 = R.string.co_wind_class_13;
}
