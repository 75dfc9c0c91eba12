/*
 * Holds the same three views as SplitFrameAltBinding, but takes the FrameLayout as the last
 * constructor argument, after the image and text views.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

public final class SplitFrameBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout contentLayout;
    public final FrameLayout frameLayout;

    /**
     * The first ConstraintLayout becomes root and is what getRoot returns; the second becomes
     * contentLayout.
     */
    public SplitFrameBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, CachedImageView cachedImageView, FontScaleTextView fontScaleTextView, FontScaleTextView fontScaleTextView2, FrameLayout frameLayout) {
        this.root = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.frameLayout = frameLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
