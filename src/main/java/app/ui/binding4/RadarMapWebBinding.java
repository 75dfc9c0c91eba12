/*
 * View binding that pairs a _HelperRootView root with the _MsnRadarMapWebView it holds. getRoot
 * returns that root.
 */
package app.ui.binding4;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.scene_helper.radar_map._MsnRadarMapWebView;
import androidx.viewbinding.ViewBinding;

public final class RadarMapWebBinding implements ViewBinding {
    public final _HelperRootView rootView;
    public final _MsnRadarMapWebView radarMapWebView;

    /**
     * Stores the views passed in without checking them.
     */
    public RadarMapWebBinding(_HelperRootView _helperrootview, _MsnRadarMapWebView _msnradarmapwebview) {
        this.rootView = _helperrootview;
        this.radarMapWebView = _msnradarmapwebview;
    }

    @Override
    public _HelperRootView getRoot() {
        return rootView;
    }
}
