/*
 * Precipitation card: a looping Lottie animation sits above the shared card frame, whose two value
 * rows are filled from the first hourly forecast of the bound data. Rebinding is skipped when that
 * forecast object is unchanged and no change was forced.
 */
package app.main.holder;

import android.annotation.SuppressLint;

import androidx.transition.ViewGroupUtilsApi14;

import com.airbnb.lottie.LottieDrawable;

import app.ui.binding.HolderCardBinding;
import app.ui.binding.LottieBinding;
import app.weather.core.data.WeatherData;
import app.weather.model.HourlyForecast;
import app.weather.model.WeatherDetail;

import fenvaro.app.weather.weather_03.MainActivity;

import weather.forecast.barometer.storm.radar.R;

public class PrecipitationCardHolder extends BaseCardHolder<LottieBinding> {
    public static final int VIEW_TYPE = 0;
    /**
     * Starts as a fresh Object so the first bind never matches, even when the forecast is null,
     * since null never equals this sentinel.
     */
    public Object lastData = new Object();

    public PrecipitationCardHolder(LottieBinding topBinding, HolderCardBinding binding2, MainActivity activity, MainFragment pageHost) {
        super(topBinding, binding2);
        binding2.titleTextView.setText(R.string.Accu_Precipitation);
        binding2.keyOneTextView.setText(R.string.Accu_Precipitation);
        binding2.keyTwoTextView.setText(R.string.co_precipitation_probavility);

        // The animation is loaded from assets, set to repeat forever and started once here; binds
        // never restart it.
        topBinding.animationView.setImageAssetsFolder("");
        topBinding.animationView.setAnimation("lottie/ic_precipitation.json");
        topBinding.animationView.setRepeatCount(LottieDrawable.INFINITE);
        topBinding.animationView.playAnimation();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindContent(LottieBinding viewBinding, HolderCardBinding binding2, WeatherData item, boolean hasChanged) {
        HourlyForecast
                data = item.dataSelector.findFirstHourlyWeather();
        // Identity comparison: the same HourlyForecast instance counts as already shown unless
        // hasChanged forces a redraw.
        if (lastData == data && !hasChanged) return;
        lastData = data;
        if (data==null){
            binding2.valueOneTextView.setText("--");
            binding2.valueTwoTextView.setText("--");
            return;
        }

        // Entry 25 feeds the first value; if it is absent, both values show "--" even though the
        // forecast exists.
        WeatherDetail precipitation = data.getEntry(25);
        if (precipitation == null) {
            binding2.valueOneTextView.setText("--");
            binding2.valueTwoTextView.setText("--");
            return;
        }
        binding2.valueOneTextView.setText(ViewGroupUtilsApi14.detailText(precipitation));

        binding2.valueTwoTextView.setText(ViewGroupUtilsApi14.percentText(data.dewPoint));
    }


}
