/*
 * Maps string names to fixed int values through static final fields and has no methods besides a
 * private constructor. Fields initialized in the declaration are compile-time constants copied
 * into every class that reads them. The 21 blank finals instead receive their values from the
 * static block at class initialization and are read from this class at run time. Values rise
 * strictly down the declaration order, from 2131886274 to 2131888211, so each field holds a
 * distinct value, and all of them lie above every value in LayoutRes.
 */
package app.res2;

/**
 * Final and holding only static members; the private constructor keeps it from being instantiated.
 */
public final class StringRes {
    /**
     * The first 30 fields run without a gap: abc_action_bar_home_description is 2131886274, and
     * each field after it adds one, ending at androidx_startup with 2131886303.
     */
    public static final int abc_action_bar_home_description = 2131886274;
    public static final int abc_action_bar_up_description = 2131886275;
    public static final int abc_action_menu_overflow_description = 2131886276;
    public static final int abc_action_mode_done = 2131886277;
    public static final int abc_activity_chooser_view_see_all = 2131886278;
    public static final int abc_activitychooserview_choose_application = 2131886279;
    public static final int abc_capital_off = 2131886280;
    public static final int abc_capital_on = 2131886281;
    public static final int abc_menu_alt_shortcut_label = 2131886282;
    public static final int abc_menu_ctrl_shortcut_label = 2131886283;
    public static final int abc_menu_delete_shortcut_label = 2131886284;
    public static final int abc_menu_enter_shortcut_label = 2131886285;
    public static final int abc_menu_function_shortcut_label = 2131886286;
    public static final int abc_menu_meta_shortcut_label = 2131886287;
    public static final int abc_menu_shift_shortcut_label = 2131886288;
    public static final int abc_menu_space_shortcut_label = 2131886289;
    public static final int abc_menu_sym_shortcut_label = 2131886290;
    public static final int abc_prepend_shortcut_label = 2131886291;
    public static final int abc_search_hint = 2131886292;
    public static final int abc_searchview_description_clear = 2131886293;
    public static final int abc_searchview_description_query = 2131886294;
    public static final int abc_searchview_description_search = 2131886295;
    public static final int abc_searchview_description_submit = 2131886296;
    public static final int abc_searchview_description_voice = 2131886297;
    public static final int abc_shareactionprovider_share_with = 2131886298;
    public static final int abc_shareactionprovider_share_with_application = 2131886299;
    public static final int abc_toolbar_collapse_description = 2131886300;
    public static final int ad = 2131886301;
    public static final int ad_install_advertiser_app = 2131886302;
    public static final int androidx_startup = 2131886303;
    /**
     * Blank final set to 2131886981 in the static block, 678 above androidx_startup. Because it is
     * not a compile-time constant, it cannot be used as a case label in a switch, unlike the
     * initialized fields around it.
     */
    public static final int content_tips;
    /**
     * From here values grow with gaps between names, while a base entry and its numbered
     * description entries often sit together. For example, fenvaro_ar_camera is 2131887041 and its
     * _v1_desc to _v4_desc entries follow at 2131887042 to 2131887045.
     */
    public static final int fenvaro_accept = 2131886999;
    public static final int fenvaro_ar_camera = 2131887041;
    public static final int fenvaro_ar_camera_v1_desc = 2131887042;
    public static final int fenvaro_ar_camera_v2_desc = 2131887043;
    public static final int fenvaro_ar_camera_v3_desc = 2131887044;
    public static final int fenvaro_ar_camera_v4_desc = 2131887045;
    public static final int fenvaro_bass_booster = 2131887060;
    public static final int fenvaro_bass_booster_v1_desc = 2131887061;
    public static final int fenvaro_bass_booster_v2_desc = 2131887062;
    public static final int fenvaro_bass_booster_v3_desc = 2131887063;
    public static final int fenvaro_bass_booster_v4_desc = 2131887064;
    public static final int fenvaro_beauty_camera = 2131887065;
    public static final int fenvaro_beauty_camera_v1_desc = 2131887066;
    public static final int fenvaro_beauty_camera_v2_desc = 2131887067;
    public static final int fenvaro_beauty_camera_v3_desc = 2131887068;
    public static final int fenvaro_beauty_camera_v4_desc = 2131887069;
    public static final int fenvaro_browser = 2131887072;
    public static final int fenvaro_browser_v1_desc = 2131887073;
    public static final int fenvaro_bubble_level = 2131887074;
    public static final int fenvaro_bubble_level_v1_desc = 2131887075;
    public static final int fenvaro_camera = 2131887079;
    public static final int fenvaro_camera_v1_desc = 2131887080;
    public static final int fenvaro_camera_v2_desc = 2131887081;
    public static final int fenvaro_camera_v3_desc = 2131887082;
    public static final int fenvaro_camera_v4_desc = 2131887083;
    /**
     * fenvaro_category_app and fenvaro_category_game are both blank finals, set in the static
     * block to 2131887099 and 2131887101; 2131887100 between them belongs to no field here.
     */
    public static final int fenvaro_category_app;
    public static final int fenvaro_category_game;
    public static final int fenvaro_compass = 2131887128;
    public static final int fenvaro_compass_v1_desc = 2131887129;
    public static final int fenvaro_deny = 2131887172;
    public static final int fenvaro_eq_dialog_title = 2131887235;
    /**
     * The equalizer description entries have no base entry of their own and directly follow
     * fenvaro_eq_dialog_title, taking 2131887236 to 2131887239 after its 2131887235.
     */
    public static final int fenvaro_equalizer_v1_desc = 2131887236;
    public static final int fenvaro_equalizer_v2_desc = 2131887237;
    public static final int fenvaro_equalizer_v3_desc = 2131887238;
    public static final int fenvaro_equalizer_v4_desc = 2131887239;
    public static final int fenvaro_exit;
    public static final int fenvaro_fail_to_load = 2131887261;
    public static final int fenvaro_feedback_and_suggestion_hint;
    public static final int fenvaro_file_manager = 2131887274;
    public static final int fenvaro_file_manager_v1_desc = 2131887275;
    public static final int fenvaro_file_share = 2131887278;
    public static final int fenvaro_file_share_v1_desc = 2131887279;
    public static final int fenvaro_flash_light = 2131887299;
    public static final int fenvaro_flash_light_v1_desc = 2131887300;
    public static final int fenvaro_hd_camera = 2131887330;
    public static final int fenvaro_hd_camera_v1_desc = 2131887331;
    public static final int fenvaro_hd_camera_v2_desc = 2131887332;
    public static final int fenvaro_hd_camera_v3_desc = 2131887333;
    public static final int fenvaro_hd_camera_v4_desc = 2131887334;
    /**
     * Three entries share one block: fenvaro_launcher (2131887371), fenvaro_launcher_btn_agree
     * (2131887372) and fenvaro_launcher_v1_desc (2131887373), so the agree entry sits between the
     * base and its description.
     */
    public static final int fenvaro_launcher = 2131887371;
    public static final int fenvaro_launcher_btn_agree = 2131887372;
    public static final int fenvaro_launcher_v1_desc = 2131887373;
    public static final int fenvaro_leave_this_page;
    public static final int fenvaro_leave_this_page_message;
    public static final int fenvaro_loading = 2131887398;
    public static final int fenvaro_music_cutter = 2131887472;
    public static final int fenvaro_music_cutter_v1_desc = 2131887473;
    public static final int fenvaro_music_eq_app_name = 2131887474;
    public static final int fenvaro_music_player_v1_desc = 2131887482;
    public static final int fenvaro_music_player_v2_desc = 2131887483;
    public static final int fenvaro_music_player_v3_desc = 2131887484;
    public static final int fenvaro_music_player_v4_desc = 2131887485;
    public static final int fenvaro_next = 2131887495;
    public static final int fenvaro_no_network;
    public static final int fenvaro_note = 2131887519;
    public static final int fenvaro_note_v1_desc = 2131887520;
    public static final int fenvaro_pdf_scanner = 2131887558;
    public static final int fenvaro_pdf_scanner_v1_desc = 2131887559;
    public static final int fenvaro_photo_collage = 2131887614;
    public static final int fenvaro_photo_collage_v1_desc = 2131887615;
    public static final int fenvaro_photo_collage_v2_desc = 2131887616;
    public static final int fenvaro_photo_collage_v3_desc = 2131887617;
    public static final int fenvaro_photo_collage_v4_desc = 2131887618;
    /**
     * The photo editor has five description entries, 2131887619 to 2131887623, one more than any
     * other group here. They sit with no gap between fenvaro_photo_collage_v4_desc and
     * fenvaro_photo_gallery.
     */
    public static final int fenvaro_photo_editor_v1_desc = 2131887619;
    public static final int fenvaro_photo_editor_v2_desc = 2131887620;
    public static final int fenvaro_photo_editor_v3_desc = 2131887621;
    public static final int fenvaro_photo_editor_v4_desc = 2131887622;
    public static final int fenvaro_photo_editor_v5_desc = 2131887623;
    public static final int fenvaro_photo_gallery = 2131887624;
    public static final int fenvaro_photo_gallery_v1_desc = 2131887625;
    public static final int fenvaro_photo_gallery_v2_desc = 2131887626;
    public static final int fenvaro_photo_gallery_v3_desc = 2131887627;
    public static final int fenvaro_photo_gallery_v4_desc = 2131887628;
    public static final int fenvaro_photo_grid = 2131887629;
    public static final int fenvaro_photo_grid_v1_desc = 2131887630;
    public static final int fenvaro_photo_grid_v2_desc = 2131887631;
    public static final int fenvaro_photo_grid_v3_desc = 2131887632;
    public static final int fenvaro_photo_grid_v4_desc = 2131887633;
    public static final int fenvaro_photos_setwallpaper_setas_wallpaper = 2131887634;
    public static final int fenvaro_please_wait;
    public static final int fenvaro_qrcode_barcode_scanner = 2131887661;
    public static final int fenvaro_qrcode_barcode_scanner_v1_desc = 2131887662;
    public static final int fenvaro_rate = 2131887667;
    /**
     * fenvaro_rate_feedback_message is a blank final (2131887670) declared between two initialized
     * fields, fenvaro_rate at 2131887667 and fenvaro_rate_review_message at 2131887679. Mixing the
     * two kinds is allowed, since each blank final only has to be assigned once before
     * initialization ends.
     */
    public static final int fenvaro_rate_feedback_message;
    public static final int fenvaro_rate_review_message = 2131887679;
    public static final int fenvaro_remove_all_ads = 2131887699;
    public static final int fenvaro_ringtone_cutter = 2131887740;
    public static final int fenvaro_ringtone_cutter_v1_desc = 2131887741;
    public static final int fenvaro_screen_recorder = 2131887771;
    public static final int fenvaro_screen_recorder_v1_desc = 2131887772;
    public static final int fenvaro_select = 2131887794;
    public static final int fenvaro_selfie_camera = 2131887803;
    public static final int fenvaro_selfie_camera_v1_desc = 2131887804;
    public static final int fenvaro_selfie_camera_v2_desc = 2131887805;
    public static final int fenvaro_selfie_camera_v3_desc = 2131887806;
    public static final int fenvaro_selfie_camera_v4_desc = 2131887807;
    public static final int fenvaro_send_feedback;
    public static final int fenvaro_setting_privacypolicy_title;
    public static final int fenvaro_sound_meter = 2131887876;
    public static final int fenvaro_sound_meter_v1_desc = 2131887877;
    public static final int fenvaro_sound_recorder = 2131887882;
    public static final int fenvaro_sound_recorder_v1_desc = 2131887883;
    public static final int fenvaro_start = 2131887886;
    public static final int fenvaro_sticker_camera = 2131887890;
    public static final int fenvaro_sticker_camera_v1_desc = 2131887891;
    public static final int fenvaro_sticker_camera_v2_desc = 2131887892;
    public static final int fenvaro_sticker_camera_v3_desc = 2131887893;
    public static final int fenvaro_sticker_camera_v4_desc = 2131887894;
    public static final int fenvaro_submit = 2131887903;
    public static final int fenvaro_title_activity_filter_show = 2131887928;
    public static final int fenvaro_unlock_label = 2131887954;
    public static final int fenvaro_video_editor_v1_desc = 2131887974;
    public static final int fenvaro_video_editor_v2_desc = 2131887975;
    public static final int fenvaro_video_editor_v3_desc = 2131887976;
    public static final int fenvaro_video_editor_v4_desc = 2131887977;
    public static final int fenvaro_video_maker = 2131887980;
    public static final int fenvaro_video_maker_v1_desc = 2131887981;
    public static final int fenvaro_video_maker_v2_desc = 2131887982;
    public static final int fenvaro_video_maker_v3_desc = 2131887983;
    public static final int fenvaro_video_maker_v4_desc = 2131887984;
    public static final int fenvaro_video_player = 2131887989;
    public static final int fenvaro_video_player_v1_desc = 2131887990;
    public static final int fenvaro_video_player_v2_desc = 2131887991;
    public static final int fenvaro_video_player_v3_desc = 2131887992;
    public static final int fenvaro_video_player_v4_desc = 2131887993;
    public static final int fenvaro_video_share = 2131887995;
    public static final int fenvaro_volume_boost = 2131888000;
    public static final int fenvaro_volume_boost_v1_desc = 2131888001;
    public static final int fenvaro_volume_boost_v2_desc = 2131888002;
    public static final int fenvaro_volume_boost_v3_desc = 2131888003;
    public static final int fenvaro_volume_boost_v4_desc = 2131888004;
    public static final int fenvaro_wallpaper_v1_desc = 2131888012;
    public static final int fenvaro_warning = 2131888013;
    /**
     * fenvaro_weather at 2131888014 does not keep its descriptions beside it: the forecast and
     * radar entries are declared in between, so its own _v1_desc to _v4_desc entries start at
     * 2131888025.
     */
    public static final int fenvaro_weather = 2131888014;
    public static final int fenvaro_weather_forecast = 2131888015;
    public static final int fenvaro_weather_forecast_v1_desc = 2131888016;
    public static final int fenvaro_weather_forecast_v2_desc = 2131888017;
    public static final int fenvaro_weather_forecast_v3_desc = 2131888018;
    public static final int fenvaro_weather_forecast_v4_desc = 2131888019;
    public static final int fenvaro_weather_radar = 2131888020;
    public static final int fenvaro_weather_radar_v1_desc = 2131888021;
    public static final int fenvaro_weather_radar_v2_desc = 2131888022;
    public static final int fenvaro_weather_radar_v3_desc = 2131888023;
    public static final int fenvaro_weather_radar_v4_desc = 2131888024;
    public static final int fenvaro_weather_v1_desc = 2131888025;
    public static final int fenvaro_weather_v2_desc = 2131888026;
    public static final int fenvaro_weather_v3_desc = 2131888027;
    public static final int fenvaro_weather_v4_desc = 2131888028;
    /**
     * fenvaro_your_feedback_useful (2131888057) is followed by feedback_failed (2131888064) even
     * though the names are not in alphabetical order. The values still rise down the declaration
     * order, which is the order they follow throughout this class.
     */
    public static final int fenvaro_your_feedback_useful;
    public static final int feedback_failed;
    /**
     * get_coins, get_coins_success, gift_name and gift_title take four consecutive values,
     * 2131888067 to 2131888070.
     */
    public static final int get_coins = 2131888067;
    public static final int get_coins_success = 2131888068;
    public static final int gift_name = 2131888069;
    public static final int gift_title = 2131888070;
    public static final int hot_app = 2131888076;
    public static final int install_now = 2131888078;
    public static final int my_coins = 2131888161;
    public static final int popular_apps;
    public static final int promotion_game_game_center = 2131888176;
    public static final int promotion_game_game_desc = 2131888177;
    public static final int promotion_game_online_game_center = 2131888178;
    /**
     * A run with no gaps that mixes both kinds of field. The two terms-of-service entries and
     * promotion_tips take 2131888179 to 2131888181 from the static block, continuing from
     * promotion_game_online_game_center at 2131888178 and leading into rate_and_exit at
     * 2131888182.
     */
    public static final int promotion_term_of_service_permission;
    public static final int promotion_term_of_service_privacy_policy;
    public static final int promotion_tips;
    public static final int rate_and_exit = 2131888182;
    public static final int rate_for_us = 2131888183;
    public static final int rate_hint = 2131888184;
    public static final int rate_install = 2131888185;
    public static final int rate_submitted;
    public static final int remove_action = 2131888187;
    public static final int remove_ads_success = 2131888188;
    public static final int remove_ads_tip1 = 2131888189;
    public static final int remove_ads_tip2 = 2131888190;
    public static final int remove_ads_tip3 = 2131888191;
    /**
     * restart is set to 2131888192 in the static block, one above remove_ads_tip3; the next field,
     * search_menu_title, jumps to 2131888201.
     */
    public static final int restart;
    public static final int search_menu_title = 2131888201;
    public static final int status_bar_notification_info_overflow = 2131888202;
    public static final int suggestion = 2131888204;
    public static final int terms_of_service_link = 2131888205;
    public static final int unlock_success = 2131888206;
    public static final int unlock_tip1 = 2131888207;
    public static final int unlock_tip2 = 2131888208;
    /**
     * up_to_date (2131888209) sits between unlock_tip2 and update_tip, so the tail from
     * terms_of_service_link at 2131888205 to video_is_loading at 2131888211 has no gaps.
     */
    public static final int up_to_date;
    public static final int update_tip = 2131888210;
    public static final int video_is_loading = 2131888211;

    static {
        // Executed once at class initialization, triggered by the first run-time read of any of
        // these blank finals. Its 21 assignments match the 21 blank finals declared above one to
        // one, and dropping or doubling any of them fails to compile.
        content_tips = 2131886981;
        fenvaro_category_app = 2131887099;
        fenvaro_category_game = 2131887101;
        fenvaro_exit = 2131887251;
        fenvaro_feedback_and_suggestion_hint = 2131887265;
        fenvaro_leave_this_page = 2131887377;
        fenvaro_leave_this_page_message = 2131887379;
        fenvaro_no_network = 2131887507;
        fenvaro_please_wait = 2131887642;
        fenvaro_rate_feedback_message = 2131887670;
        fenvaro_send_feedback = 2131887810;
        fenvaro_setting_privacypolicy_title = 2131887831;
        fenvaro_your_feedback_useful = 2131888057;
        feedback_failed = 2131888064;
        popular_apps = 2131888174;
        promotion_term_of_service_permission = 2131888179;
        promotion_term_of_service_privacy_policy = 2131888180;
        promotion_tips = 2131888181;
        rate_submitted = 2131888186;
        restart = 2131888192;
        up_to_date = 2131888209;
    }

    /**
     * Private constructor with an empty body. No other constructor is declared, so no instance of
     * this class can be made outside it.
     */
    private StringRes() {
    }
}
