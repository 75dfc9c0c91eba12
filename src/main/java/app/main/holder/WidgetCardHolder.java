/*
 * Shows the earthquake map scene card and opens an EarthquakeFragment for the bound city when its
 * content is tapped. The constructor only registers the frame with PageTypes.earthquakeMapCardType
 * against the fragment's lifecycle and sets the click listener; it does no progress styling.
 * bindPage stores the WeatherData the listener reads and binds the scenes to the city's id.
 * setAttached(false) detaches them. The refresh and weather-update hooks do nothing.
 */
package app.main.holder;

import android.os.Bundle;
import android.view.View;

import app.city.manage.PageItemHolder;
import app.ui.alert2.EarthquakeFragment;
import app.res.drawable.PageTypes;
import app.weather.core.data.WeatherData;
import app.ui.binding.SplitFrameBinding;
import app.weather.ui.fragment.BaseLoadingFragment;
import app.weather.ui.util.InflateUtils;

import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import java.util.Objects;

public class WidgetCardHolder extends PageItemHolder {

    public static final int viewType = 0;

    public final MainActivity activity;
    public final MainFragment lifecycleOwner;
    public final SplitFrameBinding binding;

    public WidgetCardHolder(SplitFrameBinding viewBinding, MainActivity activity, MainFragment lifecycleOwner) {
        super(viewBinding.root);
        binding = viewBinding;
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        PageTypes.earthquakeMapCardType.checkRootView(viewBinding.frameLayout, lifecycleOwner.getLifecycle());
        viewBinding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InflateUtils.isFastTap()) {
                    return;
                }
                // Copies the field once, so the null check and the id read use the same object.
                WeatherData data = weatherData;
                // weatherData is null until the first bindPage, so earlier taps do nothing.
                if (data != null) {
                    WeatherActivityBase weatherActivity = WidgetCardHolder.this.activity;
                    int cityId = data.cityData.cityId;
                    Objects.requireNonNull(weatherActivity);
                    BaseLoadingFragment<WeatherActivityBase> fragment = new EarthquakeFragment();
                    Bundle bundle = new Bundle();
                    // The fragment gets only the city id, under "cityId".
                    bundle.putInt("cityId", cityId);
                    fragment.init(weatherActivity, bundle);
                    weatherActivity.showFragment(fragment);
                }
            }
        });
    }

    public WeatherData weatherData;

    @Override
    public void bindPage(PageType pageType, int cityPosition, WeatherData weatherData) {
        // Stored before the scenes are bound, so a tap opens the city from the latest bind.
        this.weatherData = weatherData;
        PageTypes.earthquakeMapCardType.bindScenes(binding.frameLayout, weatherData.cityData.cityId);
    }

    @Override
    public void setAttached(boolean attached) {
        // Only detaching is handled; bindPage binds the scenes again.
        if (!attached) {
            PageTypes.earthquakeMapCardType.detachScenes(binding.frameLayout);
        }
    }

    @Override
    public int getCityPosition() {
        return 256;
    }

    @Override
    public void onRefreshFlags(int flags) {
    }

    @Override
    public void onWeatherUpdated(int flags) {
    }
}
