package app.ui.binding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one header layout. Fields are final and set only in the constructor, so
 * rebinding needs a new instance.
 */
public final class HeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final FontScaleTextView labelHigh;

    public final FontScaleTextView labelLow;

    public final FontScaleTextView labelTemp;

    public final DialogWizardItemBinding itemOne;

    public final DialogWizardItemBinding itemTwo;

    public final DialogWizardItemBinding itemThree;

    public final DialogWizardItemBinding itemFour;

    /**
     * itemOne to itemFour are all DialogWizardItemBinding and keep the order they are passed in.
     * Swapping two of them still compiles and binds the wrong item.
     */
    public HeaderBinding(ConstraintLayout rootView, FontScaleTextView labelHigh,
                         FontScaleTextView labelLow, FontScaleTextView labelTemp,
                         LinearLayout itemsLayout, CachedImageView imageIcon,
                         DialogWizardItemBinding itemOne, DialogWizardItemBinding itemTwo,
                         DialogWizardItemBinding itemThree, DialogWizardItemBinding itemFour,
                         FontScaleTextView labelWeatherA) {
        this.rootView = rootView;

        this.labelHigh = labelHigh;
        this.labelLow = labelLow;
        this.labelTemp = labelTemp;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
