package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.world_air_quality_index_project._JsonAirQualityBean_waqi;

/**
 * Names the bean type for JsonIoHelper by subclassing TypeToken.
 */
public class WaqiAirQualityToken extends TypeToken<_JsonAirQualityBean_waqi> {
    public WaqiAirQualityToken(WaqiAirQualityCache owner) {
    }
}
