/*
 * Loads the cached cities from a Room database and turns each stored row into a CityData. The
 * constructor opens the database once, with migrations and main-thread queries enabled. getCities
 * then reads every row through the DAO, rebuilds each city's extra settings from a Java-serialized
 * byte blob, and copies the row's columns into a new CityData. The blob is the one CityEntity
 * writes when it is built from a CityData, so both sides must keep the same serialization.
 */
package app.city.cache;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import fenvaro.lib.weather.weather_data.module_management.room_database._RoomDb;

import app.resource.strings.WeatherDataState;
import app.city.cache.dao.CityEntity;
import app.weather.model.CityData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomCityRepository extends CityRepository {
    public final _RoomDb database;

    public RoomCityRepository() {
        RoomDatabase.Builder<_RoomDb> warp = Room.databaseBuilder(
                WeatherDataState.application,
                _RoomDb.class, "_RoomDataBaseModuleManager.2021"
        );
        warp.addMigrations(_RoomDb.MIGRATION_1_2, _RoomDb.MIGRATION_2_3);
        // getCities runs its query synchronously on the caller's thread, and Room rejects queries
        // made on the main thread unless this is set.
        warp.allowMainThreadQueries();
        database = warp.build();
    }

    /**
     * 读取全部缓存的城市，并反序列化各自的扩展设置
     *
     * @return 缓存的城市列表
     */
    @Override
    public ArrayList<CityData> getCities() {
        List<CityEntity> cityEntities = database.getCityDataDao().getAll();
        ArrayList<CityData> cities = new ArrayList<>();
        for (CityEntity cityEntity : cityEntities) {
            CityData cityData;
            HashMap extras = null;

            // 反序列化扩展设置（非调试模式下读取失败时保留已读到的结果）
            if (cityEntity.settingsBytes != null && cityEntity.settingsBytes.length > 0) {
                try {
                    ByteArrayInputStream bais = new ByteArrayInputStream(cityEntity.settingsBytes);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    // A stored object that is not a HashMap throws ClassCastException, which the
                    // catch below does not handle. When debug is off, a failed read leaves extras
                    // null for this city and the loop moves on to the next row.
                    extras = (HashMap) ois.readObject();
                    bais.close();
                    ois.close();
                } catch (IOException | ClassNotFoundException e) {
                    if (WeatherDataState.debug) {
                        throw new IllegalStateException("读取：反序列化 cityData.settings 时出错？", e);
                    }
                }
            }

            // Arguments follow the CityData constructor's order. extras is null when the blob was
            // NULL, empty or unreadable.
            cityData = new CityData(cityEntity.cityId, cityEntity.sort,
                    cityEntity.cityName, cityEntity.isLocatedCity,

                    cityEntity.timezoneGmtOffset, cityEntity.timezoneGmtId,

                    cityEntity.adminName, cityEntity.countryName, cityEntity.countryId, cityEntity.regionName,

                    cityEntity.latitude, cityEntity.longitude,

                    cityEntity.cityKey, cityEntity.accuCityKey, cityEntity.worldWeatherOnlineCityKey, cityEntity.weatherBitCityKey,

                    extras);

            cities.add(cityData);
        }
        return cities;
    }
}
