/*
 * Cancel listener that reports RefuseToEnableLocationServices to the activity when the dialog is
 * cancelled.
 */
package app.weather.ui.fragment;

import android.content.DialogInterface;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

public class LocationRefuseCancelListener implements DialogInterface.OnCancelListener {

    public final BaseFragmentActivity activity;

    public LocationRefuseCancelListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Nothing is reported once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        activity.onPermissionRefused("RefuseToEnableLocationServices");
    }
}
