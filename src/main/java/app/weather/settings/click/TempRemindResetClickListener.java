/*
 * On click, unless it is a rapid repeat tap, stores 0 for both temperature alert values, has the
 * owning settings item reload its shown values, then closes the dialog.
 */
package app.weather.settings.click;

import android.view.View;

import app.settings.AppSettings;
import app.weather.ui.util.InflateUtils;

import fenvaro.lib.weather.base.base_settings.TempRemindSettingsItem;

public class TempRemindResetClickListener implements View.OnClickListener {

    public final TempRemindSettingsItem.TempRemindDialog item;

    public TempRemindResetClickListener(TempRemindSettingsItem.TempRemindDialog ref) {
        this.item = ref;
    }

    @Override
    public void onClick(View v) {
        if (InflateUtils.isFastTap()) {
            return;
        }

        AppSettings.NotificationSettings.setTemperatureAlerts(0, 0);
        item.owner.onLoadSettingsInfo();
        item.dismiss();
    }
}
