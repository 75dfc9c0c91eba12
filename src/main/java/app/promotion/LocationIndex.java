/*
 * Picks the city the promotion code works with: the city saved in notification settings if it
 * still exists, else the located city, else the first one.
 */
package app.promotion;

import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.settings.AppSettings;
import app.weather.model.CityData;

import java.util.ArrayList;

public class LocationIndex {
    /**
     * Starts at -1, the same value the lookups below return when there are no cities.
     */
    public static int currentIndex = -1;

    /**
     * Returns a city id, not a position: the located city, else the first city. Returns
     * -1 when there are no cities.
     */
    public static int findDefaultIndex() {
        int cityCount = CityRepository.cityCount();
        if (cityCount == 0) {
            return -1;
        }
        // Reached only after a non-zero count, so an empty repository returns -1 without this
        // wait.
        CityRepository.waitForReady();
        ArrayList<WeatherData> cities = CityRepository.getCities();
        for (int i = 0; i < cities.size(); i++) {
            CityData cityData = cities.get(i).cityData;
            if (cityData.isLocated) {
                return cityData.cityId;
            }
        }
        return cities.get(0).cityData.cityId;
    }

    /**
     * The result is a city id, as in findDefaultIndex; a saved id that no longer matches any city
     * falls back to the default choice.
     */
    public static int resolveIndex() {
        if (CityRepository.cityCount() == 0) {
            return -1;
        }
        CityRepository.waitForReady();
        int cityId = AppSettings.NotificationSettings.getCityId();
        WeatherData cityById = CityRepository.findCityById(cityId);
        if (cityById != null) {
            return cityId;
        }
        return findDefaultIndex();
    }
}
