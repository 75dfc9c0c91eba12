package fenvaro.lib.weather.weather_data_api.bean.weather_bit;

import java.util.List;

/**
 * The WeatherBit hourly forecast as Gson fills it by the JSON names; ts is in seconds and pod is
 * "d" by day, "n" by night.
 */
public class _JsonHourly {
    public List<_OData> data;

    public static class _OData {
        public long ts;
        public String timestamp_local;
        public String pod;
        public double temp;
        public double app_temp;
        public double clouds;
        public double dewpt;
        public double pop;
        public double precip;
        public double pres;
        public double rh;
        public double snow;
        public double snow_depth;
        public double uv;
        public double vis;
        public double wind_dir;
        public String wind_cdir;
        public double wind_gust_spd;
        public double wind_spd;
        public _JsonDaily._Weather weather;
    }
}
