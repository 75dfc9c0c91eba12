/*
 * Converts one air-quality response into a WeatherForecast for a city, or returns null when the
 * response, its data or its time block is missing. toAirQuality reads the current index and
 * derives a grade letter and two theme colors from the color that WeatherForecast assigns to it.
 * It then parses each pollutant reading and builds two forecast views from the same daily lists: a
 * merged per-day list, using getOrCreateDay and DayAccumulator, and one list per pollutant, using
 * toDailyList. Parse failures fall back to defaults such as -1, 0 or the epoch-second time instead
 * of stopping the mapping.
 */
package accu.weather.mapper;

import fenvaro.lib.weather.weather_data_api.bean.world_air_quality_index_project._JsonAirQualityBean_waqi;

import app.resource.strings.WeatherDataState;
import app.weather.model.WeatherForecast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AirQualityMapper {

    /**
     * cityId and now go into the result unchanged, and cityTimeZone is applied to every date
     * format this method creates.
     */
    public static WeatherForecast toAirQuality(
            _JsonAirQualityBean_waqi source, int cityId, long now, TimeZone cityTimeZone) {
        // Only these three levels are checked here; nested blocks such as iaqi and forecast are
        // checked where they are used.
        if (source == null || source.data == null || source.data.time == null) {
            return null;
        }
        //********** 准备变量
        final long pubTime;
        {
            final String timeFormat = "yyyy-MM-dd'T'HH:mm:sszzz";
            final SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat, Locale.US);
            dateFormat.setTimeZone(cityTimeZone);
            // Starts from the epoch-second field v scaled to milliseconds, so v = 60 gives 60000;
            // a successful parse of the iso string replaces this value.
            long millis = source.data.time.v * 1000L;
            // Any Throwable from the parse, such as text that does not match the pattern, keeps
            // the value taken from v.
            try {
                millis = dateFormat.parse(source.data.time.iso).getTime();
            }
            catch (Throwable ignore) {
            }
            pubTime = millis;
        }
        // The update-time string is passed through as display text and is never parsed.
        final String display_UpdateTime = source.data.time.s;
        final double aqi;
        {
            double aqi_temp;
            // Missing or non-numeric aqi text becomes -1, and formatAqi and getAqiLevelColor then
            // receive that -1.
            try {
                aqi_temp = Double.parseDouble(source.data.aqi);
            }
            catch (Exception e) {
                aqi_temp = -1;
            }
            aqi = aqi_temp;
        }
        final String display_aqi = WeatherForecast.formatAqi(aqi);
        final int aqiColor = WeatherForecast.getAqiLevelColor(aqi);
        final String aqiGrade;
        // The letter is chosen by matching the exact color int from getAqiLevelColor, and any
        // unlisted color gives "N"; default is written first but, as in any Java switch, it is
        // used only when no case matches.
        switch (aqiColor) {
            default: {
                aqiGrade = "N";
                break;
            }
            case -485326: {
                aqiGrade = "C";
                break;
            }
            case -537270: {
                aqiGrade = "B";
                break;
            }
            case -1424059: {
                aqiGrade = "D";
                break;
            }
            case -2476930: {
                aqiGrade = "E";
                break;
            }
            case -6608567: {
                aqiGrade = "F";
                break;
            }
            case -14953316: {
                aqiGrade = "A";
                break;
            }
        }
        // The bright-theme color is computed from the raw color by normalizeColor, while the
        // dark-theme color is a fixed constant chosen for each matched color.
        final int good_colorBrightTheme = WeatherForecast.normalizeColor(aqiColor);
        final int good_colorDarkTheme;
        switch (aqiColor) {
            default:
            // This case label shares the default block, so it and every unmatched color get the
            // invalid dark color.
            case -4408132: {
                good_colorDarkTheme = WeatherForecast.colorDarkInvalid;
                break;
            }
            case -485326: {//UnhealthySensitive
                good_colorDarkTheme = WeatherForecast.colorDarkUnhealthySensitive;
                break;
            }
            case -537270: {//Moderate
                good_colorDarkTheme = WeatherForecast.colorDarkModerate;
                break;
            }
            case -1424059: {//Unhealthy
                good_colorDarkTheme = WeatherForecast.colorDarkUnhealthy;
                break;
            }
            case -2476930: {//VeryUnhealthy
                good_colorDarkTheme = WeatherForecast.colorDarkVeryUnhealthy;
                break;
            }
            case -6608567: {//Hazardous
                good_colorDarkTheme = WeatherForecast.colorDarkHazardous;
                break;
            }
            case -14953316: {//Good
                good_colorDarkTheme = WeatherForecast.colorDarkGood;
                break;
            }
        }
        // -1.0 marks a pollutant that is absent or not numeric; each pollutant is parsed on its
        // own, so one bad value leaves the others unchanged.
        double pm25 = -1.0;
        double pm10 = -1.0;
        double so2 = -1.0;
        double co = -1.0;
        double no2 = -1.0;
        double o3 = -1.0;
        //污染物
        if (source.data.iaqi != null) {
            if (source.data.iaqi.pm25 != null) {
                try {
                    pm25 = Double.parseDouble(source.data.iaqi.pm25.v);
                }
                catch (Exception e) {
                }
            }
            if (source.data.iaqi.pm10 != null) {
                try {
                    pm10 = Double.parseDouble(source.data.iaqi.pm10.v);
                }
                catch (Exception e) {
                }
            }
            if (source.data.iaqi.so2 != null) {
                try {
                    so2 = Double.parseDouble(source.data.iaqi.so2.v);
                }
                catch (Exception e) {
                }
            }
            if (source.data.iaqi.co != null) {
                try {
                    co = Double.parseDouble(source.data.iaqi.co.v);
                }
                catch (Exception e) {
                }
            }
            if (source.data.iaqi.no2 != null) {
                try {
                    no2 = Double.parseDouble(source.data.iaqi.no2.v);
                }
                catch (Exception e) {
                }
            }
            if (source.data.iaqi.o3 != null) {
                try {
                    o3 = Double.parseDouble(source.data.iaqi.o3.v);
                }
                catch (Exception e) {
                }
            }
        }
        //按日期汇总的预报
        final ArrayList<WeatherForecast.LegacyHourlyPoint> hour_list = new ArrayList<>();
        // Builds per-day rows that hold all three pollutants together, but only when the forecast
        // has a daily block.
        if (source.data.forecast != null && source.data.forecast.daily != null) {
            try {
                // Merges the three lists by their day string. A day missing from one list (or a
                // list missing) keeps 0 for that pollutant's avg, max and min, and a repeated day in
                // one list keeps the later entry.
                final HashMap<String, DayAccumulator> dailyMap = new HashMap<>();
                final List<_JsonAirQualityBean_waqi.ODailyAqi> o3List = source.data.forecast.daily.o3;
                final List<_JsonAirQualityBean_waqi.ODailyAqi> pm10List = source.data.forecast.daily.pm10;
                final List<_JsonAirQualityBean_waqi.ODailyAqi> pm25List = source.data.forecast.daily.pm25;
                final String timeFormat = "yyyy-MM-dd";
                final SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat, Locale.US);
                dateFormat.setTimeZone(cityTimeZone);
                // Each loop writes only its own pollutant's fields, so the order of the three
                // loops does not change the result.
                for (_JsonAirQualityBean_waqi.ODailyAqi oDailyAqi : o3List == null ? Collections.<_JsonAirQualityBean_waqi.ODailyAqi>emptyList() : o3List) {
                    // A null entry in any list throws NullPointerException here, and the catch
                    // below handles it.
                    final DayAccumulator dayAccumulator = getOrCreateDay(dailyMap, oDailyAqi.day);
                    dayAccumulator.o3Avg = oDailyAqi.avg;
                    dayAccumulator.o3Max = oDailyAqi.max;
                    dayAccumulator.o3Min = oDailyAqi.min;
                }
                for (_JsonAirQualityBean_waqi.ODailyAqi oDailyAqi : pm10List == null ? Collections.<_JsonAirQualityBean_waqi.ODailyAqi>emptyList() : pm10List) {
                    final DayAccumulator dayAccumulator = getOrCreateDay(dailyMap, oDailyAqi.day);
                    dayAccumulator.pm10Avg = oDailyAqi.avg;
                    dayAccumulator.pm10Max = oDailyAqi.max;
                    dayAccumulator.pm10Min = oDailyAqi.min;
                }
                for (_JsonAirQualityBean_waqi.ODailyAqi oDailyAqi : pm25List == null ? Collections.<_JsonAirQualityBean_waqi.ODailyAqi>emptyList() : pm25List) {
                    final DayAccumulator dayAccumulator = getOrCreateDay(dailyMap, oDailyAqi.day);
                    dayAccumulator.pm25Avg = oDailyAqi.avg;
                    dayAccumulator.pm25Max = oDailyAqi.max;
                    dayAccumulator.pm25Min = oDailyAqi.min;
                }
                // The map values are copied into a list because a HashMap has no order to sort.
                final ArrayList<DayAccumulator> tempList = new ArrayList<>(dailyMap.values());
                for (DayAccumulator dayAccumulator : tempList) {
                    try {
                        // A day that cannot be parsed keeps timestamp 0, so it sorts ahead of any
                        // day after the epoch.
                        dayAccumulator.timestamp = dateFormat.parse(dayAccumulator.day).getTime();
                    }
                    catch (Throwable ignore2) {
                    }
                }
                // Collections.sort is stable, so days with equal timestamps, such as two
                // unparsable ones, keep the HashMap's unspecified iteration order.
                Collections.sort(tempList, new Comparator<DayAccumulator>() {

                    @Override
                    public int compare(DayAccumulator o1, DayAccumulator o2) {
                        return Long.compare(o1.timestamp, o2.timestamp);
                    }
                });
                for (DayAccumulator dayAccumulator : tempList) {
                    // Arguments run timestamp, day label, then the averages, maxima and minima,
                    // each group in pm25, pm10, o3 order.
                    hour_list.add(new WeatherForecast.LegacyHourlyPoint(
                            dayAccumulator.timestamp, dayAccumulator.day,
                            dayAccumulator.pm25Avg, dayAccumulator.pm10Avg, dayAccumulator.o3Avg,
                            dayAccumulator.pm25Max, dayAccumulator.pm10Max, dayAccumulator.o3Max,
                            dayAccumulator.pm25Min, dayAccumulator.pm10Min, dayAccumulator.o3Min));
                }
            }
            catch (Exception e) {
                if (WeatherDataState.debug) {
                    // Outside debug, a failure leaves hour_list empty, because entries are added
                    // only after merging and sorting.
                    throw e;
                }
            }
        }
        // These stay empty without a daily block; otherwise each one is replaced by the
        // toDailyList result for one pollutant.
        ArrayList<WeatherForecast.DailyPoint> pm10_list = new ArrayList<>();
        ArrayList<WeatherForecast.DailyPoint> pm25_list = new ArrayList<>();
        ArrayList<WeatherForecast.DailyPoint> o3_list = new ArrayList<>();
        if (source.data.forecast != null && source.data.forecast.daily != null) {
            final String legacyDailyTimeFormat = "yyyy-MM-dd";
            final SimpleDateFormat dateFormat = new SimpleDateFormat(legacyDailyTimeFormat, Locale.US);
            dateFormat.setTimeZone(cityTimeZone);
            // Unlike hour_list, these keep each list's own order and duplicate days, and they are
            // built outside the try block above.
            pm10_list = toDailyList(source.data.forecast.daily.pm10, dateFormat);
            pm25_list = toDailyList(source.data.forecast.daily.pm25, dateFormat);
            o3_list = toDailyList(source.data.forecast.daily.o3, dateFormat);
        }
        // The pollutant values are passed in the order pm25, pm10, so2, no2, o3, co, which differs
        // from their declaration order, so keep this order when editing.
        return new WeatherForecast(cityId, now, pubTime,
                display_UpdateTime, aqi, display_aqi, aqiGrade,
                aqiColor, good_colorBrightTheme, good_colorDarkTheme,
                pm25, pm10, so2, no2, o3, co,
                hour_list, pm25_list, pm10_list, o3_list);
    }

    /**
     * Maps each entry to one DailyPoint in list order, with no merging or sorting, and returns an
     * empty list, never null, for a null or empty input. DailyPoint takes max, min and avg in that
     * order, unlike LegacyHourlyPoint.
     */
    public static ArrayList<WeatherForecast.DailyPoint> toDailyList(
            List<_JsonAirQualityBean_waqi.ODailyAqi> source_list,
            SimpleDateFormat dateFormat) {
        final ArrayList<WeatherForecast.DailyPoint> daily_list = new ArrayList<>();
        if (source_list != null && !source_list.isEmpty()) {
            for (int i = 0; i < source_list.size(); i++) {
                final _JsonAirQualityBean_waqi.ODailyAqi oDailyAqi = source_list.get(i);
                // Only a ParseException is caught, and it leaves the day at 0 milliseconds.
                long dayMillis = 0L;
                try {
                    dayMillis = dateFormat.parse(oDailyAqi.day).getTime();
                }
                catch (ParseException ignore) {
                }
                final WeatherForecast.DailyPoint dailyPoint =
                        new WeatherForecast.DailyPoint(oDailyAqi.max, oDailyAqi.min, oDailyAqi.avg,
                                dayMillis, oDailyAqi.day);
                daily_list.add(dailyPoint);
            }
        }
        return daily_list;
    }

    /**
     * Returns the accumulator already stored for this day, or creates and registers one, so later
     * lists for the same day write into the same object. A new accumulator has only day set, and
     * its numbers stay 0 until written; a null day is stored as an ordinary key, which HashMap
     * allows.
     */
    public static DayAccumulator getOrCreateDay(HashMap<String, DayAccumulator> dailyMap, String day) {
        DayAccumulator dayAccumulator = dailyMap.get(day);
        if (dayAccumulator == null) {
            dayAccumulator = new DayAccumulator();
            dayAccumulator.day = day;
            dailyMap.put(day, dayAccumulator);
        }
        return dayAccumulator;
    }

    /**
     * 逐日汇总数据
     */
    public static class DayAccumulator {

        /**
         * This is the merge key, the label handed to LegacyHourlyPoint, and the text parsed into
         * timestamp.
         */
        public String day;
        /**
         * Holds the start of the day in milliseconds in the city zone, or 0 when day could not be
         * parsed, and is the sort key.
         */
        public long timestamp;
        /**
         * Each average, maximum and minimum is copied unchanged from this day's entry in the
         * matching pollutant list.
         */
        public double pm25Avg;
        public double pm10Avg;
        public double o3Avg;
        public double pm25Max;
        public double pm10Max;
        public double o3Max;
        public double pm25Min;
        public double pm10Min;
        public double o3Min;
    }
}
