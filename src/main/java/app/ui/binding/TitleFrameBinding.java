/*
 * Holds a ConstraintLayout root with one FontScaleTextView and one FrameLayout, each passed in
 * already found and stored by position.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

public final class TitleFrameBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FontScaleTextView textView;
    public final FrameLayout frameLayout;

    /**
     * getRoot returns the first argument, so it must be the layout's outermost view.
     */
    public TitleFrameBinding(ConstraintLayout constraintLayout, FontScaleTextView fontScaleTextView, FrameLayout frameLayout) {
        this.root = constraintLayout;
        this.textView = fontScaleTextView;
        this.frameLayout = frameLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
