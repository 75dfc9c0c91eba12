package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import fenvaro.app.weather.weather_03.cos_view.MainSunBridgeView;
import fenvaro.app.weather.weather_03.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the toolbar as a nested binding next to the main content views. All fields are final.
 */
public final class MainContentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ToolbarBinding toolbar;

    public final ConstraintLayout layoutContent;

    public final LinearLayout itemsLayout;

    public final CachedImageView icon;

    public final View divider;

    public final View dividerA;

    public final View dividerB;

    public final View dividerC;

    public final WeatherIconImageView imageWeatherA;

    public final MainSunBridgeView sunBridge;

    public final FontScaleTextView textWeatherB;

    public final FontScaleTextView textWeatherC;

    public final FontScaleTextView labelB;

    public final FontScaleTextView textA1;

    public final FontScaleTextView textA2;

    public final FontScaleTextView label06;

    public final FontScaleTextView label12;

    /**
     * From labelF onward, FontScaleTextView and MarqueeTextView arguments alternate, so a one-step
     * shift there fails to compile. Swapping the four dividers, or labelB and labelF, still
     * compiles and binds the wrong view.
     */
    public MainContentBinding(ConstraintLayout rootView, BannerAdsLayout adsBanner,
                              ToolbarBinding toolbar,
                              ConstraintLayout layoutContent,
                              LinearLayout itemsLayout, CachedImageView icon,
                              View divider, View dividerA,
                              View dividerB, View dividerC,
                              WeatherIconImageView imageWeatherA,
                              MainSunBridgeView sunBridge,
                              FontScaleTextView textWeatherB,
                              FontScaleTextView textWeatherC,
                              FontScaleTextView labelB, FontScaleTextView labelF,
                              MarqueeTextView textA, FontScaleTextView textA1,
                              MarqueeTextView textB1, FontScaleTextView textA2,
                              MarqueeTextView textB2, FontScaleTextView label06,
                              MarqueeTextView textA3, FontScaleTextView label12,
                              Guideline guideWeather) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.layoutContent = layoutContent;
        this.itemsLayout = itemsLayout;
        this.icon = icon;
        this.divider = divider;
        this.dividerA = dividerA;
        this.dividerB = dividerB;
        this.dividerC = dividerC;
        this.imageWeatherA = imageWeatherA;
        this.sunBridge = sunBridge;
        this.textWeatherB = textWeatherB;
        this.textWeatherC = textWeatherC;
        this.labelB = labelB;
        this.textA1 = textA1;
        this.textA2 = textA2;
        this.label06 = label06;
        this.label12 = label12;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
