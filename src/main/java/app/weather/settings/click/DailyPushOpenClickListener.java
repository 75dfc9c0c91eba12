/*
 * Click handler in the daily-push time dialog that ignores rapid repeat taps, then asks the
 * dialog's activity, which must be a WeatherActivityBase for the cast, for overlay permission with
 * the dialog's applyRunnable as the follow-up.
 */
package app.weather.settings.click;

import android.view.View;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.base_settings.DailyPushTimeSettingsItem;

import app.weather.ui.util.InflateUtils;

public class DailyPushOpenClickListener implements View.OnClickListener {
    public final DailyPushTimeSettingsItem.DailyPushTimeDialog item;

    public DailyPushOpenClickListener(DailyPushTimeSettingsItem.DailyPushTimeDialog ref) {
        this.item = ref;
    }

    @Override
    public void onClick(View v) {
        if (InflateUtils.isFastTap()) {
            return;
        }

        ((WeatherActivityBase) item.activity).requestOverlayPermission(item.applyRunnable);
    }
}
