/*
 * Shows the UV index card of a city page. bindPage stores the WeatherData and calls updateUvIndex,
 * and onRefreshFlags and onWeatherUpdated do the same when bit 0x8 is set. updateUvIndex reads
 * entry 32 from the first hourly forecast, falling back to the first daily forecast, and draws the
 * number and its level text through a UvLevelButtonController built on the card's shortcut view. A
 * redraw happens only on the first update or when the integer value changes. Each redraw sets
 * pendingRefresh, which the shortcut's attach listener clears when the view joins a window.
 */
package app.main.holder;

import android.view.View;

import fenvaro.app.weather.weather_03.MainActivity;

import app.ui.binding.ForecastCardBinding;
import app.weather.core.data.WeatherData;
import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;
import app.weather.model.WeatherDetail;
import app.res.AppStrings;
import app.city.manage.PageItemHolder;
import app.ui.uvinfo.UvLevelButtonController;

import java.util.Objects;

import weather.forecast.barometer.storm.radar.R;

public class UvIndexCard extends PageItemHolder {
    public static final int VIEW_TYPE = 0;

    public final UvLevelButtonController uvView;
    public WeatherData cityInfo;
    /**
     * Starts at 0, the same value updateUvIndex uses when no data is found. The first update
     * always draws, whatever the value.
     */
    public int uvIndex;
    private boolean uvDrawn;
    /**
     * Set by every redraw and cleared only in onViewAttachedToWindow, which does nothing else with
     * uvView apart from requiring it to be non-null.
     */
    public boolean pendingRefresh;

    public UvIndexCard(ForecastCardBinding binding, MainActivity activity) {
        super(binding.rootView);
        // The title is fixed at construction, and bindPage never changes it.
        binding.labelTitle.setText(R.string.w_UV_Index);
        uvView = new UvLevelButtonController(activity, binding.shortcut);
        binding.shortcut.rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (pendingRefresh) {
                    pendingRefresh = false;
                    Objects.requireNonNull(uvView);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }


    @Override
    public void bindPage(PageType type, int index, WeatherData cityInfo) {
        this.cityInfo = cityInfo;
        updateUvIndex();
    }

    @Override
    public void setAttached(boolean attached) {
    }

    @Override
    public void onRefreshFlags(int flags) {
        if ((flags & 8) != 0) {
            updateUvIndex();
        }
    }

    @Override
    public int getCityPosition() {
        return 8;
    }

    @Override
    public void onWeatherUpdated(int updatedFlags) {
        // This uses the same bit check as onRefreshFlags; other flags leave the card unchanged.
        if ((updatedFlags & 8) != 0) {
            updateUvIndex();
        }
    }

    public final void updateUvIndex() {
        WeatherData.DataSelector selector = cityInfo.dataSelector;
        HourlyForecast today = selector.findFirstHourlyWeather();
        // The value stays 0 when neither the hourly nor the daily forecast has entry 32, so
        // missing data is drawn at the low level.
        int uvIndex = 0;
        WeatherDetail detail;
        // Entry 32 comes from findFirstHourlyWeather, or else from findFirstDailyWeather's
        // dayEntryMap. The value is truncated, so "5.9" gives 5; a non-numeric value throws
        // NumberFormatException here.
        if (today == null || (detail = today.getEntry(32)) == null) {
            DailyForecast today2 = selector.findFirstDailyWeather();
            if (today2 != null) {
                detail = today2.dayEntryMap.get(32);
                if (detail != null) {
                    uvIndex = (int) Double.parseDouble(detail.value);
                }
            }
        } else {
            uvIndex = (int) Double.parseDouble(detail.value);
        }
        // Because uvDrawn starts false, the first call draws even when uvIndex is 0 and matches
        // the field's start value. After that an unchanged value, such as 5 followed by 5, skips
        // the redraw.
        if (!uvDrawn || uvIndex != this.uvIndex) {
            uvDrawn = true;
            this.uvIndex = uvIndex;
            UvLevelButtonController controller = this.uvView;
            // The timeline and the text use the same truncated value, so 6 reads as high and 11 or
            // more reads as extreme.
            controller.binding.timeLine_uvIndex.setUvIndex(uvIndex);
            // Level bands: low up to 2, moderate up to 5, high up to 7, very high up to 10
            controller.binding.uvTextView.setText(new StringBuilder().append(controller.activity.getString(AppStrings.w_UV_LEVEL_IS))
                    .append(uvIndex <= 2 ? controller.activity.getString(AppStrings.w_UV_Low)
                            : uvIndex <= 5 ? controller.activity.getString(AppStrings.w_UV_Moderate)
                            : uvIndex <= 7 ? controller.activity.getString(AppStrings.w_UV_High)
                            : uvIndex <= 10 ? controller.activity.getString(AppStrings.w_UV_VeryHigh)
                            : controller.activity.getString(AppStrings.w_UV_Extreme)).toString());
            pendingRefresh = true;
        }
    }

}
