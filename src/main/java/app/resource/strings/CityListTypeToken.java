/*
 * Gson type token for ArrayList<_JsonCityBean>, used when parsing the first keyword search
 * response.
 */
package app.resource.strings;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;

import java.util.ArrayList;

public class CityListTypeToken extends TypeToken<ArrayList<_JsonCityBean>> {
}
