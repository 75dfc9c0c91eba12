/*
 * Concrete database class that builds the SQLite open helper for schema version 3, which has one
 * table, `_CityDataEntity`. `createOpenHelper` supplies a delegate that creates the table and
 * Room's master table in a new file. On open the delegate sets `mDatabase` and the invalidation
 * tracker, and it compares the live table against the expected columns, failing validation with
 * expected and found dumps on a mismatch. The invalidation tracker watches the same table,
 * `clearAllTables` empties it in a transaction, and `getCityDataDao` lazily creates one shared
 * `CityDaoImpl`.
 */
package fenvaro.lib.weather.weather_data.module_management.room_database;

import android.content.Context;

import app.city.cache.dao.CityDao;
import app.city.cache.dao.CityDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings("all")
public final class _RoomDb_Impl extends _RoomDb {
  /**
   * `volatile` so the unlocked read in `getCityDataDao` sees an instance fully published by
   * another thread.
   */
  public volatile CityDao _cityDataDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // `Delegate(3)` carries the schema version, which must agree with the columns in
    // `createAllTables` and `onValidateSchema` and with the migrations ending at 3.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `IF NOT EXISTS` makes repeated creation harmless; `cityId` is the primary key, and
        // `sort`, `isLocatedCity`, `timezoneGmtOffset`, `latitude` and `longitude` are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `_CityDataEntity` (`cityId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `cityName` TEXT, `isLocatedCity` INTEGER NOT NULL, `timezoneGmtOffset` REAL NOT NULL, `timezoneGmtId` TEXT, `adminName` TEXT, `countryName` TEXT, `countryId` TEXT, `regionName` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `cityKey` TEXT, `Accu_CityKey` TEXT, `WorldWeatherOnline_CityKey` TEXT, `WeatherBit_CityKey` TEXT, `settingsBytes` BLOB, PRIMARY KEY(`cityId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // `INSERT OR REPLACE` keeps a single master row under a fixed id, holding the identity
        // hash that `RoomOpenHelper` compares with the first hash passed below when the file is
        // opened again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22cf74a77d8878cad04f4831d39b89f6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the one entity table is dropped; the master table stays.
        _db.execSQL("DROP TABLE IF EXISTS `_CityDataEntity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set first, so the invalidation tracker and every registered callback work with the
        // connection just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 17 matches the column count; each Column gives the name, type affinity,
        // not-null flag, primary key position (1 only for `cityId`, 0 otherwise) and default
        // value.
        final HashMap<String, TableInfo.Column> _columnsCityDataEntity = new HashMap<String, TableInfo.Column>(17);
        _columnsCityDataEntity.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 1, null, 1));
        _columnsCityDataEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
        _columnsCityDataEntity.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("isLocatedCity", new TableInfo.Column("isLocatedCity", "INTEGER", true, 0, null, 1));
        _columnsCityDataEntity.put("timezoneGmtOffset", new TableInfo.Column("timezoneGmtOffset", "REAL", true, 0, null, 1));
        _columnsCityDataEntity.put("timezoneGmtId", new TableInfo.Column("timezoneGmtId", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("adminName", new TableInfo.Column("adminName", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("countryId", new TableInfo.Column("countryId", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("regionName", new TableInfo.Column("regionName", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsCityDataEntity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsCityDataEntity.put("cityKey", new TableInfo.Column("cityKey", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("Accu_CityKey", new TableInfo.Column("Accu_CityKey", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("WorldWeatherOnline_CityKey", new TableInfo.Column("WorldWeatherOnline_CityKey", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("WeatherBit_CityKey", new TableInfo.Column("WeatherBit_CityKey", "TEXT", false, 0, null, 1));
        _columnsCityDataEntity.put("settingsBytes", new TableInfo.Column("settingsBytes", "BLOB", false, 0, null, 1));
        // No foreign keys or indices are expected, so adding either to the live table makes
        // validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCityDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCityDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCityDataEntity = new TableInfo("_CityDataEntity", _columnsCityDataEntity, _foreignKeysCityDataEntity, _indicesCityDataEntity);
        // `TableInfo.read` queries the real schema, and `equals` compares columns, foreign keys
        // and indices, so a file still missing `countryId` fails here.
        final TableInfo _existingCityDataEntity = TableInfo.read(_db, "_CityDataEntity");
        if (! _infoCityDataEntity.equals(_existingCityDataEntity)) {
          // The message names the table and entity class and prints both shapes, so the mismatch
          // can be read directly from it.
          return new RoomOpenHelper.ValidationResult(false, "_CityDataEntity(fenvaro.lib.weather.weather_data.module_management.room_database._CityDataEntity).\n"
                  + " Expected:\n" + _infoCityDataEntity + "\n"
                  + " Found:\n" + _existingCityDataEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "22cf74a77d8878cad04f4831d39b89f6", "a89a1b7a2121f0440a37bff79b17a404");
    final Context _context = config.context;
    final String _name = config.name;
    // A null context throws before any helper is created; the delegate built above is then
    // discarded.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so there are no shadow tables or views, and invalidation covers only
    // `_CityDataEntity`.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "_CityDataEntity");
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread calls, since the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `_CityDataEntity`");
      super.setTransactionSuccessful();
    } finally {
      // `endTransaction` sits in `finally`, so a failed delete rolls back instead of leaving the
      // transaction open; the checkpoint then flushes the write-ahead log into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open, for example when `clearAllTables` is called from within another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // `CityDao` is registered with an empty list of required type converters.
    _typeConvertersMap.put(CityDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public CityDao getCityDataDao() {
    // Double-checked locking: the unlocked check avoids synchronizing once the DAO exists, and the
    // second check inside the lock stops two threads from each building a `CityDaoImpl`.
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
