/*
 * Asks the shared update manager, if one has been set, to check the in-app update state for the
 * given activity. With no manager the run does nothing.
 */
package app.gift;

import android.app.Activity;

import net.fenvaro.android.xmlparser.update.UpdateManager;

public final class UpdateCheckTask implements Runnable {
    public final Activity activity;

    @Override
    public final void run() {
        Activity activity = this.activity;
        UpdateManager updateManager = AppConfig.updateManager;
        if (updateManager != null) {
            updateManager.checkInAppUpdateState(activity);
        }
    }

    public UpdateCheckTask(Activity activity2) {
        this.activity = activity2;
    }
}
