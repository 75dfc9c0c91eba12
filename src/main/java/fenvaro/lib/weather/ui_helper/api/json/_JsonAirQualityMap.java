package fenvaro.lib.weather.ui_helper.api.json;

import java.util.List;

/**
 * The air-quality stations inside a map area (WAQI map bounds answer) as Gson fills them by the
 * JSON names; the AQI arrives as text and may be "-".
 */
public class _JsonAirQualityMap {
    public List<OData> data;

    public static class OData {
        public double lat;
        public double lon;
        public String aqi;
        public OStation station;
    }

    public static class OStation {
        public String name;
    }
}
