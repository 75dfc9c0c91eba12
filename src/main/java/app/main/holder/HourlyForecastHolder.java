/*
 * Shows one day's sun data in a SunBridge view and its four labels, using the first daily forecast
 * from the city's data selector. bindPage marks an entry animation as due when a different
 * WeatherData object is bound. The attach listener plays that animation the next time the view
 * joins a window. updateHourlyItems skips work when the forecast object is the same as last time,
 * unless bindPage saw a pending change.
 */
package app.main.holder;

import android.view.View;

import app.city.manage.PageItemHolder;
import app.weather.core.data.WeatherData;
import app.settings.AppSettings;
import app.ui.binding.SunBridgeBinding;
import app.weather.model.DailyForecast;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HourlyForecastHolder extends PageItemHolder {

    public static final int viewType = 0;

    public final SunBridgeBinding binding;

    /**
     * bindPage applies the pattern and time zone again on each bind, so times follow the current
     * setting and the city's zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(AppSettings.UnitSettings.getLongTimePattern(), Locale.US);

    public boolean updating;
    public boolean needsAttachAnim = false;

    public HourlyForecastHolder(SunBridgeBinding viewBinding) {
        super(viewBinding.rootView);
        binding = viewBinding;
        binding.sunBridge.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (needsAttachAnim) {
                    // The flag is cleared before startAnim, so each city change plays the
                    // animation at most once, on the first attach after bindPage.
                    needsAttachAnim = false;
                    binding.sunBridge.startAnim();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    public WeatherData weatherData;

    @Override
    public void bindPage(PageType pageType, int cityPosition, WeatherData weatherData) {
        updating = consumeChange();
        // Compared by reference: binding the same WeatherData again does not ask for the animation
        // again.
        if(this.weatherData!=weatherData){
            needsAttachAnim = true;
            this.weatherData = weatherData;
        }
        dateFormat.applyPattern(AppSettings.UnitSettings.getLongTimePattern());
        dateFormat.setTimeZone(weatherData.cityData.timeZone);
        updateHourlyItems();
        updating = false;
    }

    @Override
    public void setAttached(boolean attached) {

    }

    @Override
    public void onRefreshFlags(int flags) {
        if ((flags & 8) != 0) updateHourlyItems();
    }

    @Override
    public void onWeatherUpdated(int flags) {
        if ((flags & 8) != 0) updateHourlyItems();
    }

    /**
     * A fresh Object, so the first call never matches, even when the forecast is null.
     */
    public Object lastData = new Object();

    public final void updateHourlyItems() {
        final DailyForecast forecast = weatherData.dataSelector.findFirstDailyWeather();

        if (forecast == lastData && !updating) {
            return;
        }
        lastData = forecast;
        // A null forecast is still stored in lastData, so later null results return early at the
        // identity check.
        if(forecast==null){
            return;
        }

        binding.sunBridge.setData(forecast, dateFormat);

        // getText() is read only after setData; its first four entries fill the noon, moon,
        // sunrise and sunset labels in that order.
        String[] texts = binding.sunBridge.getText();
        binding.labelNoon.setText(texts[0]);
        binding.labelMoon.setText(texts[1]);
        binding.labelSunrise.setText(texts[2]);
        binding.labelSunset.setText(texts[3]);
    }

    @Override
    public int getCityPosition() {
        return 8;
    }
}
