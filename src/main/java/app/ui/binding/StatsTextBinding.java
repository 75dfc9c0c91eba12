/*
 * Holds five mutable FontScaleTextView fields that callers assign directly. getRoot uses labelA's
 * parent as the root, so labelA must be set and attached to a parent before getRoot is called.
 */
package app.ui.binding;

import android.view.View;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

public final class StatsTextBinding implements ViewBinding {
    public FontScaleTextView labelA;

    public FontScaleTextView labelB;

    public FontScaleTextView labelC;

    public FontScaleTextView labelD;

    public FontScaleTextView labelE;

    @Override
    public View getRoot() {
        return (View) labelA.getParent();
    }
}
