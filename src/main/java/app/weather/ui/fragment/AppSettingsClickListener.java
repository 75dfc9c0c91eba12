/*
 * Dialog button listener that opens the system details page for this app and then tells the
 * activity that a permission result is pending.
 */
package app.weather.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

public class AppSettingsClickListener implements DialogInterface.OnClickListener {

    public final BaseFragmentActivity activity;

    public AppSettingsClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Does nothing once the activity is finishing, so no settings screen is launched from a
        // closing activity.
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // The result comes back to the activity's onActivityResult with request code 2201.
        activity.startActivityForResult(intent, 2201);
        activity.onOverlayPermissionPending();
    }
}
