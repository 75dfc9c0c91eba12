/*
 * Holds int aliases for ten view ids from dialog and loading layouts, each read from the R.id
 * field of the same name. Another ViewIds sits in app.res2, so the package decides which one an
 * import gets.
 */
package app.resources.drawable;

import weather.forecast.barometer.storm.radar.R;

/** View ids the code names through this class. */
public final class ViewIds {
    private ViewIds() {}

    public static final int _base_dialog_CardView = R.id._base_dialog_CardView;
    public static final int _base_dialog_background = R.id._base_dialog_background;
    public static final int _base_fg_loading_ProgressBar = R.id._base_fg_loading_ProgressBar;
    public static final int _base_fg_loading_tv_debug = R.id._base_fg_loading_tv_debug;
    /**
     * Same int as base_dialog_ProgressBar in app.res.ResourceIds.
     */
    public static final int base_dialog_ProgressBar = R.id.base_dialog_ProgressBar;
    public static final int base_dialog_btn_off = R.id.base_dialog_btn_off;
    public static final int base_dialog_btn_ok = R.id.base_dialog_btn_ok;
    public static final int base_dialog_tv_message = R.id.base_dialog_tv_message;
    public static final int guidelineBottom = R.id.guidelineBottom;
    public static final int guidelineTop = R.id.guidelineTop;
}
