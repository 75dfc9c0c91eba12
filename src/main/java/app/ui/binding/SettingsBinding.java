/*
 * Holds a settings screen's ConstraintLayout root, a NotificationWeatherSettingsItem and a nested
 * ToolbarBinding. The constructor takes six arguments in a fixed order, with adsBanner second and
 * toolbar fifth, and a caller must match that order exactly. getRoot returns the root passed in.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.base.base_settings.NotificationThemeSettingsItem;
import fenvaro.lib.weather.base.base_settings.NotificationWeatherSettingsItem;
import fenvaro.lib.weather.base.base_settings.VisibilityUnitSettingsItem;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final NotificationWeatherSettingsItem settingsWeather;

    /**
     * The toolbar's icon and textTitle are reached through this nested binding.
     */
    public final ToolbarBinding toolbar;

    public SettingsBinding(ConstraintLayout rootView, BannerAdsLayout adsBanner,
                           NotificationThemeSettingsItem settingsNotification,
                           NotificationWeatherSettingsItem settingsWeather,
                           ToolbarBinding toolbar, VisibilityUnitSettingsItem settingsVisibilityUnit) {
        this.rootView = rootView;
        this.settingsWeather = settingsWeather;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
