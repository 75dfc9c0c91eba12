/*
 * Wraps a layout whose root is a MainWindDashboardView. getRoot returns that type directly, so
 * callers reach the dashboard's own methods without a cast.
 */
package app.ui.binding;

import fenvaro.app.weather.weather_03.cos_view.MainWindDashboardView;
import androidx.viewbinding.ViewBinding;

/**
 * The layout root is itself a MainWindDashboardView, exposed as dashboardView.
 */
public final class WindDashboardBinding implements ViewBinding {
    public final MainWindDashboardView dashboardView;

    public WindDashboardBinding(MainWindDashboardView mainWindDashboardView) {
        this.dashboardView = mainWindDashboardView;
    }

    @Override
    public MainWindDashboardView getRoot() {
        return dashboardView;
    }
}
