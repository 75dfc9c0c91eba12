package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

import java.util.ArrayList;

/**
 * One AccuWeather alert as the alerts API returns it; Gson fills the fields by their JSON names.
 */
public class _JsonAlertBean {
    public long AlertID;
    public Text Description;
    public int Priority;
    public AlertColor Color;
    public String Source;
    public ArrayList<AlertArea> Area;

    public static class Text {
        public String Localized;
        public String English;
    }

    public static class AlertColor {
        public int Red;
        public int Green;
        public int Blue;
    }

    public static class AlertArea {
        public String Name;
        public long EpochStartTime;
        public String StartTime;
        public long EpochEndTime;
        public String EndTime;
        public String Summary;
        public String Text;
        public Text LastAction;
    }
}
