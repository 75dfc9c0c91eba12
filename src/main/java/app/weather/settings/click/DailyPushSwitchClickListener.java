/*
 * Click handler that, after the fast-tap check, hides the dialog's overlay-permission panel and
 * shows its base panel, undoing the swap DailyPushToggleClickListener makes when overlays cannot
 * be drawn.
 */
package app.weather.settings.click;

import android.view.View;

import app.weather.ui.util.InflateUtils;

import fenvaro.lib.weather.base.base_settings.DailyPushTimeSettingsItem;

public class DailyPushSwitchClickListener implements View.OnClickListener {
    public final DailyPushTimeSettingsItem.DailyPushTimeDialog item;

    public DailyPushSwitchClickListener(DailyPushTimeSettingsItem.DailyPushTimeDialog ref) {
        this.item = ref;
    }

    @Override
    public void onClick(View v) {
        if (InflateUtils.isFastTap()) {
            return;
        }

        item.overlayBinding.container.setVisibility(View.GONE);
        item.baseBinding.container.setVisibility(View.VISIBLE);
    }
}
