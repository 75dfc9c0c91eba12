package fenvaro.lib.weather.weather_data_api.bean.world_air_quality_index_project;

import java.util.List;

/**
 * The World Air Quality Index feed for a place as Gson fills it by the JSON names: overall AQI,
 * pollutant readings (iaqi), measuring time and the daily forecast per pollutant. AQI and
 * readings arrive as text; a station without a value sends "-".
 */
public class _JsonAirQualityBean_waqi {
    public String status;
    public OData data;

    public static class OData {
        public String aqi;
        public OIaqi iaqi;
        public OTime time;
        public OForecast forecast;
    }

    public static class OIaqi {
        public OValue pm25;
        public OValue pm10;
        public OValue so2;
        public OValue co;
        public OValue no2;
        public OValue o3;
    }

    public static class OValue {
        public String v;
    }

    public static class OTime {
        public String s;
        public String iso;
        public long v;
    }

    public static class OForecast {
        public ODaily daily;
    }

    public static class ODaily {
        public List<ODailyAqi> o3;
        public List<ODailyAqi> pm10;
        public List<ODailyAqi> pm25;
    }

    public static class ODailyAqi {
        public String day;
        public int avg;
        public int max;
        public int min;
    }
}
