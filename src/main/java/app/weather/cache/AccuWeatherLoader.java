/*
 * Base loader for AccuWeather data that makes sure a city has an AccuWeather city key before
 * subclasses fetch. hasData reports true while that key is unknown, and applyHeaders then looks it
 * up from the city's coordinates and stores it in the caller's headers map under _Accu_CityKey.
 */
package app.weather.cache;

import android.text.TextUtils;

import androidx.transition.ViewGroupUtilsApi14;

import app.weather.model.CityData;
import app.weather.model.CityInfo;
import app.resource.strings.AirQualityDefaults;
import app.resource.strings.WeatherDataState;
import app.io.file.JsonIoHelper;
import app.task.locale.RegionalLanguageResolver;
import accu.weather.mapper.AccuWeatherMapper;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;

import java.io.InputStream;
import java.util.HashMap;

/**
 * [AccuWeather] 数据加载基类。
 * 负责从 accu weather 获取：{@link _JsonCityBean}
 *
 * @param <T> 需要替换成各类型数据的类。
 */
public abstract class AccuWeatherLoader<T> extends CacheRegistry.BaseCache<T> {
    /**
     * keyProvider.getText() supplies the last argument of the Api calls here and in
     * AccuBrideLinLoader.
     */
    public final AirQualityDefaults.TextSource keyProvider = new RegionalLanguageResolver();

    /**
     * True means the Accu city key is still missing, and a null cityData also gives true.
     */
    @Override
    public boolean hasData(CityData cityData) {
        // 只要一个“Accu城市ID”为空，子类就必须重新获取，因为表明还不知道这个城市的ID。
        return cityData == null || TextUtils.isEmpty(cityData.accuCityKey);
    }

    @Override
    public void applyHeaders(CityData cityData, HashMap<String, String> headers) {
        // Null is checked first because hasData treats null as needing a lookup, and the lookup
        // below reads the city's coordinates.
        if (cityData == null) { return; }
        // 城市ID已存在，直接返回
        if (!hasData(cityData)) { return; }
        // headers有值，直接返回
        if (headers.containsKey("_Accu_CityKey")) { return; }
        // 表示需要重新获取城市ID
        InputStream inputStream = Api.getAccuLocateCity(
                cityData.latitude, cityData.longitude,
                keyProvider.getText()
        );

        // 转JsonBean对象
        JsonIoHelper<_JsonCityBean> JsonHelper = new JsonIoHelper<>(
                new TypeToken<_JsonCityBean>() {
                }
        );
        _JsonCityBean accuCity = JsonHelper.readStream(inputStream);
        // 转数据对象
        CityInfo cityInfo = AccuWeatherMapper.toCity(accuCity);
        // If the lookup or mapping yields no key, headers stay unchanged and nothing is logged.
        if (cityInfo != null && !TextUtils.isEmpty(cityInfo.cityKey)) {
            WeatherDataState.log("WeatherDataUpdate", "AccuWeather", "CityKey"); // 去获取了这个字段的数据
            headers.put("_Accu_CityKey", cityInfo.cityKey); // 附带到headers中
        }
    }

    /**
     * The folder is keyed by cityData.cityKey, not accuCityKey, together with the AccuWeather
     * name.
     */
    public String getCacheDir(CityData cityData) {
        return ViewGroupUtilsApi14.cacheFolder(cityData.cityKey, "AccuWeather");
    }
}
