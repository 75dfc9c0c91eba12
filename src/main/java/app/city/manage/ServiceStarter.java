/*
 * Runnable whose run starts the weather service; CityPagerFragment submits one to an executor once
 * cities exist.
 */
package app.city.manage;

import androidx.lifecycle.Observer;

import app.resource.strings.CityRepository;

import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

public class ServiceStarter implements Runnable {

    public ServiceStarter(Observer<CityRepository.CityUpdateEvent> _observer) {
    }

    @Override
    public void run() {
        WeatherServiceBase.start();
    }
}
