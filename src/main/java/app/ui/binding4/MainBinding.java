/*
 * Composes a screen from three nested bindings, a ForecastPanelBinding, a MapCardBinding and an
 * AirQualityViews2, under a _HelperRootView root. Callers reach each section's views through the
 * section's own fields.
 */
package app.ui.binding4;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import androidx.viewbinding.ViewBinding;

public final class MainBinding implements ViewBinding {
    public final _HelperRootView root;
    public final ForecastPanelBinding forecast;
    public final MapCardBinding map;
    public final AirQualityViews2 chart;

    /**
     * The three sections have distinct types, so the compiler rejects a misordered argument list
     * here.
     */
    public MainBinding(_HelperRootView helperRootView,
                       ForecastPanelBinding forecastPanelBinding,
                       MapCardBinding mapCardBinding,
                       AirQualityViews2 airQualityViews2) {
        this.root = helperRootView;
        this.forecast = forecastPanelBinding;
        this.map = mapCardBinding;
        this.chart = airQualityViews2;
    }

    @Override
    public _HelperRootView getRoot() {
        return root;
    }
}
