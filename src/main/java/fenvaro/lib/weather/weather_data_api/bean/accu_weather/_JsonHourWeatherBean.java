/*
 * Holds one parsed hour as plain public fields. The nested OValue, OWind and ODirection have the
 * same shapes as the daily bean's types but are separate classes, so objects of one cannot be
 * passed where the other is expected.
 */
package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

/**
 * One hour of AccuWeather's hourly forecast (details=true, metric); Gson fills the fields by their
 * JSON names.
 */
public class _JsonHourWeatherBean {
    public String DateTime;
    /**
     * EpochDateTime is a Unix time in seconds, the start of the hour.
     */
    public long EpochDateTime;
    public int WeatherIcon;
    public String IconPhrase;
    /**
     * A missing IsDaylight reads as false, the same as night.
     */
    public boolean IsDaylight;
    public OValue Temperature;
    public OValue RealFeelTemperature;
    public OValue WetBulbTemperature;
    public OValue DewPoint;
    public OWind Wind;
    /**
     * Humidity, the probabilities and cloud cover are percentages.
     */
    public int RelativeHumidity;
    public OValue Visibility;
    public OValue Ceiling;
    public int UVIndex;
    public String UVIndexText;
    public int PrecipitationProbability;
    public int RainProbability;
    public int SnowProbability;
    public int IceProbability;
    public OValue TotalLiquid;
    public OValue Rain;
    public OValue Snow;
    public OValue Ice;
    public int CloudCover;

    public static class OValue {
        public double Value;
    }

    public static class OWind {
        public OValue Speed;
        public ODirection Direction;
    }

    public static class ODirection {
        public double Degrees;
        public String Localized;
        public String English;
    }
}
