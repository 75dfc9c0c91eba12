/*
 * Settings row for the precipitation unit. It offers three options to the radio dialog built by
 * RadioDialogEntranceSettingsItem, maps the stored unit number to one of those options for
 * display, and writes the chosen option's id back to AppSettings.UnitSettings.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.AppStrings;
import app.settings.AppSettings;

import java.util.ArrayList;

public class PrecipitationUnitSettingsItem extends RadioDialogEntranceSettingsItem {

    public PrecipitationUnitSettingsItem(Context context) {
        super(context);
    }

    public PrecipitationUnitSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrecipitationUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PrecipitationUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public SettingsOption getCurrentSettings(ArrayList<SettingsOption> list) {
        int precipitationUnit = AppSettings.UnitSettings.getPrecipitationUnit();
        for (SettingsOption settingsOption : list) {
            if (settingsOption.id == precipitationUnit) {
                return settingsOption;
            }
        }
        return list.get(0);
    }

    @Override
    public void onApplySettings(SettingsOption option) {
        AppSettings.UnitSettings.setPrecipitationUnit(option.id);
    }

    @Override
    public ArrayList<SettingsOption> onCreateSettingsItems() {
        // The ids 0, 1 and 2 are the values that onApplySettings persists, so they must stay in
        // step with what getPrecipitationUnit returns.
        ArrayList<SettingsOption> settingsOptions = new ArrayList<>();
        settingsOptions.add(new SettingsOption(0, "mm"));
        settingsOptions.add(new SettingsOption(1, "inch"));
        settingsOptions.add(new SettingsOption(2, "cm"));
        return settingsOptions;
    }

    @Override
    public void onLoadSettingsInfo(AppCompatTextView textViewTitle, AppCompatTextView textViewValue, SettingsOption option) {
        textViewTitle.setText(AppStrings.w_Settings_Precipitation);
        textViewValue.setText(option.label);
    }

}
