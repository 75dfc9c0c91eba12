package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

/**
 * One AccuWeather life index of a day as the indices API returns it; Gson fills the fields by
 * their JSON names.
 */
public class _JsonIndicesBean {
    public String Name;
    public int ID;
    public boolean Ascending;
    public String LocalDateTime;
    public long EpochDateTime;
    public double Value;
    public String Category;
    public String Text;
}
