/*
 * Holds a MainTempDashboardView and a title text under a ConstraintLayout root. The root is
 * private and reached only through getRoot.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.app.weather.weather_03.cos_view.MainTempDashboardView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

/**
 * titleTextView is bound to the second of the three FontScaleTextView arguments, not the first.
 */
public final class TempDashboardBinding implements ViewBinding {
    public final MainTempDashboardView dashboardView;
    public final FontScaleTextView titleTextView;

    private final ConstraintLayout rootView;

    /**
     * For example, a call with (root, dashboard, a, b, c) leaves titleTextView as b. The dashboard
     * view must be the second argument.
     */
    public TempDashboardBinding(ConstraintLayout constraintLayout, MainTempDashboardView mainTempDashboardView, FontScaleTextView fontScaleTextView, FontScaleTextView fontScaleTextView2, FontScaleTextView fontScaleTextView3) {
        this.rootView = constraintLayout;
        this.dashboardView = mainTempDashboardView;
        this.titleTextView = fontScaleTextView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
