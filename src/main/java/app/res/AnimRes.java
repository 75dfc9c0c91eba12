/*
 * Holds int constants for animation resources in one final class that is never instantiated. The
 * values are assigned in one rising run, one apart, so each name has its own number. Because each
 * field is a static final int set from a literal, Java copies the value into any class that reads
 * it when that class is compiled. Changing a number here therefore reaches a caller only after the
 * caller is recompiled too.
 */
package app.res;

public final class AnimRes {

    /*
     * R.anim
     */
    public static final int abc_fade_in = 2130771968;
    /**
     * Each constant is one more than the one above it. A value added to this run must not repeat
     * an existing number, because two names with the same value would compare equal wherever they
     * are tested.
     */
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int anim_alpha = 2130771980;
    public static final int anim_bottom_exit_rate_dialog_bottom_enter = 2130771981;
    public static final int anim_bottom_exit_rate_dialog_bottom_exit = 2130771982;
    public static final int anim_dialog_alpha_enter = 2130771983;
    public static final int anim_dialog_alpha_exit = 2130771984;
    public static final int anim_exit_dialog_enter_switch_image = 2130771985;
    public static final int anim_exit_dialog_exit_switch_image = 2130771986;
    public static final int anim_native_translate_enter = 2130771987;
    public static final int anim_translate = 2130771988;
    /**
     * The run skips one number here: anim_translate ends at 2130771988 and this constant starts at
     * 2130771990. No constant shown uses the skipped value.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771990;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771991;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771992;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771993;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771994;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771995;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771996;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771997;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771998;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771999;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772000;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772001;
    public static final int design_bottom_sheet_slide_in = 2130772002;
    public static final int design_bottom_sheet_slide_out = 2130772003;
    public static final int design_snackbar_in = 2130772004;
    public static final int design_snackbar_out = 2130772005;
    public static final int dialog_enter = 2130772006;
    public static final int dialog_exit = 2130772007;
    public static final int fg_close_enter = 2130772008;
    public static final int fg_close_exit = 2130772009;
    public static final int fg_open_enter = 2130772010;
    public static final int fg_open_exit = 2130772011;
    public static final int flashanimation = 2130772012;
    public static final int fragment_fast_out_extra_slow_in = 2130772013;
    public static final int item_enter = 2130772014;
    public static final int load_animation = 2130772015;
    public static final int loading = 2130772016;
    public static final int mtrl_bottom_sheet_slide_in = 2130772017;
    public static final int mtrl_bottom_sheet_slide_out = 2130772018;
    public static final int mtrl_card_lowers_interpolator = 2130772019;
    public static final int newcount_in = 2130772020;

    /**
     * With a private constructor and a final class, the constants can be read only through the
     * class name, and the class can be neither instantiated nor subclassed.
     */
    private AnimRes() { };
}
