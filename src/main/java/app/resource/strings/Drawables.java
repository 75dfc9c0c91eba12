/*
 * Holds int identifiers for drawable entries as compile-time constants, sorted by name and grouped
 * by prefix, with a private constructor that prevents instantiation. Each value is a static final
 * int with a constant initializer, so Java inlines it into every class that reads it, and changing
 * a value here takes effect only once those classes are recompiled. Values rise strictly in the
 * same order as the names, one step per entry inside a group, with gaps of varying size between
 * groups. The gaps mean the constants do not form a dense index, so no constant can be computed
 * from another across groups.
 */
package app.resource.strings;

public final class Drawables {
   /**
    * The first run has 79 entries with consecutive values from 2131230831 to 2131230909, each one
    * higher than the line before it.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230831;
   public static final int abc_action_bar_item_background_material = 2131230832;
   public static final int abc_btn_borderless_material = 2131230833;
   public static final int abc_btn_check_material = 2131230834;
   public static final int abc_btn_check_material_anim = 2131230835;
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
    * After a jump from 2131230909, eight consecutive values follow, 2131231110 through 2131231117.
    */
   public static final int btn_checkbox_checked_mtrl = 2131231110;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231111;
   public static final int btn_checkbox_unchecked_mtrl = 2131231112;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231113;
   public static final int btn_radio_off_mtrl = 2131231114;
   public static final int btn_radio_off_to_on_mtrl_animation = 2131231115;
   public static final int btn_radio_on_mtrl = 2131231116;
   public static final int btn_radio_on_to_off_mtrl_animation = 2131231117;
   /**
    * Three values, 2131231118 to 2131231120, are skipped before this run of nineteen consecutive
    * values, 2131231121 through 2131231139.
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
    * A pair of adjacent values, 2131231180 and 2131231181, stands apart from the runs on both
    * sides.
    */
   public static final int googleg_disabled_color_18 = 2131231180;
   public static final int googleg_standard_color_18 = 2131231181;
   /**
    * Forty consecutive values, 2131231236 through 2131231275, are listed in the order of the
    * three-digit number inside each name.
    */
   public static final int ic_data_010_feels_like_temp = 2131231236;
   public static final int ic_data_011_wet_bulb_temp = 2131231237;
   public static final int ic_data_012_dew_point = 2131231238;
   public static final int ic_data_013_wind_speed = 2131231239;
   public static final int ic_data_014_wind_direction_degree = 2131231240;
   public static final int ic_data_015_wind_direction_text = 2131231241;
   /**
    * The number inside the name skips 016, but the value does not: ic_data_017 is 2131231242, one
    * above ic_data_015's 2131231241. The value therefore cannot be derived from that embedded
    * number.
    */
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
    * The numbering jumps from 040 to 051 here, while the value still rises by one, from 2131231264
    * to 2131231265.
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
   /**
    * Forty-five consecutive values, 2131231286 through 2131231330. The 002 and 003 names sort
    * ahead of 01 because names compare character by character, and after the shared "ic_index_0"
    * the next character, '0', comes before '1'.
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
    * The embedded number skips 22, yet ic_index_23 is 2131231309, directly after ic_index_21's
    * 2131231308.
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
   /**
    * Here the two-digit code in each name matches the offset from the first value: value =
    * 2131231353 + code for codes 00 to 14. For example, code 06 gives 2131231353 + 6 = 2131231359.
    */
   public static final int ic_weather_code_00_unknown = 2131231353;
   public static final int ic_weather_code_01_sunny_day = 2131231354;
   public static final int ic_weather_code_02_sunny_night = 2131231355;
   public static final int ic_weather_code_03_partly_cloudy_day = 2131231356;
   public static final int ic_weather_code_04_partly_cloudy_night = 2131231357;
   public static final int ic_weather_code_05_overcast = 2131231358;
   public static final int ic_weather_code_06_rainy = 2131231359;
   public static final int ic_weather_code_07_thundery_rainy = 2131231360;
   public static final int ic_weather_code_08_snowy = 2131231361;
   public static final int ic_weather_code_09_thundery_snowy = 2131231362;
   public static final int ic_weather_code_10_haily = 2131231363;
   public static final int ic_weather_code_11_foggy = 2131231364;
   public static final int ic_weather_code_12_hot = 2131231365;
   public static final int ic_weather_code_13_cold = 2131231366;
   public static final int ic_weather_code_14_windy = 2131231367;
   /**
    * Twelve consecutive values, 2131231422 through 2131231433. The notify_ entry ends this run
    * because "notifi" sorts before "notify" at the sixth character, since 'i' precedes 'y'.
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
   /**
    * Stands alone at 2131231485. The two tooltip entries that follow take 2131231487 and
    * 2131231488, skipping 2131231486.
    */
   public static final int test_level_drawable = 2131231485;
   public static final int tooltip_frame_dark = 2131231487;
   public static final int tooltip_frame_light = 2131231488;

   private Drawables() {
   }
}
