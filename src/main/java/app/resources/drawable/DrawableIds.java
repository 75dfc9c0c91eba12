/*
 * Maps each drawable name to a fixed int identifier, held as static final fields on a class that
 * is never instantiated. Most fields get their value inline. Two `_base_` entries and thirteen
 * `bg_wind_force_` entries are blank finals filled in by the static initializer at the end of the
 * class. Read in declaration order, the values rise strictly from 2131230802 to 2131231488, so no
 * two names share a value. The values run in consecutive blocks with gaps between them.
 */
package app.resources.drawable;

/**
 * Being final with a private constructor, the class only groups these values. Callers read them as
 * DrawableIds.name, and nothing can extend the class or add to its members.
 */
public final class DrawableIds {

    /**
     * Being private, this constructor stops any code outside the class from creating an instance,
     * since every member is static and an instance would carry no state.
     */
    private DrawableIds() {
    }

    /**
     * A blank final, so its value, 2131230802, arrives only when the static initializer runs.
     * Other classes read this field at run time instead of copying the literal into their own
     * code, and it cannot serve as a switch case label.
     */
    public static final int _base_ic_radio_button_tick;

    /**
     * Set in the static block to 2131230803, one above the previous entry.
     */
    public static final int _base_ic_title_navigator_view_location;

    /**
     * The first of 79 inline constants, running one apart from 2131230831 up to abc_vector_test at
     * 2131230909 (2131230909 − 2131230831 = 78 steps). Because they are initialised inline, they
     * are compile-time constants. Classes compiled against them hold a copy of the number, so
     * changing a value here needs those classes recompiled too.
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
     * The values jump from 2131230909 to 2131231025 here. Nothing in this class uses the range
     * between, so code must not step from one group to the next by adding one.
     */
    public static final int avd_hide_password = 2131231025;

    public static final int avd_show_password = 2131231026;

    /**
     * The first of thirteen blank finals numbered 00 to 12. The static block gives entry n the
     * value 2131231096 + n, so bg_wind_force_05 is 2131231096 + 5 = 2131231101. Any code that
     * picks an entry by index relies on that run staying unbroken.
     */
    public static final int bg_wind_force_00;

    public static final int bg_wind_force_01;

    public static final int bg_wind_force_02;

    public static final int bg_wind_force_03;

    public static final int bg_wind_force_04;

    public static final int bg_wind_force_05;

    public static final int bg_wind_force_06;

    public static final int bg_wind_force_07;

    public static final int bg_wind_force_08;

    public static final int bg_wind_force_09;

    public static final int bg_wind_force_10;

    public static final int bg_wind_force_11;

    /**
     * The last wind-force entry: 2131231096 + 12 = 2131231108.
     */
    public static final int bg_wind_force_12;

    /**
     * The btn_ entries run from 2131231110 to 2131231117. The value 2131231109, between
     * bg_wind_force_12 and this field, is not declared in this class.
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
     * Five consecutive values, 2131231140 to 2131231144.
     */
    public static final int design_fab_background = 2131231140;

    public static final int design_ic_visibility = 2131231141;

    public static final int design_ic_visibility_off = 2131231142;

    public static final int design_password_eye = 2131231143;

    public static final int design_snackbar_background = 2131231144;

    /**
     * This entry stands alone. The next field jumps from 2131231227 to 2131231331, which starts a
     * run of eight up to 2131231338.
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
     * From here through navigation_empty_icon, the values run unbroken from 2131231391 to
     * 2131231419. The run spans the m3_, material_ and mtrl_ prefixes, so the number order does
     * not follow the naming groups.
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
     * Twelve consecutive values, 2131231422 to 2131231433, after a gap of two above 2131231419.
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
     * Two values, 2131231484 and 2131231485. The tooltip pair that follows skips 2131231486.
     */
    public static final int test_custom_background = 2131231484;

    public static final int test_level_drawable = 2131231485;

    public static final int tooltip_frame_dark = 2131231487;

    /**
     * The last inline constant and the largest value in the class.
     */
    public static final int tooltip_frame_light = 2131231488;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
        // These assignments run once, when the class is initialised, before any other class can
        // read these fields. Java requires each blank final to be assigned exactly once on this
        // path, so dropping a line or assigning one twice stops the class from compiling.
        _base_ic_radio_button_tick = 2131230802;
        _base_ic_title_navigator_view_location = 2131230803;
        // Thirteen assignments that climb by one from 2131231096. Keeping them consecutive
        // preserves the 2131231096 + n rule given at the field declarations.
        bg_wind_force_00 = 2131231096;
        bg_wind_force_01 = 2131231097;
        bg_wind_force_02 = 2131231098;
        bg_wind_force_03 = 2131231099;
        bg_wind_force_04 = 2131231100;
        bg_wind_force_05 = 2131231101;
        bg_wind_force_06 = 2131231102;
        bg_wind_force_07 = 2131231103;
        bg_wind_force_08 = 2131231104;
        bg_wind_force_09 = 2131231105;
        bg_wind_force_10 = 2131231106;
        bg_wind_force_11 = 2131231107;
        // The final assignment, 2131231108, closes the wind-force run and the static initializer.
        bg_wind_force_12 = 2131231108;
    }
}
