/*
 * Holds typed references for a header layout with three FontScaleTextView buttons and four nested
 * DialogWizardItemBinding items, each wrapping one wizard row. The constructor is the only way in,
 * so the caller resolves every view, including the nested bindings, before building it. getRoot
 * returns the root passed in.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

public final class HeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * btnEnglish, btnMetric and btnOk are three adjacent FontScaleTextView parameters, so the
     * compiler does not check their order at a call site either.
     */
    public final FontScaleTextView btnEnglish;

    public final FontScaleTextView btnMetric;

    public final FontScaleTextView btnOk;

    public final DialogWizardItemBinding precipitationItem;

    public final DialogWizardItemBinding temperatureItem;

    public final DialogWizardItemBinding timeFormatItem;

    public final DialogWizardItemBinding windItem;

    /**
     * precipitationItem to windItem are all DialogWizardItemBinding and keep the order they are passed in.
     * Swapping two of them still compiles and binds the wrong item.
     */
    public HeaderBinding(ConstraintLayout rootView, FontScaleTextView btnEnglish,
                         FontScaleTextView btnMetric, FontScaleTextView btnOk,
                         LinearLayout itemsLayout, CachedImageView imageIcon,
                         DialogWizardItemBinding precipitationItem, DialogWizardItemBinding temperatureItem,
                         DialogWizardItemBinding timeFormatItem, DialogWizardItemBinding windItem,
                         FontScaleTextView labelWeatherA) {
        this.rootView = rootView;

        this.btnEnglish = btnEnglish;
        this.btnMetric = btnMetric;
        this.btnOk = btnOk;
        this.precipitationItem = precipitationItem;
        this.temperatureItem = temperatureItem;
        this.timeFormatItem = timeFormatItem;
        this.windItem = windItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
