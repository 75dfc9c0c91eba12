/*
 * Holds a card's two image views and a _GmsMapView under a ConstraintLayout root that getRoot
 * returns. It stores what its constructor receives and performs no lookup.
 */
package app.ui.binding4;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;
import androidx.viewbinding.ViewBinding;

public final class MapCardBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView icon;
    public final AppCompatImageView badge;
    public final _GmsMapView map;

    /**
     * Both image parameters share one type: icon takes the first and badge the second, so swapping
     * arguments compiles but swaps the fields.
     */
    public MapCardBinding(ConstraintLayout constraintLayout,
                          AppCompatImageView appCompatImageView,
                          AppCompatImageView appCompatImageView2,
                          _GmsMapView gmsMapView) {
        this.root = constraintLayout;
        this.icon = appCompatImageView;
        this.badge = appCompatImageView2;
        this.map = gmsMapView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
