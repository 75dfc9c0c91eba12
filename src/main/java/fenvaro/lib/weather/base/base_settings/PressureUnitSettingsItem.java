/*
 * Settings row for the pressure unit, built like the precipitation row. It has four options, shows
 * the stored unit as the selected one, and saves the chosen id to AppSettings.UnitSettings.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.AppStrings;
import app.settings.AppSettings;

import java.util.ArrayList;

public class PressureUnitSettingsItem extends RadioDialogEntranceSettingsItem {

    public PressureUnitSettingsItem(Context context) {
        super(context);
    }

    public PressureUnitSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressureUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PressureUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public SettingsOption getCurrentSettings(ArrayList<SettingsOption> list) {
        // Indexes the list directly by the stored unit, so each option's id must equal its
        // position. A stored 3 selects "inchHg", and a value outside 0 to 3 throws
        // IndexOutOfBoundsException instead of falling back.
        return list.get(AppSettings.UnitSettings.getPressureUnit());
    }

    @Override
    public void onApplySettings(SettingsOption option) {
        AppSettings.UnitSettings.setPressureUnit(option.id);
    }

    @Override
    public ArrayList<SettingsOption> onCreateSettingsItems() {
        ArrayList<SettingsOption> settingsOptions = new ArrayList<>();
        // Order matters here, because getCurrentSettings treats each id as a list index.
        settingsOptions.add(new SettingsOption(0, "mB"));
        settingsOptions.add(new SettingsOption(1, "kPa"));
        settingsOptions.add(new SettingsOption(2, "mmHg"));
        settingsOptions.add(new SettingsOption(3, "inchHg"));
        return settingsOptions;
    }

    @Override
    public void onLoadSettingsInfo(AppCompatTextView textViewTitle, AppCompatTextView textViewValue, SettingsOption option) {
        textViewTitle.setText(AppStrings.w_Settings_Pressure);
        textViewValue.setText(option.label);
    }
}
