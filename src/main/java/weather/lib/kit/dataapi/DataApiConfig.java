package weather.lib.kit.dataapi;

/**
 * Settings of the weather data layer that the Application hands over at start.
 */
public class DataApiConfig {
    public static int mode;

    /** Set in WeatherDataState once the Application has started the data layer. */
    public interface Callback {
    }
}
