package fenvaro.lib.weather.weather_data_api.bean.open_weather;

import java.util.List;

/**
 * The OpenWeather 16-day daily forecast as Gson fills it by the JSON names; times are in seconds.
 */
public class _JsonDaily {
    public List<_Item> list;

    public static class _Item {
        public long dt;
        public long sunrise;
        public long sunset;
        public _JsonOneCall._Temp temp;
        public double pressure;
        public double humidity;
        public double speed;
        public double deg;
        public double gust;
        public double clouds;
        public double pop;
        public double rain;
        public double snow;
        public List<_JsonOneCall._Weather> weather;
    }
}
