/*
 * Base for location sources: subclasses supply start and stop, and notifyFailed and notifySuccess
 * forward to the single listener field, doing nothing while it is null.
 */
package app.location.fuse;

import android.location.Location;

public abstract class LocationProvider {
    public ProviderListener listener;

    public abstract void start();

    public abstract void stop();

    public void notifyFailed() {
        if (listener != null) {
            listener.onFailed(this);
        }
    }

    public void notifySuccess(Location location) {
        if (listener != null) {
            listener.onLocated(this, location);
        }
    }

    public interface ProviderListener {

        void onLocated(LocationProvider provider, Location result);

        void onFailed(LocationProvider provider);

    }

}
