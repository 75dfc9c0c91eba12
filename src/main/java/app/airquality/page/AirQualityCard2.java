/*
 * Shows one location's air quality on a card with a gauge, a large AQI number and six pollutant
 * readings. refreshData looks up the location's record, then either shows "--" placeholders with a
 * loading gauge or fills the texts and icon tints and hands the AQI to setAqiValue. One
 * ValueAnimatorHelper with three targets reads the shared aqiValue on every frame: one target
 * drives the gauge color and fill, and two drive the number. setAqiValue starts the animation only
 * while attached and otherwise sets pendingAnimation, which onAttached consumes. onProgress
 * applies theme text colors and scales text sizes by f.
 */
package app.airquality.page;

import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.graphics.ColorUtils;

import app.res.drawable.StringResources;
import app.res.drawable.WeatherUiApi;
import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.scene.SceneCallback;
import app.ui.binding4.AirQualityViews2;
import app.ui.recycler.ValueAnimatorHelper;
import app.weather.model.WeatherForecast;

public class AirQualityCard2 extends SceneCallback {

    public final AirQualityViews2 views;

    public final ValueAnimatorHelper animator;

    /**
     * Location id from onVisibilityChanged, used for the repository lookup and to filter onUpdate.
     */
    public int locationId;
    /**
     * Target AQI that every animation target reads on each frame, so changing it mid-run changes
     * the remaining frames.
     */
    public double aqiValue;
    /**
     * Starts as a fresh Object that equals neither null nor any record, so the first refreshData
     * always renders.
     */
    public Object currentData = new Object();
    /**
     * Set when an animation was requested while detached, so onAttached can replay it once.
     */
    public boolean pendingAnimation = false;

    public AirQualityCard2(AirQualityViews2 views) {
        this.views = views;
        // Tapping the gauge replays the count-up with the same value, but only when
        // WeatherUiApi.isInitialized is set at construction.
        if (WeatherUiApi.isInitialized) {
            views.gauge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAqiValue(aqiValue);
                }
            });
        }

        animator = new ValueAnimatorHelper();
        animator.addTarget(new ValueAnimatorHelper.ProgressTarget() {
            @Override
            public void onProgress(float progress) {
                double aqi = aqiValue;
                // Color blends from fixed green toward the AQI level color as progress goes from 0
                // to 1.
                int color = ColorUtils.blendARGB(0xFF1BD49C, WeatherForecast.getAqiLevelColor(aqi), progress);
                views.gauge.setColor(color, 0xFFBCBCBC);
                // The scale is max(AQI + 100, 500). AQI 100 fills up to 100 of 500, so progress
                // 0.5 shows 50. AQI 450 is drawn against 550.
                views.gauge.setProgress(aqi * progress, Math.max(aqiValue + 100, 500));
            }
        }, 0, 2500, new AccelerateDecelerateInterpolator());
        // The number counts up in two stages that meet at aqiValue - 8 (0 below 8) at 1666 ms. For
        // AQI 100 it accelerates 0 to 92, then decelerates 92 to 100 until 2500 ms.
        animator.addTarget(new ValueAnimatorHelper.ProgressTarget() {
            // Holds the last progress value so repeated frames skip setText. Because it starts at
            // 0, an initial frame at 0 is skipped too.
            public float lastProgress = 0;

            @Override
            public void onProgress(float progress) {
                if (lastProgress == progress) {
                    return;
                }
                lastProgress = progress;

                // First stage goes from 0 up to max(AQI - 8, 0). For AQI 5 it stays at 0, so the
                // second stage does all the counting.
                double aqi = Math.max(aqiValue - 8, 0) * progress;
                views.aqiValueText.setText(WeatherForecast.formatAqi(aqi));
            }
        }, 0, 1666, new AccelerateInterpolator());
        animator.addTarget(new ValueAnimatorHelper.ProgressTarget() {
            public float lastProgress = 0;

            @Override
            public void onProgress(float progress) {
                if (lastProgress == progress) {
                    return;
                }
                lastProgress = progress;

                // Starts where stage one ended and adds min(AQI, 8) * progress, so it finishes
                // exactly at AQI: 92 + 8 = 100 for AQI 100, and 0 + 5 = 5 for AQI 5.
                double aqi = Math.max(aqiValue - 8, 0) + Math.min(aqiValue, 8) * progress;
                views.aqiValueText.setText(WeatherForecast.formatAqi(aqi));
            }
        }, 1666, 2500, new DecelerateInterpolator());
    }

    @Override
    public void onUpdate(int removeTime, int refreshPoints, boolean refreshOtherPages) {
        // Reacts only to bit 0x40, and only for the location this card shows.
        if (removeTime == locationId && (refreshPoints & 0x40) != 0) {
            refreshData();
        }
    }

    @Override
    public void onAttached() {
        // Clears the flag before calling setAqiValue, which starts the animation now that the card
        // is attached.
        if (pendingAnimation) {
            pendingAnimation = false;
            setAqiValue(aqiValue);
        }
    }

    @Override
    public void onDetached() {
        // Ending a running animation jumps the gauge and number to their final values instead of
        // leaving them half drawn.
        if (animator.animator.isRunning()) {
            animator.animator.end();
        }
    }

    @Override
    public void onVisibilityChanged(int position) {
        // The position is used directly as the location id for the lookup.
        this.locationId = position;
        refreshData();
    }

    /**
     * Text sizes are 30 and 12 dip times f, so f = 1.2 gives 36 and 14.4. The big AQI number gets
     * its color here but keeps its size.
     */
    @Override
    public void onProgress(int mainTextColor,
                           int subTextColor,
                           float f,
                           boolean darkMode) {
        views.aqiValueText.setTextColor(mainTextColor);
        views.aqiLevelText.setTextColor(mainTextColor);
        views.descriptionText.setTextColor(subTextColor);
        views.labelA.setTextColor(mainTextColor);
        views.labelB.setTextColor(mainTextColor);
        views.labelC.setTextColor(mainTextColor);
        views.labelD.setTextColor(mainTextColor);
        views.labelE.setTextColor(mainTextColor);
        views.labelF.setTextColor(mainTextColor);
        views.pm25Text.setTextColor(mainTextColor);
        views.pm10Text.setTextColor(mainTextColor);
        views.so2Text.setTextColor(mainTextColor);
        views.o3Text.setTextColor(mainTextColor);
        views.coText.setTextColor(mainTextColor);
        views.no2Text.setTextColor(mainTextColor);
        views.aqiLevelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30 * f);
        views.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * f);
        views.pm25Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * f);
        views.pm10Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * f);
        views.so2Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * f);
        views.o3Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * f);
        views.coText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * f);
        views.no2Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * f);
        views.labelA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * f);
        views.labelB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * f);
        views.labelC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * f);
        views.labelD.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * f);
        views.labelE.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * f);
        views.labelF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * f);
    }

    public final void refreshData() {
        // A missing city and a city without air-quality data both yield null and get the same
        // placeholder view.
        WeatherData weatherData = CityRepository.findCityById(locationId);
        WeatherForecast data = weatherData == null ? null : weatherData.getAirQuality();
        // Identity comparison: the same record object makes this a no-op, so repeated refreshes
        // don't restart the animation.
        if (currentData != data) {
            currentData = data;

            if (data == null) {
                // Stops frames from overwriting the placeholders, and clears any deferred start so
                // a later attach doesn't animate a stale value.
                animator.animator.cancel();
                pendingAnimation = false;

                views.gauge.setColor(0xFF1BD49C, 0xFFBCBCBC);
                views.gauge.setLoading();
                views.aqiValueText.setText("--");
                views.aqiLevelText.setText(StringResources.Accu_Loading);
                views.descriptionText.setText(StringResources.Accu_AirQualityDescription);
                views.pm25Text.setText("--");
                views.pm10Text.setText("--");
                views.so2Text.setText("--");
                views.o3Text.setText("--");
                views.coText.setText("--");
                views.no2Text.setText("--");
                int iconColor = 0xFFBCBCBC;
                views.pm25Icon.setColorFilter(iconColor);
                views.pm10Icon.setColorFilter(iconColor);
                views.so2Icon.setColorFilter(iconColor);
                views.o3Icon.setColorFilter(iconColor);
                views.coIcon.setColorFilter(iconColor);
                views.no2Icon.setColorFilter(iconColor);
            } else {

                // Starts the gauge and number animation now, or defers it until attach.
                setAqiValue(data.aqiValue);
                views.aqiLevelText.setText(data.aqiLevel);
                views.descriptionText.setText(data.dominantPollutant);
                // The six pollutant values use the AQI formatter and level colors, each judged on
                // its own value.
                views.pm25Text.setText(WeatherForecast.formatAqi(data.pm25));
                views.pm10Text.setText(WeatherForecast.formatAqi(data.pm10));
                views.so2Text.setText(WeatherForecast.formatAqi(data.so2));
                views.o3Text.setText(WeatherForecast.formatAqi(data.o3));
                views.coText.setText(WeatherForecast.formatAqi(data.co));
                views.no2Text.setText(WeatherForecast.formatAqi(data.no2));
                views.pm25Icon.setColorFilter(WeatherForecast.getAqiLevelColor(data.pm25));
                views.pm10Icon.setColorFilter(WeatherForecast.getAqiLevelColor(data.pm10));
                views.so2Icon.setColorFilter(WeatherForecast.getAqiLevelColor(data.so2));
                views.o3Icon.setColorFilter(WeatherForecast.getAqiLevelColor(data.o3));
                views.coIcon.setColorFilter(WeatherForecast.getAqiLevelColor(data.co));
                views.no2Icon.setColorFilter(WeatherForecast.getAqiLevelColor(data.no2));
            }
        }
    }

    public final void setAqiValue(double value) {
        // Stored first, so both an immediate start and a deferred one read the new value.
        this.aqiValue = value;
        // Defer the animation until the scene is attached
        if (attached) {
            pendingAnimation = false;
            animator.animator.start();
        } else {
            pendingAnimation = true;
        }
    }
}
