/*
 * Room database base type that exposes the city data access object and declares two schema steps
 * from version 1 to 3. Each migration adds one nullable TEXT column to `_CityDataEntity`, first
 * `timezoneGmtId` and then `countryId`, so existing rows keep their data and read null in the new
 * column.
 */
package fenvaro.lib.weather.weather_data.module_management.room_database;

import androidx.room.RoomDatabase;

import app.city.cache.dao.CityDao;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class _RoomDb extends RoomDatabase {
    public abstract CityDao getCityDataDao();

    /**
     * When both migrations are registered, Room chains `MIGRATION_1_2` and then `MIGRATION_2_3`
     * for a version 1 file opened at version 3.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("" +
                    "ALTER TABLE `_CityDataEntity` " +
                    "add `timezoneGmtId` TEXT");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("" +
                    "ALTER TABLE `_CityDataEntity` " +
                    "add `countryId` TEXT");
        }
    };
}
