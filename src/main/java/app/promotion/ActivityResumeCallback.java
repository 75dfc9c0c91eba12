/*
 * Listens for notification-settings changes and re-runs PromotionLauncher.initialize on the last
 * recorded activity, if one is set.
 */
package app.promotion;

import app.settings.AppSettings;

public class ActivityResumeCallback implements AppSettings.NotificationSettings.NotificationListener {
    @Override
    public void onNotificationChanged() {
        if (PromotionLauncher.currentActivity != null)
            PromotionLauncher.initialize(PromotionLauncher.currentActivity);
    }
}
