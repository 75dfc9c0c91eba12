/*
 * Writes one row straight into the legacy AccuWeather source's SQLite table, then runs the
 * migrator and a repository reload on a separate thread. It then looks the city up by the row's
 * id. The assertions cover the name and the country fields that should carry over, the source's
 * needsMigration answer, and whether the named legacy database file still exists.
 */
package app.resource.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.weather.core.data.WeatherData;

/** A city of the legacy AccuWeather database moves into the app's own store with its country. */
@RunWith(RobolectricTestRunner.class)
public class CityMigrationTest {
    @Test
    public void legacyCityMigratesWithItsCountry() throws Exception {
        CityRepository.CityMigrator.LegacyAccuSource legacy = (CityRepository.CityMigrator.LegacyAccuSource) CityRepository.CityMigrator.accuSource;
        SQLiteDatabase db = legacy.getHelper().getWritableDatabase();
        ContentValues row = new ContentValues();
        // Location flags, update times and the daylight-saving flag are all set to 0, so each of
        // these columns gets a value.
        for (String column : new String[]{"isLocatedCity", "isCityPlaceHolder", "lastUpdateTime", "lastUpdateCurrentWeatherTime",
                "lastUpdateDailyWeatherTime", "lastUpdateHourlyWeatherTime", "lastUpdateAlertInfoTime", "lastUpdateBrideLinTime",
                "lastUpdateLifeIndexInfoTime", "timezoneIsDaylightSaving"}) {
            row.put(column, 0);
        }
        // The id that findCityById looks up after the migration.
        row.put("cityId", 42);
        row.put("sort", 0);
        row.put("cityKey", "100101");
        row.put("cityEnglishName", "Osaka");
        row.put("cityLatitude", 34.6937);
        row.put("cityLongitude", 135.5023);
        row.put("countryId", "JP");
        row.put("countryEnglishName", "Japan");
        row.put("regionEnglishName", "Asia");
        row.put("adminEnglishName", "Osaka");
        row.put("timezoneName", "Asia/Tokyo");
        row.put("timezoneGmtOffset", 9.0);
        db.insert("CityEntity", null, row);

        // Migration and reload run in order on one thread, so the reload sees the migrated city.
        Thread migration = new Thread(() -> {
            CityRepository.CityMigrator.migrate(CityRepository.CityMigrator.accuSource, "Accu");
            CityRepository.reload(true);
        });
        migration.start();
        // Waits at most 20 s before the checks below run.
        migration.join(20000);

        WeatherData city = CityRepository.findCityById(42);
        assertEquals("Osaka", city.cityData.cityName);
        // The app reads the country id here (a Japanese city gets the JMA cards).
        assertEquals("JP", city.cityData.countryId);
        assertEquals("Japan", city.cityData.countryName);
        assertTrue(CityRepository.CityMigrator.accuSource.needsMigration());
        // After the migration, the legacy database file is expected to be gone from the app's
        // database directory.
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("database.fenvaro.accuweather.190823").exists());
    }
}
