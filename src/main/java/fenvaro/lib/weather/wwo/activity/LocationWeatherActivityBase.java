/*
 * Gates location lookup behind a fixed chain of checks: location permissions, then background
 * permission when the app is not active, then an enabled location provider, then a network
 * connection. It hands off to CityManager only when all of them pass. Each failing check can show
 * a dialog whose OK button either opens a system settings screen or re-runs the chain, while
 * cancelling reports to a subclass callback. Results from those settings screens and from the
 * permission request feed back into ensureLocationReady. A check deferred while the app is
 * inactive is replayed in onStart.
 */
package fenvaro.lib.weather.wwo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.util.ArrayUtils;

import common.lib.weather.base.R;
import common.lib.weather.base.helper.CityManager;

import java.util.List;

/**
 * Base activity that checks location permissions, location services and network before locating.
 */
@SuppressLint("MissingPermission")
public abstract class LocationWeatherActivityBase extends WeatherActivityBase {

    /**
     * Both coarse and fine must be granted for hasLocationPermissions to pass.
     */
    public static final String[] LOCATIONS_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Either provider being enabled is enough for isLocationServiceEnabled.
     */
    public static final String[] USE_LOCATION_PROVIDERS = {
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER
    };
    public static final int LOCATIONS_PERMISSIONS_CODE = 101;
    /**
     * Used as request codes when opening settings screens; onActivityResult re-runs the checks for
     * each of them, whatever the result code.
     */
    public static final int RESULT_CODE_LOCATION_PERMISSION_SETTINGS = 2201;
    public static final int RESULT_CODE_LOCATION_SERVICES_SETTINGS = 2202;
    public static final int RESULT_CODE_NETWORK_SETTINGS = 2203;
    /**
     * Set when the check was deferred because the app was inactive; onStart consumes it once.
     */
    public boolean pendingLocationCheck = false;
    /**
     * Remembers whether the deferred check should show dialogs when it is replayed.
     */
    public boolean pendingForegroundCheck = false;

    public final boolean isAppActive() {
        // Counts as active if this window has focus or the app's process is in the foreground.
        return hasWindowFocus() || isAppInForeground(this);
    }

    /**
     * Scans running processes for one named like the package at foreground importance; a missing
     * service or a null list gives false.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> procInfos =
                    am.getRunningAppProcesses();
            if (procInfos != null) {
                for (final ActivityManager.RunningAppProcessInfo info : procInfos) {
                    // Only the process whose name equals the package name counts, so other
                    // processes of the app are ignored.
                    if (context.getPackageName().equals(info.processName)
                            && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void setPendingLocationCheck(boolean checkForeground) {
        pendingLocationCheck = true;
        pendingForegroundCheck = checkForeground;
    }

    public abstract void onLocationPermissionDenied();

    public abstract void onLocationServiceCancelled();

    public abstract void onNetworkUnavailable();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RESULT_CODE_LOCATION_PERMISSION_SETTINGS:
            case RESULT_CODE_LOCATION_SERVICES_SETTINGS:
            case RESULT_CODE_NETWORK_SETTINGS:
                // A return from any of the three settings screens re-runs the whole chain with
                // dialogs, since the user may have changed any setting.
                ensureLocationReady(true);
                break;
        }
    }

    /**
     * Returns true only when every check passes. Each check returns false at its first failure so
     * later checks are not reached, and the user sees at most one prompt per call. With
     * showDialogs false, it checks silently.
     */
    public boolean ensureLocationReady(boolean showDialogs) {
        if (!hasLocationPermissions()) {
            if (showDialogs) {
                requestLocationPermissions();
            }
            return false;
        }

        // Without background permission, the chain continues only while the app is active;
        // otherwise it is deferred to onStart instead of failing outright.
        if (!hasBackgroundPermission()) {
            if (!isAppActive()) {
                // showDialogs is stored so the replay in onStart makes the same choice.
                setPendingLocationCheck(showDialogs);
                return false;
            }
        }

        if (!isLocationServiceEnabled()) {
            if (showDialogs) {
                showLocationServiceDialog();
            }
            return false;
        }
        if (!isNetworkAvailable()) {
            if (showDialogs) {
                showNetworkDialog();
            }
            return false;
        }
        CityManager.onLocationReady(showDialogs);
        return true;
    }

    public void resetLocationState() {
        CityManager.resetLocationState();
    }

    public final boolean hasBackgroundPermission() {
        // Below API 29 there is no separate background permission, so it counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }

        return checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasLocationPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Runtime permissions not introduced until 23.
            return true;
        }

        for (String permission : LOCATIONS_PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final boolean isLocationServiceEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }

        for (String provider : USE_LOCATION_PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) {
                return true;
            }
        }
        return false;
    }

    public final void showLocationServiceDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.app_base_permission_msg_open_location_service)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Each dialog callback returns early if the activity is finishing, so no
                        // settings screen or subclass callback runs after it closes.
                        if (isFinishing()) {
                            return;
                        }
                        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The result comes back through onActivityResult, which re-runs the
                        // checks.
                        startActivityForResult(settings, RESULT_CODE_LOCATION_SERVICES_SETTINGS);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (isFinishing()) {
                            return;
                        }
                        onLocationServiceCancelled();
                    }
                }).show();
    }

    public final void showNetworkDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.app_base_permission_msg_network_unavailable))
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (isFinishing()) {
                            return;
                        }
                        // OK and cancel both end in onNetworkUnavailable.
                        onNetworkUnavailable();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (isFinishing()) {
                            return;
                        }
                        onNetworkUnavailable();
                    }
                }).show();
    }

    public final void requestLocationPermissions() {
        // From API 29, background location is asked for together with coarse and fine in a single
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(this, LOCATIONS_PERMISSIONS,
                    LOCATIONS_PERMISSIONS_CODE);
        } else {
            String[] permissions =
                    ArrayUtils.appendToArray(LOCATIONS_PERMISSIONS,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            ActivityCompat.requestPermissions(this, permissions,
                    LOCATIONS_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case LOCATIONS_PERMISSIONS_CODE:
                // Checks the actual grant state rather than grantResults, so granting only one of
                // the two location permissions still counts as denied.
                if (hasLocationPermissions()) {
                    ensureLocationReady(true);
                } else if (shouldShowPermissionRationale()) {
                    showPermissionRationaleDialog();
                } else {
                    showLocationPermissionDialog();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (pendingLocationCheck) {
            // The flags are cleared before re-running, so a call that defers again can set them
            // afresh.
            boolean showDialogs = pendingForegroundCheck;
            pendingLocationCheck = false;
            pendingForegroundCheck = false;
            ensureLocationReady(showDialogs);
        }
    }

    public final boolean shouldShowPermissionRationale() {
        // Below API 23 there is no rationale to show, so this returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : LOCATIONS_PERMISSIONS) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void showPermissionRationaleDialog() {
        final String msg = getString(R.string.app_base_permission_msg_allow_location_explain)
                .replace("AccuWeather", getString(R.string.co_app_name));

        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (isFinishing()) {
                            return;
                        }
                        // OK re-runs the chain, which asks for the permissions again.
                        ensureLocationReady(true);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (isFinishing()) {
                            return;
                        }
                        onLocationPermissionDenied();
                    }
                })
                .show();
    }

    public final void showLocationPermissionDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.app_base_permission_msg_allow_location_explain)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (isFinishing()) {
                            return;
                        }
                        // Opens this app's details page in system settings, identified by a
                        // package URI.
                        Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        appSettings.setData(uri);

                        startActivityForResult(appSettings, RESULT_CODE_LOCATION_PERMISSION_SETTINGS);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (isFinishing()) {
                            return;
                        }
                        onLocationPermissionDenied();
                    }
                })
                .show();
    }
}
