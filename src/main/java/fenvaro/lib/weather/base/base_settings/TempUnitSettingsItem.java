/*
 * Settings row for choosing Celsius or Fahrenheit, built on RadioDialogEntranceSettingsItem
 * through four overrides: the option list, the title and summary text, storing a chosen option in
 * UnitSettings, and mapping the stored flag back to an option.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.AppStrings;
import app.settings.AppSettings.UnitSettings;

import java.util.ArrayList;

/**
 * Detail: 温度设置项
 */
public class TempUnitSettingsItem extends RadioDialogEntranceSettingsItem {
    public TempUnitSettingsItem(Context context) {
        super(context);
    }

    public TempUnitSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TempUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TempUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Ids match list positions, Celsius 0 and Fahrenheit 1; onApplySettings stores true only for
     * id 0.
     */
    @Override
    public ArrayList<SettingsOption> onCreateSettingsItems() {
        ArrayList<SettingsOption> items = new ArrayList<>();
        items.add(new SettingsOption(0, "°C"));
        items.add(new SettingsOption(1, "°F"));
        return items;
    }

    @Override
    public void onLoadSettingsInfo(AppCompatTextView tvTitle, AppCompatTextView tvValue, SettingsOption item) {
        tvTitle.setText(AppStrings.w_Settings_Temperature);
        tvValue.setText(item.label);
    }

    @Override
    public void onApplySettings(SettingsOption item) {
        UnitSettings.setCelsius(item.id == 0);
    }

    /**
     * Picks by position rather than by id, so this holds only while the list keeps Celsius first
     * and Fahrenheit second.
     */
    @Override
    public SettingsOption getCurrentSettings(ArrayList<SettingsOption> items) {
        int index = UnitSettings.isCelsius() ? 0 : 1;
        return items.get(index);
    }
}
