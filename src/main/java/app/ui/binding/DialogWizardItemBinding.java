package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.radio.TrackRadioViewCorners;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import weather.forecast.barometer.storm.radar.R;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one wizard item. bind() throws rather than returning a binding with missing views.
 */
public final class DialogWizardItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final CachedImageView image;

    public final TrackRadioViewCorners radio;

    public final FontScaleTextView textRadioEnd;

    public final FontScaleTextView textWeatherA;

    public final MarqueeTextView textTitle;

    public DialogWizardItemBinding(ConstraintLayout rootView,
                                   CachedImageView image,
                                   TrackRadioViewCorners radio,
                                   FontScaleTextView textRadioEnd, FontScaleTextView textWeatherA,
                                   MarqueeTextView textTitle) {
        this.rootView = rootView;
        this.image = image;
        this.radio = radio;
        this.textRadioEnd = textRadioEnd;
        this.textWeatherA = textWeatherA;
        this.textTitle = textTitle;
    }

    /**
     * Looks views up in a fixed order and stops at the first one that is missing. rootView must
     * itself be a ConstraintLayout, or the cast below throws ClassCastException.
     */
    public static DialogWizardItemBinding bind(View rootView) {
        int id;
        // Every failed null check falls out of this block to the throw below; only a complete set
        // of views returns.
        missingId:
        {
            id = R.id.dialog_wizard_iv_icon;
            CachedImageView image = rootView.findViewById(id);
            if (image != null) {
                id = R.id.dialog_wizard_TrackRadioViewCorners;
                TrackRadioViewCorners radio = rootView.findViewById(id);
                if (radio != null) {
                    id = R.id.dialog_wizard_tv_radio_end;
                    FontScaleTextView textRadioEnd = rootView.findViewById(id);
                    if (textRadioEnd != null) {
                        // The radio_start id fills the textWeatherA field. Views are paired with
                        // fields by their place in this chain, not by name.
                        id = R.id.dialog_wizard_tv_radio_start;
                        FontScaleTextView textWeatherA = rootView.findViewById(id);
                        if (textWeatherA != null) {
                            id = R.id.dialog_wizard_tv_title;
                            MarqueeTextView textTitle = rootView.findViewById(id);
                            if (textTitle != null) {
                                return new DialogWizardItemBinding((ConstraintLayout) rootView,
                                        image, radio,
                                        textRadioEnd, textWeatherA,
                                        textTitle);
                            }
                        }
                    }
                }
            }
        }
        // id holds the first view that could not be found
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName throws Resources.NotFoundException for an id without a name, and that
        // exception then replaces this message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
