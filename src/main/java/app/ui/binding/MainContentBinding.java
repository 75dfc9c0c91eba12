/*
 * Holds typed references for a main content layout. These are a nested ToolbarBinding, content and
 * item containers, an image, four plain View dividers, a WeatherIconImageView, a
 * MainSunBridgeView, and FontScaleTextView texts for air quality, description, temperature and
 * moon and sun times. The constructor fills every field from its arguments and does no lookup, so
 * whichever view is passed in each slot is what later code reads. getRoot returns the root passed
 * in.
 */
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

public final class MainContentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * toolbar is a nested binding, so its icon and title are reached as toolbar.icon and
     * toolbar.textTitle; its root field is private and is read through getRoot.
     */
    public final ToolbarBinding toolbar;

    public final ConstraintLayout contentLayout;

    public final LinearLayout itemsLayout;

    public final CachedImageView imageIcon;

    public final View divider;

    public final View dividerA;

    public final View dividerB;

    public final View dividerC;

    public final WeatherIconImageView weatherIcon;

    public final MainSunBridgeView sunBridge;

    /**
     * airQualityText, descriptionText and temperatureText are three adjacent FontScaleTextView
     * arguments, so a swap among them also compiles.
     */
    public final FontScaleTextView airQualityText;

    public final FontScaleTextView descriptionText;

    /**
     * Counting rootView as the first of the 25 constructor arguments, temperatureText is the
     * fifteenth and labelF the sixteenth; both are FontScaleTextView.
     */
    public final FontScaleTextView temperatureText;

    /**
     * The four value fields each take the FontScaleTextView argument right after a MarqueeTextView
     * one, in the order moonrise, moonset, sunrise, sunset.
     */
    public final FontScaleTextView moonriseValueText;

    public final FontScaleTextView moonsetValueText;

    public final FontScaleTextView sunriseValueText;

    public final FontScaleTextView sunsetValueText;

    /**
     * From labelF onward, FontScaleTextView and MarqueeTextView arguments alternate, so a one-step
     * shift there fails to compile. Swapping the four dividers, or temperatureText and labelF, still
     * compiles and binds the wrong view.
     */
    public MainContentBinding(ConstraintLayout rootView, BannerAdsLayout adsBanner,
                              ToolbarBinding toolbar,
                              ConstraintLayout contentLayout,
                              LinearLayout itemsLayout, CachedImageView imageIcon,
                              View divider, View dividerA,
                              View dividerB, View dividerC,
                              WeatherIconImageView weatherIcon,
                              MainSunBridgeView sunBridge,
                              FontScaleTextView airQualityText,
                              FontScaleTextView descriptionText,
                              FontScaleTextView temperatureText, FontScaleTextView labelF,
                              MarqueeTextView textA, FontScaleTextView moonriseValueText,
                              MarqueeTextView textB1, FontScaleTextView moonsetValueText,
                              MarqueeTextView textB2, FontScaleTextView sunriseValueText,
                              MarqueeTextView textA3, FontScaleTextView sunsetValueText,
                              Guideline guideWeather) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.itemsLayout = itemsLayout;
        this.imageIcon = imageIcon;
        this.divider = divider;
        this.dividerA = dividerA;
        this.dividerB = dividerB;
        this.dividerC = dividerC;
        this.weatherIcon = weatherIcon;
        this.sunBridge = sunBridge;
        this.airQualityText = airQualityText;
        this.descriptionText = descriptionText;
        this.temperatureText = temperatureText;
        this.moonriseValueText = moonriseValueText;
        this.moonsetValueText = moonsetValueText;
        this.sunriseValueText = sunriseValueText;
        this.sunsetValueText = sunsetValueText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
