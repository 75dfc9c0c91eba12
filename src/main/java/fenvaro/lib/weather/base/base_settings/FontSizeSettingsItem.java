/*
 * Builds a font size radio list of five levels backed by the font scale level in
 * AppSettings.FontScaleSettings. The saved level picks the checked row, and a new choice is
 * written straight back.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.AppStrings;
import app.settings.AppSettings;

import java.util.ArrayList;

public class FontSizeSettingsItem extends RadioDialogEntranceSettingsItem {
    public FontSizeSettingsItem(Context context) {
        super(context);
    }

    public FontSizeSettingsItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FontSizeSettingsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FontSizeSettingsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A saved level of 3 returns the XLarge row. An unknown level returns the first row,
     * match-system, which requires a non-empty list.
     */
    @Override
    public SettingsOption getCurrentSettings(ArrayList<SettingsOption> items) {
        int savedId = AppSettings.FontScaleSettings.getFontScaleLevel();
        for (SettingsOption item : items) {
            if (item.id == savedId) {
                return item;
            }
        }
        return items.get(0);
    }

    /**
     * Ids 0 to 4 match list positions: 0 means match the system, and 1 to 4 go up in size. Labels
     * come from resources, so they follow the locale in effect when the list is built.
     */
    @NonNull
    @Override
    public ArrayList<SettingsOption> onCreateSettingsItems() {
        ArrayList<SettingsOption> items = new ArrayList<>();
        items.add(new SettingsOption(0, getResources().getString(AppStrings.w_Settings_MatchSystem_Auto)));
        items.add(new SettingsOption(1, getResources().getString(AppStrings.w_Settings_Normal)));
        items.add(new SettingsOption(2, getResources().getString(AppStrings.w_Settings_Large)));
        items.add(new SettingsOption(3, getResources().getString(AppStrings.w_Settings_XLarge)));
        items.add(new SettingsOption(4, getResources().getString(AppStrings.w_Settings_XXLarge)));
        return items;
    }

    @Override
    public void onLoadSettingsInfo(@NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvValue, @NonNull SettingsOption currentOption) {
        tvTitle.setText(AppStrings.w_Settings_FontSize);
        tvValue.setText(currentOption.label);
    }

    /**
     * Stores only the level; no code here applies the new scale to views already on screen.
     */
    @Override
    public void onApplySettings(@NonNull SettingsOption option) {
        AppSettings.FontScaleSettings.setFontScaleLevel(option.id);
    }
}
