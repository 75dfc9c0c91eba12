/*
 * A settings fragment for notification themes: when asked to refresh, it rebuilds the app
 * notification through MainService, and it gives its list no item decoration.
 */
package fenvaro.app.weather.weather3.ui.activity.ac_notification_theme;

import androidx.recyclerview.widget.RecyclerView;

import base.notification.style.theme.SettingsFragmentBase;

import fenvaro.app.weather.weather3.ui.service.MainService;

public class NotificationThemeFragment extends SettingsFragmentBase {

    @Override
    public void refreshWeather() {
        MainService.updateNotification(getActivity());
    }

    @Override
    public RecyclerView.l getItemDecoration() {
        return null;
    }
}
