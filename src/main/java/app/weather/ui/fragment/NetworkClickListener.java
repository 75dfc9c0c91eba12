/*
 * Button listener that reports NetworkNotConnect to the activity, the same call
 * NetworkCancelListener makes, so pressing the button and cancelling end the same way.
 */
package app.weather.ui.fragment;

import android.content.DialogInterface;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

/**
 * 描述 ：提供弹窗的点击结果
 **/
public class NetworkClickListener implements DialogInterface.OnClickListener {

    public final BaseFragmentActivity activity;

    public NetworkClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Skipped while the activity is finishing.
        if (activity.isFinishing()) return;
        activity.onPermissionRefused("NetworkNotConnect");
    }
}
