/*
 * Holds int aliases for view ids, each set from the R.id field of the same name, for lookups such
 * as findViewById or for comparing a clicked view's id. An id is unique in the app's resource
 * table, but several layouts may use it. So findViewById returns whatever matching view lies in
 * the tree it is called on, not a view of one fixed layout. There are no methods and no state
 * beyond these constants.
 */
package app.res;

import weather.forecast.barometer.storm.radar.R;

/** View ids the code names through this class. */
public final class ResourceIds {
    /**
     * No instances; the fields are read through the class name.
     */
    private ResourceIds() {}

    /**
     * These are plain ints, so looking up a view with an id from a layout that isn't inflated
     * gives null. A caller must use each id with the view tree it belongs to.
     */
    public static final int _base_ac_weather_div_fragment = R.id._base_ac_weather_div_fragment;
    public static final int _base_fg_splash_ProgressBar = R.id._base_fg_splash_ProgressBar;
    public static final int _base_fg_splash_tv_progress = R.id._base_fg_splash_tv_progress;
    public static final int _base_fragment_splash_privacy = R.id._base_fragment_splash_privacy;
    public static final int _base_fragment_splash_privacy_btn_close = R.id._base_fragment_splash_privacy_btn_close;
    public static final int _base_fragment_splash_privacy_btn_start = R.id._base_fragment_splash_privacy_btn_start;
    public static final int _base_fragment_splash_privacy_tv_clause = R.id._base_fragment_splash_privacy_tv_clause;
    public static final int _base_fragment_splash_progress = R.id._base_fragment_splash_progress;
    public static final int ac_windy_map_WebView = R.id.ac_windy_map_WebView;
    public static final int ac_windy_map_div_ProgressBar = R.id.ac_windy_map_div_ProgressBar;
    public static final int ac_windy_map_iv_refresh = R.id.ac_windy_map_iv_refresh;
    public static final int ac_windy_map_tv_refresh = R.id.ac_windy_map_tv_refresh;
    /**
     * Ids in one family share a prefix, such as base_cloud_map_ for the map's seek bar, play and
     * loading controls. Renaming one in the layout means renaming it here too, or this line no
     * longer compiles.
     */
    public static final int base_cloud_map_ProgressBar = R.id.base_cloud_map_ProgressBar;
    public static final int base_cloud_map_SeekBar = R.id.base_cloud_map_SeekBar;
    public static final int base_cloud_map_btn_loading = R.id.base_cloud_map_btn_loading;
    public static final int base_cloud_map_btn_play = R.id.base_cloud_map_btn_play;
    public static final int base_cloud_map_div_control_bar = R.id.base_cloud_map_div_control_bar;
    public static final int base_cloud_map_div_loading = R.id.base_cloud_map_div_loading;
    public static final int base_cloud_map_iv_cloud_map = R.id.base_cloud_map_iv_cloud_map;
    public static final int base_cloud_map_ll_seek_text = R.id.base_cloud_map_ll_seek_text;
    /**
     * base_dialog_ProgressBar also has a field in app.resources.drawable.ViewIds. Both read the
     * same R.id field, so they hold the same int and either can be used.
     */
    public static final int base_dialog_ProgressBar = R.id.base_dialog_ProgressBar;
    public static final int base_dialog_watch_video_msg_Group = R.id.base_dialog_watch_video_msg_Group;
    public static final int base_dialog_watch_video_msg_btn_no = R.id.base_dialog_watch_video_msg_btn_no;
    public static final int base_dialog_watch_video_msg_btn_yes = R.id.base_dialog_watch_video_msg_btn_yes;
    public static final int base_dialog_watch_video_msg_tv_msg = R.id.base_dialog_watch_video_msg_tv_msg;
    public static final int base_item_wind_force_iv_image = R.id.base_item_wind_force_iv_image;
    public static final int base_item_wind_force_tv_sub_title = R.id.base_item_wind_force_tv_sub_title;
    public static final int base_item_wind_force_tv_title = R.id.base_item_wind_force_tv_title;
    public static final int base_item_wind_force_tv_wind_force = R.id.base_item_wind_force_tv_wind_force;
    /**
     * base_settings_Switch and the settings title and value ids are one int each. When several
     * inflated rows carry the same id, calling findViewById on each row's own view, not on the
     * screen root, tells the rows apart.
     */
    public static final int base_settings_Switch = R.id.base_settings_Switch;
    public static final int base_settings_dialog_TickRadioButtonTickVer = R.id.base_settings_dialog_TickRadioButtonTickVer;
    public static final int base_settings_dialog_btn_off = R.id.base_settings_dialog_btn_off;
    public static final int base_settings_dialog_btn_ok = R.id.base_settings_dialog_btn_ok;
    public static final int base_settings_dialog_div_items = R.id.base_settings_dialog_div_items;
    public static final int base_settings_dialog_iv_recommend = R.id.base_settings_dialog_iv_recommend;
    public static final int base_settings_dialog_tv_radio_title = R.id.base_settings_dialog_tv_radio_title;
    public static final int base_settings_dialog_tv_title = R.id.base_settings_dialog_tv_title;
    public static final int base_settings_temp_remind_WheelRvView_colder = R.id.base_settings_temp_remind_WheelRvView_colder;
    public static final int base_settings_temp_remind_WheelRvView_warmer = R.id.base_settings_temp_remind_WheelRvView_warmer;
    public static final int base_settings_temp_remind_colon = R.id.base_settings_temp_remind_colon;
    public static final int base_settings_tv_title = R.id.base_settings_tv_title;
    public static final int base_settings_tv_value = R.id.base_settings_tv_value;
    public static final int base_uv_index_UvIndexBarView = R.id.base_uv_index_UvIndexBarView;
    public static final int base_uv_index_iv_info = R.id.base_uv_index_iv_info;
    public static final int base_uv_index_tv_des = R.id.base_uv_index_tv_des;
    /**
     * The five dialog_uv_level_info_item ids, 0 to 4, are separate resource entries. Nothing
     * guarantees their ints are consecutive, so code must name each one rather than add an index
     * to item_0.
     */
    public static final int dialog_uv_level_info_item_0 = R.id.dialog_uv_level_info_item_0;
    public static final int dialog_uv_level_info_item_1 = R.id.dialog_uv_level_info_item_1;
    public static final int dialog_uv_level_info_item_2 = R.id.dialog_uv_level_info_item_2;
    public static final int dialog_uv_level_info_item_3 = R.id.dialog_uv_level_info_item_3;
    public static final int dialog_uv_level_info_item_4 = R.id.dialog_uv_level_info_item_4;
    public static final int dialog_uv_level_info_tv_ok = R.id.dialog_uv_level_info_tv_ok;
    public static final int dialog_wind_force_info_RecyclerView = R.id.dialog_wind_force_info_RecyclerView;
    public static final int dialog_wind_force_info_tv_ok = R.id.dialog_wind_force_info_tv_ok;
    public static final int dialog_wind_force_info_tv_title = R.id.dialog_wind_force_info_tv_title;
    /**
     * The item_uv_level ids and iv_gift_cover end the list. Like the rest, they are copied from R
     * once, when the class is first initialised.
     */
    public static final int item_uv_level_iv_color = R.id.item_uv_level_iv_color;
    public static final int item_uv_level_tv_info = R.id.item_uv_level_tv_info;
    public static final int iv_gift_cover = R.id.iv_gift_cover;
}
