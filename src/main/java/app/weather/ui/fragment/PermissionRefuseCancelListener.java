/*
 * Cancel listener that reports RefuseToGrantPermission to the activity when the dialog is
 * cancelled.
 */
package app.weather.ui.fragment;

import android.content.DialogInterface;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

public class PermissionRefuseCancelListener implements DialogInterface.OnCancelListener {

    public final BaseFragmentActivity activity;

    public PermissionRefuseCancelListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A finishing activity gets no refusal callback.
        if (activity.isFinishing()) {
            return;
        }
        activity.onPermissionRefused("RefuseToGrantPermission");
    }
}
