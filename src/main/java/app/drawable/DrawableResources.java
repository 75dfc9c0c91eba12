/*
 * Holds a fixed table of named int identifiers that other code reads as static fields, with no
 * behaviour of its own. Most fields are initialised with literals in their declarations, so
 * compilers copy their values straight into every class that reads them. The four tutorial step
 * fields are instead filled in by the static block, so readers fetch them at run time after the
 * class has been initialised. Values rise in declaration order, with gaps between some groups, and
 * the private constructor keeps the table from being instantiated.
 */
package app.drawable;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor instantiated
 * and serves purely as a namespace for the constants below.
 */
public final class DrawableResources {
    /**
     * Each literal-initialised field here is a compile-time constant. Changing a number therefore
     * only reaches callers that are recompiled, because already-compiled callers keep the old
     * value they inlined.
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

    /**
     * The two switch entries use five-digit suffixes (00001, 00012) while the check and radio
     * entries above use three-digit ones (000, 015). Each value still sits exactly one above the
     * previous field, 2131230843 to 2131230844 to 2131230845.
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

    /**
     * This ends an unbroken run of consecutive values starting at 2131230831 on the first field.
     * The next field jumps to 2131231025, so any code that assumes the identifiers are contiguous
     * across groups would be wrong.
     */
    public static final int abc_vector_test = 2131230909;

    /**
     * This pair and the checkbox and radio group below each form short consecutive runs. Between
     * the groups the values skip ahead, for example from 2131231026 to 2131231110.
     */
    public static final int avd_hide_password = 2131231025;

    public static final int avd_show_password = 2131231026;

    public static final int btn_checkbox_checked_mtrl = 2131231110;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231111;

    public static final int btn_checkbox_unchecked_mtrl = 2131231112;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231113;

    public static final int btn_radio_off_mtrl = 2131231114;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131231115;

    public static final int btn_radio_on_mtrl = 2131231116;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131231117;

    /**
     * These five values run from 2131231140 to 2131231144, and the next group resumes at
     * 2131231227, so the table's ordering holds only by value, not by adjacency.
     */
    public static final int design_fab_background = 2131231140;

    public static final int design_ic_visibility = 2131231141;

    public static final int design_ic_visibility_off = 2131231142;

    public static final int design_password_eye = 2131231143;

    public static final int design_snackbar_background = 2131231144;

    public static final int ic_clock_black_24dp = 2131231227;

    /**
     * This value is 2131231331, one below ic_m3_chip_check, so it joins the following chip group
     * as one consecutive run through 2131231338, even though the entry above it stands alone.
     */
    public static final int ic_keyboard_black_24dp = 2131231331;

    public static final int ic_m3_chip_check = 2131231332;

    public static final int ic_m3_chip_checked_circle = 2131231333;

    public static final int ic_m3_chip_close = 2131231334;

    public static final int ic_mtrl_checked_circle = 2131231335;

    public static final int ic_mtrl_chip_checked_black = 2131231336;

    public static final int ic_mtrl_chip_checked_circle = 2131231337;

    public static final int ic_mtrl_chip_close_circle = 2131231338;

    /**
     * Fifteen consecutive values, where each name's two-digit code plus 2131231353 gives its field
     * value. For example, code 07 gives 2131231353 + 7 = 2131231360 for the thundery rainy entry,
     * and code 14 gives 2131231367. Code that computes an identifier from a code relies on that
     * arithmetic and on this run staying unbroken.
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
     * The m3, material and mtrl entries together form one consecutive run from 2131231391 through
     * 2131231419, ending at navigation_empty_icon.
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
     * The run restarts at 2131231422, leaving 2131231420 and 2131231421 unassigned in this table.
     * The notification entries then continue consecutively to 2131231433.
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
     * The two test entries are adjacent, at 2131231484 and 2131231485.
     */
    public static final int test_custom_background = 2131231484;

    public static final int test_level_drawable = 2131231485;

    /**
     * This value is 2131231487, one past the gap after test_level_drawable's 2131231485, so no
     * field in this table holds 2131231486.
     */
    public static final int tooltip_frame_dark = 2131231487;

    public static final int tooltip_frame_light = 2131231488;

    /**
     * The wrv entries form the last consecutive run, 2131231497 through 2131231518. That span
     * includes the four tutorial steps whose values come from the static block.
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
     * This and the next three fields are blank finals, so the static block must assign each
     * exactly once before class initialisation finishes, or compilation fails. Because they are
     * not constant expressions, they cannot serve as switch case labels, unlike the literal fields
     * around them.
     */
    public static final int wrv_settings_tutorial_step01;

    public static final int wrv_settings_tutorial_step02;

    public static final int wrv_settings_tutorial_step03;

    public static final int wrv_settings_tutorial_step04;

    /**
     * This value is 2131231516, right after step04's 2131231515. It shows that the blank finals
     * occupy the slots 2131231512 to 2131231515 between tutorial_btn_previous and this field.
     */
    public static final int wrv_widget_icon_5x2_style = 2131231516;

    public static final int wrv_widget_icon_auto = 2131231517;

    public static final int wrv_widget_message_bg = 2131231518;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // The assignments follow the field order, step01 through step04 mapping to 2131231512
        // through 2131231515. Any read of these fields first triggers this block, so callers
        // always see the assigned numbers, never a default zero, unless they read them while the
        // class is still being initialised.
        wrv_settings_tutorial_step01 = 2131231512;
        wrv_settings_tutorial_step02 = 2131231513;
        wrv_settings_tutorial_step03 = 2131231514;
        wrv_settings_tutorial_step04 = 2131231515;
    }

    /**
     * An empty private constructor, so no instance of this class can be created from outside it.
     * Fields are reached only through the class name.
     */
    private DrawableResources() {
    }
}
