/*
 * Settings row for the distance unit used for visibility, offering km, mile and nl with ids 0, 1
 * and 2. The chosen id goes straight to UnitSettings.setDistanceUnit, and the current choice is
 * found by matching UnitSettings.getDistanceUnit() against those ids.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.AppStrings;
import app.settings.AppSettings.UnitSettings;

import java.util.ArrayList;

public class VisibilityUnitSettingsItem extends RadioDialogEntranceSettingsItem {
    public VisibilityUnitSettingsItem(Context context) {
        super(context);
    }

    public VisibilityUnitSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibilityUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VisibilityUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The ids are what UnitSettings stores, so each must stay unique and keep its value; the
     * labels are literal text and are not localized.
     */
    @Override
    public ArrayList<SettingsOption> onCreateSettingsItems() {
        ArrayList<SettingsOption> items = new ArrayList<>();
        items.add(new SettingsOption(0, "km"));
        items.add(new SettingsOption(1, "mile"));
        items.add(new SettingsOption(2, "nl"));
        return items;
    }

    @Override
    public void onLoadSettingsInfo(AppCompatTextView tvTitle, AppCompatTextView tvValue, SettingsOption item) {
        tvTitle.setText(AppStrings.w_Settings_Visibility);
        tvValue.setText(item.label);
    }

    @Override
    public void onApplySettings(SettingsOption item) {
        UnitSettings.setDistanceUnit(item.id);
    }

    /**
     * Returns the option whose id equals the stored unit; an unknown stored value, for example 3,
     * yields km, the first entry.
     */
    @Override
    public SettingsOption getCurrentSettings(ArrayList<SettingsOption> items) {
        int value = UnitSettings.getDistanceUnit();
        for (SettingsOption item : items) {
            if (item.id == value) {
                return item;
            }
        }
        return items.get(0);
    }
}
