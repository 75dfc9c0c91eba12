/*
 * Builds a settings row showing the saved notification theme name. A click opens, in the host
 * activity, the fragment returned by createWidgetFragment(1).
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.notification.WeatherNotifier;
import app.res.AppStrings;
import app.weather.ui.util.InflateUtils;

public class NotificationThemeSettingsItem extends EntranceSettingsItem {
    public NotificationThemeSettingsItem(@NonNull Context context) {
        super(context);
        init();
    }

    public NotificationThemeSettingsItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationThemeSettingsItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NotificationThemeSettingsItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the fragment is not shown twice.
                if (InflateUtils.isFastTap()) {
                    return;
                }
                mActivity.showFragment(mActivity.createWidgetFragment(1));
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        // Read on each attach rather than once in init, so the row shows the theme saved at attach
        // time.
        int saved = WeatherNotifier.getSavedTheme().nameRes;
        setText(AppStrings.w_Settings_notification_style, saved);
        super.onAttachedToWindow();
    }
}
