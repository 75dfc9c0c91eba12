package fenvaro.app.weather.weather_03.cos_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.weather.model.HourlyForecast;

/**
 * A full-screen weather background that follows the city pager: each city keeps its own
 * background, and a swipe blends the one of the city being left into the one being entered.
 */
public abstract class WeatherBackgroundBaseView extends View {
    public WeatherBackgroundBaseView(Context context) {
        super(context);
    }

    public WeatherBackgroundBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherBackgroundBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WeatherBackgroundBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Stores the background of the city at this pager position from its current weather. */
    public abstract void setItemWeatherBg(int cityPosition, HourlyForecast hourly);

    /** Shows the background of this city alone. */
    public abstract void showItemWeatherBg(int cityPosition);

    /** Blends from one city's background (weight 1 - sch) into the other's (weight sch). */
    public abstract void showItemWeatherBg(int fromCity, int toCity, float sch);
}
