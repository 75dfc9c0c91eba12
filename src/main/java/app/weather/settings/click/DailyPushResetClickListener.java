/*
 * On click, unless it is a rapid repeat tap, clears the daily push setting by passing null, has
 * the owning settings item reload its shown values, then closes the dialog, in that order.
 */
package app.weather.settings.click;

import android.view.View;

import app.settings.AppSettings;
import app.weather.ui.util.InflateUtils;

import fenvaro.lib.weather.base.base_settings.DailyPushTimeSettingsItem;

public class DailyPushResetClickListener implements View.OnClickListener {
    public final DailyPushTimeSettingsItem.DailyPushTimeDialog item;

    public DailyPushResetClickListener(DailyPushTimeSettingsItem.DailyPushTimeDialog ref) {
        this.item = ref;
    }

    @Override
    public void onClick(View v) {
        if (InflateUtils.isFastTap()) {
            return;
        }

        AppSettings.NotificationSettings.setDailyPush(null);
        item.owner.onLoadSettingsInfo();
        item.dismiss();
    }
}
