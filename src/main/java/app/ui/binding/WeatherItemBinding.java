package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.app.weather.weather_03.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds direct references to one weather item's views. view is a plain View, not a widget
 * subclass.
 */
public final class WeatherItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View view;
    public final WeatherIconImageView weatherIconView;
    public final MarqueeTextView firstMarqueeTextView;
    public final MarqueeTextView secondMarqueeTextView;
    public final FontScaleTextView firstTextView;
    public final FontScaleTextView secondTextView;
    public final FontScaleTextView thirdTextView;
    public final MarqueeTextView thirdMarqueeTextView;

    /**
     * Arguments after the LinearLayout are positional: the first and second marquee views, then
     * the three FontScaleTextViews, then the third marquee view last. Reordering them silently
     * remaps the fields.
     */
    public WeatherItemBinding(ConstraintLayout constraintLayout, View view, LinearLayout linearLayout, WeatherIconImageView weatherIconImageView, MarqueeTextView marqueeTextView, MarqueeTextView marqueeTextView2, FontScaleTextView fontScaleTextView, FontScaleTextView fontScaleTextView2, FontScaleTextView fontScaleTextView3, MarqueeTextView marqueeTextView3) {
        this.root = constraintLayout;
        this.view = view;
        this.weatherIconView = weatherIconImageView;
        this.firstMarqueeTextView = marqueeTextView;
        this.secondMarqueeTextView = marqueeTextView2;
        this.firstTextView = fontScaleTextView;
        this.secondTextView = fontScaleTextView2;
        this.thirdTextView = fontScaleTextView3;
        this.thirdMarqueeTextView = marqueeTextView3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
