/*
 * Holds the parsed answer as plain public fields with no logic. Nested types mirror JSON objects
 * and are reused: ORange for three temperatures, ORiseSet for sun and moon, OHalfDay for day and
 * night. Objects missing from the JSON stay null, and missing numbers stay 0, so a missing value
 * reads the same as a real zero.
 */
package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

import java.util.ArrayList;

/**
 * AccuWeather's daily forecast answer (details=true, metric): a headline and one item a day; Gson
 * fills the fields by their JSON names.
 */
public class _Json10DayWeatherBean {
    public OHeadline Headline;
    /**
     * One item per forecast day, in the order of the JSON array.
     */
    public ArrayList<ODailyForecastsItem> DailyForecasts;

    public static class OHeadline {
        public String Text;
    }

    public static class ODailyForecastsItem {
        public String Date;
        /**
         * Epoch fields hold Unix times in seconds.
         */
        public long EpochDate;
        public ORiseSet Sun;
        public ORiseSet Moon;
        /**
         * With metric units these values are degrees Celsius.
         */
        public ORange Temperature;
        public ORange RealFeelTemperature;
        public ORange RealFeelTemperatureShade;
        public double HoursOfSun;
        public ODegreeDaySummary DegreeDaySummary;
        public ArrayList<OAirAndPollenItem> AirAndPollen;
        public OHalfDay Day;
        public OHalfDay Night;
    }

    public static class ORiseSet {
        public long EpochRise;
        public long EpochSet;
        /**
         * Age only has meaning in Moon; in Sun it stays 0.
         */
        public int Age;
    }

    /**
     * Only Value is kept; other JSON names such as the unit are skipped by Gson.
     */
    public static class OValue {
        public double Value;
    }

    public static class ORange {
        public OValue Minimum;
        public OValue Maximum;
    }

    public static class ODegreeDaySummary {
        public OValue Heating;
        public OValue Cooling;
    }

    /**
     * Category is the text band that goes with the numeric Value of the named item.
     */
    public static class OAirAndPollenItem {
        public String Name;
        public int Value;
        public String Category;
    }

    /**
     * OWind is used for both Wind and WindGust; Direction gives degrees together with localized
     * and English names.
     */
    public static class OWind {
        public OValue Speed;
        public ODirection Direction;
    }

    public static class ODirection {
        public double Degrees;
        public String Localized;
        public String English;
    }

    public static class OHalfDay {
        public int Icon;
        public String IconPhrase;
        public String LongPhrase;
        /**
         * The probabilities are percentages from 0 to 100.
         */
        public int PrecipitationProbability;
        public int ThunderstormProbability;
        public int RainProbability;
        public int SnowProbability;
        public int IceProbability;
        public OWind Wind;
        public OWind WindGust;
        public OValue TotalLiquid;
        public OValue Rain;
        public OValue Snow;
        public OValue Ice;
        /**
         * The hour counts cover only this half of the day.
         */
        public double HoursOfPrecipitation;
        public double HoursOfRain;
        public double HoursOfSnow;
        public double HoursOfIce;
        /**
         * Cloud cover is a percentage.
         */
        public int CloudCover;
    }
}
