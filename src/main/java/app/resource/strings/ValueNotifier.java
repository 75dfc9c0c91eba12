package app.resource.strings;

import app.weather.core.data.WeatherData;

/**
 * Reports an old and a new code for one city to the repository listeners and to the city's update
 * callbacks.
 */
public class ValueNotifier implements Runnable {
    public final WeatherData model;
    public final int newValue;
    public final int oldValue;

    public ValueNotifier(WeatherData weather, int oldValue, int newValue) {
        this.model = weather;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    public void run() {
        synchronized(this.model.updateCallbacks) {
            WeatherData weather = this.model;
            weather.isCallbackDispatching = true;
            int oldCode = this.oldValue;
            // A zero code means there is nothing to report on that side, so it is skipped. The old
            // code goes out first, flagged true, then the new one flagged false. Both run under
            // the callback lock with isCallbackDispatching set.
            if (oldCode != 0) {
                CityRepository.notifyListeners(weather, oldCode, true);
                for (WeatherData.UpdateDataCallback callback : this.model.updateCallbacks) {
                    callback.onUpdateResult(this.oldValue, true);
                }
            }

            int newCode = this.newValue;
            if (newCode != 0) {
                CityRepository.notifyListeners(this.model, newCode, false);
                for (WeatherData.UpdateDataCallback callback : this.model.updateCallbacks) {
                    callback.onUpdateResult(this.newValue, false);
                }
            }

            this.model.isCallbackDispatching = false;
        }
    }
}
