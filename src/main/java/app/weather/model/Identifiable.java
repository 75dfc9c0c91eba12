package app.weather.model;

/**
 * Data that carries the id of the download it came from (the cache file's time).
 */
public interface Identifiable {
    long getId();
}
