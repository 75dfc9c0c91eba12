/*
 * Holds the views of a location wizard screen: three buttons, four FontScaleTextViews and a
 * LocationWizardIconView under a ConstraintLayout root. The constructor takes views already found
 * elsewhere and stores each one by position.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.app.weather.weather_03.cos_view.LocationWizardIconView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

public final class LocationWizardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final FontScaleTextView descriptionTextView;
    public final FontScaleTextView titleTextView;
    public final LocationWizardIconView iconView;
    public final FontScaleTextView hintTextView;
    public final FontScaleTextView footerTextView;

    /**
     * The four FontScaleTextView parameters share one type, so their order fixes the mapping:
     * description, title, hint, then footer, with the icon view between title and hint. The three
     * buttons map first to third by position, and a swap compiles unnoticed.
     */
    public LocationWizardBinding(ConstraintLayout constraintLayout, Button button, Button button2, Button button3, FontScaleTextView fontScaleTextView, FontScaleTextView fontScaleTextView2, LocationWizardIconView locationWizardIconView, FontScaleTextView fontScaleTextView3, FontScaleTextView fontScaleTextView4) {
        this.rootView = constraintLayout;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.descriptionTextView = fontScaleTextView;
        this.titleTextView = fontScaleTextView2;
        this.iconView = locationWizardIconView;
        this.hintTextView = fontScaleTextView3;
        this.footerTextView = fontScaleTextView4;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
