/*
 * Holds a fixed table of int constants, one per layout name, and does nothing beyond static
 * initialization. Most fields get their value in the declaration. That makes them compile-time
 * constants, which the compiler copies into any class that reads them. The rest are blank finals
 * filled in by the static block, so readers load them from this class at run time, and the first
 * such read runs that block. Values rise strictly down the declaration order, from 2131558465 to
 * 2131558772, so no two fields share a value.
 */
package app.res2;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated and only its
 * static fields are read.
 */
public final class LayoutRes {
    /**
     * Consecutive values from here: abc_action_bar_title_item is 2131558465 and each following
     * field adds one, up to abc_tooltip at 2131558492, 27 steps later.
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
     * Blank final with no initializer. Java requires exactly one assignment before class
     * initialization ends, and the static block supplies it. Removing that assignment or adding a
     * second one is a compile error.
     */
    public static final int activity_exit_rate;
    public static final int activity_gift = 2131558494;
    public static final int activity_gift_list;
    public static final int activity_gift_with_game;
    public static final int activity_launcher;
    public static final int activity_privacy;
    /**
     * Numbering jumps here: activity_privacy holds 2131558498 and custom_dialog holds 2131558523,
     * so the 24 values in between belong to no field in this class.
     */
    public static final int custom_dialog = 2131558523;
    public static final int custom_promotion_icon_layout = 2131558524;
    public static final int design_layout_tab_icon;
    public static final int design_layout_tab_text;
    public static final int fragment_gift_game;
    /**
     * grid_view_gift_item at 2131558595 starts a run with no gaps up to loading_dialog at
     * 2131558617. The run mixes initialized fields and blank finals, and the blank ones take the
     * missing numbers from the static block, such as item_exit_fullscreen_gift at 2131558596.
     */
    public static final int grid_view_gift_item = 2131558595;
    public static final int item_exit_fullscreen_gift;
    public static final int item_exit_gift = 2131558597;
    public static final int item_gift_game;
    public static final int item_gift_list;
    public static final int item_gift_rate;
    public static final int layout_dialog_bottom_exit_rate = 2131558601;
    public static final int layout_dialog_bottom_exit_rate_random;
    public static final int layout_dialog_exit_gift = 2131558603;
    public static final int layout_dialog_exit_rate = 2131558604;
    public static final int layout_dialog_exit_rate_temp = 2131558605;
    public static final int layout_dialog_rewarded_video = 2131558606;
    public static final int layout_dialog_start = 2131558607;
    public static final int layout_dialog_start_up;
    public static final int layout_dialog_start_up_without_banner;
    public static final int layout_dialog_update;
    public static final int layout_dialog_video_editor_ad = 2131558611;
    public static final int layout_gift_tab;
    public static final int layout_navigation_gift_badge = 2131558613;
    public static final int layout_toolbar_gift_item = 2131558614;
    public static final int layout_toolbar_hot_app;
    public static final int layout_toolbar_switch_view;
    public static final int loading_dialog = 2131558617;
    /**
     * The notification entries are not contiguous: 2131558666 lies between
     * notification_action_tombstone and notification_template_custom_big and belongs to no field
     * here.
     */
    public static final int notification_action = 2131558664;
    public static final int notification_action_tombstone = 2131558665;
    public static final int notification_template_custom_big = 2131558667;
    public static final int notification_template_icon_group = 2131558668;
    public static final int notification_template_part_chronometer = 2131558669;
    public static final int notification_template_part_time = 2131558670;
    public static final int play_icon_layout = 2131558687;
    public static final int promotion_activity_feedback;
    public static final int promotion_ads_activity_app_open_ads = 2131558689;
    public static final int promotion_ads_layout_native_content_banner_type = 2131558691;
    public static final int promotion_ads_layout_native_content_details_type = 2131558692;
    public static final int promotion_ads_layout_native_content_fullscreen_type_1 = 2131558693;
    public static final int promotion_ads_layout_native_content_fullscreen_type_2 = 2131558694;
    public static final int promotion_ads_layout_native_content_item_type = 2131558695;
    public static final int promotion_ads_layout_native_content_medium_type_1 = 2131558696;
    public static final int promotion_ads_layout_native_content_medium_type_2 = 2131558697;
    public static final int promotion_ads_layout_native_content_small_type = 2131558698;
    public static final int promotion_icon_layout = 2131558699;
    public static final int promotion_item_feedback_image;
    public static final int remove_ads = 2131558701;
    public static final int select_dialog_item_material = 2131558702;
    public static final int select_dialog_multichoice_material = 2131558703;
    public static final int select_dialog_singlechoice_material = 2131558704;
    public static final int support_simple_spinner_dropdown_item = 2131558706;
    public static final int unlock_ads = 2131558723;
    public static final int z_loading_dialog;

    static {
        // Runs once, when the class is initialized, which happens on the first read of any blank
        // final here. Reading an initialized field does not trigger it, since its value was
        // already copied into the reading class. Each assignment must target a blank final
        // declared above, and every such field must be assigned exactly once.
        activity_exit_rate = 2131558493;
        activity_gift_list = 2131558495;
        activity_gift_with_game = 2131558496;
        activity_launcher = 2131558497;
        activity_privacy = 2131558498;
        design_layout_tab_icon = 2131558529;
        design_layout_tab_text = 2131558530;
        fragment_gift_game = 2131558563;
        item_exit_fullscreen_gift = 2131558596;
        item_gift_game = 2131558598;
        item_gift_list = 2131558599;
        item_gift_rate = 2131558600;
        layout_dialog_bottom_exit_rate_random = 2131558602;
        layout_dialog_start_up = 2131558608;
        layout_dialog_start_up_without_banner = 2131558609;
        layout_dialog_update = 2131558610;
        layout_gift_tab = 2131558612;
        layout_toolbar_hot_app = 2131558615;
        layout_toolbar_switch_view = 2131558616;
        promotion_activity_feedback = 2131558688;
        promotion_item_feedback_image = 2131558700;
        z_loading_dialog = 2131558772;
    }

    /**
     * Private and empty, so no instance can be created from outside the class.
     */
    private LayoutRes(){}
}
