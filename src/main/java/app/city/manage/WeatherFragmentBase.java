/*
 * Fragment base whose presenter, supplied by the subclass, binds scenes for the city into a
 * container when the fragment becomes visible and detaches them when it is hidden. setupCity must
 * run before the fragment becomes visible, because it sets the container and cityId that those
 * calls use.
 */
package app.city.manage;

import android.os.Bundle;
import android.view.ViewGroup;

import app.weather.ui.fragment.BaseLoadingFragment;
import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.scene.SceneManager;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;

public abstract class WeatherFragmentBase extends BaseLoadingFragment<WeatherActivityBase> {
    public int cityId = 0;
    public ViewGroup container;

    @Override
    public void onVisible() {
        getPresenter().bindScenes(container, cityId);
    }

    public abstract SceneManager getPresenter();

    @Override
    public void onInvisible() {
        getPresenter().detachScenes(container);
    }

    /**
     * Reads cityId from the arguments, where a missing key yields 0. Without arguments, the
     * earlier value is kept. Throws DataNotAvailableException when no city has that id.
     * onCityLoaded runs before the presenter checks its root view and dispatches progress.
     */
    public void setupCity(ViewGroup container, int page, int pageCount, float position, boolean attached) throws DataNotAvailableException {
        this.container = container;
        Bundle arguments = getArguments();
        if (arguments != null) {
            cityId = arguments.getInt("cityId");
        }
        WeatherData data = CityRepository.findCityById(cityId);
        if (data == null) {
            throw new DataNotAvailableException();
        }
        this.onCityLoaded(data);
        getPresenter().checkRootView(container, getLifecycle());
        getPresenter().dispatchProgress(container, page, pageCount, position, attached);
    }

    public abstract void onCityLoaded(WeatherData weatherData);
}
