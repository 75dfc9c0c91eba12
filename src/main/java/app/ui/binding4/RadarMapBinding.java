/*
 * Pairs a _HelperRootView root with one _GoWeatherMapView. getRoot returns the root, and callers
 * reach the map through the map field. Nothing is looked up here.
 */
package app.ui.binding4;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.scene_helper.radar_map._GoWeatherMapView;
import androidx.viewbinding.ViewBinding;

public final class RadarMapBinding implements ViewBinding {
    public final _HelperRootView root;
    public final _GoWeatherMapView map;

    /**
     * The two parameters have different types, so argument order is checked by the compiler.
     */
    public RadarMapBinding(_HelperRootView helperRootView,
                           _GoWeatherMapView goWeatherMapView) {
        this.root = helperRootView;
        this.map = goWeatherMapView;
    }

    @Override
    public _HelperRootView getRoot() {
        return root;
    }
}
