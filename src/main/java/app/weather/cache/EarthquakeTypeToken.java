package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.usgs._JsonEarthquakeList;

/**
 * Type token for Gson parsing. The constructor argument is unused.
 */
public class EarthquakeTypeToken extends TypeToken<_JsonEarthquakeList> {
    public EarthquakeTypeToken(EarthquakeCache earthquakeCache) {
    }
}
