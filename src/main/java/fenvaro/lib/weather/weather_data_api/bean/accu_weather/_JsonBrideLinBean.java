package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

import java.util.ArrayList;

/**
 * AccuWeather's satellite map answer: the image list of the satellite layer. Gson fills the fields
 * by their JSON names.
 */
public class _JsonBrideLinBean {
    public OSatellite Satellite;

    public static class OSatellite {
        public ArrayList<OImages> Images;
    }

    public static class OImages {
        public String Date;
        public String Url;
    }
}
