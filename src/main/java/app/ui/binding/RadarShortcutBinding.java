/*
 * Holds a ConstraintLayout root, its FontScaleTextView title and a WindyRadarMapShortcutView, all
 * set once by the constructor and never reassigned. getRoot returns the root passed in. The
 * shortcut view is held directly rather than through a nested binding as in ForecastCardBinding.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.base.base_view.WindyRadarMapShortcutView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

public final class RadarShortcutBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final FontScaleTextView labelTitle;

    public final WindyRadarMapShortcutView shortcut;

    public RadarShortcutBinding(ConstraintLayout rootView,
                                FontScaleTextView labelTitle,
                                WindyRadarMapShortcutView shortcut) {
        this.rootView = rootView;
        this.labelTitle = labelTitle;
        this.shortcut = shortcut;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
