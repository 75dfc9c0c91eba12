/*
 * Captures _JsonOneCall as a Gson TypeToken subclass, keeping its generic type.
 */
package app.weather.cache;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;

public class OneCallTypeToken extends TypeToken<_JsonOneCall> {}
