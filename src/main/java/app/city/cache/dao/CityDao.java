/*
 * Data access operations on the stored city table, implemented by CityDaoImpl.
 */
package app.city.cache.dao;

import java.util.List;

public interface CityDao {
    List<CityEntity> getAll();

    int count();

    void insert(CityEntity cityData);

    void update(CityEntity cityData);

    void deleteById(final int cityId);
}
