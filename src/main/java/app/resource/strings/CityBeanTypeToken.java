/*
 * Gson type token describing a single _JsonCityBean for deserialization.
 */
package app.resource.strings;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;

public class CityBeanTypeToken extends TypeToken<_JsonCityBean> {
}
