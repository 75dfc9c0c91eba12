/*
 * Holds a card's ConstraintLayout root, its FontScaleTextView title and a nested UvIndexBinding,
 * all set once by the constructor. Views inside the nested binding are reached through shortcut,
 * and getRoot returns the root passed in.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding2.UvIndexBinding;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

public final class ForecastCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final FontScaleTextView labelTitle;

    public final UvIndexBinding shortcut;

    public ForecastCardBinding(ConstraintLayout rootView, FontScaleTextView labelTitle, UvIndexBinding shortcut) {
        this.rootView = rootView;
        this.labelTitle = labelTitle;
        this.shortcut = shortcut;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
