/*
 * Holds the views of a weather list item under a ConstraintLayout root returned by getRoot. These
 * are a WeatherIconImageView, several marquee and font-scaled text views, and a plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.app.weather.weather_03.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import androidx.viewbinding.ViewBinding;

public final class WeatherItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View view;
    public final WeatherIconImageView iconImageView;
    public final MarqueeTextView valueOneTextView;
    public final MarqueeTextView valueTwoTextView;
    public final FontScaleTextView titleTextView;
    public final FontScaleTextView descriptionTextView;
    public final FontScaleTextView subtitleTextView;
    public final MarqueeTextView footerTextView;

    /**
     * Parameters of the same type map by position. The first two MarqueeTextViews become
     * valueOneTextView and valueTwoTextView, and the third becomes footerTextView. The three
     * FontScaleTextViews become title, description and subtitle in that order. The LinearLayout
     * argument sits third, between view and the icon.
     */
    public WeatherItemBinding(ConstraintLayout constraintLayout, View view, LinearLayout linearLayout, WeatherIconImageView weatherIconImageView, MarqueeTextView marqueeTextView, MarqueeTextView marqueeTextView2, FontScaleTextView fontScaleTextView, FontScaleTextView fontScaleTextView2, FontScaleTextView fontScaleTextView3, MarqueeTextView marqueeTextView3) {
        this.rootView = constraintLayout;
        this.view = view;
        this.iconImageView = weatherIconImageView;
        this.valueOneTextView = marqueeTextView;
        this.valueTwoTextView = marqueeTextView2;
        this.titleTextView = fontScaleTextView;
        this.descriptionTextView = fontScaleTextView2;
        this.subtitleTextView = fontScaleTextView3;
        this.footerTextView = marqueeTextView3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
