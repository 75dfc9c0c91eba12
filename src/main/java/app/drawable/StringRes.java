/*
 * Each constant holds the id of the string resource of the same name from the app's R class, so a
 * caller can pass it wherever an R.string id would go, such as setText or getString, and it
 * resolves in the current locale.
 */
package app.drawable;

import weather.forecast.barometer.storm.radar.R;

/** Texts the code names through this class. */
public final class StringRes {
    /**
     * Only constants live here, so the private constructor keeps the class from being created.
     */
    private StringRes() {}

    /**
     * The Accu and Wech entries come first, then the co group, then the wrv group, each sorted by
     * name as it stands.
     */
    public static final int Accu_DailyForecast_Abbr20 = R.string.Accu_DailyForecast_Abbr20;
    public static final int Accu_HourlyForecast = R.string.Accu_HourlyForecast;
    public static final int Wech_display_stale_data_toast = R.string.Wech_display_stale_data_toast;
    public static final int Wech_updatingData = R.string.Wech_updatingData;
    /**
     * The four co_add_wg_step constants run in order from 1 to 4, one id per step.
     */
    public static final int co_add_wg_step1 = R.string.co_add_wg_step1;
    public static final int co_add_wg_step2 = R.string.co_add_wg_step2;
    public static final int co_add_wg_step3 = R.string.co_add_wg_step3;
    public static final int co_add_wg_step4 = R.string.co_add_wg_step4;
    public static final int co_apply_success = R.string.co_apply_success;
    public static final int co_no_cities = R.string.co_no_cities;
    public static final int co_notification_weather = R.string.co_notification_weather;
    public static final int co_please_wait_download = R.string.co_please_wait_download;
    public static final int co_widget_auto = R.string.co_widget_auto;
    public static final int co_widget_style = R.string.co_widget_style;
    /**
     * The wrv_5x2 names differ only by their suffix and each maps to its own text; the two
     * wrv_auto ones close the list.
     */
    public static final int wrv_5x2_black_calendar = R.string.wrv_5x2_black_calendar;
    public static final int wrv_5x2_colorful_calendar_1 = R.string.wrv_5x2_colorful_calendar_1;
    public static final int wrv_5x2_colorful_calendar_2 = R.string.wrv_5x2_colorful_calendar_2;
    public static final int wrv_5x2_colorful_calendar_3 = R.string.wrv_5x2_colorful_calendar_3;
    public static final int wrv_5x2_cute_3d = R.string.wrv_5x2_cute_3d;
    public static final int wrv_5x2_flat_landscape = R.string.wrv_5x2_flat_landscape;
    public static final int wrv_5x2_green_city = R.string.wrv_5x2_green_city;
    public static final int wrv_5x2_illustration = R.string.wrv_5x2_illustration;
    public static final int wrv_5x2_metal = R.string.wrv_5x2_metal;
    public static final int wrv_5x2_nature = R.string.wrv_5x2_nature;
    public static final int wrv_5x2_stamp = R.string.wrv_5x2_stamp;
    public static final int wrv_5x2_summer = R.string.wrv_5x2_summer;
    public static final int wrv_5x2_tech = R.string.wrv_5x2_tech;
    public static final int wrv_5x2_wafu = R.string.wrv_5x2_wafu;
    public static final int wrv_5x2_warm_cabin = R.string.wrv_5x2_warm_cabin;
    public static final int wrv_auto_background = R.string.wrv_auto_background;
    public static final int wrv_auto_transparent = R.string.wrv_auto_transparent;
}
