/*
 * Pairs a RecyclerView with a _GmsMapView under a _HelperRootView root. The constructor stores the
 * three arguments in order, and getRoot returns the root.
 */
package app.ui.binding4;

import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;
import androidx.viewbinding.ViewBinding;

public final class MapListBinding implements ViewBinding {
    public final _HelperRootView root;
    public final RecyclerView list;
    public final _GmsMapView map;

    /**
     * Parameters have distinct types, so a misordered call fails to compile.
     */
    public MapListBinding(_HelperRootView _helperrootview,
                          RecyclerView recyclerView,
                          _GmsMapView _gmsmapview) {
        this.root = _helperrootview;
        this.list = recyclerView;
        this.map =_gmsmapview;
    }

    @Override
    public _HelperRootView getRoot() {
        return root;
    }
}
