package app.weather.model;

/**
 * A forecast entry that belongs to a point in time and goes stale after it.
 */
public interface ForecastItem {
    long getTimestamp();

    boolean isExpired();
}
