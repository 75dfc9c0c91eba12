package fenvaro.lib.weather.weather_data_api.bean.open_weather;

import java.util.List;

/**
 * The OpenWeather hourly forecast list as Gson fills it by the JSON names; dt is in seconds and
 * sys.pod is "d" by day, "n" by night.
 */
public class _JsonHourly {
    public List<_Item> list;

    public static class _Item {
        public long dt;
        public _Main main;
        public List<_JsonOneCall._Weather> weather;
        public _Clouds clouds;
        public _Wind wind;
        public double visibility;
        public double pop;
        public _Sys sys;
    }

    public static class _Main {
        public double temp;
        public double feels_like;
        public double pressure;
        public double humidity;
    }

    public static class _Clouds {
        public double all;
    }

    public static class _Wind {
        public double speed;
        public double deg;
        public double gust;
    }

    public static class _Sys {
        public String pod;
    }
}
