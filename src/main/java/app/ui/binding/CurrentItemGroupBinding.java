/*
 * Binds a ConstraintLayout row to its LinearLayout of items and its CachedImageView icon. bind
 * looks up the items layout first and the icon second, setting id before each lookup, so when
 * either is missing the NullPointerException names the first absent one. getRoot returns the view
 * given to bind after the ConstraintLayout cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;

import weather.forecast.barometer.storm.radar.R;
import androidx.viewbinding.ViewBinding;

public final class CurrentItemGroupBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final LinearLayout itemsLayout;

    public final CachedImageView icon;

    public CurrentItemGroupBinding(ConstraintLayout rootView, LinearLayout itemsLayout, CachedImageView icon) {
        this.rootView = rootView;
        this.itemsLayout = itemsLayout;
        this.icon = icon;
    }

    public static CurrentItemGroupBinding bind(View rootView) {
        int id;
        // Nothing breaks to this label; a null lookup skips the remaining nested checks and falls
        // out of the block to the throw. For example, if the icon is missing, id was already set
        // to fg_current_item_group_iv_icon, and that name ends up in the message.
        missingId:
        {
            id = R.id.fg_current_item_group_div_items;
            LinearLayout itemsLayout = rootView.findViewById(id);
            if (itemsLayout != null) {
                id = R.id.fg_current_item_group_iv_icon;
                CachedImageView icon = rootView.findViewById(id);
                if (icon != null) {
                    return new CurrentItemGroupBinding((ConstraintLayout) rootView,
                            itemsLayout, icon);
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
