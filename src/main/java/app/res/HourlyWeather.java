/*
 * Holds 292 named int constants and nothing else: no methods, no state, and no instances, so
 * callers only read fields such as HourlyWeather.abc_tooltip. Names are sorted in plain character
 * order, with the underscore-led names first. Values rise strictly in that same order, from
 * 2131558400 to 2131558772, so no two fields share a value. Each field is a static final int with
 * a constant initializer, so Java copies the number into every class that reads it at compile
 * time. A changed value therefore reaches callers only after they are recompiled.
 */
package app.res;

/**
 * Final with a private constructor, so the type works only as a namespace: no subclass can be
 * declared and no instance can be created from outside.
 */
public final class HourlyWeather {
    /**
     * Empty and private, so code outside this class cannot call new HourlyWeather(). Every member
     * is static, so no instance is needed.
     */
    private HourlyWeather() {}

    /**
     * First and lowest value in the table. Each following line up to activity_privacy adds exactly
     * one, so a field's value is this base plus how far down the run it sits. For example,
     * activity_privacy is 98 lines below and holds 2131558400 + 98 = 2131558498.
     */
    public static final int _base_activity_air_quality_map = 2131558400;
    public static final int _base_activity_weather = 2131558401;
    public static final int _base_dialog_fragment_web_view = 2131558402;
    public static final int _base_dialog_progress_ads = 2131558403;
    public static final int _base_dialog_request_confirm = 2131558404;
    public static final int _base_dialog_uv_level_info = 2131558405;
    public static final int _base_dialog_uv_level_info_item = 2131558406;
    public static final int _base_dialog_wind_direction = 2131558407;
    public static final int _base_dialog_wind_force_info = 2131558408;
    public static final int _base_dialog_wind_force_info_item = 2131558409;
    public static final int _base_fragment_loading = 2131558410;
    public static final int _base_fragment_loading_no_progress = 2131558411;
    public static final int _base_fragment_splash = 2131558412;
    public static final int _base_fragment_splash_internal = 2131558413;
    public static final int _base_fragment_splash_privacy = 2131558414;
    public static final int _base_fragment_splash_progress = 2131558415;
    public static final int _base_layout_windy_map = 2131558416;
    public static final int _base_view_air_quality_card = 2131558417;
    public static final int _base_view_air_quality_page = 2131558418;
    public static final int _base_view_air_quality_page_daily = 2131558419;
    public static final int _base_view_air_quality_page_daily_item = 2131558420;
    public static final int _base_view_air_quality_page_google_map = 2131558421;
    public static final int _base_view_air_quality_page_main = 2131558422;
    public static final int _base_view_alert_page = 2131558423;
    public static final int _base_view_alert_page_item = 2131558424;
    public static final int _base_view_cloud_map_card = 2131558425;
    public static final int _base_view_earthquake_card = 2131558426;
    public static final int _base_view_earthquake_scene = 2131558427;
    public static final int _base_view_earthquake_scene_item = 2131558428;
    public static final int _base_view_go_weather_map_type_item = 2131558429;
    public static final int _base_view_go_weather_map_widgets = 2131558430;
    public static final int _base_view_go_weather_radar_map_card = 2131558431;
    public static final int _base_view_go_weather_radar_map_page = 2131558432;
    public static final int _base_view_jma_earthquake_card = 2131558433;
    public static final int _base_view_jma_earthquake_item = 2131558434;
    public static final int _base_view_jma_earthquake_page = 2131558435;
    public static final int _base_view_jma_map_card = 2131558436;
    public static final int _base_view_jma_map_web_type_item = 2131558437;
    public static final int _base_view_jma_map_web_widgets = 2131558438;
    public static final int _base_view_jma_report_card = 2131558439;
    public static final int _base_view_jma_report_page = 2131558440;
    public static final int _base_view_jma_report_web_widgets = 2131558441;
    public static final int _base_view_jp_typhoon_page = 2131558442;
    public static final int _base_view_life_index_page = 2131558443;
    public static final int _base_view_life_index_page_item = 2131558444;
    public static final int _base_view_map_view = 2131558445;
    public static final int _base_view_message_dialog = 2131558446;
    public static final int _base_view_msn_radar_map_card = 2131558447;
    public static final int _base_view_msn_radar_map_page = 2131558448;
    public static final int _base_view_msn_radar_map_widget = 2131558449;
    public static final int _base_view_news = 2131558450;
    public static final int _base_view_news_item = 2131558451;
    public static final int _base_view_popup_dialog_percent = 2131558452;
    public static final int _base_view_popup_dialog_warp = 2131558453;
    public static final int _base_view_popup_menu = 2131558454;
    public static final int _base_view_popup_menu_item = 2131558455;
    public static final int _base_view_progress_dialog = 2131558456;
    public static final int _base_view_settings_dialog = 2131558457;
    public static final int _base_view_settings_dialog_daily_push = 2131558458;
    public static final int _base_view_settings_dialog_radio_item = 2131558459;
    public static final int _base_view_settings_dialog_temp_remind = 2131558460;
    public static final int _base_view_settings_entrance = 2131558461;
    public static final int _base_view_settings_subscribe = 2131558462;
    public static final int _base_view_settings_switch = 2131558463;
    public static final int _base_view_uv_index_bar = 2131558464;
    /**
     * The abc_ run continues the same count without a break: _base_view_uv_index_bar is 2131558464
     * and abc_action_bar_title_item is 2131558465. The underscore-led names sort first, and the
     * values follow the name order.
     */
    public static final int abc_action_bar_title_item = 2131558465;
    public static final int abc_action_bar_up_container = 2131558466;
    public static final int abc_action_menu_item_layout = 2131558467;
    public static final int abc_action_menu_layout = 2131558468;
    public static final int abc_action_mode_bar = 2131558469;
    public static final int abc_action_mode_close_item_material = 2131558470;
    public static final int abc_activity_chooser_view = 2131558471;
    public static final int abc_activity_chooser_view_list_item = 2131558472;
    public static final int abc_alert_dialog_button_bar_material = 2131558473;
    public static final int abc_alert_dialog_material = 2131558474;
    public static final int abc_alert_dialog_title_material = 2131558475;
    public static final int abc_cascading_menu_item_layout = 2131558476;
    public static final int abc_dialog_title_material = 2131558477;
    public static final int abc_expanded_menu_layout = 2131558478;
    public static final int abc_list_menu_item_checkbox = 2131558479;
    public static final int abc_list_menu_item_icon = 2131558480;
    public static final int abc_list_menu_item_layout = 2131558481;
    public static final int abc_list_menu_item_radio = 2131558482;
    public static final int abc_popup_menu_header_item_layout = 2131558483;
    public static final int abc_popup_menu_item_layout = 2131558484;
    public static final int abc_screen_content_include = 2131558485;
    public static final int abc_screen_simple = 2131558486;
    public static final int abc_screen_simple_overlay_action_mode = 2131558487;
    public static final int abc_screen_toolbar = 2131558488;
    public static final int abc_search_dropdown_item_icons_2line = 2131558489;
    public static final int abc_search_view = 2131558490;
    public static final int abc_select_dialog_material = 2131558491;
    public static final int abc_tooltip = 2131558492;
    /**
     * The activity_ entries still rise by one each. activity_exit_rate is 2131558493, so
     * activity_privacy, five lines further on, is 2131558498.
     */
    public static final int activity_exit_rate = 2131558493;
    public static final int activity_gift = 2131558494;
    public static final int activity_gift_list = 2131558495;
    public static final int activity_gift_with_game = 2131558496;
    public static final int activity_launcher = 2131558497;
    public static final int activity_privacy = 2131558498;
    /**
     * Numbering jumps here. After activity_privacy at 2131558498, custom_dialog takes 2131558523,
     * so no field in this class holds the 24 values 2131558499 through 2131558522. Code that walks
     * a numeric range of these constants cannot assume the range is dense.
     */
    public static final int custom_dialog = 2131558523;
    public static final int custom_promotion_icon_layout = 2131558524;
    public static final int design_bottom_navigation_item = 2131558525;
    public static final int design_bottom_sheet_dialog = 2131558526;
    public static final int design_layout_snackbar = 2131558527;
    public static final int design_layout_snackbar_include = 2131558528;
    public static final int design_layout_tab_icon = 2131558529;
    public static final int design_layout_tab_text = 2131558530;
    public static final int design_menu_item_action_area = 2131558531;
    /**
     * One value is skipped: design_menu_item_action_area is 2131558531 and design_navigation_item
     * is 2131558533, so 2131558532 belongs to no field here.
     */
    public static final int design_navigation_item = 2131558533;
    public static final int design_navigation_item_header = 2131558534;
    public static final int design_navigation_item_separator = 2131558535;
    public static final int design_navigation_item_subheader = 2131558536;
    public static final int design_navigation_menu = 2131558537;
    public static final int design_navigation_menu_item = 2131558538;
    public static final int design_text_input_end_icon = 2131558539;
    public static final int design_text_input_start_icon = 2131558540;
    /**
     * Another jump. design_text_input_start_icon ends at 2131558540 and fragment_gift_game starts
     * at 2131558563, so the 22 values 2131558541 through 2131558562 are held by no field.
     */
    public static final int fragment_gift_game = 2131558563;
    /**
     * This is the largest jump in the table: going from 2131558563 to 2131558595 skips 31 values.
     * From here the run is unbroken for 95 constants, up to promotion_ads_activity_app_open_ads at
     * 2131558689.
     */
    public static final int grid_view_gift_item = 2131558595;
    public static final int item_exit_fullscreen_gift = 2131558596;
    public static final int item_exit_gift = 2131558597;
    public static final int item_gift_game = 2131558598;
    public static final int item_gift_list = 2131558599;
    public static final int item_gift_rate = 2131558600;
    public static final int layout_dialog_bottom_exit_rate = 2131558601;
    public static final int layout_dialog_bottom_exit_rate_random = 2131558602;
    public static final int layout_dialog_exit_gift = 2131558603;
    public static final int layout_dialog_exit_rate = 2131558604;
    public static final int layout_dialog_exit_rate_temp = 2131558605;
    public static final int layout_dialog_rewarded_video = 2131558606;
    public static final int layout_dialog_start = 2131558607;
    public static final int layout_dialog_start_up = 2131558608;
    public static final int layout_dialog_start_up_without_banner = 2131558609;
    public static final int layout_dialog_update = 2131558610;
    public static final int layout_dialog_video_editor_ad = 2131558611;
    public static final int layout_gift_tab = 2131558612;
    public static final int layout_navigation_gift_badge = 2131558613;
    public static final int layout_toolbar_gift_item = 2131558614;
    public static final int layout_toolbar_hot_app = 2131558615;
    public static final int layout_toolbar_switch_view = 2131558616;
    public static final int loading_dialog = 2131558617;
    /**
     * m3_alert_dialog follows loading_dialog at the next value, 2131558618. By the same character
     * order, m3_ sorts before material_ because '3' comes before 'a'.
     */
    public static final int m3_alert_dialog = 2131558618;
    public static final int m3_alert_dialog_actions = 2131558619;
    public static final int m3_alert_dialog_title = 2131558620;
    public static final int material_chip_input_combo = 2131558621;
    public static final int material_clock_display = 2131558622;
    public static final int material_clock_display_divider = 2131558623;
    public static final int material_clock_period_toggle = 2131558624;
    public static final int material_clock_period_toggle_land = 2131558625;
    public static final int material_clockface_textview = 2131558626;
    public static final int material_clockface_view = 2131558627;
    public static final int material_radial_view_group = 2131558628;
    public static final int material_textinput_timepicker = 2131558629;
    public static final int material_time_chip = 2131558630;
    public static final int material_time_input = 2131558631;
    public static final int material_timepicker = 2131558632;
    public static final int material_timepicker_dialog = 2131558633;
    public static final int material_timepicker_textinput_display = 2131558634;
    /**
     * mtrl_ names follow material_ names because 'a' sorts before 't'. The count carries straight
     * on from material_timepicker_textinput_display at 2131558634 to mtrl_alert_dialog at
     * 2131558635.
     */
    public static final int mtrl_alert_dialog = 2131558635;
    public static final int mtrl_alert_dialog_actions = 2131558636;
    public static final int mtrl_alert_dialog_title = 2131558637;
    public static final int mtrl_alert_select_dialog_item = 2131558638;
    public static final int mtrl_alert_select_dialog_multichoice = 2131558639;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131558640;
    public static final int mtrl_calendar_day = 2131558641;
    public static final int mtrl_calendar_day_of_week = 2131558642;
    public static final int mtrl_calendar_days_of_week = 2131558643;
    public static final int mtrl_calendar_horizontal = 2131558644;
    public static final int mtrl_calendar_month = 2131558645;
    public static final int mtrl_calendar_month_labeled = 2131558646;
    public static final int mtrl_calendar_month_navigation = 2131558647;
    public static final int mtrl_calendar_months = 2131558648;
    public static final int mtrl_calendar_vertical = 2131558649;
    public static final int mtrl_calendar_year = 2131558650;
    public static final int mtrl_layout_snackbar = 2131558651;
    public static final int mtrl_layout_snackbar_include = 2131558652;
    public static final int mtrl_navigation_rail_item = 2131558653;
    public static final int mtrl_picker_actions = 2131558654;
    public static final int mtrl_picker_dialog = 2131558655;
    public static final int mtrl_picker_fullscreen = 2131558656;
    public static final int mtrl_picker_header_dialog = 2131558657;
    public static final int mtrl_picker_header_fullscreen = 2131558658;
    public static final int mtrl_picker_header_selection_text = 2131558659;
    public static final int mtrl_picker_header_title_text = 2131558660;
    public static final int mtrl_picker_header_toggle = 2131558661;
    public static final int mtrl_picker_text_input_date = 2131558662;
    public static final int mtrl_picker_text_input_date_range = 2131558663;
    /**
     * The notification_ entries run from 2131558664 through 2131558686, which is 23 consecutive
     * values. The template and theme groups share this run with no break between them.
     */
    public static final int notification_action = 2131558664;
    public static final int notification_action_tombstone = 2131558665;
    public static final int notification_remote_root = 2131558666;
    public static final int notification_template_custom_big = 2131558667;
    public static final int notification_template_icon_group = 2131558668;
    public static final int notification_template_part_chronometer = 2131558669;
    public static final int notification_template_part_time = 2131558670;
    public static final int notification_theme_background_alarm = 2131558671;
    public static final int notification_theme_background_daily = 2131558672;
    public static final int notification_theme_background_daily_large = 2131558673;
    public static final int notification_theme_background_hourly = 2131558674;
    public static final int notification_theme_background_hourly_large = 2131558675;
    public static final int notification_theme_background_list_daily = 2131558676;
    public static final int notification_theme_background_list_hourly = 2131558677;
    public static final int notification_theme_background_list_item = 2131558678;
    public static final int notification_theme_system_alarm = 2131558679;
    public static final int notification_theme_system_daily = 2131558680;
    public static final int notification_theme_system_daily_large = 2131558681;
    public static final int notification_theme_system_hourly = 2131558682;
    public static final int notification_theme_system_hourly_large = 2131558683;
    public static final int notification_theme_system_list_daily = 2131558684;
    public static final int notification_theme_system_list_hourly = 2131558685;
    public static final int notification_theme_system_list_item = 2131558686;
    public static final int play_icon_layout = 2131558687;
    /**
     * The promotion_ names begin at 2131558688, directly after play_icon_layout at 2131558687,
     * since 'l' sorts before 'r'.
     */
    public static final int promotion_activity_feedback = 2131558688;
    public static final int promotion_ads_activity_app_open_ads = 2131558689;
    /**
     * One value is skipped: promotion_ads_activity_app_open_ads holds 2131558689 and this field
     * holds 2131558691, so 2131558690 belongs to no constant in this class.
     */
    public static final int promotion_ads_layout_native_content_banner_type = 2131558691;
    public static final int promotion_ads_layout_native_content_details_type = 2131558692;
    public static final int promotion_ads_layout_native_content_fullscreen_type_1 = 2131558693;
    public static final int promotion_ads_layout_native_content_fullscreen_type_2 = 2131558694;
    public static final int promotion_ads_layout_native_content_item_type = 2131558695;
    public static final int promotion_ads_layout_native_content_medium_type_1 = 2131558696;
    public static final int promotion_ads_layout_native_content_medium_type_2 = 2131558697;
    public static final int promotion_ads_layout_native_content_small_type = 2131558698;
    public static final int promotion_icon_layout = 2131558699;
    public static final int promotion_item_feedback_image = 2131558700;
    /**
     * remove_ads (2131558701) comes after every promotion_ name because 'r' follows 'p', and it
     * continues the count by one.
     */
    public static final int remove_ads = 2131558701;
    public static final int select_dialog_item_material = 2131558702;
    public static final int select_dialog_multichoice_material = 2131558703;
    public static final int select_dialog_singlechoice_material = 2131558704;
    /**
     * 2131558705 is skipped: select_dialog_singlechoice_material is 2131558704 and
     * support_simple_spinner_dropdown_item is 2131558706.
     */
    public static final int support_simple_spinner_dropdown_item = 2131558706;
    /**
     * The test_ and text_view_ entries stay consecutive from 2131558707 to 2131558721. test_ sorts
     * before text_ because 's' precedes 'x'.
     */
    public static final int test_action_chip = 2131558707;
    public static final int test_chip_zero_corner_radius = 2131558708;
    public static final int test_design_checkbox = 2131558709;
    public static final int test_design_radiobutton = 2131558710;
    public static final int test_navigation_bar_item_layout = 2131558711;
    public static final int test_reflow_chipgroup = 2131558712;
    public static final int test_toolbar = 2131558713;
    public static final int test_toolbar_custom_background = 2131558714;
    public static final int test_toolbar_elevation = 2131558715;
    public static final int test_toolbar_surface = 2131558716;
    public static final int text_view_with_line_height_from_appearance = 2131558717;
    public static final int text_view_with_line_height_from_layout = 2131558718;
    public static final int text_view_with_line_height_from_style = 2131558719;
    public static final int text_view_with_theme_line_height = 2131558720;
    public static final int text_view_without_line_height = 2131558721;
    /**
     * 2131558722 is skipped, which is the last gap in the table. From unlock_ads at 2131558723 the
     * values rise by one up to z_loading_dialog at 2131558772, an unbroken run of 50 constants.
     */
    public static final int unlock_ads = 2131558723;
    /**
     * widget_5x2_ names sort before widget_auto_ and widget_remote_ because the digit '5' precedes
     * any letter. This group therefore takes the lower values, 2131558724 through 2131558749.
     */
    public static final int widget_5x2_black_calendar = 2131558724;
    public static final int widget_5x2_black_calendar_daily_item = 2131558725;
    public static final int widget_5x2_black_calendar_text_clock = 2131558726;
    public static final int widget_5x2_colorful_calendar_1 = 2131558727;
    public static final int widget_5x2_colorful_calendar_1_text_clock = 2131558728;
    public static final int widget_5x2_colorful_calendar_2 = 2131558729;
    public static final int widget_5x2_colorful_calendar_3 = 2131558730;
    public static final int widget_5x2_cute_3d = 2131558731;
    public static final int widget_5x2_cute_3d_image_temp = 2131558732;
    public static final int widget_5x2_flat_landscape = 2131558733;
    public static final int widget_5x2_green_city = 2131558734;
    public static final int widget_5x2_illustration = 2131558735;
    public static final int widget_5x2_illustration_daily_item = 2131558736;
    public static final int widget_5x2_metal = 2131558737;
    public static final int widget_5x2_metal_daily_item = 2131558738;
    public static final int widget_5x2_metal_text_clock = 2131558739;
    public static final int widget_5x2_nature = 2131558740;
    public static final int widget_5x2_stamp = 2131558741;
    public static final int widget_5x2_stamp_daily_item = 2131558742;
    public static final int widget_5x2_summer = 2131558743;
    public static final int widget_5x2_tech = 2131558744;
    public static final int widget_5x2_wafu = 2131558745;
    public static final int widget_5x2_wafu_daily_item = 2131558746;
    public static final int widget_5x2_warm_cabin = 2131558747;
    public static final int widget_5x2_warm_cabin_text_clock_1 = 2131558748;
    public static final int widget_5x2_warm_cabin_text_clock_2 = 2131558749;
    /**
     * The widget_auto_ entries hold 2131558750 through 2131558754. By the same character order,
     * they sit between the 5x2 group and the remote group.
     */
    public static final int widget_auto_background = 2131558750;
    public static final int widget_auto_base = 2131558751;
    public static final int widget_auto_base_daily_item = 2131558752;
    public static final int widget_auto_base_hourly_item = 2131558753;
    public static final int widget_auto_transparent = 2131558754;
    /**
     * The widget_remote_ entries hold 2131558755 through 2131558764, ten values with no gap.
     */
    public static final int widget_remote_clickable_div = 2131558755;
    public static final int widget_remote_image_button = 2131558756;
    public static final int widget_remote_message_need_vip = 2131558757;
    public static final int widget_remote_message_no_city = 2131558758;
    public static final int widget_remote_message_updating = 2131558759;
    public static final int widget_remote_message_zip_need_update = 2131558760;
    public static final int widget_remote_root = 2131558761;
    public static final int widget_remote_string_bitmap = 2131558762;
    public static final int widget_remote_text_clock = 2131558763;
    public static final int widget_remote_text_clock_slim = 2131558764;
    /**
     * wrv_ names come after every widget_ name because 'r' follows 'i'. They take 2131558765
     * through 2131558771.
     */
    public static final int wrv_activity_widget_configuration = 2131558765;
    public static final int wrv_fragment_widget_theme = 2131558766;
    public static final int wrv_fragment_widget_theme_menu_item = 2131558767;
    public static final int wrv_fragment_widget_theme_rv_item = 2131558768;
    public static final int wrv_fragment_widget_theme_rv_title = 2131558769;
    public static final int wrv_fragment_widget_tutorial = 2131558770;
    public static final int wrv_fragment_widget_tutorial_page = 2131558771;
    /**
     * Last and highest value. From 2131558400 to here spans 373 values, and 292 of them are used
     * by the fields in this class. The other 81 are the seven skipped stretches noted above: 24 +
     * 1 + 22 + 31 + 1 + 1 + 1.
     */
    public static final int z_loading_dialog = 2131558772;
}
