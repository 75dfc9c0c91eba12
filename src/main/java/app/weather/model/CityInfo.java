package app.weather.model;

/**
 * A city found by search, in the top-city list or in the old database, before it becomes a
 * CityData: names, position, time zone and the provider's city key.
 */
public class CityInfo {
    public String name;
    public String adminName;
    public String regionName;
    public String countryName;
    public String countryId;
    public double latitude;
    public double longitude;
    public double utcOffset;
    public String timeZoneName;
    public String cityKey;
    public String altCityKey;
}
