/*
 * Holds a fixed table of named int constants and nothing else. Each field is a public static final
 * int set from a literal, and the final class with a private constructor means callers only ever
 * use the static fields. A caller reads a value by name, for example
 * DrawableIds._base_radar_thumb; the class offers no lookup by number, holds no mutable state and
 * needs no call order. Fields are listed in ascending name order, underscore-prefixed names first,
 * and their values rise strictly in that same order, so no two constants share a value. Every
 * value is a compile-time constant, so javac copies it into each class that reads it, and a
 * changed number only reaches callers that are recompiled.
 */
package app.res.drawable;

/**
 * Declared final so no subclass can add members to this holder; with the private constructor at
 * the end, it cannot be instantiated from outside the class either.
 */
public final class DrawableIds
{
    /**
     * An underscore sorts before every lowercase letter, which is why these underscore-prefixed
     * names come ahead of the abc_ entries and carry the lowest values in the table. The four
     * daily button values are consecutive, 2131230788 to 2131230791, in the order dark_off,
     * dark_on, off, on.
     */
    public static final int _base_air_quality_daily_btn_bg_dark_off = 2131230788;
    public static final int _base_air_quality_daily_btn_bg_dark_on = 2131230789;
    public static final int _base_air_quality_daily_btn_bg_off = 2131230790;
    public static final int _base_air_quality_daily_btn_bg_on = 2131230791;
    public static final int _base_air_quality_value_bg = 2131230792;
    /**
     * Values stay consecutive across the change from air_quality names to earthquake names:
     * 2131230792 is followed directly by 2131230793, so a step of one does not mark a group
     * boundary.
     */
    public static final int _base_earthquake_ic_depth = 2131230793;
    public static final int _base_earthquake_ic_location = 2131230794;
    public static final int _base_earthquake_value_bg = 2131230795;
    public static final int _base_google_map_location = 2131230796;
    public static final int _base_google_map_pin_mark = 2131230797;
    /**
     * screen_max and screen_min are two separate fields on adjacent values; neither is defined in
     * terms of the other.
     */
    public static final int _base_google_map_screen_max = 2131230798;
    public static final int _base_google_map_screen_min = 2131230799;
    public static final int _base_ic_alert_orange = 2131230800;
    public static final int _base_ic_premium = 2131230801;
    /**
     * After _base_ic_premium at 2131230801 the next value is 2131230804, so 2131230802 and
     * 2131230803 belong to no constant here. Code must not assume every number between the first
     * and last field names a constant, nor compute one field from another by adding an offset.
     */
    public static final int _base_jma_map_earthquake = 2131230804;
    public static final int _base_jma_map_himawari = 2131230805;
    public static final int _base_jma_map_tide_height = 2131230806;
    public static final int _base_jma_map_typhoon = 2131230807;
    public static final int _base_jma_map_volcano = 2131230808;
    public static final int _base_jma_map_warning = 2131230809;
    /**
     * The _base_radar_ entries run without a gap from 2131230810 to 2131230829, covering the
     * function, loading, settings, thumb and type subgroups in name order.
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
    /**
     * The seven _base_radar_type_ values, clouds through wind, are consecutive from 2131230823 to
     * 2131230829. A caller should still name each constant rather than index from clouds, since
     * nothing in this class promises the run stays contiguous.
     */
    public static final int _base_radar_type_clouds = 2131230823;
    public static final int _base_radar_type_hum = 2131230824;
    public static final int _base_radar_type_pressure = 2131230825;
    public static final int _base_radar_type_rain = 2131230826;
    public static final int _base_radar_type_snow = 2131230827;
    public static final int _base_radar_type_temp = 2131230828;
    public static final int _base_radar_type_wind = 2131230829;
    public static final int _bg_ripple_square_white = 2131230830;
    /**
     * _bg_ripple_square_white above closes the underscore block at 2131230830, and the very next
     * value, 2131230831, starts the abc_ block.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230831;
    public static final int abc_action_bar_item_background_material = 2131230832;
    public static final int abc_btn_borderless_material = 2131230833;
    public static final int abc_btn_check_material = 2131230834;
    public static final int abc_btn_check_material_anim = 2131230835;
    /**
     * Numbered suffixes such as _000 and _015 belong to two distinct constants with adjacent
     * values, 2131230836 and 2131230837. The suffix is part of the name, not an offset to add to a
     * base value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230836;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230837;
    public static final int abc_btn_colored_material = 2131230838;
    public static final int abc_btn_default_mtrl_shape = 2131230839;
    public static final int abc_btn_radio_material = 2131230840;
    public static final int abc_btn_radio_material_anim = 2131230841;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230842;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230843;
    /**
     * _00001 and _00012 are likewise two separate fields; no constant exists for the suffix
     * numbers between them.
     */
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
     * abc_vector_test at 2131230909 is followed by avd_hide_password at 2131231025, a jump of 116
     * and the widest gap in the table.
     */
    public static final int avd_hide_password = 2131231025;
    public static final int avd_show_password = 2131231026;
    /**
     * base_ic_aqi has no leading underscore, so it sorts after avd_ and sits at 2131231031, far
     * from the _base_ block. It is a separate constant from that group despite the similar prefix.
     */
    public static final int base_ic_aqi = 2131231031;
    /**
     * The eight btn_ values, 2131231110 to 2131231117, alternate each state with its animation:
     * checked, checked_to_unchecked, unchecked, unchecked_to_checked, and the same pattern for
     * radio off and on.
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
     * One standalone common_ name comes first, then eighteen common_google_signin_btn_ names run
     * from 2131231122 to 2131231139 with no gaps.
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
     * The design_ values continue directly from the common_ block, with 2131231139 followed by
     * 2131231140.
     */
    public static final int design_fab_background = 2131231140;
    public static final int design_ic_visibility = 2131231141;
    public static final int design_ic_visibility_off = 2131231142;
    public static final int design_password_eye = 2131231143;
    public static final int design_snackbar_background = 2131231144;
    /**
     * After design_snackbar_background at 2131231144 the table skips to 2131231180. The two
     * googleg_ constants differ only in disabled versus standard and sit on adjacent values.
     */
    public static final int googleg_disabled_color_18 = 2131231180;
    public static final int googleg_standard_color_18 = 2131231181;
    /**
     * ic_clock_black_24dp at 2131231227 and ic_keyboard_black_24dp at 2131231331 are 104 apart
     * even though they are neighbours in name order.
     */
    public static final int ic_clock_black_24dp = 2131231227;
    public static final int ic_keyboard_black_24dp = 2131231331;
    public static final int ic_m3_chip_check = 2131231332;
    public static final int ic_m3_chip_checked_circle = 2131231333;
    public static final int ic_m3_chip_close = 2131231334;
    public static final int ic_mtrl_checked_circle = 2131231335;
    public static final int ic_mtrl_chip_checked_black = 2131231336;
    public static final int ic_mtrl_chip_checked_circle = 2131231337;
    public static final int ic_mtrl_chip_close_circle = 2131231338;
    /**
     * The m3_ block, 2131231391 to 2131231398, runs without a gap into the material_ and mtrl_
     * names, up to navigation_empty_icon at 2131231419.
     */
    public static final int m3_appbar_background = 2131231391;
    public static final int m3_popupmenu_background_overlay = 2131231392;
    public static final int m3_radiobutton_ripple = 2131231393;
    public static final int m3_selection_control_ripple = 2131231394;
    public static final int m3_tabs_background = 2131231395;
    public static final int m3_tabs_line_indicator = 2131231396;
    public static final int m3_tabs_rounded_line_indicator = 2131231397;
    public static final int m3_tabs_transparent_background = 2131231398;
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
    /**
     * The notification_ values resume at 2131231422, three past navigation_empty_icon, and run
     * without a gap through notify_panel_notification_icon_bg at 2131231433. Each low and normal
     * variant, pressed or not, is its own field.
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
     * The test_ pair at 2131231484 and 2131231485 are ordinary public constants like the rest;
     * nothing in this class restricts access to them.
     */
    public static final int test_custom_background = 2131231484;
    public static final int test_level_drawable = 2131231485;
    /**
     * The tooltip_frame pair skips 2131231486 and holds the two highest values. A new field whose
     * name sorts last would need a value above 2131231488 to keep the ascending order the rest of
     * the table follows.
     */
    public static final int tooltip_frame_dark = 2131231487;
    public static final int tooltip_frame_light = 2131231488;

    /**
     * Private and empty, so no instance can be made outside this class; every member is static, so
     * an instance would carry no state anyway.
     */
    private DrawableIds()
    {
    }
}
