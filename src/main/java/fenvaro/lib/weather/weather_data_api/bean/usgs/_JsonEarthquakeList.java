package fenvaro.lib.weather.weather_data_api.bean.usgs;

import java.util.List;

/**
 * The USGS earthquake feed (GeoJSON) as Gson fills it by the JSON names: one feature per quake,
 * its coordinates as longitude, latitude and depth in km.
 */
public class _JsonEarthquakeList {
    public List<_Feature> features;

    public static class _Feature {
        public String id;
        public _Properties properties;
        public _Geometry geometry;
    }

    public static class _Properties {
        public double mag;
        public String place;
        public long time;
        public String url;
        public String title;
        public int sig;
    }

    public static class _Geometry {
        public double[] coordinates;
    }
}
