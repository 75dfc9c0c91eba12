/*
 * Holds int aliases for string resources, one per field, each set from the R.string field of the
 * same name so code can pass it wherever a string resource id is expected, such as getString or
 * setText. There are no methods and nothing changes after class initialisation. The id only
 * selects an entry: the platform picks the text for the current locale when the id is looked up,
 * so one constant serves every translation.
 */
package app.res;

import weather.forecast.barometer.storm.radar.R;

/** Texts the code names through this class. */
public final class AppStrings {
    /**
     * The private constructor blocks instances, so every member is a static constant read through
     * the class name.
     */
    private AppStrings() {}

    /**
     * Each field name repeats its resource entry letter for letter. Renaming or deleting an entry
     * in the string resources stops this line from compiling until the field here is changed to
     * match.
     */
    public static final int Accu_WeWillTargetWeather = R.string.Accu_WeWillTargetWeather;
    public static final int app_base_permission_msg_allow_location_explain = R.string.app_base_permission_msg_allow_location_explain;
    public static final int app_name = R.string.app_name;
    public static final int co_location_permission = R.string.co_location_permission;
    public static final int fenvaro_setting_privacypolicy_title = R.string.fenvaro_setting_privacypolicy_title;
    public static final int promotion_term_of_service_permission = R.string.promotion_term_of_service_permission;
    public static final int promotion_term_of_service_privacy_policy = R.string.promotion_term_of_service_privacy_policy;
    /**
     * From here on the fields follow the sort order of their names, with upper case before lower
     * case inside the w_ prefix, which is why w_Widget_title comes before w_common_cancel. A new
     * field can go at its sorted place without changing any value.
     */
    public static final int w_CurrentWeather_title = R.string.w_CurrentWeather_title;
    public static final int w_Daily_DailyForecast = R.string.w_Daily_DailyForecast;
    public static final int w_Data_WindForce = R.string.w_Data_WindForce;
    public static final int w_Hourly_HourlyForecast = R.string.w_Hourly_HourlyForecast;
    public static final int w_Manager_Locations = R.string.w_Manager_Locations;
    public static final int w_Manager_locate_failed = R.string.w_Manager_locate_failed;
    public static final int w_Manager_locate_successful = R.string.w_Manager_locate_successful;
    public static final int w_Manager_locating = R.string.w_Manager_locating;
    public static final int w_Manager_max_city_count = R.string.w_Manager_max_city_count;
    public static final int w_Manager_search_check_spell = R.string.w_Manager_search_check_spell;
    public static final int w_Manager_search_no_result = R.string.w_Manager_search_no_result;
    public static final int w_Settings_Datasource = R.string.w_Settings_Datasource;
    public static final int w_Settings_Datasource_watch_video = R.string.w_Settings_Datasource_watch_video;
    public static final int w_Settings_Feedback = R.string.w_Settings_Feedback;
    public static final int w_Settings_FontSize = R.string.w_Settings_FontSize;
    /**
     * Large, XLarge and XXLarge sit beside Normal and MatchSystem_Auto, but each is a separate id.
     * Nothing here joins them into one list, so code that shows them together has to gather the
     * ids itself.
     */
    public static final int w_Settings_Large = R.string.w_Settings_Large;
    public static final int w_Settings_MatchSystem_Auto = R.string.w_Settings_MatchSystem_Auto;
    public static final int w_Settings_Normal = R.string.w_Settings_Normal;
    public static final int w_Settings_Precipitation = R.string.w_Settings_Precipitation;
    public static final int w_Settings_Pressure = R.string.w_Settings_Pressure;
    public static final int w_Settings_PrivacyPolicy = R.string.w_Settings_PrivacyPolicy;
    public static final int w_Settings_RateThisApp = R.string.w_Settings_RateThisApp;
    public static final int w_Settings_Temperature = R.string.w_Settings_Temperature;
    public static final int w_Settings_Visibility = R.string.w_Settings_Visibility;
    public static final int w_Settings_WindSpeed = R.string.w_Settings_WindSpeed;
    public static final int w_Settings_XLarge = R.string.w_Settings_XLarge;
    public static final int w_Settings_XXLarge = R.string.w_Settings_XXLarge;
    /**
     * The notification entries, including the daily push, overlay, style and the temperature
     * reminder with its cooler and warmer texts, are plain ids too. A text that takes format
     * arguments still has a bare int here, and its arguments are supplied where the id is
     * resolved.
     */
    public static final int w_Settings_alert_with_notification = R.string.w_Settings_alert_with_notification;
    public static final int w_Settings_date_format = R.string.w_Settings_date_format;
    public static final int w_Settings_notification = R.string.w_Settings_notification;
    public static final int w_Settings_notification_daily_push = R.string.w_Settings_notification_daily_push;
    public static final int w_Settings_notification_daily_push_overlay = R.string.w_Settings_notification_daily_push_overlay;
    public static final int w_Settings_notification_style = R.string.w_Settings_notification_style;
    public static final int w_Settings_notification_temp_remind = R.string.w_Settings_notification_temp_remind;
    public static final int w_Settings_notification_temp_remind_cooler = R.string.w_Settings_notification_temp_remind_cooler;
    public static final int w_Settings_notification_temp_remind_warmer = R.string.w_Settings_notification_temp_remind_warmer;
    public static final int w_Settings_notification_weather = R.string.w_Settings_notification_weather;
    public static final int w_Settings_time_format = R.string.w_Settings_time_format;
    /**
     * The UV fields hold two sets of five, five level names and five level messages, plus
     * w_UV_LEVEL_IS. The ids are distinct ints with no order among them, so a level number can't
     * be turned into an id by arithmetic and each case needs an explicit choice.
     */
    public static final int w_UV_Extreme = R.string.w_UV_Extreme;
    public static final int w_UV_High = R.string.w_UV_High;
    public static final int w_UV_LEVEL_IS = R.string.w_UV_LEVEL_IS;
    public static final int w_UV_Low = R.string.w_UV_Low;
    public static final int w_UV_Moderate = R.string.w_UV_Moderate;
    public static final int w_UV_VeryHigh = R.string.w_UV_VeryHigh;
    public static final int w_UV_level_msg_ex = R.string.w_UV_level_msg_ex;
    public static final int w_UV_level_msg_high = R.string.w_UV_level_msg_high;
    public static final int w_UV_level_msg_low = R.string.w_UV_level_msg_low;
    public static final int w_UV_level_msg_mid = R.string.w_UV_level_msg_mid;
    public static final int w_UV_level_msg_very_hight = R.string.w_UV_level_msg_very_hight;
    public static final int w_Widget_title = R.string.w_Widget_title;
    /**
     * Because these are static constants, any class can read the ids without a Context, but a
     * Context is still needed to turn an id into text.
     */
    public static final int w_common_cancel = R.string.w_common_cancel;
    public static final int w_common_exit = R.string.w_common_exit;
    public static final int w_common_exit_app_comfirm = R.string.w_common_exit_app_comfirm;
    public static final int w_common_loading = R.string.w_common_loading;
    public static final int w_common_network_error = R.string.w_common_network_error;
    public static final int w_common_off = R.string.w_common_off;
    public static final int w_common_update_data_failed = R.string.w_common_update_data_failed;
    public static final int w_common_update_data_successful = R.string.w_common_update_data_successful;
    public static final int w_common_updating_weather = R.string.w_common_updating_weather;
}
