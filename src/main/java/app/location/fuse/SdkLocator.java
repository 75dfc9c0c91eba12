/*
 * Gets one fix from a single platform LocationManager source, named by the constructor's string.
 * start checks that the source is enabled and that the matching permission is held: fine for GPS,
 * coarse otherwise. It then asks for a single update on the main looper with a 10000 ms timeout.
 * The first delivered fix cancels the timeout, unregisters and is reported; the timeout
 * unregisters and reports failure; stop() cancels both without reporting.
 */
package app.location.fuse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.resource.strings.WeatherDataState;
import androidx.core.content.ContextCompat;

public class SdkLocator extends LocationProvider {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LocationManager locationManager;
    /**
     * Called on the main looper given to requestSingleUpdate. requesting is cleared before the
     * listener runs, so a start() issued from the callback sends a new request.
     */
    public final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            requesting = false;
            handler.removeCallbacks(timeoutTask);
            locationManager.removeUpdates(locationListener);
            ProviderListener listener = SdkLocator.this.listener;
            if (listener != null) {
                listener.onLocated(SdkLocator.this, location);
            }
        }

        // Enable, disable and status changes are ignored; a request that gets no fix ends through
        // the timeout.
        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };
    public final String provider;
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            requesting = false;
            handler.removeCallbacks(timeoutTask);
            locationManager.removeUpdates(locationListener);
            notifyFailed();
        }
    };
    public boolean requesting = false;

    public SdkLocator(String provider) {
        this.provider = provider;
        locationManager = (LocationManager) WeatherDataState.application.getSystemService
                (Context.LOCATION_SERVICE);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void start() {
        if (!requesting) {
            requesting = true;
            handler.removeCallbacks(timeoutTask);
            // The flag first records whether the source is enabled and then whether the matching
            // permission is held; either being false leads to failure.
            boolean hasPermission = locationManager.isProviderEnabled(provider);
            if (hasPermission) {
                if (provider.equals(LocationManager.GPS_PROVIDER)) {
                    hasPermission = ContextCompat.checkSelfPermission(WeatherDataState.application, Manifest.permission
                            .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                } else {
                    hasPermission = ContextCompat.checkSelfPermission(WeatherDataState.application,
                            Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PackageManager
                                    .PERMISSION_GRANTED;
                }
            }
            if (hasPermission) {
                locationManager.requestSingleUpdate(provider, locationListener, handler.getLooper
                        ());
                // Without an answer within 10000 ms the timeout unregisters and reports failure.
                handler.postDelayed(timeoutTask, 10000);
            } else {
                // Failure is posted rather than reported directly, so the listener runs only after
                // start() has returned.
                handler.post(timeoutTask);
            }
        }
    }

    @Override
    public void stop() {
        // Cancels the request and the timeout without reporting anything.
        requesting = false;
        handler.removeCallbacks(timeoutTask);
        locationManager.removeUpdates(locationListener);
    }

    @Override
    public String toString() {
        return "_SdkLocationUtils-" + provider;
    }
}
