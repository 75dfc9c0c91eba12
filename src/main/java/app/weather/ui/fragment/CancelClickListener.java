/*
 * Button listener that only cancels the dialog and ignores the activity argument; cancel() also
 * runs the dialog's OnCancelListener, if one is set.
 */
package app.weather.ui.fragment;

import android.content.DialogInterface;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(BaseFragmentActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
