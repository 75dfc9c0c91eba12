/*
 * Abstract fragment that, for index, binds the air-quality page type's scenes into container2 when
 * visible and detaches them when invisible.
 */
package app.city.manage;

import android.view.ViewGroup;

import app.res.drawable.PageTypes;
import app.weather.ui.fragment.BaseLoadingFragment;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public abstract class PageBase extends BaseLoadingFragment<WeatherActivityBase> {
    public ViewGroup container2;
    public int index = 0;

    @Override
    public void onInvisible() {
        PageTypes.airQualityPageType.detachScenes(container2);
    }

    @Override
    public void onVisible() {
        PageTypes.airQualityPageType.bindScenes(container2, index);
    }
}
