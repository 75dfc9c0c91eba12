package app.ui.binding2;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;

// viewBinding
public final class ProgressSliderDialogBinding implements ViewBinding {
    /**
     * Private. Callers reach the root only through getRoot().
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CachedImageView base_dialog_ProgressSlider_background;

    @NonNull
    public final AppCompatImageView base_dialog_ProgressSlider_bg_start;

    @NonNull
    public final ConstraintLayout base_dialog_ProgressSlider_clip;

    @NonNull
    public final ConstraintLayout base_dialog_ProgressSlider_div;

    @NonNull
    public final AppCompatImageView base_dialog_ProgressSlider_iv_overlay;

    @NonNull
    public final LinearLayout base_dialog_ProgressSlider_items_layout;

    @NonNull
    public final ContentLoadingProgressBar base_dialog_ProgressSlider_loading;

    @NonNull
    public final AppCompatSeekBar base_dialog_ProgressSlider_sb;

    /**
     * Holds the root and eight child views. This class has no inflate, so callers must pass views
     * that already exist. The constructor stores them without checks.
     */
    public ProgressSliderDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CachedImageView base_dialog_ProgressSlider_background,
            @NonNull AppCompatImageView base_dialog_ProgressSlider_bg_start,
            @NonNull ConstraintLayout base_dialog_ProgressSlider_clip,
            @NonNull ConstraintLayout base_dialog_ProgressSlider_div,
            @NonNull AppCompatImageView base_dialog_ProgressSlider_iv_overlay,
            @NonNull LinearLayout base_dialog_ProgressSlider_items_layout,
            @NonNull ContentLoadingProgressBar base_dialog_ProgressSlider_loading,
            @NonNull AppCompatSeekBar base_dialog_ProgressSlider_sb) {
        this.rootView = rootView;
        this.base_dialog_ProgressSlider_background = base_dialog_ProgressSlider_background;
        this.base_dialog_ProgressSlider_bg_start = base_dialog_ProgressSlider_bg_start;
        this.base_dialog_ProgressSlider_clip = base_dialog_ProgressSlider_clip;
        this.base_dialog_ProgressSlider_div = base_dialog_ProgressSlider_div;
        this.base_dialog_ProgressSlider_iv_overlay = base_dialog_ProgressSlider_iv_overlay;
        this.base_dialog_ProgressSlider_items_layout = base_dialog_ProgressSlider_items_layout;
        this.base_dialog_ProgressSlider_loading = base_dialog_ProgressSlider_loading;
        this.base_dialog_ProgressSlider_sb = base_dialog_ProgressSlider_sb;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
