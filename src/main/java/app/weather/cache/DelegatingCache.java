/*
 * Wraps another BaseCache and forwards loading, the data check and header setup to it. fetch first
 * runs the subclass's downloadData and then reads through the delegate, so downloadData must
 * finish writing before it returns.
 */
package app.weather.cache;

import java.util.HashMap;

import app.weather.model.CityData;

public abstract class DelegatingCache<T> extends CacheRegistry.BaseCache<T> {
    /**
     * 具体的读写策略代理实例
     */
    public final CacheRegistry.BaseCache<T> delegate;

    public DelegatingCache(CacheRegistry.BaseCache<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T loadCached(CityData cityData) {
        return this.delegate.loadCached(cityData);
    }

    @Override
    public T fetch(CityData cityData) {
        this.downloadData(cityData);
        return this.delegate.fetch(cityData);
    }

    @Override
    public boolean hasData(CityData cityData) {
        return this.delegate.hasData(cityData);
    }

    @Override
    public void applyHeaders(CityData cityData, HashMap<String, String> headers) {
        this.delegate.applyHeaders(cityData, headers);
    }

    /**
     * Runs synchronously at the start of every fetch, before the delegate reads.
     */
    abstract public void downloadData(CityData cityData);
}
