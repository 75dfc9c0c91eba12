/*
 * Click handler that closes the radio dialog, unless the shared fast-tap check reports a rapid
 * repeat tap, in which case the click does nothing.
 */
package app.weather.settings.click;

import android.view.View;

import app.weather.ui.util.InflateUtils;

import fenvaro.lib.weather.base.base_settings.RadioDialogEntranceSettingsItem;

public class RadioDialogEntranceClickListener implements View.OnClickListener {

    public final RadioDialogEntranceSettingsItem.RadioDialog item;

    public RadioDialogEntranceClickListener(RadioDialogEntranceSettingsItem.RadioDialog ref) {
        this.item = ref;
    }

    @Override
    public void onClick(View v) {
        if (InflateUtils.isFastTap()) {
            return;
        }

        item.dismiss();
    }
}
