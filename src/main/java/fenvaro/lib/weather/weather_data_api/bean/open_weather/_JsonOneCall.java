/*
 * Holds the parsed hourly and daily lists as public fields with no logic. _Weather and _Temp are
 * shared: the other OpenWeather beans in this package refer to them by name, so changing them
 * changes those beans too.
 */
package fenvaro.lib.weather.weather_data_api.bean.open_weather;

import java.util.List;

/**
 * The OpenWeather One Call answer (hourly and daily parts) as Gson fills it by the JSON names;
 * times are in seconds.
 */
public class _JsonOneCall {
    public List<_Hourly> hourly;
    public List<_Daily> daily;

    public static class _Weather {
        public int id;
        public String description;
        /** Ends in "d" by day and "n" by night. */
        public String icon;
    }

    public static class _Temp {
        public double min;
        public double max;
    }

    public static class _Hourly {
        public long dt;
        public double temp;
        public double feels_like;
        public double pressure;
        public double humidity;
        public double dew_point;
        public double uvi;
        public double clouds;
        public double visibility;
        /**
         * Wind speed and temperatures come in the units chosen in the request.
         */
        public double wind_speed;
        public double wind_deg;
        public double wind_gust;
        /**
         * pop is a probability from 0 to 1, not a percentage.
         */
        public double pop;
        /**
         * The first entry is the main condition.
         */
        public List<_Weather> weather;
    }

    public static class _Daily {
        public long dt;
        public long sunrise;
        public long sunset;
        public long moonrise;
        public long moonset;
        public double moon_phase;
        public _Temp temp;
        public double pressure;
        public double humidity;
        public double dew_point;
        public double wind_speed;
        public double wind_deg;
        public double wind_gust;
        public double clouds;
        public double pop;
        public double uvi;
        /**
         * rain and snow are absent on dry days and then stay 0.
         */
        public double rain;
        public double snow;
        public List<_Weather> weather;
    }
}
