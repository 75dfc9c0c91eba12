/*
 * Holds typed references for a sun and moon layout: four plain View dividers, a MainSunBridgeView
 * and four FontScaleTextView labels. The constructor takes sixteen arguments and fills each field
 * from its own parameter with no lookup. getRoot returns the root passed in.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import fenvaro.app.weather.weather_03.cos_view.MainSunBridgeView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import androidx.viewbinding.ViewBinding;

public final class SunBridgeBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View dividerA;

    public final View dividerB;

    public final View dividerC;

    public final View dividerD;

    public final MainSunBridgeView sunBridge;

    public final FontScaleTextView labelSunrise;

    public final FontScaleTextView labelSunset;

    public final FontScaleTextView labelNoon;

    public final FontScaleTextView labelMoon;

    /**
     * dividerA to dividerD share the View type, and any view can be passed as a View, so a swap
     * among the dividers compiles and binds the wrong one. labelMoon and labelWeatherD are
     * adjacent FontScaleTextView arguments as well.
     */
    public SunBridgeBinding(ConstraintLayout rootView, Guideline guideAlpha,
                            View dividerA, View dividerB,
                            View dividerC, View dividerD,
                            MainSunBridgeView sunBridge, MarqueeTextView textSunrise,
                            FontScaleTextView labelSunrise, MarqueeTextView textSunset,
                            FontScaleTextView labelSunset, MarqueeTextView textNoon,
                            FontScaleTextView labelNoon, MarqueeTextView textMoon,
                            FontScaleTextView labelMoon, FontScaleTextView labelWeatherD) {
        this.rootView = rootView;
        this.dividerA = dividerA;
        this.dividerB = dividerB;
        this.dividerC = dividerC;
        this.dividerD = dividerD;
        this.sunBridge = sunBridge;
        this.labelSunrise = labelSunrise;
        this.labelSunset = labelSunset;
        this.labelNoon = labelNoon;
        this.labelMoon = labelMoon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
