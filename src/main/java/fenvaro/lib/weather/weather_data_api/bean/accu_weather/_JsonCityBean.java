package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

/**
 * An AccuWeather location as the location search and geoposition APIs return it; Gson fills the
 * fields by their JSON names.
 */
public class _JsonCityBean {
    public String Key;
    public String LocalizedName;
    public String EnglishName;
    public GeoPosition GeoPosition;
    public TimeZone TimeZone;
    public Area Country;
    public Area Region;
    public Area AdministrativeArea;

    public static class GeoPosition {
        public double Latitude;
        public double Longitude;
    }

    public static class TimeZone {
        public String Name;
        public double GmtOffset;
    }

    public static class Area {
        public String ID;
        public String LocalizedName;
        public String EnglishName;
    }
}
