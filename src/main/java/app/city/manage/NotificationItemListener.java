/*
 * Settings-item callback whose constructor accepts a placeholder fragment but keeps nothing.
 */
package app.city.manage;

import fenvaro.lib.weather.base.base_settings.NotificationWeatherSettingsItem;

public class NotificationItemListener implements NotificationWeatherSettingsItem.Callback {
    public NotificationItemListener(PlaceholderFragment placeholder) {
    }

}
