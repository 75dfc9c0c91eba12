/*
 * Pairs a _HelperRootView root with one _GmsMapView. getRoot returns the root, and callers reach
 * the map through its field.
 */
package app.ui.binding4;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;
import androidx.viewbinding.ViewBinding;

public final class MapViewBinding implements ViewBinding {
    public final _HelperRootView root;
    public final _GmsMapView map;

    public MapViewBinding(_HelperRootView root, _GmsMapView map) {
        this.root = root;
        this.map = map;
    }

    @Override
    public _HelperRootView getRoot() {
        return root;
    }
}
