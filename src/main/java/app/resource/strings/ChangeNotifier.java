package app.resource.strings;

import app.weather.core.data.WeatherData;
import java.util.HashSet;

/**
 * Reports a city and status to the repository listeners, then passes the status to the city's
 * update callbacks as a failure.
 */
public class ChangeNotifier implements Runnable {
    public final WeatherData owner;
    public final int status;

    public ChangeNotifier(WeatherData weather, int status) {
        this.owner = weather;
        this.status = status;
    }

    @Override
    public void run() {
        WeatherData weather = this.owner;
        int code = this.status;
        HashSet listeners = CityRepository.listeners;

        // Copy the listeners so they are called outside the lock
        HashSet<CityRepository.CityChangeListener> snapshot;
        synchronized(listeners) {
            snapshot = new HashSet<>(listeners);
        }

        for (CityRepository.CityChangeListener listener : snapshot) {
            listener.onCityAdded(weather, code);
        }

        // Callbacks run while holding the callback set's lock, so another thread adding or
        // removing a callback waits until all have been told. The isCallbackDispatching flag is true for that
        // span.
        synchronized(this.owner.updateCallbacks) {
            WeatherData current = this.owner;
            current.isCallbackDispatching = true;
            for (WeatherData.UpdateDataCallback callback : current.updateCallbacks) {
                callback.onUpdateFailed(this.status);
            }
            this.owner.isCallbackDispatching = false;
        }
    }
}
