package app.weather.core.data.city.task;

import app.city.cache.RoomCityRepository;
import app.city.cache.dao.CityEntity;
import app.resource.strings.CityRepository;
import app.weather.model.CityData;

/**
 * Saves a city's current data, such as new city keys, in the city database.
 */
public class CityUpdateTask implements Runnable {
    public final CityData cityData;

    public CityUpdateTask(CityData cityData) {
        this.cityData = cityData;
    }

    @Override
    public void run() {
        ((RoomCityRepository) CityRepository.dataSource).database.getCityDataDao().update(new CityEntity(cityData));
    }
}
