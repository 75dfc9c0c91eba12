/*
 * Keeps the app's user settings in static fields backed by the SharedPreferences that
 * getPreferences returns, grouped into unit, notification and font-scale sections. Most getters
 * read their stored string or number once, map it to a small integer code and cache it in a
 * nullable field. The unit and font-scale setters update that cache, write the stored form with
 * apply and then post a coalesced notification to main-thread listeners. Daily push changes
 * instead call PushListener objects directly. Off the main thread, every read goes through
 * getPreferences, which blocks until initialization has set UiConfig.preferences.
 */
package app.settings;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import app.resources.drawable.UiConfig;
import app.fontscale.FontScale;

import java.util.HashSet;

public final class AppSettings {
    public final static String tag = "a";

    // Off the main thread, waits for the preferences to be set up by initialization
    public static SharedPreferences getPreferences() {
        Class<UiConfig> lock = UiConfig.class;
        // Only a non-main thread that finds the preferences unset will wait. The main thread, or
        // any thread once they are set, returns UiConfig.preferences directly, and on the main
        // thread that can still be null before initialization.
        if (UiConfig.preferences == null && Looper.getMainLooper() != Looper.myLooper()) {
            synchronized (lock) {
                // Checked again under the lock because initialization may have finished between
                // the first check and acquiring the monitor.
                if (UiConfig.preferences == null) {
                    try {
                        // Object.wait with 0 means no time limit, so in release mode the thread
                        // waits until notified. Debug mode limits the wait to 5000 ms so that a
                        // missing setup surfaces as the exception below.
                        long timeout = UiConfig.debugMode ? 5000L : 0L;
                        // Releases the UiConfig.class monitor while waiting. The thread resumes
                        // when code elsewhere notifies on UiConfig.class, on timeout, or on a
                        // spurious wakeup.
                        UiConfig.class.wait(timeout);
                    } catch (InterruptedException e) {
                    }
                    // In debug mode, preferences still missing after the wait end in an
                    // IllegalStateException. Otherwise the value, possibly null, is returned.
                    if (UiConfig.debugMode && UiConfig.preferences == null) {
                        throw new IllegalStateException("\u4f7f\u7528WeatherUiComponent\u5fc5\u987b\u5148\u5728Application\u4e2d\u8c03\u7528:WeatherUiComponent.init()!!!!!");
                    }
                }
            }
        }
        return UiConfig.preferences;
    }

    public static final class UnitSettings {
        /**
         * Codes 1 and 2 force 24-hour or 12-hour time. Code 0, and any other code, defers to the
         * device setting read through DateFormat.is24HourFormat for UiConfig.application.
         */
        public static boolean is24HourFormat() {
            int format = getTimeFormat();
            switch (format) {
                case 1:
                    return true;
                case 2:
                    return false;
                case 0:
                default:
                    return DateFormat.is24HourFormat(UiConfig.application);
            }
        }

        /**
         * Null means not yet loaded: the first getTimeFormat call reads preferences, and later
         * calls return this cache without a lookup.
         */
        public static Integer timeFormat = null;

        // 0 = system, 1 = 24h, 2 = 12h
        public static int getTimeFormat() {
            if (timeFormat == null) {
                String timeFm = getPreferences().getString("s.timeFm", "TIME_FORMAT_SYSTEM");
                // The default label sits before the system case, so any unknown stored string
                // falls through to code 0, the same result as a missing key.
                switch (timeFm) {
                    default:
                    case "TIME_FORMAT_SYSTEM":
                        timeFormat = 0;
                        break;
                    case "TIME_FORMAT_24":
                        timeFormat = 1;
                        break;
                    case "TIME_FORMAT_12":
                        timeFormat = 2;
                        break;
                }
            }
            return timeFormat;
        }

        /**
         * Returns the previous code. On a change, the cache is updated first so getters see the
         * new value at once, then the string form is written with apply and a unit-change
         * notification is posted. A code outside 0 to 2, say 5, is cached as 5 but stored as the
         * system string, so it reads back as 0 once the cache is empty again.
         */
        public static int setTimeFormat(int valueAt) {
            int oldFormat = getTimeFormat();
            // An equal code skips both the write and the notification.
            if (oldFormat != valueAt) {
                timeFormat = valueAt;
                String timeFormat;
                switch (valueAt) {
                    case 1:
                        timeFormat = "TIME_FORMAT_24";
                        break;
                    case 2:
                        timeFormat = "TIME_FORMAT_12";
                        break;
                    case 0:
                    default:
                        timeFormat = "TIME_FORMAT_SYSTEM";
                        break;
                }
                if (UiConfig.debugMode) {
                    getPreferences().getString("s.timeFm", "null");
                    String tag = AppSettings.tag;
                }
                getPreferences().edit().putString("s.timeFm", timeFormat).apply();
                notifyUnitChanged();
            }
            return oldFormat;
        }

        public static Integer dateFormat = null;

        // 0 = yy/mm/dd, 1 = dd/mm/yy, 2 = mm/dd/yy
        public static int getDateFormat() {
            if (dateFormat == null) {
                String dataFm = getPreferences().getString("s.dateFm", "DATE_FORMAT_YY_MM_DD");
                // Unknown or missing stored strings map to code 0, the year-first format, through
                // the leading default label.
                switch (dataFm) {
                    default:
                    case "DATE_FORMAT_YY_MM_DD":
                        dateFormat = 0;
                        break;
                    case "DATE_FORMAT_DD_MM_YY":
                        dateFormat = 1;
                        break;
                    case "DATE_FORMAT_MM_DD_YY":
                        dateFormat = 2;
                        break;
                }
            }
            return dateFormat;
        }

        /**
         * Same flow as setTimeFormat: an unchanged code does nothing, and codes other than 1 and 2
         * are stored as the year-first string.
         */
        public static int setDateFormat(int valueAt) {
            int oldFormat = getDateFormat();
            if (oldFormat != valueAt) {
                dateFormat = valueAt;
                String dateFormat;
                switch (valueAt) {
                    case 1:
                        dateFormat = "DATE_FORMAT_DD_MM_YY";
                        break;
                    case 2:
                        dateFormat = "DATE_FORMAT_MM_DD_YY";
                        break;
                    case 0:
                    default:
                        dateFormat = "DATE_FORMAT_YY_MM_DD";
                        break;
                }
                if (UiConfig.debugMode) {
                    getPreferences().getString("s.dateFm", "null");
                    String tag = AppSettings.tag;
                }
                getPreferences().edit().putString("s.dateFm", dateFormat).apply();
                notifyUnitChanged();
            }
            return oldFormat;
        }

        public static Boolean isCelsius = null;

        public static boolean isCelsius() {
            if (isCelsius == null) {
                // Any stored value other than exactly "F", including a missing key, counts as
                // Celsius.
                isCelsius = !"F".equals(getPreferences().getString("s.tmpUnit", "C"));
            }
            return isCelsius;
        }

        /**
         * Unlike the other unit setters, this one always writes and posts a notification, even
         * when the value is unchanged. It returns the previous value.
         */
        public static boolean setCelsius(boolean isCelsius) {
            boolean old = isCelsius();
            UnitSettings.isCelsius = isCelsius;
            String tUnit = isCelsius ? "C" : "F";
            if (UiConfig.debugMode) {
                getPreferences().getString("s.tmpUnit", "null");
                String tag = AppSettings.tag;
            }
            getPreferences().edit().putString("s.tmpUnit", tUnit).apply();
            notifyUnitChanged();
            return old;
        }

        public static Integer distanceUnit = null;

        // 0 = km, 1 = mile, 2 = nautical
        public static int getDistanceUnit() {
            if (distanceUnit == null) {
                String dstUnit = getPreferences().getString("s.dstUn", "DISTANCE_UNIT_KM");
                // The stored strings are not in code order: the nautical string maps to 2 and the
                // mile string to 1, matching what setDistanceUnit writes back.
                switch (dstUnit) {
                    default:
                    case "DISTANCE_UNIT_KM":
                        distanceUnit = 0;
                        break;
                    case "DISTANCE_UNIT_NL":
                        distanceUnit = 2;
                        break;
                    case "DISTANCE_UNIT_MILE":
                        distanceUnit = 1;
                        break;
                }
            }
            return distanceUnit;
        }

        /**
         * Codes 0 to 2 survive a round trip through the stored strings. Any other code is cached
         * as given but persisted as kilometres.
         */
        public static int setDistanceUnit(int valueAt) {
            int oldUnit = getDistanceUnit();
            if (oldUnit != valueAt) {
                distanceUnit = valueAt;
                String dstUnit;
                switch (valueAt) {
                    case 1:
                        dstUnit = "DISTANCE_UNIT_MILE";
                        break;
                    case 2:
                        dstUnit = "DISTANCE_UNIT_NL";
                        break;
                    case 0:
                    default:
                        dstUnit = "DISTANCE_UNIT_KM";
                        break;
                }
                if (UiConfig.debugMode) {
                    getPreferences().getString("s.dstUn", "null");
                    String tag = AppSettings.tag;
                }
                getPreferences().edit().putString("s.dstUn", dstUnit).apply();
                notifyUnitChanged();
            }
            return oldUnit;
        }

        public static Integer altitudeUnit = null;

        // 0 = m, 1 = ft
        public static int getAltitudeUnit() {
            if (altitudeUnit == null) {
                String alUnit = getPreferences().getString("s.alUn", "ALTITUDE_UNIT_M");
                switch (alUnit) {
                    default:
                    case "ALTITUDE_UNIT_M":
                        altitudeUnit = 0;
                        break;
                    case "ALTITUDE_UNIT_FT":
                        altitudeUnit = 1;
                        break;
                }
            }
            return altitudeUnit;
        }

        public static int setAltitudeUnit(int valueAt) {
            int oldUnit = getAltitudeUnit();
            if (oldUnit != valueAt) {
                altitudeUnit = valueAt;
                // Only code 1 is stored as feet; every other code, including 0, is stored as
                // metres.
                String alUnit = valueAt == 1 ? "ALTITUDE_UNIT_FT" : "ALTITUDE_UNIT_M";
                if (UiConfig.debugMode) {
                    getPreferences().getString("s.alUn", "null");
                    String tag = AppSettings.tag;
                }
                getPreferences().edit().putString("s.alUn", alUnit).apply();
                notifyUnitChanged();
            }
            return oldUnit;
        }

        public static Integer speedUnit = null;

        // 0 = km/h, 1 = mph, 2 = m/s, 3 = knots
        public static int getSpeedUnit() {
            if (speedUnit == null) {
                String spUnit = getPreferences().getString("s.spUn", "SPEED_UNIT_KMH");
                // The km/h string and any unknown value give 0, mph 1, m/s 2 and knots 3.
                switch (spUnit) {
                    default:
                    case "SPEED_UNIT_KMH":
                        speedUnit = 0;
                        break;
                    case "SPEED_UNIT_MS":
                        speedUnit = 2;
                        break;
                    case "SPEED_UNIT_MPH":
                        speedUnit = 1;
                        break;
                    case "SPEED_UNIT_KT":
                        speedUnit = 3;
                        break;
                }
            }
            return speedUnit;
        }

        /**
         * Codes 0 to 3 map back to the strings getSpeedUnit reads. Other codes are cached as given
         * but persisted as km/h.
         */
        public static int setSpeedUnit(int valueAt) {
            int oldUnit = getSpeedUnit();
            if (oldUnit != valueAt) {
                speedUnit = valueAt;
                String spUnit;
                switch (valueAt) {
                    case 1:
                        spUnit = "SPEED_UNIT_MPH";
                        break;
                    case 2:
                        spUnit = "SPEED_UNIT_MS";
                        break;
                    case 3:
                        spUnit = "SPEED_UNIT_KT";
                        break;
                    case 0:
                    default:
                        spUnit = "SPEED_UNIT_KMH";
                        break;
                }
                if (UiConfig.debugMode) {
                    getPreferences().getString("s.spUn", "null");
                    String tag = AppSettings.tag;
                }
                getPreferences().edit().putString("s.spUn", spUnit).apply();
                notifyUnitChanged();
            }
            return oldUnit;
        }

        public static Integer precipitationUnit = null;

        // 0 = mm, 1 = inch, 2 = cm
        public static int getPrecipitationUnit() {
            if (precipitationUnit == null) {
                String pcUnit = getPreferences().getString("s.pcUn", "PRECIPITATION_UNIT_MM");
                // The cm string maps to 2 and the inch string to 1, the same codes
                // setPrecipitationUnit writes back. Anything else becomes millimetres.
                switch (pcUnit) {
                    default:
                    case "PRECIPITATION_UNIT_MM":
                        precipitationUnit = 0;
                        break;
                    case "PRECIPITATION_UNIT_CM":
                        precipitationUnit = 2;
                        break;
                    case "PRECIPITATION_UNIT_INCH":
                        precipitationUnit = 1;
                }
            }
            return precipitationUnit;
        }

        public static int setPrecipitationUnit(int valueAt) {
            int oldUnit = getPrecipitationUnit();
            if (oldUnit != valueAt) {
                precipitationUnit = valueAt;
                String pcUnit;
                switch (valueAt) {
                    case 2:
                        pcUnit = "PRECIPITATION_UNIT_CM";
                        break;
                    case 1:
                        pcUnit = "PRECIPITATION_UNIT_INCH";
                        break;
                    case 0:
                    default:
                        pcUnit = "PRECIPITATION_UNIT_MM";
                        break;
                }
                if (UiConfig.debugMode) {
                    getPreferences().getString("s.pcUn", "null");
                    String tag = AppSettings.tag;
                }
                getPreferences().edit().putString("s.pcUn", pcUnit).apply();
                notifyUnitChanged();
            }
            return oldUnit;
        }

        public static Integer pressureUnit = null;

        // 0 = mbar, 1 = kPa, 2 = mmHg, 3 = inHg
        public static int getPressureUnit() {
            if (pressureUnit == null) {
                String psUnit = getPreferences().getString("s.psUn", "PRESSURE_UNIT_MB");
                // mmHg maps to 2, inHg to 3 and kPa to 1. Millibar, a missing key or any unknown
                // string gives 0.
                switch (psUnit) {
                    default:
                    case "PRESSURE_UNIT_MB":
                        pressureUnit = 0;
                        break;
                    case "PRESSURE_UNIT_MM_HG":
                        pressureUnit = 2;
                        break;
                    case "PRESSURE_UNIT_INCH_HG":
                        pressureUnit = 3;
                        break;
                    case "PRESSURE_UNIT_KPA":
                        pressureUnit = 1;
                        break;
                }
            }
            return pressureUnit;
        }

        /**
         * Codes 0 to 3 round-trip through the stored strings. Any other code is cached as given
         * but persisted as millibar.
         */
        public static int setPressureUnit(int valueAt) {
            int oldUnit = getPressureUnit();
            if (oldUnit != valueAt) {
                pressureUnit = valueAt;
                String psUnit;
                switch (valueAt) {
                    case 2:
                        psUnit = "PRESSURE_UNIT_MM_HG";
                        break;
                    case 3:
                        psUnit = "PRESSURE_UNIT_INCH_HG";
                        break;
                    case 1:
                        psUnit = "PRESSURE_UNIT_KPA";
                        break;
                    case 0:
                    default:
                        psUnit = "PRESSURE_UNIT_MB";
                }
                if (UiConfig.debugMode) {
                    getPreferences().getString("s.psUn", "null");
                    String tag = AppSettings.tag;
                }
                getPreferences().edit().putString("s.psUn", psUnit).apply();
                notifyUnitChanged();
            }
            return oldUnit;
        }

        // --------------------- 辅助字段和方法
        public static String getShortTimePattern() {
            // In 12-hour mode the short form shows only the hour and AM/PM marker, such as "3 PM",
            // while the long form adds minutes, such as "3:05PM". Both forms are "HH:mm" in
            // 24-hour mode.
            return is24HourFormat() ? "HH:mm" : "h a";
        }

        public static String getLongTimePattern() {
            return is24HourFormat() ? "HH:mm" : "h:mma";
        }

        public static String getShortDatePattern() {
            // Only date code 1 puts the day first. Codes 0 and 2 both give month-first patterns,
            // since these short and long forms leave out the year.
            return getDateFormat() == 1 ? "dd/MM" : "MM/dd";
        }

        public static String getLongDatePattern() {
            return getDateFormat() == 1 ? "dd MMMM" : "MMMM dd";
        }

        // --------------------- 单位改变通知的热线
        public final static HashSet<UnitSettingsListener> listeners = new HashSet<>();

        public static void addListener(UnitSettingsListener listener) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }

        public static void removeListener(UnitSettingsListener listener) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }

        /**
         * Bound to the main looper, so unit listeners always run on the main thread, whichever
         * thread called a setter.
         */
        public static final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Wall-clock milliseconds of the latest delivered notification, set when the runnable runs
         * rather than when a setter was called.
         */
        public static long lastUnitChangeTime = 0L;
        public static final Runnable notifyRunnable = new Runnable() {
            @Override
            public void run() {
                // Recorded before the listeners run, so a listener reading it sees the time of
                // this delivery.
                UnitSettings.lastUnitChangeTime = System.currentTimeMillis();
                synchronized (listeners) {
                    // Listeners run while the set's lock is held. They are called from a copy of
                    // the set, so a listener may add or remove listeners during the callback.
                    for (UnitSettingsListener listener : new HashSet<>(listeners)) {
                        listener.onUnitSettingsChange();
                    }
                }
            }
        };

        public static void notifyUnitChanged() {
            // Removing a pending post before posting again coalesces changes. If setDistanceUnit
            // and setSpeedUnit both run before the main thread reaches the queue, listeners are
            // called once, not twice.
            mainHandler.removeCallbacks(notifyRunnable);
            mainHandler.post(notifyRunnable);
        }

        public interface UnitSettingsListener {
            void onUnitSettingsChange();
        }
    }

    public static final class NotificationSettings {
        public static int[] getTemperatureAlerts() {
            // Returns two elements: the warmer threshold at index 0 and the colder one at index 1,
            // each 0 when unset.
            return new int[]{getPreferences().getInt("noti.temp.warmer", 0),
                    getPreferences().getInt("noti.temp.colder", 0)};
        }

        /**
         * Saves the two thresholds in two separate edits, each applied on its own. No listener is
         * notified.
         */
        public static void setTemperatureAlerts(int warmVal, int coldVal) {
            getPreferences().edit().putInt("noti.temp.warmer", warmVal).apply();
            getPreferences().edit().putInt("noti.temp.colder", coldVal).apply();
        }

        public static void setAlertDialogEnabled(boolean enabled) {
            // Stored under its own key with apply. It is not cached, and no listener is notified.
            getPreferences().edit().putBoolean("noti.alert.dialog?", enabled).apply();
        }

        // --------------------- 通知改变通知的热线
        public final static HashSet<NotificationListener> listeners = new HashSet<>();

        public static Integer cityId = null;

        public static int getCityId() {
            // Read once and cached. The value is -1 when no city id has been stored.
            if (cityId == null) {
                cityId = getPreferences().getInt("noti.cityId", -1);
            }
            return cityId;
        }

        /**
         * Persists the string with apply, then calls every PushListener synchronously on the
         * caller's thread with the same string.
         */
        public static void setDailyPush(String listString) {
            getPreferences().edit().putString("push.daily", listString).apply();
            for (PushListener listener : pushListeners) {
                listener.onDailyPushChanged(listString);
            }
        }

        public static String getDailyPush() {
            // Returns null when nothing has been stored yet.
            return getPreferences().getString("push.daily", null);
        }

        public static boolean isPrivacyAgreed() {
            // False until the flag has been stored as true.
            return getPreferences().getBoolean("privacy.agreed?", false);
        }

        public static final HashSet<PushListener> pushListeners = new HashSet<>();

        /**
         * A class with empty bodies rather than an interface, so a subclass overrides only the
         * callbacks it needs.
         */
        public static class PushListener {
            public void onDailyPushChanged(String listString) {
            }

            public void onCityChanged(int cityId) {
            }
        }

        public interface NotificationListener {
            void onNotificationChanged();
        }
    }

    public static final class FontScaleSettings {
        public static Integer storedLevel;

        public static Integer fontScaleLevel = null;

        // 0 = system, 1 = N, 2 = L, 3 = XL, 4 = XXL
        public static int getFontScaleLevel() {
            if (fontScaleLevel == null) {
                String levelName = getPreferences().getString("s.fontScale", "TEXT_SCALE_LEVEL_SYSTEM");
                // Unknown strings share the system case and become level 0, which
                // FontScale.computeScale treats as following the system scale capped at the
                // level-4 value.
                switch (levelName) {
                    case "TEXT_SCALE_LEVEL_N":
                        fontScaleLevel = 1;
                        break;
                    case "TEXT_SCALE_LEVEL_L":
                        fontScaleLevel = 2;
                        break;
                    case "TEXT_SCALE_LEVEL_XL":
                        fontScaleLevel = 3;
                        break;
                    case "TEXT_SCALE_LEVEL_XXL":
                        fontScaleLevel = 4;
                        break;
                    case "TEXT_SCALE_LEVEL_SYSTEM":
                    default:
                        fontScaleLevel = 0;
                        break;
                }
            }
            return fontScaleLevel;
        }

        /**
         * Returns the previous level. A change updates the cache, persists the level name, and
         * reposts FontScale.notifyRunnable after removing any pending post, so rapid changes reach
         * each TextScaleListener once. Codes outside 0 to 4 are cached as given but stored as the
         * system level.
         */
        public static int setFontScaleLevel(int newLevel) {
            int old = getFontScaleLevel();
            if (old != newLevel) {
                String newLevelStr;
                // The cache is set before the write and the post, so FontScale.computeScale
                // already uses the new level when the listeners run.
                fontScaleLevel = newLevel;
                switch (newLevel) {
                    case 1:
                        newLevelStr = "TEXT_SCALE_LEVEL_N";
                        break;
                    case 2:
                        newLevelStr = "TEXT_SCALE_LEVEL_L";
                        break;
                    case 3:
                        newLevelStr = "TEXT_SCALE_LEVEL_XL";
                        break;
                    case 4:
                        newLevelStr = "TEXT_SCALE_LEVEL_XXL";
                        break;
                    case 0:
                    default:
                        newLevelStr = "TEXT_SCALE_LEVEL_SYSTEM";
                        break;
                }
                if (UiConfig.debugMode) {
                    getPreferences().getString("s.fontScale", "null");
                    String tag = AppSettings.tag;
                }
                getPreferences().edit().putString("s.fontScale", newLevelStr).apply();

                FontScale.mainHandler.removeCallbacks(FontScale.notifyRunnable);
                FontScale.mainHandler.post(FontScale.notifyRunnable);
            }

            return old;
        }

        // --------------------- 字体变化通知的热线
        public final static HashSet<FontScaleChangeListener> listeners = new HashSet<>();

        public interface FontScaleChangeListener {
            void onFontScaleChanged(int oldLevel, int newLevel);
        }

        // --------------------- UI theme, read from "ui.theme" when first used
        public static Integer theme = null;

        public final static HashSet<ThemeListener> themeListeners = new HashSet<>();

        public interface ThemeListener {
            void onThemeChanged(int oldTheme, int newTheme);
        }
    }
}
