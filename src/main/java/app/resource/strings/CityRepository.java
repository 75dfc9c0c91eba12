/*
 * Keeps the app's city list and each city's weather in memory, loads it from a Room-backed store,
 * and moves cities out of two legacy SQLite databases into that store. init creates the store and,
 * on a background executor, runs both migrations and then reload, which builds one WeatherData per
 * stored city, replaces the shared cities list, sorts it and posts an INIT event. Callers that
 * need the list can block in waitForReady until loading clears. cityLock guards loading and
 * reload, the cities list is its own lock, and migrateLock serialises every update of the
 * "newCityId" preference. City-search task signalling, listener fan-out and a cached,
 * country-sorted top-city list read from a raw JSON resource sit alongside.
 */
package app.resource.strings;

import app.weather.core.data.WeatherData;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import app.city.cache.RoomCityRepository;
import app.city.cache.dao.CityEntity;
import app.io.file.JsonIoHelper;
import app.weather.cache.CacheRegistry;
import app.weather.model.CityData;
import app.weather.model.CityInfo;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;
import fenvaro.lib.weather.weather_data_api.bean.top_city._JsonLocalTopCityBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import androidx.lifecycle.MutableLiveData;

/**
 * All members are static, so this class acts as a process-wide singleton; dataSource must be
 * assigned by init before most methods run, because several of them cast it to RoomCityRepository.
 */
public class CityRepository {

    /**
     * Switching holds cityLock for the whole reload, so a concurrent reload or waitForReady caller
     * waits until the new source's cities are in place.
     */
    public static void setDataSource(int datasource) {
        synchronized (cityLock) {
            if (datasource != getDataSource()) {
                if (WeatherDataState.debug) {
                    new Handler(Looper.getMainLooper()).post(new SwitchSourceToast());
                }
                // apply writes to disk asynchronously, but SharedPreferences updates its in-memory
                // value at once, so the getDataSource call inside reload already sees the new
                // source.
                WeatherDataState.getPrefs().edit().putInt("datasource", datasource).apply();
                // Runs the full reload synchronously on the calling thread; cityLock is
                // re-entrant, so nesting it here is allowed. Non-simple mode keeps only loaded
                // cities that are already in the current list.
                reload(false);
            } else {
                // The source is unchanged, so nothing reloads; the flag is still cleared and
                // waiters woken so that no caller stays blocked in waitForReady.
                loading = false;
                cityLock.notifyAll();
            }
        }
    }

    /**
     * Gets an event with type -1 when a load starts and INIT when it ends; reload posts from
     * background threads, so observers see the value on the main thread.
     */
    public static final MutableLiveData<CityUpdateEvent> cityEvents = new MutableLiveData<>();
    /**
     * Percentage from 0 to 100 that reload posts while building WeatherData objects.
     */
    public static final MutableLiveData<Integer> loadProgress = new MutableLiveData<>();

    /**
     * Guarded by synchronizing on the list itself; readers outside the lock should take the copy
     * from getCities.
     */
    public static final ArrayList<WeatherData> cities = new ArrayList<>();
    public static app.city.cache.CityRepository dataSource;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on every reload with a registry built for the current data source, and passed into
     * each new WeatherData.
     */
    public static CacheRegistry dataProvider;

    // region CityChangeListener

    public interface CityChangeListener {
        void onCityAdded(WeatherData model, int updateIndex);
        /**
         * notifyListeners calls only this method; onCityAdded is never called from this class.
         */
        void onCityChanged(WeatherData model, int oldIndex, boolean forceDeleted);
    }

    public static final HashSet<CityChangeListener> listeners = new HashSet<>();

    /**
     * Null is ignored, and because the set is a HashSet, registering the same listener twice keeps
     * one entry.
     */
    public static void addListener(CityChangeListener listener) {
        if(listener != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    public static void removeListener(CityChangeListener listener) {
        if(listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * The set is copied under its lock and iterated outside it, so a listener may add or remove
     * listeners during its callback without a ConcurrentModificationException.
     */
    public static void notifyListeners(WeatherData old, int updateIndex, boolean forceDelete) {
        final HashSet<CityChangeListener> listenersCopy;
        synchronized (listeners) {
            listenersCopy = new HashSet<>(listeners);
        }
        for (CityChangeListener listener : listenersCopy) {
            listener.onCityChanged(old, updateIndex, forceDelete);
        }
    }

    // endregion CityChangeListener

    public static final Object cityLock = new Object();
    /**
     * Starts true, so a waitForReady call made before the first reload finishes will block.
     */
    public static boolean loading = true;

    // 移除城市
    public static void deleteCity(final CityData city) {
        // Removes the row from the Room store only, on the background executor; the in-memory
        // cities list and listeners are not touched here.
        WeatherDataState.executor.execute(new Runnable() {
            @Override
            public void run() {
                ((RoomCityRepository) CityRepository.dataSource).database.getCityDataDao().deleteById(city.cityId);
            }
        });
    }

    public static final class CityMigrator {

        /**
         * Shared instances; each source's synchronized methods lock on that instance, so reads,
         * deletes and cleanup of one legacy database never overlap.
         */
        public static final MigrationSource accuSource = new LegacyAccuSource();
        public static final MigrationSource worldSource = new LegacyWorldSource();

        public interface MigrationSource {
            // true when the legacy database file does not exist
            boolean needsMigration();
            ArrayList<MigratedCity> readCities();
            void deleteCity(int cityId);
            void clearOldDb();
        }

        public static void migrate(MigrationSource source, String source_name) {
            // Once clearOldDb has deleted the file, every later call returns here, so migration
            // runs at most once per legacy database.
            if(source.needsMigration()) return;
            ArrayList<MigratedCity> migrateFrom = source.readCities();
            // A null list means the read failed; the legacy file is kept, so the next start tries
            // again.
            if(migrateFrom == null) {
                WeatherDataState.log("WeatherDataMigrate", source_name, "MigrateFailed");
                return;
            }
            CityInfo cityInfo;
            for (MigratedCity city : migrateFrom) {
                // ensure migrated city has a valid id for new database
                int id = city.cityId;
                // Keeps the id counter above every migrated id. Example: stored counter 4 and
                // legacy id 6 give a new counter of 7; stored counter 10 and id 6 leave it at 10.
                synchronized (migrateLock) {
                    int saveId = WeatherDataState.getPrefs().getInt("newCityId", 1);
                    if(saveId <= id) {
                        WeatherDataState.getPrefs().edit().putInt("newCityId", id + 1).apply();
                    }
                }

                // convert migrated city to new city data
                cityInfo = city.info;
                // The legacy cityId and sort are carried over, so migrated cities keep their ids
                // and their order.
                CityData cityData = new CityData(
                        city.cityId,
                        city.sort,
                        cityInfo.name,
                        city.isLocated,
                        cityInfo.utcOffset,
                        cityInfo.timeZoneName,
                        cityInfo.adminName,
                        cityInfo.countryName,
                        cityInfo.countryId,
                        cityInfo.regionName,
                        cityInfo.latitude,
                        cityInfo.longitude,
                        cityInfo.cityKey,
                        cityInfo.altCityKey,
                        null,
                        null,
                        null
                );
                app.city.cache.CityRepository dataDao = CityRepository.dataSource;
                RoomCityRepository roomDao = (RoomCityRepository) dataDao;
                CityEntity cityEntity = new CityEntity(cityData);
                // The legacy row is deleted only after its Room insert returns; if an insert
                // throws, the exception leaves migrate before clearOldDb, and the cities not yet
                // moved stay in the legacy file.
                roomDao.database.getCityDataDao().insert(cityEntity);
                source.deleteCity(city.cityId);
            }

            // Closes the helper and deletes the file, which makes needsMigration return true from
            // then on.
            source.clearOldDb();
            WeatherDataState.log("WeatherDataMigrate", source_name, "MigrateSucceed");
        }

        public static class LegacyAccuSource implements MigrationSource {

            public SQLiteOpenHelper dbHelper;

            /**
             * Created lazily and not synchronized itself; it is called only from this instance's
             * synchronized methods.
             */
            public final SQLiteOpenHelper getHelper() {

                if(dbHelper == null) {

                    // onCreate runs only when the helper finds a new, empty database, and migrate
                    // reads only when the file already exists. At version 2 the empty onUpgrade
                    // opens an older file without changing its schema.
                    dbHelper = new SQLiteOpenHelper(WeatherDataState.application, "database.fenvaro.accuweather.190823", null, 2) {

                        @Override
                        public void onCreate(SQLiteDatabase db) {
                            db.execSQL("CREATE TABLE IF NOT EXISTS `CityEntity` (`cityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isLocatedCity` INTEGER NOT NULL, `isCityPlaceHolder` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `lastUpdateCurrentWeatherTime` INTEGER NOT NULL, `lastUpdateDailyWeatherTime` INTEGER NOT NULL, `lastUpdateHourlyWeatherTime` INTEGER NOT NULL, `lastUpdateAlertInfoTime` INTEGER NOT NULL, `lastUpdateBrideLinTime` INTEGER NOT NULL, `lastUpdateLifeIndexInfoTime` INTEGER NOT NULL, `dataLang` TEXT, `cityKey` TEXT, `cityLocalizedName` TEXT, `cityEnglishName` TEXT, `cityLatitude` REAL NOT NULL, `cityLongitude` REAL NOT NULL, `regionId` TEXT, `regionLocalizedName` TEXT, `regionEnglishName` TEXT, `countryId` TEXT, `countryLocalizedName` TEXT, `countryEnglishName` TEXT, `adminId` TEXT, `adminLocalizedName` TEXT, `adminEnglishName` TEXT, `timezoneCode` TEXT, `timezoneName` TEXT, `timezoneGmtOffset` REAL NOT NULL, `timezoneIsDaylightSaving` INTEGER NOT NULL, `timezoneNextOffsetChange` TEXT)");
                        }

                        @Override
                        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                        }
                    };
                }

                return dbHelper;
            }

            @Override
            public synchronized boolean needsMigration() {
                return !WeatherDataState.application.getDatabasePath("database.fenvaro.accuweather.190823").exists();
            }

            @Override
            public synchronized ArrayList<MigratedCity> readCities() {
                SQLiteDatabase db = getHelper().getReadableDatabase();
                Cursor cursor = null;
                try{
                    // The query already skips placeholder rows; the loop below checks the flag
                    // again.
                    cursor = db.rawQuery("SELECT * FROM CityEntity WHERE CityEntity.isCityPlaceHolder IS 0", new String[0]);
                    if(cursor != null){
                        // getColumnIndexSafe throws when a column is missing, and the catch below
                        // turns that into a null result, or an exception in debug builds.
                        int cId = getColumnIndexSafe(cursor, "cityId");
                        int cIsLocated = getColumnIndexSafe(cursor, "isLocatedCity");
                        int cIsPlaceHolder = getColumnIndexSafe(cursor, "isCityPlaceHolder");
                        int cSort = getColumnIndexSafe(cursor, "sort");
                        int cKey = getColumnIndexSafe(cursor,"cityKey");
                        int cNameLn = getColumnIndexSafe(cursor, "cityLocalizedName");
                        int cNameEn = getColumnIndexSafe(cursor, "cityEnglishName");
                        int cLat= getColumnIndexSafe(cursor, "cityLatitude");
                        int cLon= getColumnIndexSafe(cursor, "cityLongitude");
                        int cRegionNameLn= getColumnIndexSafe(cursor, "regionLocalizedName");
                        int cRegionNameEn= getColumnIndexSafe(cursor, "regionEnglishName");
                        int cCountryId= getColumnIndexSafe(cursor, "countryId");
                        int cCountryNameLn= getColumnIndexSafe(cursor, "countryLocalizedName");
                        int cCountryNameEn= getColumnIndexSafe(cursor, "countryEnglishName");
                        int cAdminNameLn= getColumnIndexSafe(cursor, "adminLocalizedName");
                        int cAdminNameEn= getColumnIndexSafe(cursor, "adminEnglishName");
                        int cTimezoneName= getColumnIndexSafe(cursor, "timezoneName");
                        int cUtcOffset= getColumnIndexSafe(cursor, "timezoneGmtOffset");
                        // 逐条读取数据
                        MigratedCity modelBean;
                        ArrayList<MigratedCity> cityList = new ArrayList<>();
                        while (cursor.moveToNext()) {

                            //过滤PlaceHolder信息，比如：无城市
                            int place = cursor.getInt(cIsPlaceHolder);
                            if (place != 0){
                                continue;
                            }
                            modelBean = new MigratedCity();
                            //城市信息
                            modelBean.cityId =  cursor.getInt(cId);
                            modelBean.isLocated  = cursor.getInt(cIsLocated) != 0;
                            modelBean.sort = cursor.getInt(cSort);
                            modelBean.info = new CityInfo();
                            modelBean.info.name = cursor.getString(cNameLn);
                            // Localized names fall back to the English column when null or empty;
                            // the same rule applies to admin, country and region names.
                            if(TextUtils.isEmpty(modelBean.info.name)) modelBean.info.name = cursor.getString(cNameEn);
                            modelBean.info.adminName = cursor.getString(cAdminNameLn);
                            if(TextUtils.isEmpty(modelBean.info.adminName)) modelBean.info.adminName = cursor.getString(cAdminNameEn);
                            modelBean.info.countryName = cursor.getString(cCountryNameLn);
                            if(TextUtils.isEmpty(modelBean.info.countryName)) modelBean.info.countryName = cursor.getString(cCountryNameEn);
                            modelBean.info.countryId = cursor.getString(cCountryId);
                            modelBean.info.regionName = cursor.getString(cRegionNameLn);
                            if(TextUtils.isEmpty(modelBean.info.regionName)) modelBean.info.regionName = cursor.getString(cRegionNameEn);
                            modelBean.info.utcOffset = cursor.getDouble(cUtcOffset);
                            modelBean.info.timeZoneName = cursor.getString(cTimezoneName);
                            modelBean.info.latitude = cursor.getDouble(cLat);
                            modelBean.info.longitude = cursor.getDouble(cLon);
                            // The legacy key fills both cityKey and altCityKey.
                            modelBean.info.cityKey = modelBean.info.altCityKey = cursor.getString(cKey);
                            cityList.add(modelBean);
                        }
                        return cityList;
                    }
                }catch (Exception r){
                    // Debug builds fail loudly; release builds fall through to return null, which
                    // migrate logs as MigrateFailed.
                    if(WeatherDataState.debug){
                        throw new IllegalStateException("升级数据库失败", r);
                    }
                }finally {
                    if (cursor != null){
                        cursor.close();
                    }
                    // The database is closed on every path; getHelper keeps the helper, which
                    // reopens it on the next call.
                    db.close();
                }
                return null;
            }

            @Override
            public synchronized void deleteCity(int cityId) {
                SQLiteDatabase db = getHelper().getWritableDatabase();
                // cityId is an int, so the SQL holds only a number; for id 12 it reads "DELETE
                // FROM `CityEntity` WHERE cityId = (12)".
                String sql = "DELETE FROM `CityEntity` WHERE cityId = ("+cityId+")";
                SQLiteStatement statement = db.compileStatement(sql);
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } catch (Exception e) {

                } finally {
                    statement.close();
                    db.endTransaction();
                    db.close();
                }
            }

            @Override
            public synchronized void clearOldDb() {
                // The helper is closed before the file is deleted so that no open connection still
                // holds the file.
                if(dbHelper != null) {
                    dbHelper.close();
                }
                WeatherDataState.application.getDatabasePath("database.fenvaro.accuweather.190823").delete();
            }
        }

        public static class LegacyWorldSource implements MigrationSource {

            public SQLiteOpenHelper dbHelper;

            public final SQLiteOpenHelper getHelper() {

                if(dbHelper == null) {

                    // Same lazy pattern as the other source, with this database's own file name
                    // and table layout.
                    dbHelper = new SQLiteOpenHelper(WeatherDataState.application, "database.fenvaro.worldweatheroline.200803", null, 2) {

                        @Override
                        public void onCreate(SQLiteDatabase db) {
                            db.execSQL("CREATE TABLE IF NOT EXISTS `CityEntity` (`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cityEntityId` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `lastCurrentWeatherEntityId` INTEGER NOT NULL, `lastDailyWeatherEntityId` INTEGER NOT NULL, `lastHourlyWeatherEntityId` INTEGER NOT NULL, `isLocatedCity` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `cityNameRenamed` TEXT, `cityNameOrigin` TEXT, `cityCountryName` TEXT, `cityRegionName` TEXT, `utcOffset` REAL NOT NULL, `field1` TEXT, `field2` TEXT, `field3` TEXT, `field4` TEXT)");
                        }

                        @Override
                        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                        }
                    };
                }

                return dbHelper;
            }

            @Override
            public synchronized boolean needsMigration() {
                boolean SQLITE_DATABASE_EXISTS = WeatherDataState.application.getDatabasePath("database.fenvaro.worldweatheroline.200803").exists();
                return !SQLITE_DATABASE_EXISTS;
            }

            @Override
            public synchronized ArrayList<MigratedCity> readCities() {
                // Stays null if the cursor is null or any step throws, which migrate treats as a
                // failed read.
                ArrayList<MigratedCity> cities = null;
                SQLiteDatabase database = getHelper().getWritableDatabase();
                String sql = "SELECT * FROM CityEntity";
                Cursor cursor = null;
                try {
                    cursor = database.rawQuery(sql, new String[]{});
                    if (cursor != null) {
                        // The id comes from cityEntityId, not from the databaseId primary key;
                        // deleteCity matches on the same column.
                        int cId = getColumnIndexSafe(cursor, "cityEntityId");
                        int cLat = getColumnIndexSafe(cursor, "lat");
                        int cLon = getColumnIndexSafe(cursor, "lon");
                        int cIsLocated = getColumnIndexSafe(cursor, "isLocatedCity");
                        int cSort = getColumnIndexSafe(cursor, "sort");
                        int cNameK = getColumnIndexSafe(cursor, "cityNameRenamed");
                        int cNameRaw = getColumnIndexSafe(cursor, "cityNameOrigin");
                        int cCountryName = getColumnIndexSafe(cursor, "cityCountryName");
                        int cRegionName = getColumnIndexSafe(cursor, "cityRegionName");
                        int cUtcOffset = getColumnIndexSafe(cursor, "utcOffset");
                        cities = new ArrayList<>(cursor.getCount());
                        MigratedCity city;
                        while (cursor.moveToNext()) {
                            city = new MigratedCity();
                            city.cityId = cursor.getInt(cId);
                            city.isLocated = cursor.getInt(cIsLocated) != 0;
                            city.sort = cursor.getInt(cSort);
                            city.info = new CityInfo();
                            city.info.name = cursor.getString(cNameK);
                            if (TextUtils.isEmpty(city.info.name)) {
                                city.info.name = cursor.getString(cNameRaw);
                            }
                            city.info.countryName = cursor.getString(cCountryName);
                            // countryId thus holds a display name, so the top-city country sort
                            // will not match it against a device country code.
                            city.info.countryId = city.info.countryName; // worldweatheronline does not record countryID
                            city.info.regionName = cursor.getString(cRegionName);
                            city.info.utcOffset = cursor.getDouble(cUtcOffset);
                            city.info.latitude = cursor.getDouble(cLat);
                            city.info.longitude = cursor.getDouble(cLon);
                            // Locale.US fixes the decimal point. Example: latitude 31.2304 and
                            // longitude 121.4737 give "migrate-31.230-121.474".
                            city.info.cityKey = "migrate-" + String.format(Locale.US, "%.3f-%.3f", city.info.latitude, city.info.longitude); // worldweatheronline does not record cityKey
                            // Unlike the other source, which copies cityKey into altCityKey, this
                            // source sets no alternate key.
                            city.info.altCityKey = null;
                            cities.add(city);
                        }
                    }
                } catch (Exception ignored) {
                    // Rows already read are thrown away, so one bad row fails the whole migration
                    // for this source.
                    cities = null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    database.close();
                }
                return cities;
            }

            @Override
            public synchronized void deleteCity(int cityId) {
                SQLiteDatabase db = getHelper().getWritableDatabase();
                // Deletes by cityEntityId, the same value readCities put into MigratedCity.cityId.
                String sql = "DELETE FROM `CityEntity` WHERE cityEntityId = ("+cityId+")";
                SQLiteStatement statement = db.compileStatement(sql);
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } catch (Exception e) {

                } finally {
                    statement.close();
                    db.endTransaction();
                    db.close();
                }
            }

            @Override
            public synchronized void clearOldDb() {
                if(dbHelper != null) {
                    dbHelper.close();
                }
                WeatherDataState.application.getDatabasePath("database.fenvaro.worldweatheroline.200803").delete();
            }
        }

        /**
         * Tries the plain column name, then the backtick-quoted form; if neither exists,
         * getColumnIndexOrThrow throws IllegalArgumentException.
         */
        public static int getColumnIndexSafe(Cursor cursor, String columnName){
            int columnIndex = cursor.getColumnIndex(columnName);
            if (columnIndex < 0) {
                columnIndex = cursor.getColumnIndexOrThrow("`"+columnName+"`");
            }
            return columnIndex;
        }

        /**
         * Plain holder passed from a legacy source's readCities to migrate.
         */
        public static class MigratedCity {
            public int cityId;
            public boolean isLocated;
            public int sort;
            public CityInfo info;

            @Override
            public String toString() {
                return "unit:" + cityId + "-" + info.name;
            }
        }

    }

    /**
     * Picks an id above both the stored counter and every loaded city. Example: counter 5 and
     * loaded ids 3 and 7 return 8 and store 9.
     */
    public static int nextCityId() {
        // migrateLock is shared with migrate, so a new id and a migration's counter update cannot
        // interleave.
        synchronized (migrateLock) {
            int id = WeatherDataState.getPrefs().getInt("newCityId", 1);
            synchronized (cities) {
                for (WeatherData city : cities) {
                    if(id <= city.cityData.cityId) {
                        id = city.cityData.cityId + 1;
                    }
                }
            }
            WeatherDataState.getPrefs().edit().putInt("newCityId", id + 1).apply();
            return id;
        }
    }

    // region CitySearchTask
    public interface CitySearchCallback {

    }

    /**
     * Links a search for one CityInfo to the search screen. The first of start or complete to run
     * decides the outcome, and both set doneFlag.
     */
    public static final class CitySearchTask {
        public final CityInfo cityInfo;
        public WeatherData city;
        public final CitySearchCallback callback;
        /**
         * One-element array that serves as both the done flag and the monitor waiters block on.
         */
        public final boolean[] doneFlag = new boolean[1];
        public final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * start refuses to run once this is true.
         */
        public boolean cancelled = false;
        public boolean started = false;

        public CitySearchTask(CityInfo cityInfo, CitySearchCallback callback) {
            this.callback = callback;
            this.cityInfo = cityInfo;
        }

        /**
         * Stores the result and signals done unless start has already run, in which case the
         * result is ignored.
         */
        public static void complete(CitySearchTask self, WeatherData result) {
            synchronized (self) {
                if(self.started) return;
                self.city = result;
                if(self.callback != null) {
                    // The result is delivered on the main thread through CityUpdateRunnable, and
                    // only when a callback exists.
                    self.handler.post(new CityUpdateRunnable(self));
                }
                synchronized (self.doneFlag) {
                    self.doneFlag[0] = true;
                    self.doneFlag.notifyAll();
                }
            }
        }

        /**
         * Returns false without signalling done when cancelled. Otherwise marks the task started,
         * which makes any later complete call a no-op.
         */
        public synchronized boolean start() {
            if(cancelled) {
                return false;
            }

            started = true;
            if(callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback must be a CitySearchActivityBase.SearchCallback, or this
                        // cast throws on the main thread.
                        CitySearchActivityBase.SearchCallback callback = ((CitySearchActivityBase.SearchCallback) CitySearchTask.this.callback);

                        if(callback.activity.isFinishing()) return;
                        // Reference comparison: the screen is reset only if it is still showing
                        // this exact CityInfo object, so a newer search is left alone.
                        if(callback.activity.currentCity != CitySearchTask.this.cityInfo) return;
                        callback.activity.hideProgress();
                        callback.activity.currentCity = null;
                        callback.activity.searchTask = null;
                    }
                });
            }

            // Done is signalled even though no city was stored, so anyone waiting on doneFlag sees
            // city still null.
            synchronized (doneFlag) {
                doneFlag[0] = true;
                doneFlag.notifyAll();
            }
            return true;
        }

        public static boolean isStarted(CitySearchTask self) {
            // Reads under the same monitor that start and complete use, so the value reflects
            // whichever of them ran.
            synchronized (self) {
                return self.started;
            }
        }
    }
    // endregion CitySearchTask

    /**
     * 仅查找缓存
     */
    public static WeatherData findCityById(int cityId) {
        synchronized (cities) {
            // Linear scan; returns the first match, or null if no loaded city has that id.
            for (WeatherData city : cities) {
                if (city.cityData.cityId == cityId) {
                    return city;
                }
            }
            return null;
        }
    }

    public static ArrayList<WeatherData> getCities() {
        synchronized (cities) {
            // Returns a snapshot, so callers can iterate it while reload replaces the shared list.
            return new ArrayList<>(cities);
        }
    }

    /**
     * init and reload also post type -1 to mark a load in progress; toString renders it as
     * "unknown:-1".
     */
    public static class CityUpdateEvent {
        public static final int INIT = 1;
        public static final int ADD = 2;
        public static final int REPLACE_LOCATED_CITY = 3;
        public static final int DELETE = 4;
        public static final int SORT = 5;

        public final int eventType;

        public CityUpdateEvent(int eventType) {
            this.eventType = eventType;
        }

        @Override
        public String toString() {
            switch (eventType) {
                case INIT: return "INIT";
                case ADD: return "ADD";
                case REPLACE_LOCATED_CITY: return "REPLACE_LOCATED_CITY";
                case DELETE: return "DELETE";
                case SORT: return "SORT";
                default: return "unknown:" + eventType;
            }
        }
    }

    /**
     * With cities loaded, returns their number; with none, counts from storage instead.
     */
    public static int cityCount() {
        synchronized (cities) {
            int size = cities.size();
            if(size == 0) {
                // Each legacy file still present counts as one. Example: the first legacy file
                // present, the second absent and 2 Room rows give 1 + 0 + 2 = 3.
                return (CityMigrator.accuSource.needsMigration() ? 0 : 1) + (CityMigrator.worldSource.needsMigration() ? 0 : 1)
                        + ((RoomCityRepository) dataSource).database.getCityDataDao().count();
            } else return size;
        }
    }

    public static final Object migrateLock = new Object();

    public static final class StatusHolder {
        public static final MutableLiveData<Integer> status = new MutableLiveData<>();

        public static int getStatus() {
            Integer value = status.getValue();
            // Returns 0 while no value has been set.
            return value == null ? 0 : value.intValue();
        }
    }

    /**
     * Waits once; any notifyAll on cityLock, including the one in setDataSource's unchanged branch
     * or reload's failure path, releases it, and interruption is swallowed.
     */
    public static void waitForReady() {
        synchronized (cityLock) {
            if(loading) {
                try {
                    cityLock.wait();
                } catch (InterruptedException e) { }
            }
        }
    }

    /**
     * LiveData.setValue must run on the main thread, so init has to be called there.
     */
    public static void init() {
        dataSource = new RoomCityRepository();
        if(StatusHolder.status.getValue() == null) {
            StatusHolder.status.setValue(0);
        }
        loading = true;
        // Marks the list as loading before the background work starts.
        cityEvents.setValue(new CityUpdateEvent(-1));
        // run city and weather loading in background thread:
        WeatherDataState.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Both migrations run before reload, so cities moved out of the legacy files are
                // included in the first load.
                CityMigrator.migrate(CityMigrator.accuSource, "Accu");
                CityMigrator.migrate(CityMigrator.worldSource, "WorldWeatherOnline");
                reload(true);
            }
        });
        // Debug builds only: reposts itself every 200 ms on the main thread, briefly taking the
        // cities lock each time.
        if(WeatherDataState.debug) mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (cities) {
                    mainHandler.postDelayed(this, 200);
                }
            }
        });
    }

    public static void reload(boolean simpleMode) {
        final long startTime = System.nanoTime();
        synchronized (cityLock) {
            loading = true;
            cityEvents.postValue(new CityUpdateEvent(-1));
            // A new registry for the current source is built on every reload, and the new
            // WeatherData objects use it.
            dataProvider = new CacheRegistry(getDataSource());
            loadProgress.postValue(0);

            ArrayList<CityData> cityData = dataSource.getCities();
            ArrayList<WeatherData> latestValue = new ArrayList<>();

            // cityCount uses the old list's size, or storage counts when the list is empty.
            // Example: a first load with 3 stored cities builds them in parallel; with 1 it builds
            // it on this thread.
            if (cityCount() > 1) {
                if (!cityData.isEmpty()) {
                    ArrayList<Future<WeatherData>> futures = new ArrayList<>();
                    // create|update tasks:
                    for (int i = 0; i < cityData.size(); i++) {
                        final CityData city = cityData.get(i);
                        Callable<WeatherData> job = new Callable<WeatherData>() {
                            @Override
                            public WeatherData call() throws Exception {
                                @SuppressWarnings("unused")
                                String cityName = city.cityName;
                                final long time1 = System.nanoTime();
                                WeatherData weather = new WeatherData(city, dataSource, dataProvider, false);
                                final long time2 = System.nanoTime();
                                return weather;
                            }
                        };
                        // Results are gathered in submission order, so latestValue keeps the order
                        // the store returned.
                        Future<WeatherData> future = WeatherDataState.executor.poolExecutor.submit(job);
                        futures.add(future);
                    }

                    // wait for tasks done:
                    for (int i = 0; i < futures.size(); i++) {
                        Future<WeatherData> future = futures.get(i);
                        try {
                            WeatherData weatherData = future.get();
                            latestValue.add(weatherData);
                            // Example with 3 cities: progress goes 33, 66, then 100.
                            loadProgress.postValue((int) (((float)latestValue.size() / cityData.size()) * 100));
                        } catch (ExecutionException e) {
                            // Loading is cleared and waiters woken before the throw, so
                            // waitForReady callers do not stay blocked; the cities list keeps its
                            // old contents.
                            loading = false;
                            cityLock.notifyAll();
                            throw new IllegalStateException(e);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            } else {
                if (!cityData.isEmpty()) {
                    for (int i = 0; i < cityData.size(); i++) {
                        final CityData city = cityData.get(i);
                        WeatherData weatherData = new WeatherData(city, dataSource, dataProvider, false);
                        latestValue.add(weatherData);
                        // Example with 2 cities: progress goes 50, then 100.
                        loadProgress.postValue((int) (((float)(i+1) / cityData.size()) * 100));
                    }
                }
            }
            // Sent even when no cities were loaded, so progress always reaches 100.
            loadProgress.postValue(100);

            synchronized (cities) {
                // Non-simple mode keeps only loaded cities that cities.contains reports, so this
                // depends on WeatherData's equals.
                if (!simpleMode) {
                    // drop loaded cities that are no longer in the current list
                    for (int i = 0; i < latestValue.size(); i++) {
                        boolean exists = cities.contains(latestValue.get(i));
                        if (!exists) {
                            // i-- steps back after the removal so the element that shifted into
                            // slot i is checked next.
                            latestValue.remove(i--).markRemoved();
                        }
                    }
                }
                // Every previous entry is marked removed before the list is replaced.
                for (WeatherData city : cities) {
                    city.markRemoved();
                }
                cities.clear();
                cities.addAll(latestValue);
                // 排序
                synchronized (cities) {
                    // ModelComparator decides the final order.
                    Collections.sort(cities, new ModelComparator());
                }
            }

            // INIT is posted before loading clears and waiters are woken, all still under
            // cityLock.
            cityEvents.postValue(new CityUpdateEvent(CityUpdateEvent.INIT));
            loading = false;
            cityLock.notifyAll();
        }

        final long finishTime = System.nanoTime();
        cityCount();
    }

    public static int getDataSource(){
        // Stored values 1 to 4 pass through; anything else, including a missing key, maps to 2.
        // Example: a stored 7 returns 2.
        int source = WeatherDataState.getPrefs().getInt("datasource", 2);
        switch (source){
            case 1:
            case 2:
            case 3:
            case 4:
                return source;
            default:
                return 2;
        }
    }

    /**
     * Caches the parsed top-city list in a map under one fixed key.
     */
    public static final class TopCityCache {
        public static final HashMap<String, ArrayList<CityInfo>> topCityMap = new HashMap<>();

        private static final String TopCityList = "TopCityList";

        public interface TopCityListener {
            void onCitiesLoaded(String serviceCode, ArrayList<CityInfo> topCities);
        }

        public static ArrayList<CityInfo> getTopCities() {
            // Debug builds reject calls on the main thread, because a first call parses a raw
            // resource.
            if(WeatherDataState.debug) if(Looper.getMainLooper() == Looper.myLooper()) {
                throw new IllegalThreadStateException("不得在主线程调用 getTopCityList()");
            }

            synchronized (topCityMap) {
                // A cached list is returned as is, the same instance on every call.
                ArrayList<CityInfo> cityList = topCityMap.get(TopCityList);
                if(cityList != null) {
                    return cityList;
                }
            }

            // Parsed with JsonIoHelper; a null result leaves cityList null.
            InputStream stream = WeatherDataState.application.getResources().openRawResource(
                    CityIds.top_city_list
            );
            ArrayList<_JsonLocalTopCityBean> localTopCityList = new JsonIoHelper<ArrayList<_JsonLocalTopCityBean>>(
                    new TypeToken<ArrayList<_JsonLocalTopCityBean>>() {}
            ).readStream(stream);
            ArrayList<CityInfo> cityList = null;
            if(localTopCityList != null) {
                cityList = new ArrayList<>();
                for (_JsonLocalTopCityBean bean : localTopCityList) {
                    // Null entries in the JSON stay as null entries, so positions match the
                    // resource.
                    if(bean != null) {
                        CityInfo cityInfo = new CityInfo();
                        cityInfo.cityKey = cityInfo.altCityKey = bean.a1_cityKey;
                        // Each name falls back to its English field when the localized one is null
                        // or empty.
                        cityInfo.name = TextUtils.isEmpty(bean.a2_cityLocalizedName) ? bean.a3_cityEnglishName : bean.a2_cityLocalizedName;
                        cityInfo.latitude = bean.a4_cityLatitude;
                        cityInfo.longitude = bean.a5_cityLongitude;
                        cityInfo.utcOffset = bean.timezoneGmtOffset;
                        cityInfo.timeZoneName = bean.timezoneName;
                        cityInfo.countryName = TextUtils.isEmpty(bean.countryLocalizedName) ? bean.countryEnglishName : bean.countryLocalizedName;
                        cityInfo.countryId = bean.countryId;
                        cityInfo.regionName = TextUtils.isEmpty(bean.regionLocalizedName) ? bean.regionEnglishName : bean.regionLocalizedName;
                        cityInfo.adminName = TextUtils.isEmpty(bean.adminLocalizedName) ? bean.adminEnglishName : bean.adminLocalizedName;
                        cityList.add(cityInfo);
                    } else {
                        cityList.add(null);
                    }
                }
            }
            if(cityList != null) {
                // cities of the device's country first
                Collections.sort(cityList, new Comparator<CityInfo>() {
                    // The device country is read once for each sort.
                    public final String countryCode = Locale.getDefault().getCountry();

                    @Override
                    public int compare(CityInfo left, CityInfo right) {
                        // Cities in the device country map to 0 and others to 1, so matches come
                        // first. Collections.sort is stable, so each group keeps its resource
                        // order. Example: device "US", left "US", right "FR" gives 0 - 1 = -1.
                        return (countryCode.equals(left.countryId) ? 0 : 1)
                                - (countryCode.equals(right.countryId) ? 0 : 1);
                    }
                });
                // Only a parsed list is cached; after a failed parse, the next call tries again.
                synchronized (topCityMap) {
                    topCityMap.put(TopCityList, cityList);
                }
            }

            // Callers always get a non-null list; the empty fallback is not cached.
            return cityList != null ? cityList : new ArrayList<CityInfo>();
        }
    }
}
