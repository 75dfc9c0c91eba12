/*
 * Holds the parsed days as public fields with no logic. _Weather is shared with the hourly bean of
 * this package, which refers to it as _JsonDaily._Weather.
 */
package fenvaro.lib.weather.weather_data_api.bean.weather_bit;

import java.util.List;

/**
 * The WeatherBit daily forecast as Gson fills it by the JSON names; times ending in _ts are in
 * seconds.
 */
public class _JsonDaily {
    public List<_OData> data;

    public static class _OData {
        /**
         * valid_date is the day's local date as text.
         */
        public String valid_date;
        public long ts;
        public long sunrise_ts;
        public long sunset_ts;
        public long moonrise_ts;
        public long moonset_ts;
        public double moon_phase;
        public double max_temp;
        public double min_temp;
        public double app_max_temp;
        public double app_min_temp;
        public double clouds;
        public double dewpt;
        /**
         * pop is a percentage from 0 to 100.
         */
        public double pop;
        public double precip;
        public double pres;
        public double rh;
        public double snow;
        public double snow_depth;
        public double uv;
        public double vis;
        /**
         * wind_dir is in degrees; wind_cdir gives the same direction as a compass abbreviation.
         */
        public double wind_dir;
        public String wind_cdir;
        public double wind_gust_spd;
        public double wind_spd;
        public _Weather weather;
    }

    public static class _Weather {
        public int code;
        public String description;
    }
}
