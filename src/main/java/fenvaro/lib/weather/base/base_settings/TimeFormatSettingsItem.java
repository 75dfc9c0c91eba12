/*
 * Settings row for the clock format with three options: follow the system, 24-hour or 12-hour. The
 * chosen option's id is stored as is through UnitSettings.setTimeFormat and matched back by id
 * when the current choice is shown.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.AppStrings;
import app.settings.AppSettings.UnitSettings;

import java.util.ArrayList;

public class TimeFormatSettingsItem extends RadioDialogEntranceSettingsItem {
    public TimeFormatSettingsItem(Context context) {
        super(context);
    }

    public TimeFormatSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeFormatSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimeFormatSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Ids 0, 1 and 2 are the stored values; only the first label is localized, the other two are
     * fixed sample times showing each format.
     */
    @Override
    public ArrayList<SettingsOption> onCreateSettingsItems() {
        ArrayList<SettingsOption> items = new ArrayList<>();
        items.add(new SettingsOption(0, getResources().getString(AppStrings.w_Settings_MatchSystem_Auto)));
        items.add(new SettingsOption(1, "22:00 (24h)"));
        items.add(new SettingsOption(2, "10:00PM (12h)"));
        return items;
    }

    @Override
    public void onLoadSettingsInfo(AppCompatTextView tvTitle, AppCompatTextView tvValue, SettingsOption item) {
        tvTitle.setText(AppStrings.w_Settings_time_format);
        tvValue.setText(item.label);
    }

    @Override
    public void onApplySettings(SettingsOption item) {
        UnitSettings.setTimeFormat(item.id);
    }

    /**
     * Linear search by id; a stored value matching no option, say 5, falls back to the first
     * entry, the follow-system option.
     */
    @Override
    public SettingsOption getCurrentSettings(ArrayList<SettingsOption> items) {
        int value = UnitSettings.getTimeFormat();
        for (SettingsOption item : items) {
            if (item.id == value) {
                return item;
            }
        }
        return items.get(0);
    }
}
