/*
 * A base fragment whose visibility hooks do nothing, for a city page that needs no work when shown
 * or hidden.
 */
package app.city.manage;

import app.weather.ui.fragment.BaseLoadingFragment;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public abstract class EmptyCityFragment extends BaseLoadingFragment<WeatherActivityBase> {
    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }
}
