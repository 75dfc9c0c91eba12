/*
 * Abstract source that supplies the list of stored cities as CityData objects.
 */
package app.city.cache;

import java.util.ArrayList;

import app.weather.model.CityData;

public abstract class CityRepository {
    public abstract ArrayList<CityData> getCities();
}
