/*
 * Declares int identifiers as public static final fields on a class with no instances, listed in
 * strictly ascending value order from 2131558465 to 2131558771, so no two fields share a value.
 * Most are initialized with a literal and are therefore compile-time constants, inlined into every
 * class that reads them. The rest are blank finals assigned in their own static blocks, which
 * keeps their values out of the readers and makes each read go through this class's
 * initialization. Changing a literal-initialized value means recompiling every reader, while a
 * static-block value does not.
 */
package app.drawable;

/**
 * Final, so no subclass can be declared, and together with the private constructor this leaves the
 * static fields as the only usable members.
 */
public final class LayoutIds {
    /**
     * Private and empty, so nothing outside this class can create an instance, and nothing here
     * needs one.
     */
    private LayoutIds() {}

    /**
     * Values from here to abc_tooltip run consecutively, 2131558465 through 2131558492, one per
     * line in declaration order.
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
     * The sequence jumps here from 2131558492 to 2131558523, so a value cannot be computed from
     * its neighbour by adding one; look each field up by name instead.
     */
    public static final int custom_dialog = 2131558523;
    /**
     * Another skip, from 2131558523 to 2131558525, and similar skips occur before
     * design_navigation_item and m3_alert_dialog.
     */
    public static final int design_bottom_navigation_item = 2131558525;
    public static final int design_bottom_sheet_dialog = 2131558526;
    public static final int design_layout_snackbar = 2131558527;
    public static final int design_layout_snackbar_include = 2131558528;
    public static final int design_layout_tab_icon = 2131558529;
    public static final int design_layout_tab_text = 2131558530;
    public static final int design_menu_item_action_area = 2131558531;
    public static final int design_navigation_item = 2131558533;
    public static final int design_navigation_item_header = 2131558534;
    public static final int design_navigation_item_separator = 2131558535;
    public static final int design_navigation_item_subheader = 2131558536;
    public static final int design_navigation_menu = 2131558537;
    public static final int design_navigation_menu_item = 2131558538;
    public static final int design_text_input_end_icon = 2131558539;
    public static final int design_text_input_start_icon = 2131558540;
    /**
     * Values jump from 2131558540 to 2131558618 and then run consecutively through
     * mtrl_picker_text_input_date_range at 2131558663.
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
    public static final int notification_action = 2131558664;
    public static final int notification_action_tombstone = 2131558665;
    /**
     * This is the first field set in a static block rather than an initializer, so it is not a
     * constant variable. It cannot appear as a switch case label or an annotation element value,
     * and each read goes through this class at run time.
     */
    public static final int notification_remote_root;
    static { notification_remote_root = 2131558666; }

    /**
     * Literal initializers resume here, and these are inlined into readers; the value numbering
     * carries on unbroken across the static block above, with 2131558666 followed by 2131558667.
     */
    public static final int notification_template_custom_big = 2131558667;
    public static final int notification_template_icon_group = 2131558668;
    public static final int notification_template_part_chronometer = 2131558669;
    public static final int notification_template_part_time = 2131558670;
    public static final int notification_theme_background_alarm = 2131558671;
    /**
     * This static-block field sits between two literal-initialized neighbours. Its _large
     * counterpart on the next line is a compile-time constant and this one is not, so only the
     * _large one can be used in case labels.
     */
    public static final int notification_theme_background_daily;
    static { notification_theme_background_daily = 2131558672; }

    public static final int notification_theme_background_daily_large = 2131558673;
    /**
     * Same split as the daily pair above: the base field is assigned at class initialization,
     * while its _large variant is inlined.
     */
    public static final int notification_theme_background_hourly;
    static { notification_theme_background_hourly = 2131558674; }

    public static final int notification_theme_background_hourly_large = 2131558675;
    public static final int notification_theme_background_list_daily = 2131558676;
    public static final int notification_theme_background_list_hourly = 2131558677;
    public static final int notification_theme_background_list_item = 2131558678;
    public static final int notification_theme_system_alarm = 2131558679;
    /**
     * The system daily and hourly base fields repeat the static-block pattern, while their _large
     * and list variants stay literal constants.
     */
    public static final int notification_theme_system_daily;
    static { notification_theme_system_daily = 2131558680; }

    public static final int notification_theme_system_daily_large = 2131558681;
    public static final int notification_theme_system_hourly;
    static { notification_theme_system_hourly = 2131558682; }

    public static final int notification_theme_system_hourly_large = 2131558683;
    public static final int notification_theme_system_list_daily = 2131558684;
    public static final int notification_theme_system_list_hourly = 2131558685;
    public static final int notification_theme_system_list_item = 2131558686;
    /**
     * Numbering jumps from 2131558686 to 2131558702 here, and again from 2131558704 to 2131558706
     * at support_simple_spinner_dropdown_item.
     */
    public static final int select_dialog_item_material = 2131558702;
    public static final int select_dialog_multichoice_material = 2131558703;
    public static final int select_dialog_singlechoice_material = 2131558704;
    public static final int support_simple_spinner_dropdown_item = 2131558706;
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
     * Values jump from 2131558721 to 2131558724. From here on, the widget_5x2_ fields set in
     * static blocks carry the same fifteen suffixes, in the same order, as the wrv_5x2_ fields in
     * DrawableIds, but with different and lower values.
     */
    public static final int widget_5x2_black_calendar;
    static { widget_5x2_black_calendar = 2131558724; }

    /**
     * Fields with extra suffixes such as _daily_item or _text_clock keep literal initializers and
     * take the values between their static-block neighbours. For example, 2131558725 and
     * 2131558726 sit between 2131558724 and 2131558727, so the base fields do not step by one.
     */
    public static final int widget_5x2_black_calendar_daily_item = 2131558725;
    public static final int widget_5x2_black_calendar_text_clock = 2131558726;
    public static final int widget_5x2_colorful_calendar_1;
    static { widget_5x2_colorful_calendar_1 = 2131558727; }

    public static final int widget_5x2_colorful_calendar_1_text_clock = 2131558728;
    public static final int widget_5x2_colorful_calendar_2;
    static { widget_5x2_colorful_calendar_2 = 2131558729; }

    public static final int widget_5x2_colorful_calendar_3;
    static { widget_5x2_colorful_calendar_3 = 2131558730; }

    public static final int widget_5x2_cute_3d;
    static { widget_5x2_cute_3d = 2131558731; }

    /**
     * Literal constant 2131558732, placed between the static-block fields at 2131558731 and
     * 2131558733.
     */
    public static final int widget_5x2_cute_3d_image_temp = 2131558732;
    public static final int widget_5x2_flat_landscape;
    static { widget_5x2_flat_landscape = 2131558733; }

    public static final int widget_5x2_green_city;
    static { widget_5x2_green_city = 2131558734; }

    public static final int widget_5x2_illustration;
    static { widget_5x2_illustration = 2131558735; }

    public static final int widget_5x2_illustration_daily_item = 2131558736;
    public static final int widget_5x2_metal;
    static { widget_5x2_metal = 2131558737; }

    public static final int widget_5x2_metal_daily_item = 2131558738;
    public static final int widget_5x2_metal_text_clock = 2131558739;
    public static final int widget_5x2_nature;
    static { widget_5x2_nature = 2131558740; }

    public static final int widget_5x2_stamp;
    static { widget_5x2_stamp = 2131558741; }

    public static final int widget_5x2_stamp_daily_item = 2131558742;
    public static final int widget_5x2_summer;
    static { widget_5x2_summer = 2131558743; }

    public static final int widget_5x2_tech;
    static { widget_5x2_tech = 2131558744; }

    public static final int widget_5x2_wafu;
    static { widget_5x2_wafu = 2131558745; }

    public static final int widget_5x2_wafu_daily_item = 2131558746;
    /**
     * Last of the fifteen widget_5x2_ static-block fields, and its two _text_clock fields below
     * are literal constants.
     */
    public static final int widget_5x2_warm_cabin;
    static { widget_5x2_warm_cabin = 2131558747; }

    public static final int widget_5x2_warm_cabin_text_clock_1 = 2131558748;
    public static final int widget_5x2_warm_cabin_text_clock_2 = 2131558749;
    /**
     * widget_auto_background and widget_auto_transparent use static blocks and match
     * wrv_auto_background and wrv_auto_transparent in DrawableIds by suffix. The three
     * widget_auto_base fields between them are literal constants.
     */
    public static final int widget_auto_background;
    static { widget_auto_background = 2131558750; }

    public static final int widget_auto_base = 2131558751;
    public static final int widget_auto_base_daily_item = 2131558752;
    public static final int widget_auto_base_hourly_item = 2131558753;
    public static final int widget_auto_transparent;
    static { widget_auto_transparent = 2131558754; }

    /**
     * From here to widget_remote_text_clock every widget_remote_ field is a static-block
     * assignment except widget_remote_message_need_vip, and widget_remote_text_clock_slim after
     * the run is also literal.
     */
    public static final int widget_remote_clickable_div;
    static { widget_remote_clickable_div = 2131558755; }

    public static final int widget_remote_image_button;
    static { widget_remote_image_button = 2131558756; }

    /**
     * Compile-time constant among static-block neighbours, so a switch may use it as a case label
     * but not its neighbours. If this literal changes, code that reads it keeps the old value
     * until recompiled.
     */
    public static final int widget_remote_message_need_vip = 2131558757;
    public static final int widget_remote_message_no_city;
    static { widget_remote_message_no_city = 2131558758; }

    public static final int widget_remote_message_updating;
    static { widget_remote_message_updating = 2131558759; }

    public static final int widget_remote_message_zip_need_update;
    static { widget_remote_message_zip_need_update = 2131558760; }

    public static final int widget_remote_root;
    static { widget_remote_root = 2131558761; }

    public static final int widget_remote_string_bitmap;
    static { widget_remote_string_bitmap = 2131558762; }

    public static final int widget_remote_text_clock;
    static { widget_remote_text_clock = 2131558763; }

    public static final int widget_remote_text_clock_slim = 2131558764;
    /**
     * The seven wrv_ fields that close the class all use static blocks, with consecutive values
     * 2131558765 through 2131558771.
     */
    public static final int wrv_activity_widget_configuration;
    static { wrv_activity_widget_configuration = 2131558765; }

    public static final int wrv_fragment_widget_theme;
    static { wrv_fragment_widget_theme = 2131558766; }

    public static final int wrv_fragment_widget_theme_menu_item;
    static { wrv_fragment_widget_theme_menu_item = 2131558767; }

    public static final int wrv_fragment_widget_theme_rv_item;
    static { wrv_fragment_widget_theme_rv_item = 2131558768; }

    public static final int wrv_fragment_widget_theme_rv_title;
    static { wrv_fragment_widget_theme_rv_title = 2131558769; }

    public static final int wrv_fragment_widget_tutorial;
    static { wrv_fragment_widget_tutorial = 2131558770; }

    /**
     * Highest value here, 2131558771, is still below the lowest value in DrawableIds, 2131689475,
     * so no value repeats between the two classes.
     */
    public static final int wrv_fragment_widget_tutorial_page;
    static { wrv_fragment_widget_tutorial_page = 2131558771; }

}
