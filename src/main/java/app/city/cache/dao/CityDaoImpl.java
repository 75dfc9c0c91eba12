/*
 * Runs the SQL behind CityDao against the _CityDataEntity table of a Room database. The
 * constructor builds three reusable statement holders on the same database: an insert adapter, an
 * update adapter and a shared delete statement. insert, update and deleteById each wrap one of
 * these in a transaction. getAll and count run one-off queries and copy the cursor columns into
 * CityEntity objects or an int. Every method first checks that no suspending transaction is open,
 * and each cursor, pooled query or shared statement it acquires is closed or released in a finally
 * block.
 */
package app.city.cache.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link CityDao} 的实现
 */
@SuppressWarnings("unchecked")
public final class CityDaoImpl implements CityDao {
    /**
     * Database on which every statement and transaction in this class runs.
     */
    public final RoomDatabase __database;

    /**
     * Writes a full CityEntity row; its SQL and bind positions are fixed in the constructor.
     */
    public final EntityInsertionAdapter<CityEntity> __insertionAdapterOfCityDataEntity;

    /**
     * Rewrites the stored row whose cityId matches the entity's cityId.
     */
    public final EntityDeletionOrUpdateAdapter<CityEntity> __updateAdapterOfCityDataEntity;

    /**
     * Single cached DELETE statement, acquired and released around each deleteById call.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Only builds the statement holders; no SQL runs until one of the DAO methods uses them.
     */
    public CityDaoImpl(RoomDatabase __db) {
        this.__database = __db;
        this.__insertionAdapterOfCityDataEntity = new EntityInsertionAdapter<CityEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a new row that clashes with an existing row on a unique
                // key replace that row instead of failing the insert. The 17 placeholders match
                // the 17 listed columns one to one.
                return "INSERT OR REPLACE INTO `_CityDataEntity` (`cityId`,`sort`,`cityName`,`isLocatedCity`,`timezoneGmtOffset`,`timezoneGmtId`,`adminName`,`countryName`,`countryId`,`regionName`,`latitude`,`longitude`,`cityKey`,`Accu_CityKey`,`WorldWeatherOnline_CityKey`,`WeatherBit_CityKey`,`settingsBytes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CityEntity value) {
                // Bind indexes start at 1 and must follow the column order in createQuery. Moving
                // a column there without moving its bind here would store values in the wrong
                // columns.
                stmt.bindLong(1, value.cityId);
                stmt.bindLong(2, value.sort);
                // Nullable values go through bindNull because bindString and bindBlob do not
                // accept null. The same pattern repeats for every String column and for the blob
                // below.
                if (value.cityName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.cityName);
                }
                final int _tmp;
                // Booleans are stored as the integers 1 and 0, and getAll reads any non-zero value
                // back as true.
                _tmp = value.isLocatedCity ? 1 : 0;
                stmt.bindLong(4, _tmp);
                // The offset, latitude and longitude are primitive doubles, so they are always
                // bound and never written as NULL.
                stmt.bindDouble(5, value.timezoneGmtOffset);
                if (value.timezoneGmtId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.timezoneGmtId);
                }
                if (value.adminName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.adminName);
                }
                if (value.countryName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.countryName);
                }
                if (value.countryId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.countryId);
                }
                if (value.regionName == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.regionName);
                }
                stmt.bindDouble(11, value.latitude);
                stmt.bindDouble(12, value.longitude);
                if (value.cityKey == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.cityKey);
                }
                if (value.accuCityKey == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.accuCityKey);
                }
                if (value.worldWeatherOnlineCityKey == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.worldWeatherOnlineCityKey);
                }
                if (value.weatherBitCityKey == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.weatherBitCityKey);
                }
                if (value.settingsBytes == null) {
                    stmt.bindNull(17);
                } else {
                    // This is the serialized extras blob. It is null, and so stored as NULL, when
                    // the entity was built from a CityData with an empty extras map.
                    stmt.bindBlob(17, value.settingsBytes);
                }
            }
        };
        this.__updateAdapterOfCityDataEntity = new EntityDeletionOrUpdateAdapter<CityEntity>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR IGNORE skips the row instead of failing when the new values break a
                // constraint. cityId is both set and matched in the WHERE clause with the same
                // value, so this statement never changes a row's cityId. A city with no stored row
                // is left alone and nothing is inserted.
                return "UPDATE OR IGNORE `_CityDataEntity` SET `cityId` = ?,`sort` = ?,`cityName` = ?,`isLocatedCity` = ?,`timezoneGmtOffset` = ?,`timezoneGmtId` = ?,`adminName` = ?,`countryName` = ?,`countryId` = ?,`regionName` = ?,`latitude` = ?,`longitude` = ?,`cityKey` = ?,`Accu_CityKey` = ?,`WorldWeatherOnline_CityKey` = ?,`WeatherBit_CityKey` = ?,`settingsBytes` = ? WHERE `cityId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CityEntity value) {
                // Positions 1 to 17 mirror the insert adapter's binding exactly.
                stmt.bindLong(1, value.cityId);
                stmt.bindLong(2, value.sort);
                if (value.cityName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.cityName);
                }
                final int _tmp;
                _tmp = value.isLocatedCity ? 1 : 0;
                stmt.bindLong(4, _tmp);
                stmt.bindDouble(5, value.timezoneGmtOffset);
                if (value.timezoneGmtId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.timezoneGmtId);
                }
                if (value.adminName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.adminName);
                }
                if (value.countryName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.countryName);
                }
                if (value.countryId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.countryId);
                }
                if (value.regionName == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.regionName);
                }
                stmt.bindDouble(11, value.latitude);
                stmt.bindDouble(12, value.longitude);
                if (value.cityKey == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.cityKey);
                }
                if (value.accuCityKey == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.accuCityKey);
                }
                if (value.worldWeatherOnlineCityKey == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.worldWeatherOnlineCityKey);
                }
                if (value.weatherBitCityKey == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.weatherBitCityKey);
                }
                if (value.settingsBytes == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindBlob(17, value.settingsBytes);
                }
                // Position 18 feeds the WHERE clause, so the row is found by the entity's own
                // cityId.
                stmt.bindLong(18, value.cityId);
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The one placeholder is bound to the cityId passed to deleteById.
                return "DELETE FROM _CityDataEntity where cityId=?";
            }
        };
    }

    @Override
    public void update(CityEntity cityData) {
        // Fails fast, before any SQL runs, if a suspending transaction is open on this database.
        __database.assertNotSuspendingTransaction();
        __database.beginTransaction();
        try {
            // handle's count of changed rows is ignored, so the caller cannot tell whether any row
            // matched.
            __updateAdapterOfCityDataEntity.handle(cityData);
            // Without this call endTransaction rolls back, so an exception from handle leaves the
            // table unchanged.
            __database.setTransactionSuccessful();
        } finally {
            __database.endTransaction();
        }
    }

    @Override
    public List<CityEntity> getAll() {
        // There is no ORDER BY, so rows come back in SQLite's order. Callers that need the user's
        // ordering must sort by the sort field themselves.
        final String _sql = "SELECT * FROM _CityDataEntity";
        // Takes a pooled query object for a statement with zero arguments; the finally block
        // returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __database.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor, and null passes no cancellation signal. The
        // cursor stays open until the finally block closes it.
        final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
        try {
            // Each index is looked up by column name and throws if the column is missing, so a
            // table lacking a column fails here before any row is read.
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
            final int _cursorIndexOfIsLocatedCity = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocatedCity");
            final int _cursorIndexOfTimezoneGmtOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneGmtOffset");
            final int _cursorIndexOfTimezoneGmtId = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneGmtId");
            final int _cursorIndexOfAdminName = CursorUtil.getColumnIndexOrThrow(_cursor, "adminName");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
            final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfCityKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cityKey");
            final int _cursorIndexOfAccuCityKey = CursorUtil.getColumnIndexOrThrow(_cursor, "Accu_CityKey");
            final int _cursorIndexOfWorldWeatherOnlineCityKey = CursorUtil.getColumnIndexOrThrow(_cursor, "WorldWeatherOnline_CityKey");
            final int _cursorIndexOfWeatherBitCityKey = CursorUtil.getColumnIndexOrThrow(_cursor, "WeatherBit_CityKey");
            final int _cursorIndexOfSettingsBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsBytes");
            // The list is presized to the cursor's row count. An empty table yields an empty list,
            // never null.
            final List<CityEntity> _result = new ArrayList<CityEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CityEntity _item;
                _item = new CityEntity();
                _item.cityId = _cursor.getInt(_cursorIndexOfCityId);
                _item.sort = _cursor.getInt(_cursorIndexOfSort);
                // Each nullable column is checked with isNull first and mapped to a null field.
                if (_cursor.isNull(_cursorIndexOfCityName)) {
                    _item.cityName = null;
                } else {
                    _item.cityName = _cursor.getString(_cursorIndexOfCityName);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsLocatedCity);
                // A stored 1 gives true and a stored 0 gives false, matching the 1/0 written by
                // both adapters.
                _item.isLocatedCity = _tmp != 0;
                _item.timezoneGmtOffset = _cursor.getDouble(_cursorIndexOfTimezoneGmtOffset);
                if (_cursor.isNull(_cursorIndexOfTimezoneGmtId)) {
                    _item.timezoneGmtId = null;
                } else {
                    _item.timezoneGmtId = _cursor.getString(_cursorIndexOfTimezoneGmtId);
                }
                if (_cursor.isNull(_cursorIndexOfAdminName)) {
                    _item.adminName = null;
                } else {
                    _item.adminName = _cursor.getString(_cursorIndexOfAdminName);
                }
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _item.countryName = null;
                } else {
                    _item.countryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                if (_cursor.isNull(_cursorIndexOfCountryId)) {
                    _item.countryId = null;
                } else {
                    _item.countryId = _cursor.getString(_cursorIndexOfCountryId);
                }
                if (_cursor.isNull(_cursorIndexOfRegionName)) {
                    _item.regionName = null;
                } else {
                    _item.regionName = _cursor.getString(_cursorIndexOfRegionName);
                }
                // The adapters always bind these doubles, so they are read without a NULL check.
                _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
                if (_cursor.isNull(_cursorIndexOfCityKey)) {
                    _item.cityKey = null;
                } else {
                    _item.cityKey = _cursor.getString(_cursorIndexOfCityKey);
                }
                if (_cursor.isNull(_cursorIndexOfAccuCityKey)) {
                    _item.accuCityKey = null;
                } else {
                    _item.accuCityKey = _cursor.getString(_cursorIndexOfAccuCityKey);
                }
                if (_cursor.isNull(_cursorIndexOfWorldWeatherOnlineCityKey)) {
                    _item.worldWeatherOnlineCityKey = null;
                } else {
                    _item.worldWeatherOnlineCityKey = _cursor.getString(_cursorIndexOfWorldWeatherOnlineCityKey);
                }
                if (_cursor.isNull(_cursorIndexOfWeatherBitCityKey)) {
                    _item.weatherBitCityKey = null;
                } else {
                    _item.weatherBitCityKey = _cursor.getString(_cursorIndexOfWeatherBitCityKey);
                }
                // A NULL blob leaves settingsBytes null, which RoomCityRepository treats as a city
                // with no extras.
                if (_cursor.isNull(_cursorIndexOfSettingsBytes)) {
                    _item.settingsBytes = null;
                } else {
                    _item.settingsBytes = _cursor.getBlob(_cursorIndexOfSettingsBytes);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query run even if a column lookup throws, so
            // neither is leaked.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int count() {
        // count(cityId) counts rows with a non-NULL cityId. Both adapters always bind cityId from
        // an int, so for rows written here this equals the row count.
        final String _sql = "SELECT count(cityId) FROM _CityDataEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
        try {
            final int _result;
            // An aggregate query returns one row, which holds 0 for an empty table; the else
            // branch only covers a cursor with no rows at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(CityEntity cityData) {
        // Follows the same order as update: check, begin, run, mark successful, end. An insert
        // that throws rolls the transaction back.
        __database.assertNotSuspendingTransaction();
        __database.beginTransaction();
        try {
            // Goes through the INSERT OR REPLACE adapter, so a clash on a unique key replaces the
            // old row rather than failing.
            __insertionAdapterOfCityDataEntity.insert(cityData);
            __database.setTransactionSuccessful();
        } finally {
            __database.endTransaction();
        }
    }

    @Override
    public void deleteById(int cityId) {
        __database.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction begins and released in finally, so
        // the next deleteById can reuse it even after a failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, cityId);
        __database.beginTransaction();
        try {
            // Deleting an id that is not stored changes zero rows and raises no error.
            _stmt.executeUpdateDelete();
            __database.setTransactionSuccessful();
        } finally {
            __database.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }
}
