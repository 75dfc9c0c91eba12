/*
 * Gson type token for a list of hourly forecast beans; the ForecastCache constructor argument is
 * ignored.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonHourWeatherBean;

import java.util.ArrayList;

public class HourlyTypeToken extends TypeToken<ArrayList<_JsonHourWeatherBean>> {
    public HourlyTypeToken(ForecastCache forecastCache) {
    }
}
