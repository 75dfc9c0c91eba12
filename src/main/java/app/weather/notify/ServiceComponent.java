/*
 * Base for components of a weather service: each keeps the service it was built with and receives
 * destroy, configuration-change, attach, detach and refresh callbacks.
 */
package app.weather.notify;

import android.content.res.Configuration;

import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

public abstract class ServiceComponent {
    public WeatherServiceBase service;

    public ServiceComponent(WeatherServiceBase service) {
        this.service = service;
    }

    public abstract void onDestroy();

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onAttach();

    public abstract void onDetach();

    public abstract void onRefresh();
}
