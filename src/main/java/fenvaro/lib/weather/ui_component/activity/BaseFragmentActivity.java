/*
 * Provides a base activity that checks whether location can be used, asking for what is missing,
 * and reports the outcome through abstract callbacks. checkLocationAvailable applies three checks
 * in order (location permission, an enabled location provider, an active network) and calls
 * onLocationAvailable only when all three pass. The permission request and the screens reached
 * from the prompt dialogs come back through onRequestPermissionsResult and onActivityResult, which
 * call checkLocationAvailable again or report a refusal. requestOverlayPermission opens the
 * overlay settings screen and keeps a callback that runs when that screen returns. Results with
 * other request codes go to the newest fragment if it is a BaseLoadingFragment.
 */
package fenvaro.lib.weather.ui_component.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import app.weather.ui.fragment.AppSettingsClickListener;
import app.weather.ui.fragment.BaseLoadingFragment;
import app.weather.ui.fragment.CancelClickListener;
import app.weather.ui.fragment.LocationRefuseCancelListener;
import app.weather.ui.fragment.LocationSettingsClickListener;
import app.weather.ui.fragment.NetworkCancelListener;
import app.weather.ui.fragment.NetworkClickListener;
import app.weather.ui.fragment.PermissionRefuseCancelListener;

import fenvaro.lib.weather.ui_component.R;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseFragmentActivity extends AppCompatActivity {
    public static final String TAG = BaseFragmentActivity.class.getSimpleName();

    /**
     * Set just before each location permission request in checkLocationAvailable.
     * onRequestPermissionsResult reads it to measure how quickly the denial came back.
     */
    public long lastPermissionRequestTime;
    /**
     * Held weakly here and strongly in overlayCallbackHolder, so the callback stays reachable
     * until the overlay screen returns.
     */
    public WeakReference<Runnable> pendingOverlayCallback;
    private Runnable overlayCallbackHolder;
    /**
     * Either permission is enough: hasLocationPermission and the rationale check each stop at the
     * first match.
     */
    public static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Location counts as on when either provider is enabled.
     */
    public static final String[] locationProviders = new String[]{
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER
    };

    /**
     * Lets content draw behind the status and navigation bars and makes both bars transparent, so
     * subclasses lay out edge to edge.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handled code either checks location again with prompts or reports a refusal.
        // Unknown codes go to the newest fragment.
        switch (requestCode) {
            case 2201: {
                // On return from the 2201 request the permission is checked again rather than
                // trusting resultCode.
                if (hasLocationPermission()) {
                    checkLocationAvailable(true);
                } else {
                    onPermissionRefused("RefuseToGrantPermission");
                }
            }
            break;
            // Both codes re-run the whole check with prompts, so a step that is still missing
            // shows its dialog again.
            case 2202:
            case 2203:
                checkLocationAvailable(true);
                break;
            // returning from the overlay permission screen
            case 2204:
                // The fields are cleared only after the callback runs. The strong holder keeps
                // the callback reachable until then.
                if (pendingOverlayCallback != null) {
                    Runnable callback = pendingOverlayCallback.get();
                    if (callback != null) {
                        // If the weak reference has already been cleared, the callback does not
                        // run and both fields keep their values.
                        callback.run();
                        pendingOverlayCallback = null;
                        overlayCallbackHolder = null;
                    }
                }
                break;
            default: {
                // The last fragment in the manager's list gets the result. If the list is empty or
                // that fragment is another type, the result is dropped.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (!fragments.isEmpty()) {
                    Fragment fragment = fragments.get(fragments.size() - 1);
                    if (fragment instanceof BaseLoadingFragment) {
                        BaseLoadingFragment loadingFragment = (BaseLoadingFragment) fragment;
                        loadingFragment.handleActivityResult(requestCode, resultCode, data);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // location permission request
        if (requestCode == 101) {
            // The grant results array is not read. hasLocationPermission decides, so granting
            // either coarse or fine location continues the check.
            if (hasLocationPermission()) {
                checkLocationAvailable(true);
            } else {
                // Set if the system would show a rationale for either permission. Below M it stays
                // false.
                boolean shouldShowRationale = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    for (String locationPermission : locationPermissions) {
                        if (shouldShowRequestPermissionRationale(locationPermission)) {
                            shouldShowRationale = true;
                            break;
                        }
                    }
                }
                if (shouldShowRationale) {
                    onPermissionRefused("RefuseToGrantPermission");
                } else {
                    // With no rationale due, the settings dialog appears only when the denial
                    // arrives within 1500 ms of the request. A slower denial reports the refusal
                    // through onPermissionRefused.
                    long delta = System.currentTimeMillis() - lastPermissionRequestTime;
                    if (delta < 1500) {
                        new AlertDialog.Builder(this)
                                .setMessage(R.string.app_base_permission_msg_allow_location_explain_jump)
                                .setCancelable(true)
                                .setPositiveButton(android.R.string.yes, new AppSettingsClickListener(this))
                                .setNegativeButton(android.R.string.cancel, new CancelClickListener(this))
                                .setOnCancelListener(new PermissionRefuseCancelListener(this))
                                .show();
                    } else {
                        onPermissionRefused("RefuseToGrantPermission");
                    }
                }
            }
        }
    }

    /**
     * Below M this always returns true. Otherwise it returns true as soon as coarse or fine
     * location is granted.
     */
    public final boolean hasLocationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean permissionGranted = false;
        for (String locationPermission : locationPermissions) {
            if (checkSelfPermission(locationPermission) == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
                break;
            }
        }
        return permissionGranted;
    }

    /**
     * Below M this is always true, because the overlay setting is not checked there.
     */
    public boolean canDrawOverlays() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getApplicationContext());
    }

    /**
     * Counts the network as unavailable when the connectivity service is missing or there is no
     * active network. The connection state of the active network is not checked.
     */
    public final boolean isNetworkUnavailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return true;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo == null;
    }

    /**
     * If the intent fails to start, the callback runs at once. On success
     * onOverlayPermissionPending is called, and the callback waits for request code 2204 in
     * onActivityResult.
     */
    public void requestOverlayPermission(Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 2204);
                onOverlayPermissionPending();
                pendingOverlayCallback = new WeakReference<>(runnable);
                overlayCallbackHolder = runnable;
            } catch (Exception e) {
                runnable.run();
            }
        }
    }

    /**
     * Passing showPrompt false makes this a silent check: it stops at the first failing step and
     * calls nothing. Only a full pass reaches onLocationAvailable.
     */
    public void checkLocationAvailable(boolean showPrompt) {
        if (!hasLocationPermission()) {
            if (showPrompt) {
                // The time is recorded before the request so onRequestPermissionsResult can
                // measure the delay to the denial.
                lastPermissionRequestTime = System.currentTimeMillis();
                ActivityCompat.requestPermissions(this, locationPermissions, 101);
            }
            return;
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean locationAvailable = false;
        // A missing LocationManager is treated the same as all providers being off.
        if (locationManager != null) {
            for (String locationProvider : locationProviders) {
                if (locationManager.isProviderEnabled(locationProvider)) {
                    locationAvailable = true;
                    break;
                }
            }
        }

        if (!locationAvailable) {
            if (showPrompt) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.app_base_permission_msg_open_location_service)
                        .setCancelable(true)
                        .setPositiveButton(android.R.string.yes, new LocationSettingsClickListener(this))
                        .setOnCancelListener(new LocationRefuseCancelListener(this))
                        .show();
            }
            return;
        }

        if (isNetworkUnavailable()) {
            if (showPrompt) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.app_base_permission_msg_network_unavailable))
                        .setCancelable(true)
                        .setPositiveButton(android.R.string.yes, new NetworkClickListener(this))
                        .setOnCancelListener(new NetworkCancelListener(this))
                        .show();
            }
            return;
        }

        onLocationAvailable(showPrompt);
    }

    public abstract void onLocationAvailable(boolean fromPrompt);

    public abstract void onPermissionRefused(String reason);

    public abstract void onOverlayPermissionPending();
}
