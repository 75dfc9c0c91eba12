/*
 * Holds a ConstraintLayout root and eight child views as fields, so a caller can reach each view
 * directly and get the root through getRoot. It has no inflate method, so whoever builds it must
 * find the views first and pass them to the constructor. The field types differ from what some
 * names suggest: loadingBar is a ConstraintLayout and topLayout is a ContentLoadingProgressBar.
 */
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
     * Kept private, so code outside reaches the root only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CachedImageView iconView;

    @NonNull
    public final AppCompatImageView actionIcon;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ConstraintLayout loadingBar;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final LinearLayout itemsLayout;

    @NonNull
    public final ContentLoadingProgressBar topLayout;

    @NonNull
    public final AppCompatSeekBar seekBar;

    public ProgressSliderDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CachedImageView iconView,
            @NonNull AppCompatImageView actionIcon,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull ConstraintLayout loadingBar,
            @NonNull AppCompatImageView imageView,
            @NonNull LinearLayout itemsLayout,
            @NonNull ContentLoadingProgressBar topLayout,
            @NonNull AppCompatSeekBar seekBar) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.actionIcon = actionIcon;
        this.bottomLayout = bottomLayout;
        this.loadingBar = loadingBar;
        this.imageView = imageView;
        this.itemsLayout = itemsLayout;
        this.topLayout = topLayout;
        this.seekBar = seekBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root object every time, so views added to it stay visible to every
        // holder of this binding.
        return rootView;
    }

}
