package app.ui.binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.app.weather.weather_03.cos_view.LocationWizardIconView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds direct references to the views of the location wizard layout: three buttons, four text
 * views and an icon view.
 */
public final class LocationWizardBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final FontScaleTextView firstTextView;
    public final FontScaleTextView secondTextView;
    public final LocationWizardIconView iconView;
    public final FontScaleTextView thirdTextView;
    public final FontScaleTextView fourthTextView;

    /**
     * Arguments are positional. iconView sits between the second and third text view arguments, so
     * inserting a parameter shifts which field each text view lands in.
     */
    public LocationWizardBinding(ConstraintLayout constraintLayout, Button button, Button button2, Button button3, FontScaleTextView fontScaleTextView, FontScaleTextView fontScaleTextView2, LocationWizardIconView locationWizardIconView, FontScaleTextView fontScaleTextView3, FontScaleTextView fontScaleTextView4) {
        this.root = constraintLayout;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.firstTextView = fontScaleTextView;
        this.secondTextView = fontScaleTextView2;
        this.iconView = locationWizardIconView;
        this.thirdTextView = fontScaleTextView3;
        this.fourthTextView = fontScaleTextView4;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
