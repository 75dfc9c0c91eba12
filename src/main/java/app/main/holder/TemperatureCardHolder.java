/*
 * Temperature card: a pointer dashboard and a large reading sit above the shared frame, filled
 * from the first hourly forecast, with feels-like and entry 12 in the two value rows. Each real
 * rebind arms a pointer animation that runs when the dashboard next attaches to a window.
 */
package app.main.holder;

import android.view.View;

import androidx.transition.ViewGroupUtilsApi14;

import app.weather.core.data.WeatherData;
import app.ui.binding.HolderCardBinding;
import app.ui.binding.TempDashboardBinding;
import app.weather.model.HourlyForecast;
import app.weather.model.WeatherDetail;

import fenvaro.app.weather.weather_03.MainActivity;

import weather.forecast.barometer.storm.radar.R;

public class TemperatureCardHolder extends BaseCardHolder<TempDashboardBinding> {
    public static final int VIEW_TYPE = 0;
    public final TempDashboardBinding pointerBinding;
    /**
     * Set on every bind that gets past the unchanged-data check and cleared when the animation
     * starts, so it plays at most once per rebind.
     */
    public boolean needsAnimation;

    public Object lastData = new Object();

    public TemperatureCardHolder(TempDashboardBinding topBinding, HolderCardBinding binding2, MainActivity activity, MainFragment pageHost) {
        super(topBinding, binding2);
        pointerBinding = topBinding;
        binding2.titleTextView.setText(R.string.Accu_Temperature);
        binding2.keyOneTextView.setText(R.string.Wech_feels_like);
        binding2.keyTwoTextView.setText(R.string.Wech_dewPoint);
        pointerBinding.dashboardView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

                // 可见时执行动画
                if (needsAnimation) {
                    needsAnimation = false;
                    pointerBinding.dashboardView.startAnim();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

    }

    @Override
    public void bindContent(TempDashboardBinding viewBinding, HolderCardBinding binding2, WeatherData item, boolean hasChanged) {
        HourlyForecast data = item.dataSelector.findFirstHourlyWeather();
        // Same sentinel check as the other cards: lastData starts as a new Object, so the first
        // bind always proceeds.
        if (lastData == data && !hasChanged) return;
        lastData = data;
        needsAnimation = true;

        if (data == null) {
            viewBinding.titleTextView.setText("--");
            viewBinding.dashboardView.setAnimSch(0);
            binding2.valueOneTextView.setText("--");
            binding2.valueTwoTextView.setText("--");
            return;
        }


        WeatherDetail temperatureDetail = data.getEntry(21);
        double temperature = ViewGroupUtilsApi14.detailNumber(temperatureDetail);
        // The reading is truncated, not rounded: 23.7 shows "23".
        viewBinding.titleTextView.setText(String.valueOf((int) temperature));
        // The pointer takes temperature / 100, so 23 gives 0.23; the null-forecast branch above
        // sets 0 instead through setAnimSch.
        viewBinding.dashboardView.setPointerSch((float) (temperature / 100));
        binding2.valueOneTextView.setText(ViewGroupUtilsApi14.temperatureText(data.feelsLike, true));
        WeatherDetail data1 = data.getEntry(12);
        if (data1 != null) {
            binding2.valueTwoTextView.setText(ViewGroupUtilsApi14.detailText(data1));
        } else {
            binding2.valueTwoTextView.setText("--");
        }
    }


}
