/*
 * Wraps one loader and city as a raw Callable whose call returns loader.loadHourlyCache(city), so
 * the result comes back typed as Object.
 */
package app.weather.cache;

import app.weather.model.CityData;

import java.util.concurrent.Callable;

public class WeatherLoadTask implements Callable {
    public final AccuWeatherLoader2 loader;
    public final CityData city;

    public WeatherLoadTask(AccuWeatherLoader2 loader, CityData city) {
        this.loader = loader;
        this.city = city;
    }

    @Override
    public Object call() throws Exception {
        return loader.loadHourlyCache(city);
    }
}
