package fenvaro.lib.weather.weather_data.module_management.room_database;

import android.content.Context;

import app.city.cache.dao.CityDao;
import app.city.cache.dao.CityDaoImpl;

import b.v.i_2;
import b.v.k;
import b.v.q.d_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Open helper, invalidation tracking and DAO access for the single city table at schema version 3.
 */
@SuppressWarnings("all")
public final class _RoomDb_Impl extends _RoomDb {
  public volatile CityDao _cityDataDao;

  @Override
  public b.x.a.c_2 createOpenHelper(b.v.c_2 config) {
    // This 3 equals the end version of MIGRATION_2_3.
    final k _openCallback = new k(config, new k.a(3) {
      @Override
      public void createAllTables(b.x.a.b_2 _db) {
        // New databases get the version 3 table directly, including timezoneGmtId and countryId,
        // so no migration runs for them. This column list must match onValidateSchema below.
        _db.j("CREATE TABLE IF NOT EXISTS `_CityDataEntity` (`cityId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `cityName` TEXT, `isLocatedCity` INTEGER NOT NULL, `timezoneGmtOffset` REAL NOT NULL, `timezoneGmtId` TEXT, `adminName` TEXT, `countryName` TEXT, `countryId` TEXT, `regionName` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `cityKey` TEXT, `Accu_CityKey` TEXT, `WorldWeatherOnline_CityKey` TEXT, `WeatherBit_CityKey` TEXT, `settingsBytes` BLOB, PRIMARY KEY(`cityId`))");
        _db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The same hash string is passed again right after this callback; a schema change has to
        // update both places together.
        _db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22cf74a77d8878cad04f4831d39b89f6')");
      }

      @Override
      public void dropAllTables(b.x.a.b_2 _db) {
        // Only the city table is dropped; room_master_table stays.
        _db.j("DROP TABLE IF EXISTS `_CityDataEntity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(b.x.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(b.x.a.b_2 _db) {
        // The database is stored and invalidation tracking started before the registered callbacks
        // run, so those callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(b.x.a.b_2 _db) {
        b.v.q.b_2.a(_db);
      }

      @Override
      public void onPostMigrate(b.x.a.b_2 _db) {
      }

      @Override
      public k.b_2 onValidateSchema(b.x.a.b_2 _db) {
        // Seventeen expected columns, matching the CREATE TABLE above; cityId is the only primary
        // key column, at position 1.
        final HashMap<String, d_2.a> _columnsCityDataEntity = new HashMap<String, d_2.a>(17);
        _columnsCityDataEntity.put("cityId", new d_2.a("cityId", "INTEGER", true, 1, null, 1));
        _columnsCityDataEntity.put("sort", new d_2.a("sort", "INTEGER", true, 0, null, 1));
        _columnsCityDataEntity.put("cityName", new d_2.a("cityName", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("isLocatedCity", new d_2.a("isLocatedCity", "INTEGER", true, 0, null, 1));
        _columnsCityDataEntity.put("timezoneGmtOffset", new d_2.a("timezoneGmtOffset", "REAL", true, 0, null, 1));
        _columnsCityDataEntity.put("timezoneGmtId", new d_2.a("timezoneGmtId", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("adminName", new d_2.a("adminName", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("countryName", new d_2.a("countryName", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("countryId", new d_2.a("countryId", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("regionName", new d_2.a("regionName", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("latitude", new d_2.a("latitude", "REAL", true, 0, null, 1));
        _columnsCityDataEntity.put("longitude", new d_2.a("longitude", "REAL", true, 0, null, 1));
        _columnsCityDataEntity.put("cityKey", new d_2.a("cityKey", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("Accu_CityKey", new d_2.a("Accu_CityKey", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("WorldWeatherOnline_CityKey", new d_2.a("WorldWeatherOnline_CityKey", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("WeatherBit_CityKey", new d_2.a("WeatherBit_CityKey", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("settingsBytes", new d_2.a("settingsBytes", "BLOB", false, 0, null, 1));
        final HashSet<d_2.b_2> _foreignKeysCityDataEntity = new HashSet<d_2.b_2>(0);
        final HashSet<d_2.d_3> _indicesCityDataEntity = new HashSet<d_2.d_3>(0);
        final d_2 _infoCityDataEntity = new d_2("_CityDataEntity", _columnsCityDataEntity, _foreignKeysCityDataEntity, _indicesCityDataEntity);
        final d_2 _existingCityDataEntity = d_2.a(_db, "_CityDataEntity");
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // prints the Expected and Found layouts for comparison.
        if (! _infoCityDataEntity.equals(_existingCityDataEntity)) {
          return new k.b_2(false, "_CityDataEntity(fenvaro.lib.weather.weather_data.module_management.room_database._CityDataEntity).\n"
                  + " Expected:\n" + _infoCityDataEntity + "\n"
                  + " Found:\n" + _existingCityDataEntity);
        }
        return new k.b_2(true, null);
      }
    }, "22cf74a77d8878cad04f4831d39b89f6", "a89a1b7a2121f0440a37bff79b17a404");
    final Context _context = config.b;
    final String _name = config.c;
    // A null context fails here, before any database file is opened.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final b.x.a.c_2.b_2 _sqliteConfig = new b.x.a.c_2.b_2(_context, _name, _openCallback, false);
    final b.x.a.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public i_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new i_2(this, _shadowTablesMap, _viewTables, "_CityDataEntity");
  }

  @Override
  public void clearAllTables() {
    // Must not be called on the main thread.
    super.assertNotMainThread();
    final b.x.a.b_2 _db = super.getOpenHelper().F();
    try {
      // The delete runs inside a transaction, so either every row goes or none does.
      super.beginTransaction();
      _db.j("DELETE FROM `_CityDataEntity`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction and the WAL checkpoint sit in finally, so they also run when the
      // delete throws. The checkpoint result is closed at once.
      super.endTransaction();
      _db.G("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.R()) {
        _db.j("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CityDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public CityDao getCityDataDao() {
    // With double-checked locking, the volatile field lets the fast path skip the lock and still
    // see a fully built DAO. This method creates at most one CityDaoImpl per database instance.
    if (_cityDataDao != null) {
      return _cityDataDao;
    } else {
      synchronized(this) {
        if(_cityDataDao == null) {
          _cityDataDao = new CityDaoImpl(this);
        }
        return _cityDataDao;
      }
    }
  }
}
