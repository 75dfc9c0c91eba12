package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Root is the first argument and contentLayout the second. Both are ConstraintLayouts, so order
 * matters.
 */
public final class DualLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout contentLayout;

    public DualLayoutBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, FontScaleTextView fontScaleTextView) {
        this.root = constraintLayout;
        this.contentLayout = constraintLayout2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
