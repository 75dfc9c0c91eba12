/*
 * Stores a city in the database, wraps it in a WeatherData, puts that into CityRepository's shared
 * list and posts an update event. For a located city it first looks for the current located entry.
 * If it finds one, it reuses that entry's id and rank and replaces it in both the database and the
 * list. A RuntimeException at any step ends the work, and the task is completed with null.
 */
package app.resource.strings;

import app.city.cache.RoomCityRepository;
import app.city.cache.dao.CityDao;
import app.city.cache.dao.CityEntity;
import app.weather.core.data.WeatherData;
import app.weather.model.CityData;
import app.weather.model.CityInfo;

/**
 * Adds a chosen city, or for a located city replaces the located one: the city is stored, its
 * weather is fetched, the city list is told, and the search task gets the result (null when it
 * failed).
 */
public class CityRequest implements Runnable {
    public final CityInfo city;
    public final boolean isLocated;
    public final CityRepository.CitySearchTask task;

    public CityRequest(CityInfo city, boolean isLocated, CityRepository.CitySearchTask task) {
        this.city = city;
        this.isLocated = isLocated;
        this.task = task;
    }

    @Override
    public void run() {
        WeatherData result = null;
        try {
            WeatherData old = null;
            // Only the first located entry found is replaced. For a request that isn't located,
            // old stays null and the city is always added.
            if (isLocated) {
                for (WeatherData weatherData : CityRepository.getCities()) {
                    if (weatherData.cityData.isLocated) {
                        old = weatherData;
                        break;
                    }
                }
            }
            int cityId = old != null ? old.cityData.cityId : CityRepository.nextCityId();
            // A new city's rank is the current count, so it goes last: with three cities stored,
            // it gets rank 3.
            int rank = old != null ? old.cityData.rank : CityRepository.cityCount();
            CityData cityData = new CityData(cityId, rank, city.name, isLocated, city.utcOffset, city.timeZoneName,
                    city.adminName, city.countryName, city.countryId, city.regionName, city.latitude, city.longitude,
                    city.cityKey, city.altCityKey, null, null, null);
            // If dataSource is not a RoomCityRepository, the cast throws ClassCastException, which
            // is a RuntimeException, so nothing is stored and the task gets null.
            CityDao dao = ((RoomCityRepository) CityRepository.dataSource).database.getCityDataDao();
            if (old != null) {
                dao.update(new CityEntity(cityData));
            } else {
                dao.insert(new CityEntity(cityData));
            }
            result = new WeatherData(cityData, CityRepository.dataSource, CityRepository.dataProvider, true);
            // The lock stops another thread changing the list between contains, indexOf and set.
            // If old has left the list in the meantime, the result is appended instead.
            synchronized (CityRepository.cities) {
                if (old != null && CityRepository.cities.contains(old)) {
                    CityRepository.cities.set(CityRepository.cities.indexOf(old), result);
                    old.markRemoved();
                } else {
                    CityRepository.cities.add(result);
                }
            }
            CityRepository.cityEvents.postValue(new CityRepository.CityUpdateEvent(
                    old != null ? CityRepository.CityUpdateEvent.REPLACE_LOCATED_CITY : CityRepository.CityUpdateEvent.ADD));
        } catch (RuntimeException e) {
            result = null;
        }
        // Only a RuntimeException is caught, so this completion runs after success or after such a
        // failure.
        if (task != null) {
            CityRepository.CitySearchTask.complete(task, result);
        }
    }
}
