/*
 * Holds one city's air-quality reading, with the AQI value, level, standard, dominant pollutant,
 * six pollutant concentrations and lists of time points, and maps AQI values to colors. The static
 * color fields start equal to their default twins, and normalizeColor returns them. aqiColor and
 * getAqiLevelColor pick built-in palette literals by threshold, which normalizeColor then turns
 * into the current field values. A reading expires two hours after its timestamp and compares by
 * city id, id and timestamp, while the nested point classes expire a day after theirs.
 */
package app.weather.model;

import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class WeatherForecast implements ForecastItem, Identifiable {

    /**
     * Non-final, so the palette can be reassigned; each starts at the same value as its default
     * counterpart below.
     */
    public static int colorInvalid = 0xFFBCBCBC;

    public static int colorGood = 0xFF1BD49C;

    public static int colorModerate = 0xFFF7CD4A;

    public static int colorUnhealthySensitive = 0xFFF89832;

    public static int colorUnhealthy = 0xFFEA4545;

    public static int colorVeryUnhealthy = 0xFFDA347E;

    public static int colorHazardous = 0xFF9B2949;

    public static int defaultColorInvalid = 0xFFBCBCBC;

    public static int defaultColorGood = 0xFF1BD49C;

    public static int defaultColorModerate = 0xFFF7CD4A;

    public static int defaultColorUnhealthySensitive = 0xFFF89832;

    public static int defaultColorUnhealthy = 0xFFEA4545;

    public static int defaultColorVeryUnhealthy = 0xFFDA347E;

    public static int defaultColorHazardous = 0xFF9B2949;

    /** The second palette, set with the first one at start. */
    public static int colorDarkInvalid, colorDarkGood, colorDarkModerate, colorDarkUnhealthySensitive,
            colorDarkUnhealthy, colorDarkVeryUnhealthy, colorDarkHazardous;

    // Maps a built-in palette color to the current value of its color field
    public static int normalizeColor(int color) {
        switch (color) {
            case 0xFF1BD49C:
                return colorGood;
            case 0xFF9B2949:
                return colorHazardous;
            case 0xFFBCBCBC:
                return colorInvalid;
            case 0xFFDA347E:
                return colorVeryUnhealthy;
            case 0xFFEA4545:
                return colorUnhealthy;
            case 0xFFF7CD4A:
                return colorModerate;
            case 0xFFF89832:
                return colorUnhealthySensitive;
            // A color matching none of the seven literals, such as a reassigned field value passed
            // back in, yields colorInvalid.
            default:
                return colorInvalid;
        }
    }

    public final int cityId;
    public final long id;
    public final long timestamp;
    public final int aqiStandard;
    public final int aqiLevel;
    public final int dominantPollutant;
    public final double aqiValue;
    public final double pm25;
    public final double pm10;
    public final double so2;
    public final double no2;
    public final double o3;
    public final double co;
    public final String aqiDescription;

    @Deprecated
    public final List<LegacyHourlyPoint> legacyHourly;
    public final List<DailyPoint> dailyPoints;
    public final List<DailyPoint> hourlyPoints;
    public final List<DailyPoint> alertPoints;

    public WeatherForecast(
            int cityId,
            long id,
            long timestamp,
            String citySource,
            double aqiValue,
            String aqiDescription,
            String citySources,
            int aqiStandard,
            int aqiLevel,
            int dominantPollutant,
            double pm25,
            double pm10,
            double so2,
            double no2,
            double o3,
            double co,
            ArrayList<LegacyHourlyPoint> hourly,
            ArrayList<DailyPoint> daily,
            ArrayList<DailyPoint> alerts,
            ArrayList<DailyPoint> forecasts) {
        this.cityId = cityId;
        this.id = id;
        this.timestamp = timestamp;
        this.aqiValue = aqiValue;
        this.aqiDescription = aqiDescription;
        this.aqiStandard = aqiStandard;
        this.aqiLevel = aqiLevel;
        this.dominantPollutant = dominantPollutant;
        this.pm25 = pm25;
        this.pm10 = pm10;
        this.so2 = so2;
        this.no2 = no2;
        this.o3 = o3;
        this.co = co;

        // Wraps the caller's lists without copying, so later changes to them show through; a null
        // argument fails here because unmodifiableList rejects null.
        legacyHourly = Collections.unmodifiableList(hourly);
        dailyPoints = Collections.unmodifiableList(daily);
        hourlyPoints = Collections.unmodifiableList(alerts);
        alertPoints = Collections.unmodifiableList(forecasts);
    }

    public static String formatAqi(double aqi) {
        // Negative means no value and shows "--"; otherwise the value is cut toward zero, so 57.9
        // shows "57".
        return aqi < 0.0 ? "--" : "" + (int) aqi;
    }

    // Returns the built-in palette values, not the current color fields
    public static int aqiColor(int standard, double aqi) {
        // Each standard walks seven bands with exclusive upper bounds: below zero gives the
        // invalid color, then good, moderate, unhealthy for sensitive groups, unhealthy, very
        // unhealthy, and hazardous past the last bound. For example, standard 2 with aqi 120
        // passes 50 but not 150, giving the moderate literal, while exactly 50 is already
        // moderate.
        switch (standard) {
            case 5:
                return aqi < 0.0 ?
                        0xFFBCBCBC : aqi < 100.0 ?
                        0xFF1BD49C : aqi < 200.0 ?
                        0xFFF7CD4A : aqi < 700.0 ?
                        0xFFF89832 : aqi < 1200.0 ?
                        0xFFEA4545 : aqi < 2340.0 ?
                        0xFFDA347E :
                        0xFF9B2949;
            case 3:
                return aqi < 0.0 ?
                        0xFFBCBCBC : aqi < 150.0 ?
                        0xFF1BD49C : aqi < 500.0 ?
                        0xFFF7CD4A : aqi < 560.0 ?
                        0xFFF89832 : aqi < 800.0 ?
                        0xFFEA4545 : aqi < 1600.0 ?
                        0xFFDA347E :
                        0xFF9B2949;
            case 1:
            case 0:
                // Standards 0 and 1 share the general 50-step table.
                return getAqiLevelColor(aqi);
            case 6:
                return aqi < 0.0 ?
                        0xFFBCBCBC : aqi < 160.0 ?
                        0xFF1BD49C : aqi < 200.0 ?
                        0xFFF7CD4A : aqi < 300.0 ?
                        0xFFF89832 : aqi < 400.0 ?
                        0xFFEA4545 : aqi < 800.0 ?
                        0xFFDA347E :
                        0xFF9B2949;
            // This standard uses far smaller bounds, from 5 up to 90, so 40 already lands in the
            // unhealthy band.
            case 4:
                return aqi < 0.0 ?
                        0xFFBCBCBC : aqi < 5 ?
                        0xFF1BD49C : aqi < 10 ?
                        0xFFF7CD4A : aqi < 35 ?
                        0xFFF89832 : aqi < 60 ?
                        0xFFEA4545 : aqi < 90 ?
                        0xFFDA347E :
                        0xFF9B2949;
            case 2:
                return aqi < 0.0 ?
                        0xFFBCBCBC : aqi < 50.0 ?
                        0xFF1BD49C : aqi < 150.0 ?
                        0xFFF7CD4A : aqi < 250.0 ?
                        0xFFF89832 : aqi < 350.0 ?
                        0xFFEA4545 : aqi < 450.0 ?
                        0xFFDA347E :
                        0xFF9B2949;
            default:
                // Any standard other than 0 to 6 gets the invalid color whatever the value.
                return 0xFFBCBCBC;
        }
    }

    /**
     * Bands are 50 wide up to 250, so 149.9 gives the unhealthy-for-sensitive-groups literal and
     * 250 or more gives hazardous.
     */
    public static int getAqiLevelColor(double aqi) {
        return aqi < 0.0 ?
                0xFFBCBCBC : aqi < 50.0 ?
                0xFF1BD49C : aqi < 100.0 ?
                0xFFF7CD4A : aqi < 150.0 ?
                0xFFF89832 : aqi < 200.0 ?
                0xFFEA4545 : aqi < 250.0 ?
                0xFFDA347E :
                0xFF9B2949;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean isExpired() {
        // Stays valid for two hours after its timestamp, shorter than the day allowed to each
        // point.
        return System.currentTimeMillis() > timestamp + DateUtils.HOUR_IN_MILLIS * 2L;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WeatherForecast that = (WeatherForecast) o;
        // Matches on city id, id and timestamp only, the same fields hashCode uses; the AQI values
        // play no part.
        return cityId == that.cityId &&
                id == that.id && timestamp == that.timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(cityId, id, timestamp);
    }

    /**
     * Holds an average, minimum and maximum for one time point; the time string argument is not
     * stored.
     */
    public static class DailyPoint implements ForecastItem {
        public final long timestamp;
        public final double avgValue;
        public final double minValue;
        public final double maxValue;

        public DailyPoint(
                double avgValue, double minValue, double maxValue,
                // Time data
                long timestamp, String timeString) {
            this.avgValue = avgValue;
            this.minValue = minValue;
            this.maxValue = maxValue;

            // Time data
            this.timestamp = timestamp;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public boolean isExpired() {
            // Expired once more than 24 hours have passed since its timestamp.
            return System.currentTimeMillis() - timestamp > DateUtils.DAY_IN_MILLIS;
        }
    }

    @Deprecated
    public static class LegacyHourlyPoint implements ForecastItem {
        public final long timestamp;

        public LegacyHourlyPoint(
                long timestamp, String time,
                double aqi, double pm25, double pm10,
                double so2, double no2, double o3, double co,
                double no, double nh3) {
            this.timestamp = timestamp;
        }


        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public boolean isExpired() {
            // Same one-day expiry rule as DailyPoint.
            return System.currentTimeMillis() - timestamp > DateUtils.DAY_IN_MILLIS;
        }
    }
}
