/*
 * Holds the views of a swipeable row whose root is a SwipeExpandConstraintLayout, which getRoot
 * returns. The constructor stores two inner ConstraintLayouts, a location icon, a
 * WeatherIconImageView, a MarqueeTextView city name, a ClockTextView and a FontScaleTextView
 * value, doing no lookup of its own.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.app.weather.weather_03.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.swipe_expand_view.SwipeExpandConstraintLayout;
import fenvaro.lib.weather.ui_component.cos_view.text_view.ClockTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import androidx.viewbinding.ViewBinding;

public final class SwipeExpandItemBinding implements ViewBinding {
    public final SwipeExpandConstraintLayout swipeLayout;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout contentB;

    public final CachedImageView locationIcon;

    public final WeatherIconImageView weatherIcon;

    public final MarqueeTextView cityName;

    public final ClockTextView clock;

    public final FontScaleTextView textValue;

    /**
     * imageIcon and locationIcon are adjacent CachedImageView arguments, so swapping them compiles.
     * The field is filled from the second one.
     */
    public SwipeExpandItemBinding(SwipeExpandConstraintLayout swipeLayout, ConstraintLayout contentLayout, ConstraintLayout contentB, CachedImageView imageIcon, CachedImageView locationIcon, WeatherIconImageView icon, MarqueeTextView cityName, ClockTextView clock, FontScaleTextView textValue) {
        this.swipeLayout = swipeLayout;
        // contentLayout and contentB are adjacent ConstraintLayout arguments, so swapping them
        // compiles and puts each layout in the other field.
        this.contentLayout = contentLayout;
        this.contentB = contentB;
        this.locationIcon = locationIcon;
        // The parameter is named icon but fills weatherIcon; it is the only WeatherIconImageView
        // argument.
        this.weatherIcon = icon;
        this.cityName = cityName;
        this.clock = clock;
        this.textValue = textValue;
    }

    @Override
    public SwipeExpandConstraintLayout getRoot() {
        return swipeLayout;
    }
}
