package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.app.weather.weather_03.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.swipe_expand_view.SwipeExpandConstraintLayout;
import fenvaro.lib.weather.ui_component.cos_view.text_view.ClockTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a SwipeExpandConstraintLayout exposed as swipeLayout, not rootView.
 */
public final class SwipeExpandItemBinding implements ViewBinding {
    public final SwipeExpandConstraintLayout swipeLayout;

    public final ConstraintLayout layoutDrag;

    public final ConstraintLayout layoutContent;

    public final CachedImageView imageIconA;

    public final WeatherIconImageView icon;

    public final MarqueeTextView textWeatherA;

    public final ClockTextView clock;

    public final FontScaleTextView textWeatherB;

    /**
     * imageIcon and imageIconA are adjacent CachedImageView arguments, so swapping them compiles.
     * The field is filled from the second one.
     */
    public SwipeExpandItemBinding(SwipeExpandConstraintLayout swipeLayout, ConstraintLayout layoutDrag, ConstraintLayout layoutContent, CachedImageView imageIcon, CachedImageView imageIconA, WeatherIconImageView icon, MarqueeTextView textWeatherA, ClockTextView clock, FontScaleTextView textWeatherB) {
        this.swipeLayout = swipeLayout;
        this.layoutDrag = layoutDrag;
        this.layoutContent = layoutContent;
        this.imageIconA = imageIconA;
        this.icon = icon;
        this.textWeatherA = textWeatherA;
        this.clock = clock;
        this.textWeatherB = textWeatherB;
    }

    @Override
    public SwipeExpandConstraintLayout getRoot() {
        return swipeLayout;
    }
}
