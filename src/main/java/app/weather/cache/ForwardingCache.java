/*
 * Abstract cache that hands its AccuWeather loader to DelegatingCache and also exposes it as the
 * public field delegate2.
 */
package app.weather.cache;

public abstract class ForwardingCache<T> extends DelegatingCache<T> {
    public final AccuWeatherLoader<T> delegate2;

    public ForwardingCache(AccuWeatherLoader<T> delegate) {
        super(delegate);
        this.delegate2 = delegate;
    }
}
