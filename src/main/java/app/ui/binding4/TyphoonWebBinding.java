/*
 * View binding that pairs a _HelperRootView root with its _JpTyphoonWebView. getRoot hands back
 * the root given to the constructor.
 */
package app.ui.binding4;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.scene_helper.typhoon._JpTyphoonWebView;
import androidx.viewbinding.ViewBinding;

public final class TyphoonWebBinding implements ViewBinding {
    public final _HelperRootView rootView;
    public final _JpTyphoonWebView typhoonWebView;

    /**
     * No views are looked up here; callers supply both.
     */
    public TyphoonWebBinding(_HelperRootView _helperrootview, _JpTyphoonWebView _jptyphoonwebview) {
        this.rootView = _helperrootview;
        this.typhoonWebView = _jptyphoonwebview;
    }

    @Override
    public _HelperRootView getRoot() {
        return rootView;
    }
}
