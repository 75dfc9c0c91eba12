/*
 * Routes a tap on an option row to its select method, dropping the tap whenever
 * InflateUtils.isFastTap() reports true.
 */
package app.main.holder;

import android.view.View;

import app.weather.ui.util.InflateUtils;

public class OptionClickListener implements View.OnClickListener {
    public final WizardSettingsDialog.OptionRow option;

    public OptionClickListener(WizardSettingsDialog.OptionRow option) {
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        if (InflateUtils.isFastTap()) {
            return;
        }
        option.select();
    }
};
