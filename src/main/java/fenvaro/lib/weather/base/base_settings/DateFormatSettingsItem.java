/*
 * Builds a date-format radio list whose labels are today's date rendered in three patterns, using
 * the display locale and the default time zone. The chosen option id is read from and written to
 * the date format in AppSettings.UnitSettings.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.transition.ViewGroupUtilsApi14;

import app.res.AppStrings;
import app.settings.AppSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatSettingsItem extends RadioDialogEntranceSettingsItem {
    public DateFormatSettingsItem(Context context) {
        super(context);
    }

    public DateFormatSettingsItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DateFormatSettingsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DateFormatSettingsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Labels are built on each call, so they show the date at the moment the list is created. One
     * formatter is reused through applyPattern. Ids do not follow list order: year-first is 0,
     * month-first is 2 and day-first is 1. Each label joins a number year, a full month name and a
     * two-digit day with commas.
     */
    @Override
    @NonNull
    public ArrayList<SettingsOption> onCreateSettingsItems() {
        ArrayList<SettingsOption> items = new ArrayList<>();
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy,MMMM,dd", ViewGroupUtilsApi14.displayLocale());
        // Sets the zone explicitly so the day shown is the device's local day.
        dateFormat.setTimeZone(TimeZone.getDefault());
        String pattern1 = dateFormat.format(date);
        dateFormat.applyPattern("MMMM,dd,yyyy");
        String pattern2 = dateFormat.format(date);
        dateFormat.applyPattern("dd,MMMM,yyyy");
        String pattern3 = dateFormat.format(date);
        items.add(new SettingsOption(0, pattern1));
        items.add(new SettingsOption(2, pattern2));
        items.add(new SettingsOption(1, pattern3));
        return items;
    }

    @Override
    public void onLoadSettingsInfo(@NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvValue, @NonNull SettingsOption currentOption) {
        tvTitle.setText(AppStrings.w_Settings_date_format);
        tvValue.setText(currentOption.label);
    }

    /**
     * Maps the saved id to its row, so a saved 2 picks the second, month-first row. An unknown id
     * falls back to the year-first row.
     */
    @Override
    public SettingsOption getCurrentSettings(ArrayList<SettingsOption> items) {
        int saved = AppSettings.UnitSettings.getDateFormat();
        for (SettingsOption item : items) {
            if (item.id == saved) {
                return item;
            }
        }
        return items.get(0);
    }

    /**
     * Writes the id straight through; picking the current format saves the same value again.
     */
    @Override
    public void onApplySettings(@NonNull SettingsOption option) {
        AppSettings.UnitSettings.setDateFormat(option.id);
    }
}
