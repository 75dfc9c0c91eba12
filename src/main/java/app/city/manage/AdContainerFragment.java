/*
 * A base fragment that keeps scenes in adContainer only while it is visible. Scenes are bound when
 * it becomes visible and detached when it is hidden.
 */
package app.city.manage;

import android.view.ViewGroup;

import app.res.drawable.PageTypes;
import app.weather.ui.fragment.BaseLoadingFragment;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public abstract class AdContainerFragment extends BaseLoadingFragment<WeatherActivityBase> {
    /**
     * Subclasses must assign the container before the first onVisible; adStyle is passed through
     * as it is and defaults to 0.
     */
    public ViewGroup adContainer;
    public int adStyle = 0;

    @Override
    public void onVisible() {
        PageTypes.earthquakeMapPageType.bindScenes(adContainer, adStyle);

    }

    @Override
    public void onInvisible() {
        PageTypes.earthquakeMapPageType.detachScenes(adContainer);
    }
}
