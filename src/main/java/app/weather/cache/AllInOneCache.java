/*
 * Serves World Weather Online hourly and daily forecasts from the AllInOne.json cache that the
 * parent's refresh maintains. fetch first lets refresh download a new file when isRecent rejects
 * the current one. loadCached then converts both the current and previous files and merges each
 * forecast list separately.
 */
package app.weather.cache;

import androidx.transition.ViewGroupUtilsApi14;

import com.google.gson.reflect.TypeToken;

import accu.weather.mapper.WorldWeatherConverter;
import app.io.file.JsonIoHelper;
import app.weather.model.CityData;
import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;

import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

import androidx.core.util.Pair;

import java.io.File;
import java.util.ArrayList;

public class AllInOneCache extends WorldWeatherOnlineCache {

    @Override
    public boolean isFresh(CityData cityData, Object obj) {
        // The cache is stale unless both lists are present and non-empty; the id of each list's
        // last entry goes to isRecent as a timestamp in the city's time zone.
        Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> data = (Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>) obj;
        return data != null && data.first != null && data.second != null
                && !data.first.isEmpty() && !data.second.isEmpty()
                && isRecent(data.first.get(data.first.size() - 1).id, cityData.timeZone)
                && isRecent(data.second.get(data.second.size() - 1).id, cityData.timeZone);
    }

    @Override
    public Object fetch(CityData cityData) {
        refresh(cityData);
        return loadCached(cityData);
    }

    @Override
    public Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> loadCached(CityData cityData) {
        // These paths must match the ones refresh writes, which is why both are built with
        // cacheDir.
        File dataFile = new File(cacheDir(cityData) + "/AllInOne.json");
        File oldFile = new File(cacheDir(cityData) + "/AllInOne.old.json");

        fileLocker.lock(dataFile);
        try {
            JsonIoHelper<_ApiResult_WeatherUpdate> jsonIoHelper =
                    new JsonIoHelper<_ApiResult_WeatherUpdate>(new TypeToken<_ApiResult_WeatherUpdate>() {
                    });

            _ApiResult_WeatherUpdate newData = jsonIoHelper.readFile(dataFile);
            _ApiResult_WeatherUpdate oldData = jsonIoHelper.readFile(oldFile);


            // Each file is converted with its own modification time; first holds the hourly
            // forecasts and second the daily ones, merged pairwise below.
            Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> newList
                    = WorldWeatherConverter.convertForecast(newData, cityData.cityId, dataFile.lastModified(), cityData.timeZone);
            Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> oldList
                    = WorldWeatherConverter.convertForecast(oldData, cityData.cityId, oldFile.lastModified(), cityData.timeZone);

            return new Pair<>(ViewGroupUtilsApi14.mergeForecasts(newList.first, oldList.first)
                    , ViewGroupUtilsApi14.mergeForecasts(newList.second, oldList.second));
        } finally {
            fileLocker.unlock(dataFile);
        }
    }
}
