/*
 * Holds a layout's ConstraintLayout root, an inner ConstraintLayout and a FrameLayout. In this
 * variant the FrameLayout is the third constructor argument, so callers must not reuse
 * SplitFrameBinding's argument order.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

public final class SplitFrameAltBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout contentLayout;
    public final FrameLayout frameLayout;

    /**
     * root and contentLayout share a type. Passing them swapped would compile but make getRoot
     * return the inner layout.
     */
    public SplitFrameAltBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, FrameLayout frameLayout, CachedImageView cachedImageView, FontScaleTextView fontScaleTextView, FontScaleTextView fontScaleTextView2) {
        this.root = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.frameLayout = frameLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
