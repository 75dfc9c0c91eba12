package app.weather.lib.main;

import weather.forecast.barometer.storm.radar.R;

/** Colours the code names through this class. */
public final class ColorIds {
    private ColorIds() {}

    public static final int splash_color_privacy_highlight = R.color.splash_color_privacy_highlight;
    public static final int base_cloud_map_text_color = R.color.base_cloud_map_text_color;
}
