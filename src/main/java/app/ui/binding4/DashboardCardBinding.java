/*
 * Bundles a card's two _DashBarView views, a _DashCurveView, a label and a MarqueeTextView under
 * one ConstraintLayout root that getRoot returns. The constructor only stores what it receives and
 * looks up no views.
 */
package app.ui.binding4;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_helper.cos_view._DashBarView;
import fenvaro.lib.weather.ui_helper.cos_view._DashCurveView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import androidx.viewbinding.ViewBinding;

public final class DashboardCardBinding implements ViewBinding {
    public final _DashBarView dashBarHigh;
    public final _DashBarView dashBarLow;
    public final _DashCurveView curve;
    public final AppCompatTextView label;
    public final MarqueeTextView marquee;

    private final ConstraintLayout rootView;

    /**
     * dashBarHigh takes the first _DashBarView argument and dashBarLow the second. Swapping them
     * at a call site compiles but swaps the two fields.
     */
    public DashboardCardBinding(ConstraintLayout constraintLayout, _DashBarView dashBarView, _DashBarView dashBarView2, _DashCurveView dashCurveView, AppCompatTextView appCompatTextView, MarqueeTextView marqueeTextView) {
        this.rootView = constraintLayout;
        this.dashBarHigh = dashBarView;
        this.dashBarLow = dashBarView2;
        this.curve = dashCurveView;
        this.label = appCompatTextView;
        this.marquee = marqueeTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
