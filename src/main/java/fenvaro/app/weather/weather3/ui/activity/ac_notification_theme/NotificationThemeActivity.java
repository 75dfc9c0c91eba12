/*
 * Shows the notification-style screen: it inflates its own layout and puts the notification-style
 * string in the toolbar, leaving the rest to the layout and the base weather activity.
 */
package fenvaro.app.weather.weather3.ui.activity.ac_notification_theme;

import android.os.Bundle;

import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import weather.app.common.ui.helper.ToolbarHelper;

import weather.forecast.barometer.storm.radar.R;

public class NotificationThemeActivity extends WeatherActivityBase {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_theme);

        ToolbarHelper.setupToolbar(this, getString(R.string.w03_Settings_NotificationStyle));
    }
}
