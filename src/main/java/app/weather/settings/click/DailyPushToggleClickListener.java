/*
 * Click handler that saves the selected daily-push time through the dialog's static helper once
 * rapid repeat taps are filtered out.
 */
package app.weather.settings.click;

import android.view.View;

import app.weather.ui.util.InflateUtils;

import fenvaro.lib.weather.base.base_settings.DailyPushTimeSettingsItem;

public class DailyPushToggleClickListener implements View.OnClickListener {
    public final DailyPushTimeSettingsItem.DailyPushTimeDialog item;

    public DailyPushToggleClickListener(DailyPushTimeSettingsItem.DailyPushTimeDialog ref) {
        this.item = ref;
    }

    @Override
    public void onClick(View v) {
        if (InflateUtils.isFastTap()) {
            return;
        }

        // Without overlay permission the overlay panel replaces the base panel and nothing is
        // saved.
        if (!item.owner.mActivity.canDrawOverlays()) {
            item.overlayBinding.container.setVisibility(View.VISIBLE);
            item.baseBinding.container.setVisibility(View.GONE);
            return;
        }
        DailyPushTimeSettingsItem.DailyPushTimeDialog.saveSelectedTime(item);
    }
}
