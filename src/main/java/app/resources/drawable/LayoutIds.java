/*
 * Holds int constants named after layouts. BaseLoadingFragment passes _base_fragment_loading and
 * _base_fragment_loading_no_progress to LayoutInflater.inflate as layout resource ids, so those
 * values must equal the ids in the app's generated resources. Otherwise inflate picks a different
 * layout or throws Resources.NotFoundException. Being compile-time constants, the values are
 * inlined into every class that uses them, so a changed value takes effect there only after that
 * class is recompiled.
 */
package app.resources.drawable;

public final class LayoutIds {

    /**
     * Inflated as the fragment container when showProgress() returns true. Its root must be a
     * FrameLayout, because onCreateView casts it to one. checkAttachState looks inside it for
     * ViewIds._base_fg_loading_ProgressBar and removes that view once content is added.
     */
    public static final int _base_fragment_loading = 2131558410;

    /**
     * Used when showProgress() returns false. It needs the same FrameLayout root, and it must
     * contain _base_fg_loading_tv_debug because in debug mode onCreateView calls setText on that
     * view in either layout.
     */
    public static final int _base_fragment_loading_no_progress = 2131558411;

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
     * The values here are not in ascending order; code refers to the constants by name, so their
     * order and grouping in this file carry no meaning.
     */
    public static final int _base_view_message_dialog = 2131558446;

    public static final int _base_view_popup_dialog_percent = 2131558452;

    public static final int _base_view_popup_dialog_warp = 2131558453;

    public static final int _base_view_popup_menu = 2131558454;

    public static final int _base_view_popup_menu_item = 2131558455;

    public static final int _base_view_progress_dialog = 2131558456;

    public static final int custom_dialog = 2131558523;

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

    public static final int notification_template_custom_big = 2131558667;

    public static final int notification_template_icon_group = 2131558668;

    public static final int notification_template_part_chronometer = 2131558669;

    public static final int notification_template_part_time = 2131558670;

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
     * The private constructor keeps the class from being instantiated; it is only a holder of
     * constants.
     */
    private LayoutIds() {
    }
}
