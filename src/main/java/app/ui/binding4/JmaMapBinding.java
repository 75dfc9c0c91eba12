/*
 * Pairs a _HelperRootView root with a single _JmaMapWebView. getRoot returns the root, and the map
 * is reached through the map field.
 */
package app.ui.binding4;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.scene_helper.jma._JmaMapWebView;
import androidx.viewbinding.ViewBinding;

public final class JmaMapBinding implements ViewBinding {
    public final _HelperRootView root;
    public final _JmaMapWebView map;

    public JmaMapBinding(_HelperRootView helperRootView,
                         _JmaMapWebView jmaMapWebView) {
        this.root = helperRootView;
        this.map = jmaMapWebView;
    }

    @Override
    public _HelperRootView getRoot() {
        return root;
    }
}
