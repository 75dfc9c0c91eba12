package weather.lib.kit.dataapi;

/**
 * Settings of the weather data layer that the Application hands over at start.
 */
public class DataApiConfig {
    public static int mode;
    /** How long fresh data keeps an update in its "updating" state, in milliseconds. */
    public static int upToDateDelay = 1000;

    /** Set in WeatherDataState once the Application has started the data layer. */
    public interface Callback {
    }
}
