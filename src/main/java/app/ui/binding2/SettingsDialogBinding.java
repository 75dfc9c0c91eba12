/*
 * Inflates the settings dialog layout and binds its off button, OK button, item container and
 * title. Each view is looked up by ID in a fixed order, and the first one not found ends the chain
 * with a NullPointerException that names its resource. On success, all four views and the root are
 * exposed as public fields.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.res.HourlyWeather;
import app.res.ResourceIds;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

// viewBinding
public final class SettingsDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FontScaleTextView offButton;

    @NonNull
    public final FontScaleTextView okButton;

    @NonNull
    public final LinearLayout itemsLayout;

    @NonNull
    public final FontScaleTextView titleView;

    /**
     * The parameter names follow the layout IDs, while the fields use short names; each argument
     * is stored under the field for the same view.
     */
    public SettingsDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FontScaleTextView base_settings_dialog_btn_off,
            @NonNull FontScaleTextView base_settings_dialog_btn_ok,
            @NonNull LinearLayout base_settings_dialog_div_items,
            @NonNull FontScaleTextView base_settings_dialog_tv_title) {
        this.rootView = rootView;
        this.offButton = base_settings_dialog_btn_off;
        this.okButton = base_settings_dialog_btn_ok;
        this.itemsLayout = base_settings_dialog_div_items;
        this.titleView = base_settings_dialog_tv_title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is then called on it
     * directly.
     */
    @NonNull
    public static SettingsDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view by hand means the view joins the parent
        // only when attachToParent asks for it.
        View rootView = inflater.inflate(HourlyWeather._base_view_settings_dialog, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // id always holds the ID of the lookup being tried, so the error path below can name the
        // exact view that was missing.
        int id = ResourceIds.base_settings_dialog_btn_off;
        FontScaleTextView base_settings_dialog_btn_off = rootView.findViewById(id);
        if (base_settings_dialog_btn_off != null) {
            id = ResourceIds.base_settings_dialog_btn_ok;
            FontScaleTextView base_settings_dialog_btn_ok = rootView.findViewById(id);
            if (base_settings_dialog_btn_ok != null) {
                id = ResourceIds.base_settings_dialog_div_items;
                LinearLayout base_settings_dialog_div_items = rootView.findViewById(id);
                if (base_settings_dialog_div_items != null) {
                    id = ResourceIds.base_settings_dialog_tv_title;
                    FontScaleTextView base_settings_dialog_tv_title = rootView.findViewById(id);
                    if (base_settings_dialog_tv_title != null) {
                        // The cast assumes the layout's root element is a ConstraintLayout.
                        return new SettingsDialogBinding((ConstraintLayout) rootView, base_settings_dialog_btn_off, base_settings_dialog_btn_ok, base_settings_dialog_div_items, base_settings_dialog_tv_title);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; by then an attached view is
        // already inside parent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
