/*
 * Dialog button listener that opens the system location settings and then marks a permission
 * result as pending on the activity.
 */
package app.weather.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

public class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    public final BaseFragmentActivity activity;

    public LocationSettingsClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result returns to the activity's onActivityResult with request code 2202, which
        // keeps it apart from the app-details request 2201.
        activity.startActivityForResult(intent, 2202);
        activity.onOverlayPermissionPending();
    }
}
