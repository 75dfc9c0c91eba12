/*
 * Cancel listener that reports NetworkNotConnect to the activity as a refusal when the dialog is
 * cancelled.
 */
package app.weather.ui.fragment;

import android.content.DialogInterface;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

/**
 * 描述 ：提供弹窗取消操作
 **/
public class NetworkCancelListener implements DialogInterface.OnCancelListener {

    public final BaseFragmentActivity activity;

    public NetworkCancelListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Skipped while the activity is finishing.
        if (activity.isFinishing()) return;
        activity.onPermissionRefused("NetworkNotConnect");
    }
}
