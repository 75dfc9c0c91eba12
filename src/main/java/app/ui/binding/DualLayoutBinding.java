package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

/**
 * firstLayout (the root) is the first argument and secondLayout the second. Both are
 * ConstraintLayouts, so order matters.
 */
public final class DualLayoutBinding implements ViewBinding {
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout secondLayout;

    public DualLayoutBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, FontScaleTextView fontScaleTextView) {
        this.firstLayout = constraintLayout;
        this.secondLayout = constraintLayout2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return firstLayout;
    }
}
