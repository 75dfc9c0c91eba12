/*
 * Binds a dialog wizard row: a ConstraintLayout root holding an icon, a TrackRadioViewCorners
 * control, two FontScaleTextView radio labels and a MarqueeTextView title. bind finds the five
 * children in a fixed order (icon, corners, radio end, radio start, title) and builds the binding
 * only when all are present. Otherwise it throws a NullPointerException naming the first missing
 * id. HeaderBinding holds four of these bindings.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.radio.TrackRadioViewCorners;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import weather.forecast.barometer.storm.radar.R;
import androidx.viewbinding.ViewBinding;

public final class DialogWizardItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final CachedImageView icon;

    public final TrackRadioViewCorners corners;

    public final FontScaleTextView radioEnd;

    public final FontScaleTextView radioStart;

    public final MarqueeTextView title;

    /**
     * radioEnd comes before radioStart; both are FontScaleTextView, so swapped arguments compile
     * and put each view in the other field.
     */
    public DialogWizardItemBinding(ConstraintLayout rootView,
                                   CachedImageView icon,
                                   TrackRadioViewCorners corners,
                                   FontScaleTextView radioEnd, FontScaleTextView radioStart,
                                   MarqueeTextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.corners = corners;
        this.radioEnd = radioEnd;
        this.radioStart = radioStart;
        this.title = title;
    }

    public static DialogWizardItemBinding bind(View rootView) {
        int id;
        // No statement breaks to this label; a null at any step skips the inner checks and drops
        // to the throw after the block, with id still holding the id just looked up.
        missingId:
        {
            id = R.id.dialog_wizard_iv_icon;
            CachedImageView icon = rootView.findViewById(id);
            if (icon != null) {
                id = R.id.dialog_wizard_TrackRadioViewCorners;
                TrackRadioViewCorners corners = rootView.findViewById(id);
                if (corners != null) {
                    id = R.id.dialog_wizard_tv_radio_end;
                    FontScaleTextView radioEnd = rootView.findViewById(id);
                    if (radioEnd != null) {
                        // The radio_start id fills the radioStart field. Views are paired with
                        // fields by their place in this chain, not by name.
                        id = R.id.dialog_wizard_tv_radio_start;
                        FontScaleTextView radioStart = rootView.findViewById(id);
                        if (radioStart != null) {
                            id = R.id.dialog_wizard_tv_title;
                            MarqueeTextView title = rootView.findViewById(id);
                            if (title != null) {
                                // The cast assumes the layout root is a ConstraintLayout and
                                // throws ClassCastException otherwise; it runs only after all five
                                // children are found.
                                return new DialogWizardItemBinding((ConstraintLayout) rootView,
                                        icon, corners,
                                        radioEnd, radioStart,
                                        title);
                            }
                        }
                    }
                }
            }
        }
        // id holds the first view that could not be found
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
