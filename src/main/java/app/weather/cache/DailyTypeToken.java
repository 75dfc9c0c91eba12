/*
 * Gson type token for the daily forecast bean; the constructor ignores its ForecastCache argument.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._Json10DayWeatherBean;

public class DailyTypeToken extends TypeToken<_Json10DayWeatherBean> {
    public DailyTypeToken(ForecastCache forecastCache) {
    }
}
