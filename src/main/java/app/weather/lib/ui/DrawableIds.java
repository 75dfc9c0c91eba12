/*
 * Exposes the UV index level colours as int constants taken from the app's colour resources; the
 * private constructor keeps the class a holder of values.
 */
package app.weather.lib.ui;

import weather.forecast.barometer.storm.radar.R;

/** Colours of the UV index levels. */
public final class DrawableIds {
    private DrawableIds() {}

    public static final int uv_level_0 = R.color.uv_level_0;
    public static final int uv_level_1 = R.color.uv_level_1;
    public static final int uv_level_3 = R.color.uv_level_3;
    public static final int uv_level_4 = R.color.uv_level_4;
    public static final int uv_level_5 = R.color.uv_level_5;
}
