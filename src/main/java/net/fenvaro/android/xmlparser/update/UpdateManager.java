package net.fenvaro.android.xmlparser.update;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/** In-app updates from the store: a flexible update is offered, and installed once downloaded. */
public class UpdateManager {
    public static final int REQUEST_CODE_UPDATE = 0x5301;

    private AppUpdateManager appUpdateManager;

    private AppUpdateManager manager(Activity activity) {
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(activity.getApplicationContext());
        }
        return appUpdateManager;
    }

    /** Offers the store's flexible update when one is available. */
    public void checkForUpdate(Activity activity) {
        AppUpdateManager manager = manager(activity);
        manager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && !activity.isFinishing()) {
                try {
                    manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, REQUEST_CODE_UPDATE);
                } catch (IntentSender.SendIntentException e) {
                    // The store could not show the offer; it is made again on the next start.
                }
            }
        });
    }

    /** Installs an update that finished downloading while the app was away. */
    public void checkInAppUpdateState(Activity activity) {
        AppUpdateManager manager = manager(activity);
        manager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                manager.completeUpdate();
            }
        });
    }
}
