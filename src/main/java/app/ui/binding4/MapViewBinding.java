package app.ui.binding4;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;

/**
 * Pairs the root view with its map view, both stored as given.
 */
public final class MapViewBinding implements b.d0.a {
    public final _HelperRootView root;
    public final _GmsMapView map;

    public MapViewBinding(_HelperRootView root, _GmsMapView map) {
        this.root = root;
        this.map = map;
    }
}
