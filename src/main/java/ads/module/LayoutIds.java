/*
 * Holds layout ids as static int fields for lookup by name, grouped by name prefix and rising in
 * value down the file. Most fields are compile-time constants, which javac copies into every class
 * that reads them. The six promotion fields left blank at their declaration are instead set in the
 * static initializer, so callers read them from this class at run time. The class cannot be
 * instantiated.
 */
package ads.module;

public final class LayoutIds {
    /**
     * Inline values are copied into callers at compile time, so changing one here reaches other
     * classes only when they are recompiled as well.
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
     * Values keep rising from group to group but are not contiguous, and nothing in this class
     * checks that two names hold different values.
     */
    public static final int apnxt_action_alert_item = 2131558499;
    public static final int apnxt_action_top = 2131558500;
    public static final int apnxt_banner = 2131558501;
    public static final int apnxt_banner_1 = 2131558502;
    public static final int apnxt_full_screen = 2131558503;
    public static final int apnxt_large_banner = 2131558504;
    public static final int apnxt_large_banner_1 = 2131558505;
    public static final int apnxt_medium_rectangle = 2131558506;
    public static final int apnxt_medium_rectangle_1 = 2131558507;
    public static final int apnxt_s1t1 = 2131558508;
    public static final int apnxt_s1t1_item = 2131558509;
    public static final int apnxt_s1t2 = 2131558510;
    public static final int apnxt_s1t2_item = 2131558511;
    public static final int apnxt_s1t3 = 2131558512;
    public static final int apnxt_s1t3_item = 2131558513;
    public static final int apnxt_s2t1 = 2131558514;
    public static final int apnxt_s3t1 = 2131558515;
    public static final int apnxt_s3t2 = 2131558516;
    public static final int apnxt_s3t2_item = 2131558517;
    public static final int apnxt_video_activity = 2131558518;
    public static final int appnext_actions_resolve_list_item = 2131558519;
    public static final int appnext_actions_resolver_list = 2131558520;
    public static final int browser_actions_context_menu_page = 2131558521;
    public static final int browser_actions_context_menu_row = 2131558522;
    public static final int custom_dialog = 2131558523;
    public static final int design_native_ads_layout = 2131558532;
    public static final int notification_action = 2131558664;
    public static final int notification_action_tombstone = 2131558665;
    public static final int notification_template_custom_big = 2131558667;
    public static final int notification_template_icon_group = 2131558668;
    public static final int notification_template_part_chronometer = 2131558669;
    public static final int notification_template_part_time = 2131558670;

    /**
     * A blank final: Java requires it to be assigned exactly once, and the static block does that,
     * so dropping its assignment there is a compile error.
     */
    public static final int promotion_ads_layout_native_content_banner_type;

    public static final int promotion_ads_layout_native_content_details_type;

    public static final int promotion_ads_layout_native_content_fullscreen_type_1;

    /**
     * Initialized inline, unlike its blank neighbours, so it is a compile-time constant and can
     * serve as a switch case label; the blank promotion fields cannot.
     */
    public static final int promotion_ads_layout_native_content_fullscreen_type_2 = 2131558694;

    public static final int promotion_ads_layout_native_content_item_type = 2131558695;

    /**
     * Declared before the two medium fields, yet the static block gives it the highest value of
     * the promotion group, 2131558698, so declaration order and value order differ here.
     */
    public static final int promotion_ads_layout_native_content_small_type;

    public static final int promotion_ads_layout_native_content_medium_type_1;

    public static final int promotion_ads_layout_native_content_medium_type_2;

    public static final int select_dialog_item_material = 2131558702;
    public static final int select_dialog_multichoice_material = 2131558703;
    public static final int select_dialog_singlechoice_material = 2131558704;
    public static final int suggested_apps_view_layout = 2131558705;
    public static final int support_simple_spinner_dropdown_item = 2131558706;

    static {
        // Runs once when the class is initialized, before any of these fields can be read; no
        // assignment reads another field, so their order has no effect.
        promotion_ads_layout_native_content_banner_type = 2131558691;
        promotion_ads_layout_native_content_details_type = 2131558692;
        promotion_ads_layout_native_content_fullscreen_type_1 = 2131558693;
        promotion_ads_layout_native_content_medium_type_1 = 2131558696;
        promotion_ads_layout_native_content_medium_type_2 = 2131558697;
        promotion_ads_layout_native_content_small_type = 2131558698;
    }

    /**
     * Private and empty, so code outside the class cannot create an instance; every field is
     * static and needs none.
     */
    private LayoutIds() {
    }
}
