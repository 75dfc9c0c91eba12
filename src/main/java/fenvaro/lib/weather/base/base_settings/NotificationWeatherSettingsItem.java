/*
 * Builds a switch row for weather notifications, stored as a boolean preference that defaults to
 * on. Each change is written and followed at once by a notification update through
 * WeatherServiceBase.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

import app.res.AppStrings;
import app.settings.AppSettings;

public class NotificationWeatherSettingsItem extends SwitchSettingsItem {
    private Callback callback;

    public NotificationWeatherSettingsItem(Context context) {
        super(context);
    }

    public NotificationWeatherSettingsItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationWeatherSettingsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NotificationWeatherSettingsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLoadSettingsInfo(@NonNull AppCompatTextView tvTitle, @Nullable AppCompatTextView tvValue, boolean enabled) {
        tvTitle.setText(AppStrings.w_Settings_notification_weather);
        tvValue.setVisibility(View.GONE);
    }

    @Override
    public boolean getCurrentSettings() {
        // A missing key reads as true, so weather notifications are on until the user turns them
        // off.
        return AppSettings.getPreferences().getBoolean("noti.weather?", true);
    }

    @Override
    public void onApplySettings(boolean newValue) {
        // apply writes to disk later but updates the in-memory preferences at once, so
        // updateNotification already sees the new value.
        AppSettings.getPreferences().edit().putBoolean("noti.weather?", newValue).apply();
        WeatherServiceBase.updateNotification();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
    }
}
