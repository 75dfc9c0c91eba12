/*
 * Converts raw weather values into what the screens show, using fixed tables, the unit settings
 * and the time zone passed in. Provider codes become app weather types from 0 to 14. That type
 * indexes the icon and name tables and picks the main background. Detail ids choose an icon, a
 * label, a unit conversion and a card group, and the unit settings are read again on every call,
 * so texts follow the current choice. The quake and JSON mappers build model objects from parsed
 * feeds: owDetails collects detail points, then owHour or owDay add more and type the condition
 * through the WeatherBit table.
 */
package androidx.transition;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

import accu.weather.mapper.AirQualityStubF;
import accu.weather.mapper.WeatherBitMapper;
import app.resource.strings.Drawables;
import app.resource.strings.WeatherDataState;
import app.settings.AppSettings;
import app.weather.model.DailyForecast;
import app.weather.model.ForecastItem;
import app.weather.model.Location2;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonHourly;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;
import fenvaro.lib.weather.weather_data_api.bean.usgs._JsonEarthquakeList;
import app.weather.model.HourlyForecast;
import app.weather.model.WeatherDetail;
import weather.forecast.barometer.storm.radar.R;

/**
 * The app's shared static helpers: texts of temperatures and detail values in the chosen units,
 * weather type icons and backgrounds, detail icons and labels, forecast cache paths and time spans
 * in a city's time zone, list merge, canvas drawing, display locale, store links and device checks.
 * It is not the androidx class of this name; it takes its place on the class path.
 */
public final class ViewGroupUtilsApi14 {
    /**
     * Private so that nothing creates an instance; every member is static.
     */
    private ViewGroupUtilsApi14() {}

    // ----- weather types (0 unknown .. 14 windy, the order of the ic_weather_code icons) -----

    private static final int[] WEATHER_ICONS = {
            Drawables.ic_weather_code_00_unknown, Drawables.ic_weather_code_01_sunny_day,
            Drawables.ic_weather_code_02_sunny_night, Drawables.ic_weather_code_03_partly_cloudy_day,
            Drawables.ic_weather_code_04_partly_cloudy_night, Drawables.ic_weather_code_05_overcast,
            Drawables.ic_weather_code_06_rainy, Drawables.ic_weather_code_07_thundery_rainy,
            Drawables.ic_weather_code_08_snowy, Drawables.ic_weather_code_09_thundery_snowy,
            Drawables.ic_weather_code_10_haily, Drawables.ic_weather_code_11_foggy,
            Drawables.ic_weather_code_12_hot, Drawables.ic_weather_code_13_cold,
            Drawables.ic_weather_code_14_windy};
    /**
     * Runs in step with WEATHER_ICONS, so index i in both is weather type i and both hold 15
     * entries. A new type must be added to both arrays and to the weatherType tables, or
     * weatherIcon and weatherName fall back to entry 0.
     */
    private static final String[] WEATHER_NAMES = {"unknown", "sunny_day", "sunny_night",
            "partly_cloudy_day", "partly_cloudy_night", "overcast", "rainy", "thundery_rainy", "snowy",
            "thundery_snowy", "haily", "foggy", "hot", "cold", "windy"};

    /**
     * Maps a provider's weather code to the app's weather type. The marker class names the
     * provider: AccuWeather icons (1-44, night icons from 33) for WeatherData, WeatherBit codes for
     * AirQualityStubF and World Weather Online codes for AirQualityStubG.
     */
    public static int weatherType(int code, boolean isDay, Class<?> provider) {
        // Both variants are chosen once, so every table below returns the day or night form of
        // clear and partly cloudy from the same flag; for example WeatherBit code 800 at night
        // gives 2.
        int clear = isDay ? 1 : 2;
        int partly = isDay ? 3 : 4;
        // The match is on the class's simple name, so any class not named AirQualityStubF or
        // AirQualityStubG uses the AccuWeather table; renaming a marker class changes which table
        // applies.
        switch (provider.getSimpleName()) {
            case "AirQualityStubF": // WeatherBit
                if (code >= 200 && code < 300) return 7;
                if (code >= 300 && code < 600) return 6;
                // This test must come before the 600-699 range below, or these codes would become
                // snowy: 611 gives 10 (haily), while 601 falls through to 8.
                if (code == 610 || code == 611 || code == 612) return 10;
                if (code >= 600 && code < 700) return 8;
                if (code >= 700 && code < 800) return 11;
                if (code == 800) return clear;
                if (code == 801 || code == 802) return partly;
                if (code == 803 || code == 804) return 5;
                // 900 is counted as rain; any code outside the ranges above, such as 150, becomes
                // 0 (unknown).
                if (code == 900) return 6;
                return 0;
            case "AirQualityStubG": // World Weather Online
                switch (code) {
                    case 113: return clear;
                    case 116: return partly;
                    case 119: case 122: return 5;
                    case 143: case 248: case 260: return 11;
                    case 200: case 386: case 389: return 7;
                    case 392: case 395: return 9;
                    case 182: case 185: case 281: case 284: case 311: case 314: case 317: case 320:
                    case 350: case 362: case 365: case 374: case 377: return 10;
                    case 179: case 227: case 230: case 323: case 326: case 329: case 332: case 335:
                    case 338: case 368: case 371: return 8;
                    case 176: case 263: case 266: case 293: case 296: case 299: case 302: case 305:
                    case 308: case 353: case 356: case 359: return 6;
                    default: return 0;
                }
            default: // AccuWeather icons
                switch (code) {
                    case 1: case 2: return clear;
                    // These codes give 2 whatever isDay says, while codes 1 and 2 follow the flag;
                    // 35-38 below are likewise always 4.
                    case 33: case 34: return 2;
                    case 3: case 4: case 5: case 6: return partly;
                    case 35: case 36: case 37: case 38: return 4;
                    case 7: case 8: return 5;
                    case 11: return 11;
                    case 12: case 13: case 14: case 18: case 39: case 40: return 6;
                    case 15: case 16: case 17: case 41: case 42: return 7;
                    case 19: case 20: case 21: case 22: case 23: case 43: case 44: return 8;
                    case 24: case 25: case 26: case 29: return 10;
                    case 30: return 12;
                    case 31: return 13;
                    case 32: return 14;
                    default: return 0;
                }
        }
    }

    /** The icon of an app weather type. */
    public static int weatherIcon(int type) {
        // An out-of-range type, negative or 15 and above, shows the unknown icon rather than
        // throwing.
        return WEATHER_ICONS[type >= 0 && type < WEATHER_ICONS.length ? type : 0];
    }

    /** The name of an app weather type, as in its icon's name. */
    public static String weatherName(int type) {
        return WEATHER_NAMES[type >= 0 && type < WEATHER_NAMES.length ? type : 0];
    }

    /** The main page background of an hour's weather type (windDirection holds the type). */
    public static int mainBackground(HourlyForecast hourly) {
        // A null hour counts as daytime with type 1, so it ends in the default branch and gets the
        // sunny day background.
        boolean day = hourly == null || hourly.isDaytime;
        switch (hourly == null ? 1 : hourly.windDirection) {
            // Types 2 and 4 always get a night background, even when isDaytime is true.
            case 2: return R.drawable.bg_main_sunny_night;
            case 3: case 14: return day ? R.drawable.bg_main_sunny_cloudy_day : R.drawable.bg_main_sunny_cloudy_night;
            case 4: return R.drawable.bg_main_sunny_cloudy_night;
            case 5: case 0: return day ? R.drawable.bg_main_overcast_day : R.drawable.bg_main_overcast_night;
            case 6: case 10: return day ? R.drawable.bg_main_rain_day : R.drawable.bg_main_rain_night;
            case 7: case 9: return day ? R.drawable.bg_main_thunder_day : R.drawable.bg_main_thunder_night;
            case 8: case 13: return day ? R.drawable.bg_main_snow_day : R.drawable.bg_main_snow_night;
            case 11: return day ? R.drawable.bg_main_fog_day : R.drawable.bg_main_fog_night;
            // Reached by type 1, type 12 and any value not listed above, so an unexpected type
            // still gets a sunny background that matches day or night.
            default: return day ? R.drawable.bg_main_sunny_day : R.drawable.bg_main_sunny_night;
        }
    }

    // ----- details -----

    /** The icon of a detail id, or 0 for an id that has none (such a detail is not shown). */
    public static int detailIcon(int id) {
        // Pairs of ids share one icon (15/16, 19/20, 51/52, 53/54), and the labels below pair them
        // the same way.
        switch (id) {
            case 10: return Drawables.ic_data_010_feels_like_temp;
            case 11: return Drawables.ic_data_011_wet_bulb_temp;
            case 12: return Drawables.ic_data_012_dew_point;
            case 13: return Drawables.ic_data_013_wind_speed;
            case 14: return Drawables.ic_data_014_wind_direction_degree;
            case 15: case 16: return Drawables.ic_data_015_wind_direction_text;
            case 17: return Drawables.ic_data_017_wind_gust_speed;
            case 18: return Drawables.ic_data_018_wind_gust_direction_degree;
            case 19: case 20: return Drawables.ic_data_019_wind_gust_direction_text;
            case 21: return Drawables.ic_data_021_relative_humidity;
            case 22: return Drawables.ic_data_022_visibility;
            case 23: return Drawables.ic_data_023_ceiling;
            case 24: return Drawables.ic_data_024_cloud_cover;
            case 25: return Drawables.ic_data_025_total_precipitation;
            case 26: return Drawables.ic_data_026_rain_probability;
            case 27: return Drawables.ic_data_027_rain_quantity;
            case 28: return Drawables.ic_data_028_snow_probability;
            case 29: return Drawables.ic_data_029_snow_quantity;
            case 30: return Drawables.ic_data_030_ice_probability;
            case 31: return Drawables.ic_data_031_ice_quantity;
            case 32: return Drawables.ic_data_032_uv_index;
            case 33: return Drawables.ic_data_033_uv_level;
            case 34: return Drawables.ic_data_034_chance_of_fog;
            case 35: return Drawables.ic_data_035_chance_of_wind;
            case 36: return Drawables.ic_data_036_chance_of_overcast;
            case 37: return Drawables.ic_data_037_chance_of_sunshine;
            case 38: return Drawables.ic_data_038_chance_of_high_temp;
            case 39: return Drawables.ic_data_039_heat_index_temp;
            case 40: return Drawables.ic_data_040_wind_chill_temp;
            case 51: case 52: return Drawables.ic_data_051_max_feels_like_temp;
            case 53: case 54: return Drawables.ic_data_052_min_feels_like_temp;
            case 57: return Drawables.ic_data_057_air_quality_index;
            case 58: return Drawables.ic_data_058_air_quality_category;
            case 67: return Drawables.ic_data_067_thunderstorm_probability;
            case 68: return Drawables.ic_data_068_hours_of_precipitation;
            case 69: return Drawables.ic_data_069_hours_of_rain;
            case 70: return Drawables.ic_data_070_hours_of_snow;
            case 71: return Drawables.ic_data_071_hours_of_ice;
            case 72: return Drawables.ic_data_072_air_pressure;
            default: return 0;
        }
    }

    /** The label string of a detail id, or 0 for an id that has none. */
    public static int detailLabel(int id) {
        switch (id) {
            case 10: return R.string.data_010_feels_like_temp;
            case 11: return R.string.data_011_wet_bulb_temp;
            case 12: return R.string.data_012_dew_point;
            case 13: return R.string.data_013_wind_speed;
            case 14: return R.string.data_014_wind_direction_degree;
            case 15: case 16: return R.string.data_015_wind_direction_text;
            case 17: return R.string.data_017_wind_gust_speed;
            case 18: return R.string.data_018_wind_gust_direction_degree;
            case 19: case 20: return R.string.data_019_wind_gust_direction_text;
            case 21: return R.string.data_021_relative_humidity;
            case 22: return R.string.data_022_visibility;
            case 23: return R.string.data_023_ceiling;
            case 24: return R.string.data_024_cloud_cover;
            case 25: return R.string.data_025_total_precipitation;
            case 26: return R.string.data_026_rain_probability;
            case 27: return R.string.data_027_rain_quantity;
            case 28: return R.string.data_028_snow_probability;
            case 29: return R.string.data_029_snow_quantity;
            case 30: return R.string.data_030_ice_probability;
            case 31: return R.string.data_031_ice_quantity;
            case 32: return R.string.data_032_uv_index;
            case 33: return R.string.data_033_uv_level;
            case 34: return R.string.data_034_chance_of_fog;
            case 35: return R.string.data_035_chance_of_wind;
            case 36: return R.string.data_036_chance_of_overcast;
            case 37: return R.string.data_037_chance_of_sunshine;
            case 38: return R.string.data_038_chance_of_high_temp;
            case 39: return R.string.data_039_heat_index_temp;
            case 40: return R.string.data_040_wind_chill_temp;
            case 51: case 52: return R.string.data_051_max_feels_like_temp;
            case 53: case 54: return R.string.data_052_min_feels_like_temp;
            case 57: return R.string.data_057_air_quality_index;
            case 58: return R.string.data_058_air_quality_category;
            case 67: return R.string.data_067_thunderstorm_probability;
            case 68: return R.string.data_068_hours_of_precipitation;
            case 69: return R.string.data_069_hours_of_rain;
            case 70: return R.string.data_070_hours_of_snow;
            case 71: return R.string.data_071_hours_of_ice;
            case 72: return R.string.data_072_air_pressure;
            default: return 0;
        }
    }

    /** The detail's value as a number, 0 when it has none. */
    public static double detailNumber(WeatherDetail detail) {
        try {
            // Text that does not parse, such as "N/A", gives 0, so it cannot be told apart from a
            // real zero value.
            return detail == null ? 0 : Double.parseDouble(detail.value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The detail's value as shown: converted to the chosen unit, with the unit. */
    public static String detailText(WeatherDetail detail) {
        // A missing or empty value shows "--" before any conversion runs.
        if (detail == null || TextUtils.isEmpty(detail.value)) return "--";
        double v = detailNumber(detail);
        // Stored values are taken to be in base units (Celsius, km/h, degrees, percent, km,
        // metres, mm, millibar), and each branch converts from them to the unit chosen in the
        // settings.
        switch (detail.id) {
            case 10: case 11: case 12: case 39: case 40: case 51: case 52: case 53: case 54:
                return temperatureText(v, true);
            case 13: case 17:
                switch (AppSettings.UnitSettings.getSpeedUnit()) {
                    // Unit code 0 and any unknown code fall to km/h; for example 10 km/h in mph is
                    // 6.21371, which number() shows as "6.2 mph", and 36 km/h in m/s is "10 m/s".
                    case 1: return number(v * 0.621371) + " mph";
                    case 2: return number(v / 3.6) + " m/s";
                    case 3: return number(v * 0.539957) + " kt";
                    default: return number(v) + " kmh";
                }
            case 14: case 18:
                return number(v) + "°";
            case 21: case 24: case 26: case 28: case 30: case 34: case 35: case 36: case 37: case 38: case 67:
                return percentText(v);
            case 22:
                switch (AppSettings.UnitSettings.getDistanceUnit()) {
                    case 1: return number(v * 0.621371) + " mile";
                    case 2: return number(v * 0.539957) + " nl";
                    default: return number(v) + " km";
                }
            case 23:
                // Altitude code 1 is feet: a 1000 m ceiling becomes 3280.84, shown as "3280.8 ft".
                return AppSettings.UnitSettings.getAltitudeUnit() == 1 ? number(v * 3.28084) + " ft" : number(v) + " m";
            case 25: case 27: case 29: case 31:
                switch (AppSettings.UnitSettings.getPrecipitationUnit()) {
                    // 25.4 mm becomes "1 inch", and 12 mm in cm becomes "1.2 cm".
                    case 1: return number(v / 25.4) + " inch";
                    case 2: return number(v / 10) + " cm";
                    default: return number(v) + " mm";
                }
            case 68: case 69: case 70: case 71:
                return number(v) + " h";
            case 72:
                switch (AppSettings.UnitSettings.getPressureUnit()) {
                    // 1013 mB becomes "101.3 kPa"; in mmHg, 1013 × 0.750062 = 759.81, shown as
                    // "759.8 mmHg".
                    case 1: return number(v / 10) + " kPa";
                    case 2: return number(v * 0.750062) + " mmHg";
                    case 3: return number(v * 0.02953) + " inchHg";
                    default: return number(v) + " mB";
                }
            default:
                // Ids without a numeric format, such as the direction texts 15, 16, 19 and 20 or
                // the category 58, show their stored text unchanged.
                return detail.value;
        }
    }

    /**
     * The rows give the order of the cards; ids in no row end up in the trailing group built by
     * groupDetails. No id appears in two rows, so no detail is placed twice.
     */
    private static final int[][] DETAIL_GROUPS = {
            {10, 11, 12, 39, 40, 51, 52, 53, 54},
            {13, 14, 15, 16, 17, 18, 19, 20, 35},
            {25, 26, 27, 28, 29, 30, 31, 67, 68, 69, 70, 71},
            {21, 22, 23, 24, 34, 36, 37, 38, 72, 73},
            {32, 33, 57, 58}};

    /**
     * Splits details into groups, each shown as one card: temperatures, wind, precipitation,
     * atmosphere, then sun and air; other ids form a last group. Empty groups are left out.
     */
    public static ArrayList<ArrayList<WeatherDetail>> groupDetails(ArrayList<WeatherDetail> details) {
        ArrayList<ArrayList<WeatherDetail>> groups = new ArrayList<>();
        // rest starts as a copy and loses each detail that lands in a group, so at the end it
        // holds only details whose id is in no row.
        ArrayList<WeatherDetail> rest = new ArrayList<>(details);
        for (int[] ids : DETAIL_GROUPS) {
            ArrayList<WeatherDetail> group = new ArrayList<>();
            // The outer loop runs over the details, so within a card the details keep their input
            // order, not the order of the ids in the row.
            for (WeatherDetail detail : details) {
                for (int id : ids) {
                    if (detail.id == id) {
                        group.add(detail);
                        rest.remove(detail);
                    }
                }
            }
            // Skipping an empty group means no empty card is produced when none of that row's ids
            // are present.
            if (!group.isEmpty()) groups.add(group);
        }
        if (!rest.isEmpty()) groups.add(rest);
        return groups;
    }

    // ----- temperatures and percentages -----

    private static long degrees(double celsius) {
        // Fahrenheit is computed before rounding: 20°C gives 68, and 21.3°C gives 70.34, rounded
        // to 70. Math.round rounds halves up, so -0.5 gives 0.
        return Math.round(AppSettings.UnitSettings.isCelsius() ? celsius : celsius * 9 / 5 + 32);
    }

    /**
     * Rounds to one decimal and drops a trailing ".0": 6.21371 gives "6.2", and 3.96 rounds to
     * 4.0, shown as "4".
     */
    private static String number(double value) {
        double rounded = Math.round(value * 10) / 10.0;
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }

    /** A temperature in the chosen unit, "23°", or "23°C" with the unit. */
    public static String temperatureText(double celsius, boolean withUnit) {
        // The unit letter is read from the same setting as degrees(), so the number and its suffix
        // agree as long as the setting does not change between the two reads.
        return degrees(celsius) + "°" + (withUnit ? (AppSettings.UnitSettings.isCelsius() ? "C" : "F") : "");
    }

    /** A widget's temperature text, as {@link #temperatureText}. */
    public static String widgetTemperatureText(double celsius, boolean withUnit) {
        return temperatureText(celsius, withUnit);
    }

    /** Two temperatures of a day, "12°/20°", the unit after the second. */
    public static String temperatureRangeText(double first, double second, boolean withUnit) {
        // With 12°C, 20°C and withUnit true the result is "12°/20°C"; the first part never carries
        // the unit.
        return temperatureText(first, false) + "/" + temperatureText(second, withUnit);
    }

    /** A widget's pair of temperatures, as {@link #temperatureRangeText}. */
    public static String widgetTemperatureRangeText(double first, double second, boolean withUnit) {
        return temperatureRangeText(first, second, withUnit);
    }

    /** The number of a temperature in the chosen unit, without the degree sign. */
    public static String temperatureNumber(double celsius) {
        return String.valueOf(degrees(celsius));
    }

    /** A percentage, "40%". */
    public static String percentText(double percent) {
        return Math.round(percent) + "%";
    }

    // ----- cache and time -----

    /** The cache folder of a city's data from one source, without a trailing slash. */
    public static String cacheFolder(String cityKey, String source) {
        // Builds <cache dir>/WeatherDataDownload/<source>/<cityKey>; WeatherDataState.application
        // must already be set, or this throws.
        return WeatherDataState.application.getCacheDir().getAbsolutePath() + "/WeatherDataDownload/" + source + "/" + cityKey;
    }

    /**
     * Truncates a time to the start of its hour in the given zone, and to midnight as well when
     * the field is DAY_OF_MONTH; any other field gives the hour start. Truncating in the zone
     * keeps results correct for zones with half-hour offsets.
     */
    private static long start(long time, TimeZone zone, int field) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        if (field == Calendar.DAY_OF_MONTH) calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar.getTimeInMillis();
    }

    /** Whole clock hours from the hour of from to the hour of to, in the zone. */
    public static long hoursBetween(long from, long to, TimeZone zone) {
        // Both ends are truncated to the hour before subtracting, so 10:59 to 11:01 counts as 1
        // hour and 11:01 to 11:59 counts as 0.
        return (start(to, zone, Calendar.HOUR_OF_DAY) - start(from, zone, Calendar.HOUR_OF_DAY)) / 3600000L;
    }

    /** Calendar days from the date of from to the date of to, in the zone. */
    public static long daysBetween(long from, long to, TimeZone zone) {
        long fromDay = start(from, zone, Calendar.DAY_OF_MONTH);
        long toDay = start(to, zone, Calendar.DAY_OF_MONTH);
        // Rounding instead of integer division keeps days whose length changes with a
        // daylight-saving shift whole: a 23-hour span gives 0.958, rounded to 1.
        return Math.round((toDay - fromDay) / 86400000.0);
    }

    /** The hour of day (0-23) of a time in the zone. */
    public static int hourOfDay(long time, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(time);
        // Read from a calendar in the given zone, so the same instant can give different hours for
        // different cities.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Merges a newly read list with the previous one: every new item, then the old items for times
     * the new list lacks, sorted by time. Null when both are null.
     */
    public static <T extends ForecastItem> ArrayList<T> mergeForecasts(ArrayList<T> current, ArrayList<T> old) {
        // When one list is null, the other list itself is returned rather than a copy, so the
        // caller shares that object; a new list is built only when both exist.
        if (current == null) return old;
        if (old == null) return current;
        ArrayList<T> merged = new ArrayList<>(current);
        HashSet<Long> times = new HashSet<>();
        // All current timestamps are recorded first, so a time present in both lists keeps the new
        // item; add() returning false also drops later old items that repeat a time already seen.
        for (T item : current) times.add(item.getTimestamp());
        for (T item : old) {
            if (times.add(item.getTimestamp())) merged.add(item);
        }
        // Collections.sort is stable, so items of the current list that share a timestamp keep
        // their relative order.
        Collections.sort(merged, Comparator.comparingLong(ForecastItem::getTimestamp));
        return merged;
    }

    // ----- drawing -----

    /** Draws a drawable of the given size centred on (cx, cy). */
    public static void drawCentred(Canvas canvas, Drawable drawable, float cx, float cy, float width, float height) {
        // Bounds are cut to int: with cx 50.7 and width 20 the left edge is 40 and the right edge
        // is 60.
        drawable.setBounds((int) (cx - width / 2), (int) (cy - height / 2), (int) (cx + width / 2), (int) (cy + height / 2));
        drawable.draw(canvas);
    }

    /** Draws a drawable into the rectangle. */
    public static void drawInto(Canvas canvas, Drawable drawable, float left, float top, float right, float bottom) {
        drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
        drawable.draw(canvas);
    }

    /** Draws text centred on x; y is its vertical centre, or its baseline when onBaseline. */
    public static void drawTextCentred(Canvas canvas, String text, float x, float y, Paint paint, boolean onBaseline) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so shifting by half their sum centres the
        // glyphs on y; with ascent -30 and descent 8 the baseline is y + 11.
        float baseline = onBaseline ? y : y - (metrics.ascent + metrics.descent) / 2;
        // Shifting by half the measured width assumes the paint draws from its left edge.
        canvas.drawText(text, x - paint.measureText(text) / 2, baseline, paint);
    }

    // ----- locale, store, device -----

    /** The locale that dates and names are shown in. */
    public static Locale displayLocale() {
        // Read on every call, so a change of the default locale shows up at once.
        return Locale.getDefault();
    }

    /** Whether a package is installed. */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Finding the package is the only test; NameNotFoundException is what marks it as
            // absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the store app is installed. */
    public static boolean hasStoreApp(Context context) {
        return isInstalled(context, "com.android.vending");
    }

    /** Whether the device is online. */
    public static boolean isOnline(Context context) {
        // A missing connectivity service or no active network both count as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Opens a package's store page in the browser. */
    public static void openStorePage(Activity activity, String packageName) {
        try {
            // When no app can open the link, the exception is swallowed and nothing happens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No browser either: nothing opens.
        }
    }

    /** Opens this app's store page to rate it: in the store app when there is one. */
    public static void openRatePage(Activity activity) {
        // setPackage limits the intent to the store app; if that app cannot handle it, or is not
        // installed, the web page is opened instead.
        if (hasStoreApp(activity)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))
                        .setPackage("com.android.vending"));
                return;
            } catch (ActivityNotFoundException e) {
                // Falls back to the web page.
            }
        }
        // Reached when the store app is absent or refused the intent.
        openStorePage(activity, activity.getPackageName());
    }

    /**
     * The quakes of a USGS feed: magnitude in elevation, depth in km in radius, time in
     * population, significance in tier, a colour by magnitude in rank; features without place or
     * coordinates are skipped.
     */
    public static ArrayList<Location2> toQuakes(_JsonEarthquakeList list, long fileTime) {
        // Always returns a list, empty when the feed or its features are missing.
        ArrayList<Location2> quakes = new ArrayList<>();
        if (list == null || list.features == null) return quakes;
        for (_JsonEarthquakeList._Feature f : list.features) {
            // Only the entry itself, its properties and a coordinate array of at least three
            // values are checked; GeoJSON orders coordinates as longitude, latitude, depth.
            if (f == null || f.properties == null || f.geometry == null
                    || f.geometry.coordinates == null || f.geometry.coordinates.length < 3) continue;
            _JsonEarthquakeList._Properties p = f.properties;
            double[] c = f.geometry.coordinates;
            // Thresholds are inclusive: magnitude 5.0 takes the first colour, 4.2 the second, and
            // anything below 3 the last.
            int color = p.mag >= 5 ? 0xFFE53935 : p.mag >= 3 ? 0xFFFB8C00 : 0xFFFDD835;
            // Latitude c[1] comes before longitude c[0], the reverse of the array's order, with
            // depth c[2] after them.
            quakes.add(new Location2(f.id, fileTime, p.place, p.title, c[1], c[0], c[2], p.time, p.url,
                    p.mag, p.title, p.sig, color));
        }
        return quakes;
    }

    // ----- OpenWeather mappers: its condition codes follow the scheme WeatherBit uses, so the
    // WeatherBit table types them; pop arrives as 0..1 and is kept as a percentage -----

    public static Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> toOneCallForecast(_JsonOneCall call, int cityId, long syncTime, TimeZone zone) {
        ArrayList<HourlyForecast> hours = new ArrayList<>();
        ArrayList<DailyForecast> days = new ArrayList<>();
        // Hours without a weather entry are skipped, and only the first weather entry of each hour
        // is used.
        if (call != null && call.hourly != null) for (_JsonOneCall._Hourly h : call.hourly) {
            if (h == null || h.weather == null || h.weather.isEmpty()) continue;
            _JsonOneCall._Weather w = h.weather.get(0);
            // Day or night comes from the icon's "n" suffix; a missing icon counts as day.
            hours.add(owHour(cityId, syncTime, zone, h.dt, w, w.icon == null || !w.icon.endsWith("n"), h.temp, h.feels_like,
                    owDetails(h.wind_deg, h.wind_speed, h.wind_gust, h.humidity, h.pressure, h.clouds, h.visibility, h.dew_point, h.pop), h.pop, h.uvi));
        }
        if (call != null && call.daily != null) for (_JsonOneCall._Daily d : call.daily) {
            if (d == null || d.temp == null || d.weather == null || d.weather.isEmpty()) continue;
            // Rain and snow are summed as the day's precipitation, and visibility -1 keeps the
            // visibility detail out of daily details.
            days.add(owDay(cityId, syncTime, zone, d.dt, d.sunrise, d.sunset, d.moonrise, d.moonset, d.moon_phase, d.temp, d.weather.get(0),
                    owDetails(d.wind_deg, d.wind_speed, d.wind_gust, d.humidity, d.pressure, d.clouds, -1, d.dew_point, d.pop), d.pop, d.rain + d.snow, d.uvi));
        }
        // Either list may be empty but neither is null.
        return new Pair<>(hours, days);
    }

    /**
     * This source gives no UV index or dew point, so -1 and NaN keep those details out. Missing
     * wind or cloud blocks become 0, and those zeros are still added as details.
     */
    public static ArrayList<HourlyForecast> toOpenWeatherHours(_JsonHourly hourly, int cityId, long syncTime, TimeZone zone) {
        ArrayList<HourlyForecast> hours = new ArrayList<>();
        if (hourly == null || hourly.list == null) return hours;
        for (_JsonHourly._Item h : hourly.list) {
            if (h == null || h.main == null || h.weather == null || h.weather.isEmpty()) continue;
            // A pod of "n" marks night; a missing sys block counts as day.
            boolean isDay = h.sys == null || !"n".equals(h.sys.pod);
            hours.add(owHour(cityId, syncTime, zone, h.dt, h.weather.get(0), isDay, h.main.temp, h.main.feels_like,
                    owDetails(h.wind == null ? 0 : h.wind.deg, h.wind == null ? 0 : h.wind.speed, h.wind == null ? 0 : h.wind.gust,
                            h.main.humidity, h.main.pressure, h.clouds == null ? 0 : h.clouds.all, h.visibility, Double.NaN, h.pop), h.pop, -1));
        }
        return hours;
    }

    /**
     * This source has no moon data, so zeros are passed and owDay records moon times of 0 and
     * phase 0.
     */
    public static ArrayList<DailyForecast> toOpenWeatherDays(_JsonDaily daily, int cityId, long syncTime, TimeZone zone) {
        ArrayList<DailyForecast> days = new ArrayList<>();
        if (daily == null || daily.list == null) return days;
        for (_JsonDaily._Item d : daily.list) {
            if (d == null || d.temp == null || d.weather == null || d.weather.isEmpty()) continue;
            days.add(owDay(cityId, syncTime, zone, d.dt, d.sunrise, d.sunset, 0, 0, 0, d.temp, d.weather.get(0),
                    owDetails(d.deg, d.speed, d.gust, d.humidity, d.pressure, d.clouds, -1, Double.NaN, d.pop), d.pop, d.rain + d.snow, -1));
        }
        return days;
    }

    /** Wind, humidity, pressure, clouds, visibility (metres, shown in km) and dew point; a negative visibility or NaN dew point is left out. */
    private static ArrayList<WeatherDetail> owDetails(double windDeg, double windSpeed, double gust, double humidity,
                                                      double pressure, double clouds, double visibility, double dewPoint, double pop) {
        // Details are added in a fixed order; groupDetails later sorts them into cards by id.
        ArrayList<WeatherDetail> details = new ArrayList<>();
        // Id 16 holds the compass text derived from the degrees, next to the numeric direction
        // under id 14.
        details.add(WeatherBitMapper.toDataPoint(16, WeatherBitMapper.compassDirection(windDeg)));
        details.add(WeatherBitMapper.toDataPoint(14, windDeg));
        details.add(WeatherBitMapper.toDataPoint(13, windSpeed));
        details.add(WeatherBitMapper.toDataPoint(17, gust));
        details.add(WeatherBitMapper.toDataPoint(21, humidity));
        details.add(WeatherBitMapper.toDataPoint(72, pressure));
        // pop arrives as a fraction: 0.37 becomes 37.
        details.add(WeatherBitMapper.toDataPoint(26, Math.round(pop * 100)));
        details.add(WeatherBitMapper.toDataPoint(24, clouds));
        // Visibility arrives in metres: 10000 becomes 10 km.
        if (visibility >= 0) details.add(WeatherBitMapper.toDataPoint(22, visibility / 1000));
        if (!Double.isNaN(dewPoint)) details.add(WeatherBitMapper.toDataPoint(12, dewPoint));
        return details;
    }

    /**
     * dt is in seconds and is turned into milliseconds. The time label uses the US locale so its
     * digits stay plain, and the hour of day comes from a calendar in the city's zone. Both the
     * label and the hour depend on that zone.
     */
    private static HourlyForecast owHour(int cityId, long syncTime, TimeZone zone, long dt, _JsonOneCall._Weather w, boolean isDay,
                                         double temp, double feelsLike, ArrayList<WeatherDetail> details, double pop, double uvi) {
        long time = dt * 1000L;
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(zone);
        // Typed with the WeatherBit table, as the section note explains.
        int type = weatherType(w.id, isDay, AirQualityStubF.class);
        details.add(WeatherBitMapper.toDataPoint(10, feelsLike));
        // A negative uvi means none; otherwise the cast drops the fraction, so 5.9 becomes 5.
        if (uvi >= 0) details.add(WeatherBitMapper.toDataPoint(32, (int) uvi));
        // The details list passed in is extended here with feels-like and UV before it is stored
        // on the hour.
        return new HourlyForecast(cityId, format.format(new Date(time)), time, "OpenWeather", syncTime, calendar.get(Calendar.HOUR_OF_DAY),
                type, w.id, weatherIcon(type), weatherName(type), w.description, isDay, temp, feelsLike, pop * 100, details);
    }

    /**
     * Dates the day in the city's zone and sets its timestamp to local midnight of that date.
     * Times given in seconds are turned into milliseconds, and the moon phase fraction is turned
     * into a day count.
     */
    private static DailyForecast owDay(int cityId, long syncTime, TimeZone zone, long dt, long sunrise, long sunset, long moonrise,
                                       long moonset, double moonPhase, _JsonOneCall._Temp temp, _JsonOneCall._Weather w,
                                       ArrayList<WeatherDetail> details, double pop, double precipitation, double uvi) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(zone);
        String day = format.format(new Date(dt * 1000L));
        long timestamp = dt * 1000L;
        try {
            // Parsing the formatted date back gives local midnight: a dt at 13:00 local becomes
            // 00:00 of the same date. On a parse failure the raw dt time is kept.
            timestamp = format.parse(day).getTime();
        } catch (ParseException ignored) {
        }
        details.add(WeatherBitMapper.toDataPoint(25, precipitation));
        // Unlike the hourly path this rounds, so a uvi of 5.9 gives 6.
        if (uvi >= 0) details.add(WeatherBitMapper.toDataPoint(32, Math.round(uvi)));
        // One code is typed twice; the day and night results differ only for codes whose type
        // depends on isDay, such as 800-802.
        int dayType = weatherType(w.id, true, AirQualityStubF.class);
        int nightType = weatherType(w.id, false, AirQualityStubF.class);
        // Day length is in hours: a 43200-second gap gives 12.0. The phase fraction times 29.5 is
        // cut to int, so 0.5 gives 14, and the same pop percentage serves both day and night.
        return new DailyForecast(cityId, day, timestamp, "OpenWeather", syncTime, sunrise * 1000L, sunset * 1000L,
                (sunset - sunrise) / 3600d, moonrise * 1000L, moonset * 1000L, (int) (moonPhase * 29.5d), temp.min, temp.max, false,
                dayType, w.id, weatherIcon(dayType), weatherName(dayType), nightType, w.id, weatherIcon(nightType), weatherName(nightType), w.description, null,
                w.description, null, pop * 100, pop * 100, null, details, new ArrayList<WeatherDetail>());
    }
}
