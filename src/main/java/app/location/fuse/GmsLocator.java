/*
 * Obtains a fix from the Google Play services fused location client. start sends a high-accuracy
 * request when fine permission is held, a default request when only coarse permission is held, and
 * otherwise fails. A 10000 ms timeout turns silence into failure. The update callback forwards the
 * first location of a batch, while empty or null batches run the same timeout path, which
 * unregisters updates and reports failure.
 */
package app.location.fuse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import app.resource.strings.WeatherDataState;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import androidx.core.content.ContextCompat;

public class GmsLocator extends LocationProvider {
    public final FusedLocationProviderClient locationClient;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper passed to requestLocationUpdates. A successful fix leaves the
     * updates registered and the timeout pending; only stop() or the timeout itself removes them.
     */
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult.getLocations().isEmpty()) {
                handler.post(timeoutTask);
                return;
            }
            Location result = locationResult.getLocations().get(0);
            if (result == null) {
                handler.post(timeoutTask);
                return;
            }
            ProviderListener listener = GmsLocator.this.listener;
            if (listener != null) {
                listener.onLocated(GmsLocator.this, result);
            }
        }
    };
    /**
     * Shared failure path for timeouts, empty or null batches and missing permission; clearing
     * requesting lets a later start() send a new request.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            requesting = false;
            handler.removeCallbacks(timeoutTask);
            locationClient.removeLocationUpdates(locationCallback);
            notifyFailed();
        }
    };
    public boolean requesting = false;

    public GmsLocator() {
        locationClient =
                LocationServices.getFusedLocationProviderClient(WeatherDataState.application);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void start() {
        // A start() while a request is outstanding is ignored.
        if (!requesting) {
            requesting = true;
            handler.removeCallbacks(timeoutTask);
            boolean hasPermission = ContextCompat.checkSelfPermission(WeatherDataState.application, Manifest.permission
                    .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                // setWaitForAccurateLocation lets the client hold back early low-accuracy fixes in
                // favour of a precise one, within the 10000 ms timeout set below.
                LocationRequest request = LocationRequest.create()
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        .setWaitForAccurateLocation(true);
                locationClient.requestLocationUpdates(request, locationCallback, Looper
                        .getMainLooper());
                handler.postDelayed(timeoutTask, 10000);
                return;
            }
            hasPermission = ContextCompat.checkSelfPermission(WeatherDataState.application,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager
                    .PERMISSION_GRANTED;
            if (hasPermission) {
                LocationRequest request = LocationRequest.create();
                locationClient.requestLocationUpdates(request, locationCallback, Looper
                        .getMainLooper());
                handler.postDelayed(timeoutTask, 10000);
                request.getPriority();
                return;
            }
            // With neither permission the failure is posted rather than reported directly, so the
            // listener runs only after start() has returned.
            handler.post(timeoutTask);
        }
    }

    @Override
    public void stop() {
        // Unregisters and cancels the timeout without reporting, so no failure follows a stop.
        requesting = false;
        handler.removeCallbacks(timeoutTask);
        locationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public String toString() {
        return "_GmsLocationUtils-PRIORITY_HIGH_ACCURACY";
    }

}
