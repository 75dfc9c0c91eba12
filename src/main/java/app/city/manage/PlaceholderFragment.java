/*
 * Loading fragment whose onVisible and onInvisible do nothing, so visibility changes trigger no
 * work here.
 */
package app.city.manage;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import app.weather.ui.fragment.BaseLoadingFragment;

public abstract class PlaceholderFragment extends BaseLoadingFragment<WeatherActivityBase> {

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

}
