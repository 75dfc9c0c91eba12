/*
 * Binds weatherAlertEarthquakeType scenes into container for cityId when the fragment becomes
 * visible and detaches them when it is hidden. container and cityId must be set before it becomes
 * visible.
 */
package app.city.manage;

import android.view.ViewGroup;

import app.weather.ui.fragment.BaseLoadingFragment;
import app.res.drawable.PageTypes;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public abstract class SimpleWeatherFragment extends BaseLoadingFragment<WeatherActivityBase> {
    public int cityId = 0;
    public ViewGroup container;

    @Override
    public void onVisible() {
        PageTypes.weatherAlertEarthquakeType.bindScenes(container, cityId);
    }

    @Override
    public void onInvisible() {
        PageTypes.weatherAlertEarthquakeType.detachScenes(container);
    }
}
