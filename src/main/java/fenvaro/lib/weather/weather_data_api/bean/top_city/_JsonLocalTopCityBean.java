package fenvaro.lib.weather.weather_data_api.bean.top_city;

/**
 * One entry of the bundled top-city list (res/raw/top_city_list); Gson fills the fields by their
 * JSON names.
 */
public class _JsonLocalTopCityBean {
    public String a1_cityKey;
    public String a2_cityLocalizedName;
    public String a3_cityEnglishName;
    public double a4_cityLatitude;
    public double a5_cityLongitude;
    public double timezoneGmtOffset;
    public String timezoneName;
    public String countryLocalizedName;
    public String countryEnglishName;
    public String countryId;
    public String regionLocalizedName;
    public String regionEnglishName;
    public String adminLocalizedName;
    public String adminEnglishName;
}
