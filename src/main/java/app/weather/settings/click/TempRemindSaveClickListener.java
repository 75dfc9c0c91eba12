package app.weather.settings.click;

import android.view.View;

import app.settings.AppSettings;
import app.weather.ui.util.InflateUtils;

import fenvaro.lib.weather.base.base_settings.TempRemindSettingsItem;

public class TempRemindSaveClickListener implements View.OnClickListener {
    public final TempRemindSettingsItem.TempRemindDialog item;

    public TempRemindSaveClickListener(TempRemindSettingsItem.TempRemindDialog ref) {
        this.item = ref;
    }

    @Override
    public void onClick(View v) {
        if (InflateUtils.isFastTap()) {
            return;
        }

        // Passes the plus (high) wheel's current item first and the minus (low) wheel's second.
        // The owner reloads its displayed settings before the dialog closes.
        AppSettings.NotificationSettings.setTemperatureAlerts(item.pickers.secondWheel.getCurrentItem(), item.pickers.firstWheel.getCurrentItem());
        item.owner.onLoadSettingsInfo();
        item.dismiss();
    }
}
