/*
 * Holds a fixed table of named int identifiers, one per drawable name, that other code reads as
 * static fields of a class it cannot instantiate or extend. The names run in ASCII order, with
 * underscore-prefixed names first, and the values rise down the list, so each value here is
 * distinct. Two kinds of field sit side by side. Those with an initializer on the declaration are
 * compile-time constants that javac copies into every caller. The 35 blank finals get their values
 * in the static block instead, so callers read them at run time, and that read triggers class
 * initialization.
 */
package app.res;

/**
 * Declared final and given only a private constructor, so it cannot be subclassed or instantiated.
 * Callers use only the static fields, as in Drawables.loading.
 */
public final class Drawables {
    /**
     * Every field with its value on the declaration, like this one, is a constant variable. Any
     * class that reads it gets the literal baked into its own bytecode, so changing a number here
     * has no effect on callers that were compiled earlier until they are rebuilt. Such reads also
     * do not trigger initialization of this class.
     */
    public static final int _base_air_quality_daily_btn_bg_dark_off = 2131230788;
    public static final int _base_air_quality_daily_btn_bg_dark_on = 2131230789;
    public static final int _base_air_quality_daily_btn_bg_off = 2131230790;
    public static final int _base_air_quality_daily_btn_bg_on = 2131230791;
    /**
     * The air-quality names above come in dark and light pairs, each with an on and an off state,
     * followed by this value background. The on and off members of each pair are adjacent
     * integers, for example 2131230790 and 2131230791 for the light pair.
     */
    public static final int _base_air_quality_value_bg = 2131230792;
    public static final int _base_earthquake_ic_depth = 2131230793;
    public static final int _base_earthquake_ic_location = 2131230794;
    public static final int _base_earthquake_value_bg = 2131230795;
    public static final int _base_google_map_location = 2131230796;
    public static final int _base_google_map_pin_mark = 2131230797;
    public static final int _base_google_map_screen_max = 2131230798;
    public static final int _base_google_map_screen_min = 2131230799;
    /**
     * The leading underscore is part of the name. _base_ic_alert_orange is 2131230800, while
     * base_ic_alert_orange, without the underscore, is assigned 2131231030 in the static block.
     * The two are different identifiers and are not interchangeable.
     */
    public static final int _base_ic_alert_orange = 2131230800;
    public static final int _base_ic_premium = 2131230801;
    public static final int _base_ic_radio_button_tick = 2131230802;
    public static final int _base_ic_title_navigator_view_location = 2131230803;
    /**
     * The six map names that follow run consecutively from 2131230804 to 2131230809 in name order,
     * not in any order of their own.
     */
    public static final int _base_jma_map_earthquake = 2131230804;
    public static final int _base_jma_map_himawari = 2131230805;
    public static final int _base_jma_map_tide_height = 2131230806;
    public static final int _base_jma_map_typhoon = 2131230807;
    public static final int _base_jma_map_volcano = 2131230808;
    public static final int _base_jma_map_warning = 2131230809;
    /**
     * The radar names run from 2131230810 through 2131230829 with no gaps. Their order is
     * alphabetical, so zoom_in (2131230815) comes before zoom_out (2131230816), and the seven type
     * entries end at wind (2131230829).
     */
    public static final int _base_radar_function_bg = 2131230810;
    public static final int _base_radar_function_fullscreen = 2131230811;
    public static final int _base_radar_function_fullscreen_exit = 2131230812;
    public static final int _base_radar_function_layers = 2131230813;
    public static final int _base_radar_function_locate = 2131230814;
    public static final int _base_radar_function_zoom_in = 2131230815;
    public static final int _base_radar_function_zoom_out = 2131230816;
    public static final int _base_radar_loading_loading = 2131230817;
    public static final int _base_radar_loading_refresh = 2131230818;
    public static final int _base_radar_settings_close = 2131230819;
    public static final int _base_radar_settings_item_bg = 2131230820;
    public static final int _base_radar_thumb = 2131230821;
    public static final int _base_radar_thumb_msn = 2131230822;
    public static final int _base_radar_type_clouds = 2131230823;
    public static final int _base_radar_type_hum = 2131230824;
    public static final int _base_radar_type_pressure = 2131230825;
    public static final int _base_radar_type_rain = 2131230826;
    public static final int _base_radar_type_snow = 2131230827;
    public static final int _base_radar_type_temp = 2131230828;
    public static final int _base_radar_type_wind = 2131230829;
    /**
     * This value, 2131230830, differs from bg_ripple_square_white, which the static block assigns
     * 2131231095. The two names differ only by the underscore, and passing the wrong one compiles
     * without complaint.
     */
    public static final int _bg_ripple_square_white = 2131230830;
    /**
     * The numbering continues without a break from the previous entry, 2131230830, to this one,
     * 2131230831. The abc_ block then runs unbroken to abc_vector_test at 2131230909.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230831;
    public static final int abc_action_bar_item_background_material = 2131230832;
    public static final int abc_btn_borderless_material = 2131230833;
    public static final int abc_btn_check_material = 2131230834;
    public static final int abc_btn_check_material_anim = 2131230835;
    /**
     * The numeric suffixes such as 000 and 015 are part of the names, not offsets.
     * abc_btn_check_to_on_mtrl_015 is 2131230837, just one above the _000 entry.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230836;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230837;
    public static final int abc_btn_colored_material = 2131230838;
    public static final int abc_btn_default_mtrl_shape = 2131230839;
    public static final int abc_btn_radio_material = 2131230840;
    public static final int abc_btn_radio_material_anim = 2131230841;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230842;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230843;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230844;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230845;
    public static final int abc_cab_background_internal_bg = 2131230846;
    public static final int abc_cab_background_top_material = 2131230847;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230848;
    public static final int abc_control_background_material = 2131230849;
    public static final int abc_dialog_material_background = 2131230850;
    public static final int abc_edit_text_material = 2131230851;
    public static final int abc_ic_ab_back_material = 2131230852;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230853;
    public static final int abc_ic_clear_material = 2131230854;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230855;
    public static final int abc_ic_go_search_api_material = 2131230856;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230857;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230858;
    public static final int abc_ic_menu_overflow_material = 2131230859;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230860;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230861;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230862;
    public static final int abc_ic_search_api_material = 2131230863;
    public static final int abc_ic_voice_search_api_material = 2131230864;
    public static final int abc_item_background_holo_dark = 2131230865;
    public static final int abc_item_background_holo_light = 2131230866;
    public static final int abc_list_divider_material = 2131230867;
    public static final int abc_list_divider_mtrl_alpha = 2131230868;
    public static final int abc_list_focused_holo = 2131230869;
    public static final int abc_list_longpressed_holo = 2131230870;
    public static final int abc_list_pressed_holo_dark = 2131230871;
    public static final int abc_list_pressed_holo_light = 2131230872;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230873;
    public static final int abc_list_selector_background_transition_holo_light = 2131230874;
    public static final int abc_list_selector_disabled_holo_dark = 2131230875;
    public static final int abc_list_selector_disabled_holo_light = 2131230876;
    public static final int abc_list_selector_holo_dark = 2131230877;
    public static final int abc_list_selector_holo_light = 2131230878;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230879;
    public static final int abc_popup_background_mtrl_mult = 2131230880;
    public static final int abc_ratingbar_indicator_material = 2131230881;
    public static final int abc_ratingbar_material = 2131230882;
    public static final int abc_ratingbar_small_material = 2131230883;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230884;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230885;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230886;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230887;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230888;
    public static final int abc_seekbar_thumb_material = 2131230889;
    public static final int abc_seekbar_tick_mark_material = 2131230890;
    public static final int abc_seekbar_track_material = 2131230891;
    public static final int abc_spinner_mtrl_am_alpha = 2131230892;
    public static final int abc_spinner_textfield_background_material = 2131230893;
    public static final int abc_star_black_48dp = 2131230894;
    public static final int abc_star_half_black_48dp = 2131230895;
    public static final int abc_switch_thumb_material = 2131230896;
    public static final int abc_switch_track_mtrl_alpha = 2131230897;
    public static final int abc_tab_indicator_material = 2131230898;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230899;
    public static final int abc_text_cursor_material = 2131230900;
    public static final int abc_text_select_handle_left_mtrl = 2131230901;
    public static final int abc_text_select_handle_middle_mtrl = 2131230902;
    public static final int abc_text_select_handle_right_mtrl = 2131230903;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230904;
    public static final int abc_textfield_default_mtrl_alpha = 2131230905;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230906;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230907;
    public static final int abc_textfield_search_material = 2131230908;
    public static final int abc_vector_test = 2131230909;
    /**
     * The five ad_ names take 2131230910 through 2131230914, in name order.
     */
    public static final int ad_action_bg_shape = 2131230910;
    public static final int ad_black = 2131230911;
    public static final int ad_icon02 = 2131230912;
    public static final int ad_icon_ad_black = 2131230913;
    public static final int ad_white = 2131230914;
    /**
     * The values jump here from 2131230914 to 2131231025, with no constant declared in between. An
     * identifier cannot be found by adding an offset to a neighbour across this gap.
     */
    public static final int avd_hide_password = 2131231025;
    public static final int avd_show_password = 2131231026;
    public static final int base_bg_cloud_map_seekbar = 2131231028;
    public static final int base_drawable_cloud_map_seekbar_progress = 2131231029;
    /**
     * This is the first blank final. It has no initializer, so Java requires the static block to
     * assign it exactly once, or compilation fails. Because it is not a constant variable, it
     * cannot be used as a case label in a switch or as an annotation element value.
     */
    public static final int base_ic_alert_orange;
    public static final int base_ic_aqi = 2131231031;
    public static final int base_ic_cloud_map_load = 2131231032;
    /**
     * The pause and play pair get adjacent values, 2131231033 and 2131231034, and both are set
     * only when the class initializes.
     */
    public static final int base_ic_cloud_map_pause;
    public static final int base_ic_cloud_map_play;
    /**
     * The two blank finals here take 2131231035 and 2131231036. Their values fill the gap between
     * base_ic_cloud_map_play and base_ic_splash_privacy, so declaration order and value order
     * still agree.
     */
    public static final int base_ic_notification;
    public static final int base_ic_settings_recommend_datasource;
    /**
     * Whether a field is a compile-time constant depends only on where it gets its value. This
     * one, 2131231037, is inlined into callers even though the fields on either side of it are
     * blank finals.
     */
    public static final int base_ic_splash_privacy = 2131231037;
    public static final int base_ic_splash_privacy_bg = 2131231038;
    /**
     * The four temp_remind fields have no initializer and receive 2131231039 to 2131231042 in the
     * static block, in the same order as declared.
     */
    public static final int base_ic_temp_remind_cold;
    public static final int base_ic_temp_remind_cold_large;
    public static final int base_ic_temp_remind_hot;
    public static final int base_ic_temp_remind_hot_large;
    /**
     * base_ic_uv_index_bar and base_ic_uv_index_cursor are blank finals (2131231043 and
     * 2131231044), while base_ic_uv_index_info, with the next value 2131231045, is a constant.
     * Code that needs a switch on these can only use the info entry as a label.
     */
    public static final int base_ic_uv_index_bar;
    public static final int base_ic_uv_index_cursor;
    public static final int base_ic_uv_index_info = 2131231045;
    /**
     * Assigned 2131231046 in the static block, which sits between its constant neighbours
     * 2131231045 and 2131231047.
     */
    public static final int base_ic_wind_direction;
    public static final int base_ic_windy_map_refresh = 2131231047;
    /**
     * The splash button and progress bar names take 2131231048 through 2131231053 without gaps.
     */
    public static final int base_splash_btn_bg_disable = 2131231048;
    public static final int base_splash_btn_bg_enable = 2131231049;
    public static final int base_splash_btn_bg_enable_1 = 2131231050;
    public static final int base_splash_btn_bg_enable_2 = 2131231051;
    public static final int base_splash_progress_bar_drawable = 2131231052;
    public static final int base_splash_progress_bar_drawable_fg = 2131231053;
    /**
     * The next gap runs from 2131231053 to 2131231093.
     */
    public static final int bg_ripple_round_white = 2131231093;
    public static final int bg_ripple_round_white_mask = 2131231094;
    /**
     * Assigned 2131231095 in the static block, which places it right after the round ripple mask
     * at 2131231094.
     */
    public static final int bg_ripple_square_white;
    /**
     * The thirteen wind-force entries, 00 to 12, are consecutive, so the value equals 2131231096
     * plus the suffix number. For example, bg_wind_force_05 is 2131231096 + 5 = 2131231101. That
     * relation holds only for the values written here.
     */
    public static final int bg_wind_force_00 = 2131231096;
    public static final int bg_wind_force_01 = 2131231097;
    public static final int bg_wind_force_02 = 2131231098;
    public static final int bg_wind_force_03 = 2131231099;
    public static final int bg_wind_force_04 = 2131231100;
    public static final int bg_wind_force_05 = 2131231101;
    public static final int bg_wind_force_06 = 2131231102;
    public static final int bg_wind_force_07 = 2131231103;
    public static final int bg_wind_force_08 = 2131231104;
    public static final int bg_wind_force_09 = 2131231105;
    public static final int bg_wind_force_10 = 2131231106;
    public static final int bg_wind_force_11 = 2131231107;
    public static final int bg_wind_force_12 = 2131231108;
    /**
     * Numbering resumes with no gap after bg_wind_force_12 at 2131231108.
     */
    public static final int big_ad_shape = 2131231109;
    /**
     * The checkbox and radio names alternate between static states and transition animations, and
     * they occupy 2131231110 to 2131231117 in name order.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231110;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231111;
    public static final int btn_checkbox_unchecked_mtrl = 2131231112;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231113;
    public static final int btn_radio_off_mtrl = 2131231114;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231115;
    public static final int btn_radio_on_mtrl = 2131231116;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231117;
    public static final int button_return = 2131231118;
    public static final int button_return_on = 2131231119;
    /**
     * A blank final assigned 2131231120, between button_return_on at 2131231119 and the first
     * common_ entry at 2131231121.
     */
    public static final int cloud_map_default;
    /**
     * The nineteen common_ entries run unbroken from 2131231121 to 2131231139. Dark, disabled and
     * light variants are sorted alphabetically within the icon group and then within the text
     * group.
     */
    public static final int common_full_open_on_phone = 2131231121;
    public static final int common_google_signin_btn_icon_dark = 2131231122;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231123;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231124;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231125;
    public static final int common_google_signin_btn_icon_disabled = 2131231126;
    public static final int common_google_signin_btn_icon_light = 2131231127;
    public static final int common_google_signin_btn_icon_light_focused = 2131231128;
    public static final int common_google_signin_btn_icon_light_normal = 2131231129;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231130;
    public static final int common_google_signin_btn_text_dark = 2131231131;
    public static final int common_google_signin_btn_text_dark_focused = 2131231132;
    public static final int common_google_signin_btn_text_dark_normal = 2131231133;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231134;
    public static final int common_google_signin_btn_text_disabled = 2131231135;
    public static final int common_google_signin_btn_text_light = 2131231136;
    public static final int common_google_signin_btn_text_light_focused = 2131231137;
    public static final int common_google_signin_btn_text_light_normal = 2131231138;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231139;
    /**
     * The design_ names take 2131231140 to 2131231144, and dialog_background follows at
     * 2131231145.
     */
    public static final int design_fab_background = 2131231140;
    public static final int design_ic_visibility = 2131231141;
    public static final int design_ic_visibility_off = 2131231142;
    public static final int design_password_eye = 2131231143;
    public static final int design_snackbar_background = 2131231144;
    public static final int dialog_background = 2131231145;
    /**
     * The drawable_ entries run from 2131231146 up to drawable_launcher at 2131231173.
     */
    public static final int drawable_ad_prefecher = 2131231146;
    public static final int drawable_app = 2131231147;
    public static final int drawable_badge = 2131231148;
    public static final int drawable_bg_exit_activity = 2131231149;
    public static final int drawable_bg_exit_activity_exit_btn = 2131231150;
    public static final int drawable_bg_exit_activity_rate_btn = 2131231151;
    public static final int drawable_bg_exit_dialog = 2131231152;
    public static final int drawable_bg_exit_dialog_ads = 2131231153;
    public static final int drawable_bg_exit_dialog_install_button = 2131231154;
    public static final int drawable_bg_exit_dialog_top_ads = 2131231155;
    public static final int drawable_bg_exit_gift_download_btn = 2131231156;
    public static final int drawable_bg_exit_popular_ads = 2131231157;
    public static final int drawable_bg_feedback_submit_btn = 2131231158;
    public static final int drawable_bg_feedback_submit_btn_night = 2131231159;
    public static final int drawable_bg_game_layout = 2131231160;
    public static final int drawable_bg_native_ads_ad = 2131231161;
    public static final int drawable_bg_native_ads_button = 2131231162;
    public static final int drawable_bg_native_ads_fullscreen_landscape_cover = 2131231163;
    public static final int drawable_bg_native_ads_item_ad = 2131231164;
    public static final int drawable_bg_native_ads_item_open = 2131231165;
    public static final int drawable_bg_rewarded_enough_coin = 2131231166;
    public static final int drawable_bg_rewarded_get_coins = 2131231167;
    public static final int drawable_bg_splash_exit_button = 2131231168;
    public static final int drawable_exit_dialog_gift = 2131231169;
    public static final int drawable_exit_dialog_star = 2131231170;
    public static final int drawable_game = 2131231171;
    public static final int drawable_gift_install = 2131231172;
    public static final int drawable_launcher = 2131231173;
    /**
     * 2131231174 is skipped, so this entry is 2131231175 rather than one above drawable_launcher.
     */
    public static final int drawable_rate_install_button = 2131231175;
    public static final int drawable_splash_bg = 2131231176;
    public static final int drawable_splash_dialog_start_button = 2131231177;
    public static final int drawable_start_ad_close = 2131231178;
    /**
     * gift_default_icon and the two googleg_ names close this run at 2131231181.
     */
    public static final int gift_default_icon = 2131231179;
    public static final int googleg_disabled_color_18 = 2131231180;
    public static final int googleg_standard_color_18 = 2131231181;
    /**
     * The values jump from 2131231181 to 2131231218 here.
     */
    public static final int ic_ad = 2131231218;
    public static final int ic_add_pic = 2131231219;
    public static final int ic_ads = 2131231220;
    public static final int ic_app = 2131231221;
    public static final int ic_app_ad = 2131231222;
    public static final int ic_app_name = 2131231223;
    public static final int ic_app_name_horizontal = 2131231224;
    public static final int ic_app_on = 2131231225;
    public static final int ic_arrow_back_white_24dp = 2131231226;
    public static final int ic_clock_black_24dp = 2131231227;
    /**
     * The values skip from 2131231227 to 2131231233, so ic_common_more is not one above
     * ic_clock_black_24dp.
     */
    public static final int ic_common_more = 2131231233;
    public static final int ic_common_premium = 2131231234;
    /**
     * The three-digit number inside each ic_data_ name is part of the name and is not related to
     * the value. 2131231235 is skipped before this entry, and the gaps in the name numbers, such
     * as 015 then 017, are not mirrored in the values, which stay consecutive (2131231241,
     * 2131231242).
     */
    public static final int ic_data_010_feels_like_temp = 2131231236;
    public static final int ic_data_011_wet_bulb_temp = 2131231237;
    public static final int ic_data_012_dew_point = 2131231238;
    public static final int ic_data_013_wind_speed = 2131231239;
    public static final int ic_data_014_wind_direction_degree = 2131231240;
    public static final int ic_data_015_wind_direction_text = 2131231241;
    public static final int ic_data_017_wind_gust_speed = 2131231242;
    public static final int ic_data_018_wind_gust_direction_degree = 2131231243;
    public static final int ic_data_019_wind_gust_direction_text = 2131231244;
    public static final int ic_data_021_relative_humidity = 2131231245;
    public static final int ic_data_022_visibility = 2131231246;
    public static final int ic_data_023_ceiling = 2131231247;
    public static final int ic_data_024_cloud_cover = 2131231248;
    public static final int ic_data_025_total_precipitation = 2131231249;
    public static final int ic_data_026_rain_probability = 2131231250;
    public static final int ic_data_027_rain_quantity = 2131231251;
    public static final int ic_data_028_snow_probability = 2131231252;
    public static final int ic_data_029_snow_quantity = 2131231253;
    public static final int ic_data_030_ice_probability = 2131231254;
    public static final int ic_data_031_ice_quantity = 2131231255;
    public static final int ic_data_032_uv_index = 2131231256;
    public static final int ic_data_033_uv_level = 2131231257;
    public static final int ic_data_034_chance_of_fog = 2131231258;
    public static final int ic_data_035_chance_of_wind = 2131231259;
    public static final int ic_data_036_chance_of_overcast = 2131231260;
    public static final int ic_data_037_chance_of_sunshine = 2131231261;
    public static final int ic_data_038_chance_of_high_temp = 2131231262;
    public static final int ic_data_039_heat_index_temp = 2131231263;
    public static final int ic_data_040_wind_chill_temp = 2131231264;
    /**
     * The feels-like and air-quality entries continue the same unbroken run, up to
     * ic_data_073_air_pressure_tendency at 2131231275.
     */
    public static final int ic_data_051_max_feels_like_temp = 2131231265;
    public static final int ic_data_052_min_feels_like_temp = 2131231266;
    public static final int ic_data_057_air_quality_index = 2131231267;
    public static final int ic_data_058_air_quality_category = 2131231268;
    public static final int ic_data_067_thunderstorm_probability = 2131231269;
    public static final int ic_data_068_hours_of_precipitation = 2131231270;
    public static final int ic_data_069_hours_of_rain = 2131231271;
    public static final int ic_data_070_hours_of_snow = 2131231272;
    public static final int ic_data_071_hours_of_ice = 2131231273;
    public static final int ic_data_072_air_pressure = 2131231274;
    public static final int ic_data_073_air_pressure_tendency = 2131231275;
    public static final int ic_delete = 2131231276;
    /**
     * The four desktop icon fields are blank finals. The static block assigns them 2131231277 to
     * 2131231280, which sit between ic_delete at 2131231276 and ic_exit_arrow at 2131231281.
     */
    public static final int ic_desktop_icon_daily;
    public static final int ic_desktop_icon_hourly;
    public static final int ic_desktop_icon_today;
    public static final int ic_desktop_icon_widgets;
    public static final int ic_exit_arrow = 2131231281;
    public static final int ic_game = 2131231282;
    public static final int ic_game_on = 2131231283;
    public static final int ic_gift_download = 2131231284;
    public static final int ic_google_play = 2131231285;
    /**
     * The ic_index_ entries are ordered by the text of their names, so the 002 and 003 forms sort
     * before 01. They run consecutively from 2131231286 to 2131231330.
     */
    public static final int ic_index_002_indooractivity = 2131231286;
    public static final int ic_index_003_flight_delays = 2131231287;
    public static final int ic_index_01_running_forecast = 2131231288;
    public static final int ic_index_02_jogging = 2131231289;
    public static final int ic_index_03_hiking_forecast = 2131231290;
    public static final int ic_index_04_bicycling_forecast = 2131231291;
    public static final int ic_index_05_golf_weather = 2131231292;
    public static final int ic_index_06_tennis_forecast = 2131231293;
    public static final int ic_index_07_skatebodarding = 2131231294;
    public static final int ic_index_08_outdoor_oncert = 2131231295;
    public static final int ic_index_09_kite_flying = 2131231296;
    public static final int ic_index_10_beach_index = 2131231297;
    public static final int ic_index_11_sailing = 2131231298;
    public static final int ic_index_12_stargazing_forecast = 2131231299;
    public static final int ic_index_13_fishing_forecast = 2131231300;
    public static final int ic_index_14_construction = 2131231301;
    public static final int ic_index_15_ski_weather = 2131231302;
    public static final int ic_index_16_healthy_heart_fitness = 2131231303;
    public static final int ic_index_17_mosquito_activity = 2131231304;
    public static final int ic_index_18_dust_dander = 2131231305;
    public static final int ic_index_19_snow_days = 2131231306;
    public static final int ic_index_20_hunting = 2131231307;
    public static final int ic_index_21_arthritis_pain = 2131231308;
    /**
     * No ic_index_22 name is declared. ic_index_21 is 2131231308 and ic_index_23 is 2131231309, so
     * the number in the name and the value drift apart from here on.
     */
    public static final int ic_index_23_asthma = 2131231309;
    public static final int ic_index_24_outdoor_barbecue = 2131231310;
    public static final int ic_index_25_common_cold = 2131231311;
    public static final int ic_index_26_flu_forecast = 2131231312;
    public static final int ic_index_27_migraine_headache = 2131231313;
    public static final int ic_index_28_lawnmowing = 2131231314;
    public static final int ic_index_29_outdoor_activity = 2131231315;
    public static final int ic_index_30_sinusheadache = 2131231316;
    public static final int ic_index_31_figingtravel = 2131231317;
    public static final int ic_index_32_field_readiness = 2131231318;
    public static final int ic_index_33_grass_growing = 2131231319;
    public static final int ic_index_34_soilmoisture = 2131231320;
    public static final int ic_index_35_morningschoolbus = 2131231321;
    public static final int ic_index_36_home_energy_efficiency = 2131231322;
    public static final int ic_index_37_fuel_economy = 2131231323;
    public static final int ic_index_38_composting = 2131231324;
    public static final int ic_index_39_shopping = 2131231325;
    public static final int ic_index_40_driving_travel = 2131231326;
    public static final int ic_index_41_thirst_forecast = 2131231327;
    public static final int ic_index_42_hair_frizz = 2131231328;
    public static final int ic_index_43_dog_walking_comfort = 2131231329;
    public static final int ic_index_44_copd_forecast = 2131231330;
    public static final int ic_keyboard_black_24dp = 2131231331;
    /**
     * The m3 and mtrl chip icons take 2131231332 to 2131231338.
     */
    public static final int ic_m3_chip_check = 2131231332;
    public static final int ic_m3_chip_checked_circle = 2131231333;
    public static final int ic_m3_chip_close = 2131231334;
    public static final int ic_mtrl_checked_circle = 2131231335;
    public static final int ic_mtrl_chip_checked_black = 2131231336;
    public static final int ic_mtrl_chip_checked_circle = 2131231337;
    public static final int ic_mtrl_chip_close_circle = 2131231338;
    /**
     * The promotion icons and rating icons continue the run. ic_rating_1_star to ic_rating_5_star
     * are 2131231342 to 2131231346, so each star count n maps to 2131231341 + n.
     */
    public static final int ic_promotion_ads = 2131231339;
    public static final int ic_promotion_default_icon = 2131231340;
    public static final int ic_promotion_new = 2131231341;
    public static final int ic_rating_1_star = 2131231342;
    public static final int ic_rating_2_star = 2131231343;
    public static final int ic_rating_3_star = 2131231344;
    public static final int ic_rating_4_star = 2131231345;
    public static final int ic_rating_5_star = 2131231346;
    public static final int ic_splash_top = 2131231347;
    public static final int ic_star_normal = 2131231348;
    public static final int ic_star_selected = 2131231349;
    public static final int ic_switch_ads = 2131231350;
    public static final int ic_update_check_for_update = 2131231351;
    public static final int ic_video_editor_ad = 2131231352;
    /**
     * Only code 00 is a constant here. Codes 01 to 14 are blank finals assigned 2131231354 to
     * 2131231367, one above the previous code each time, for example code 06 is 2131231359. A
     * switch over these values can use only ic_weather_code_00_unknown as a case label.
     */
    public static final int ic_weather_code_00_unknown = 2131231353;
    public static final int ic_weather_code_01_sunny_day;
    public static final int ic_weather_code_02_sunny_night;
    public static final int ic_weather_code_03_partly_cloudy_day;
    public static final int ic_weather_code_04_partly_cloudy_night;
    public static final int ic_weather_code_05_overcast;
    public static final int ic_weather_code_06_rainy;
    public static final int ic_weather_code_07_thundery_rainy;
    public static final int ic_weather_code_08_snowy;
    public static final int ic_weather_code_09_thundery_snowy;
    public static final int ic_weather_code_10_haily;
    public static final int ic_weather_code_11_foggy;
    public static final int ic_weather_code_12_hot;
    public static final int ic_weather_code_13_cold;
    public static final int ic_weather_code_14_windy;
    /**
     * The icon_gift names sort as text, so the order is 1, 10 to 19, 2, 20, 3 to 9. That makes
     * icon_gift_2 equal to 2131231380, while 2131231370 is icon_gift_10, so the suffix cannot be
     * turned into a value by adding it to a base.
     */
    public static final int icon_gift = 2131231368;
    public static final int icon_gift_1 = 2131231369;
    public static final int icon_gift_10 = 2131231370;
    public static final int icon_gift_11 = 2131231371;
    public static final int icon_gift_12 = 2131231372;
    public static final int icon_gift_13 = 2131231373;
    public static final int icon_gift_14 = 2131231374;
    public static final int icon_gift_15 = 2131231375;
    public static final int icon_gift_16 = 2131231376;
    public static final int icon_gift_17 = 2131231377;
    public static final int icon_gift_18 = 2131231378;
    public static final int icon_gift_19 = 2131231379;
    public static final int icon_gift_2 = 2131231380;
    public static final int icon_gift_20 = 2131231381;
    public static final int icon_gift_3 = 2131231382;
    public static final int icon_gift_4 = 2131231383;
    public static final int icon_gift_5 = 2131231384;
    public static final int icon_gift_6 = 2131231385;
    public static final int icon_gift_7 = 2131231386;
    public static final int icon_gift_8 = 2131231387;
    public static final int icon_gift_9 = 2131231388;
    /**
     * The loading entries and the m3_ backgrounds and tab indicators continue without a gap from
     * 2131231389 to 2131231398.
     */
    public static final int loading = 2131231389;
    public static final int loading_bg = 2131231390;
    public static final int m3_appbar_background = 2131231391;
    public static final int m3_popupmenu_background_overlay = 2131231392;
    public static final int m3_radiobutton_ripple = 2131231393;
    public static final int m3_selection_control_ripple = 2131231394;
    public static final int m3_tabs_background = 2131231395;
    public static final int m3_tabs_line_indicator = 2131231396;
    public static final int m3_tabs_rounded_line_indicator = 2131231397;
    public static final int m3_tabs_transparent_background = 2131231398;
    /**
     * The material_ icons follow at 2131231399 to 2131231408, with keyboard_arrow names in
     * alphabetical order, so left, next, previous, right.
     */
    public static final int material_cursor_drawable = 2131231399;
    public static final int material_ic_calendar_black_24dp = 2131231400;
    public static final int material_ic_clear_black_24dp = 2131231401;
    public static final int material_ic_edit_black_24dp = 2131231402;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231403;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231404;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231405;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231406;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231407;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231408;
    /**
     * The mtrl_ names occupy 2131231409 to 2131231418.
     */
    public static final int mtrl_dialog_background = 2131231409;
    public static final int mtrl_dropdown_arrow = 2131231410;
    public static final int mtrl_ic_arrow_drop_down = 2131231411;
    public static final int mtrl_ic_arrow_drop_up = 2131231412;
    public static final int mtrl_ic_cancel = 2131231413;
    public static final int mtrl_ic_error = 2131231414;
    public static final int mtrl_navigation_bar_item_background = 2131231415;
    public static final int mtrl_popupmenu_background = 2131231416;
    public static final int mtrl_popupmenu_background_overlay = 2131231417;
    public static final int mtrl_tabs_default_indicator = 2131231418;
    public static final int navigation_empty_icon = 2131231419;
    public static final int newcount_bg = 2131231420;
    public static final int newcount_bg_little = 2131231421;
    /**
     * The notification background and icon names run from 2131231422 to 2131231433, with low and
     * normal states sorted by name.
     */
    public static final int notification_action_background = 2131231422;
    public static final int notification_bg = 2131231423;
    public static final int notification_bg_low = 2131231424;
    public static final int notification_bg_low_normal = 2131231425;
    public static final int notification_bg_low_pressed = 2131231426;
    public static final int notification_bg_normal = 2131231427;
    public static final int notification_bg_normal_pressed = 2131231428;
    public static final int notification_icon_background = 2131231429;
    public static final int notification_template_icon_bg = 2131231430;
    public static final int notification_template_icon_low_bg = 2131231431;
    public static final int notification_tile_bg = 2131231432;
    public static final int notify_panel_notification_icon_bg = 2131231433;
    public static final int play_store_icon = 2131231434;
    public static final int press_bg = 2131231435;
    /**
     * The promotion_ names take 2131231436 to 2131231443.
     */
    public static final int promotion_ads_drawable_bg_skip = 2131231436;
    public static final int promotion_ads_ic_banner_close = 2131231437;
    public static final int promotion_drawable_dot = 2131231438;
    public static final int promotion_game_ic_game = 2131231439;
    public static final int promotion_game_ic_game_center = 2131231440;
    public static final int promotion_game_ic_game_center_bg = 2131231441;
    public static final int promotion_ic_feedback = 2131231442;
    public static final int promotion_slide_menu_ad_img = 2131231443;
    /**
     * radar_map_1 and radar_map_2 are blank finals (2131231444 and 2131231445), radar_map_3 is a
     * constant (2131231446), and radar_map_bg is a blank final again (2131231447). These four
     * neighbours differ in whether callers inline them.
     */
    public static final int radar_map_1;
    public static final int radar_map_2;
    public static final int radar_map_3 = 2131231446;
    public static final int radar_map_bg;
    public static final int rating_icon01_ad = 2131231448;
    public static final int recommend_ad_icon = 2131231449;
    /**
     * The remove_ads names take 2131231450 to 2131231459, with selectors sorted alongside their
     * plain and on states.
     */
    public static final int remove_ads_button01 = 2131231450;
    public static final int remove_ads_button01_off = 2131231451;
    public static final int remove_ads_button01_on = 2131231452;
    public static final int remove_ads_button03 = 2131231453;
    public static final int remove_ads_icon01 = 2131231454;
    public static final int remove_ads_icon02 = 2131231455;
    public static final int remove_adsbutton01_selector = 2131231456;
    public static final int remove_adsbutton02 = 2131231457;
    public static final int remove_adsbutton02_on = 2131231458;
    public static final int remove_adsbutton02_selector = 2131231459;
    public static final int score_button_radio = 2131231460;
    public static final int score_button_radio_on = 2131231461;
    /**
     * The values skip from score_button_radio_on at 2131231461 to 2131231476 here.
     */
    public static final int side_i_icon05 = 2131231476;
    public static final int sidebar_button08 = 2131231477;
    public static final int sidebar_ic6_no_ad = 2131231478;
    /**
     * The start_ad entries take 2131231479 to 2131231483. The test_, tips and tooltip names that
     * follow continue to 2131231488.
     */
    public static final int start_ad_close_button01 = 2131231479;
    public static final int start_ad_close_button01_on = 2131231480;
    public static final int start_ad_close_button02 = 2131231481;
    public static final int start_ad_icon = 2131231482;
    public static final int start_ad_icon03 = 2131231483;
    public static final int test_custom_background = 2131231484;
    public static final int test_level_drawable = 2131231485;
    public static final int tips_bg = 2131231486;
    public static final int tooltip_frame_dark = 2131231487;
    public static final int tooltip_frame_light = 2131231488;
    /**
     * The unlock and update button names each have an on variant one above the plain one, for
     * example update_button02 is 2131231495 and update_button02_on is 2131231496.
     */
    public static final int unlock_adsbutton01_selector = 2131231489;
    public static final int unlock_theme_button01 = 2131231490;
    public static final int unlock_theme_button01_on = 2131231491;
    public static final int unlock_theme_icon01 = 2131231492;
    public static final int update_button01 = 2131231493;
    public static final int update_button01_on = 2131231494;
    public static final int update_button02 = 2131231495;
    public static final int update_button02_on = 2131231496;
    /**
     * The wrv_ entries run to the end of the list at 2131231518, with no gaps.
     */
    public static final int wrv_drawable_widget_5x2_colorful_calendar_1 = 2131231497;
    public static final int wrv_drawable_widget_5x2_illustration_1 = 2131231498;
    public static final int wrv_func_location = 2131231499;
    public static final int wrv_func_refresh = 2131231500;
    public static final int wrv_func_theme = 2131231501;
    public static final int wrv_func_theme_new_red_dot = 2131231502;
    public static final int wrv_settings_ac_background = 2131231503;
    public static final int wrv_settings_item_check_mark = 2131231504;
    public static final int wrv_settings_item_progressbar = 2131231505;
    public static final int wrv_settings_item_progressbar_bg = 2131231506;
    public static final int wrv_settings_item_progressbar_fg = 2131231507;
    public static final int wrv_settings_item_vip_mark = 2131231508;
    public static final int wrv_settings_tutorial_bg = 2131231509;
    public static final int wrv_settings_tutorial_btn_next = 2131231510;
    public static final int wrv_settings_tutorial_btn_previous = 2131231511;
    /**
     * The four tutorial step names are consecutive, 2131231512 to 2131231515, so step n maps to
     * 2131231511 + n for these entries.
     */
    public static final int wrv_settings_tutorial_step01 = 2131231512;
    public static final int wrv_settings_tutorial_step02 = 2131231513;
    public static final int wrv_settings_tutorial_step03 = 2131231514;
    public static final int wrv_settings_tutorial_step04 = 2131231515;
    public static final int wrv_widget_icon_5x2_style = 2131231516;
    public static final int wrv_widget_icon_auto = 2131231517;
    public static final int wrv_widget_message_bg = 2131231518;

    // Assigned here instead of inline, so these are not compile-time constants.
    static {
        // This block runs once, when the class is first initialized, for example on the first read
        // of any blank final from another class. It assigns all 35 blank finals. None of the
        // assignments reads another field, so their order inside the block does not matter. A
        // field declared without an initializer but left out of this block would fail to compile.
        base_ic_alert_orange = 2131231030;
        base_ic_cloud_map_pause = 2131231033;
        base_ic_cloud_map_play = 2131231034;
        base_ic_notification = 2131231035;
        base_ic_settings_recommend_datasource = 2131231036;
        base_ic_temp_remind_cold = 2131231039;
        base_ic_temp_remind_cold_large = 2131231040;
        base_ic_temp_remind_hot = 2131231041;
        base_ic_temp_remind_hot_large = 2131231042;
        base_ic_uv_index_bar = 2131231043;
        base_ic_uv_index_cursor = 2131231044;
        base_ic_wind_direction = 2131231046;
        bg_ripple_square_white = 2131231095;
        // cloud_map_default is set here, apart from its declaration at the c entries, so its value
        // must be changed in this block, not above.
        cloud_map_default = 2131231120;
        ic_desktop_icon_daily = 2131231277;
        ic_desktop_icon_hourly = 2131231278;
        ic_desktop_icon_today = 2131231279;
        ic_desktop_icon_widgets = 2131231280;
        // Each weather code from 01 to 14 is one above the last. Keeping these assignments in step
        // with the declarations keeps the overall ascending order of values intact.
        ic_weather_code_01_sunny_day = 2131231354;
        ic_weather_code_02_sunny_night = 2131231355;
        ic_weather_code_03_partly_cloudy_day = 2131231356;
        ic_weather_code_04_partly_cloudy_night = 2131231357;
        ic_weather_code_05_overcast = 2131231358;
        ic_weather_code_06_rainy = 2131231359;
        ic_weather_code_07_thundery_rainy = 2131231360;
        ic_weather_code_08_snowy = 2131231361;
        ic_weather_code_09_thundery_snowy = 2131231362;
        ic_weather_code_10_haily = 2131231363;
        ic_weather_code_11_foggy = 2131231364;
        ic_weather_code_12_hot = 2131231365;
        ic_weather_code_13_cold = 2131231366;
        ic_weather_code_14_windy = 2131231367;
        // Together with 2131231446 on radar_map_3's declaration, these three values make
        // 2131231444 to 2131231447 a consecutive run across both kinds of field.
        radar_map_1 = 2131231444;
        radar_map_2 = 2131231445;
        radar_map_bg = 2131231447;
    }

    /**
     * The constructor is private, so there are no instances, and Drawables.name is the only way to
     * reach a value.
     */
    private Drawables() {}
}
