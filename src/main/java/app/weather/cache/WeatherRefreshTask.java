/*
 * Wraps one loader and city as a raw Callable whose call returns loader.loadDailyCache(city), so
 * its result is typed only as Object.
 */
package app.weather.cache;

import app.weather.model.CityData;

import java.util.concurrent.Callable;

public class WeatherRefreshTask implements Callable {
    public final AccuWeatherLoader2 loader;
    public final CityData city;

    public WeatherRefreshTask(AccuWeatherLoader2 loader, CityData city) {
        this.loader = loader;
        this.city = city;
    }

    @Override
    public Object call() throws Exception {
        return loader.loadDailyCache(city);
    }
}
