/*
 * Inflates the settings screen and checks that each required child view is present. When all are
 * found, it builds a SettingsBinding, wires the toolbar back icon and title, and connects the
 * weather-notification item to a listener. When one is missing, it throws with that view's
 * resource name. The checks run one at a time, each nested inside the one before.
 */
package app.ui.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.base.base_settings.NotificationThemeSettingsItem;
import fenvaro.lib.weather.base.base_settings.NotificationWeatherSettingsItem;
import fenvaro.lib.weather.base.base_settings.VisibilityUnitSettingsItem;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;

import app.city.manage.NotificationItemListener;
import app.city.manage.PlaceholderFragment;
import app.ui.binding.SettingsBinding;
import app.ui.binding.ToolbarBinding;

import weather.forecast.barometer.storm.radar.R;

public class SettingsFragment extends PlaceholderFragment {

    /**
     * Assigned only after every required view has been found, so it keeps its earlier value if
     * createContentView throws.
     */
    public SettingsBinding mViewBinding;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // id of the required view that is missing, reported in the exception below
        int missingId = R.id.BannerAdsLayout;
        // The lookups run in this order: BannerAdsLayout, NotificationThemeSettingsItem,
        // NotificationWeatherSettingsItem, div_toolbar, settings_item_Visibility. missingId is set
        // before each check, so a failure reports the first view that is absent.
        BannerAdsLayout bannerAds = (BannerAdsLayout) view.findViewById(R.id.BannerAdsLayout);
        if (bannerAds != null) {
            missingId = R.id.NotificationThemeSettingsItem;
            NotificationThemeSettingsItem themeItem = (NotificationThemeSettingsItem) view.findViewById(R.id.NotificationThemeSettingsItem);
            if (themeItem != null) {
                missingId = R.id.NotificationWeatherSettingsItem;
                NotificationWeatherSettingsItem weatherItem = (NotificationWeatherSettingsItem) view.findViewById(R.id.NotificationWeatherSettingsItem);
                if (weatherItem != null) {
                    missingId = R.id.div_toolbar;
                    View toolbarView = view.findViewById(R.id.div_toolbar);
                    if (toolbarView != null) {
                        // The toolbar is bound before the visibility lookup, so a missing
                        // div_toolbar is reported before any check of settings_item_Visibility.
                        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                        VisibilityUnitSettingsItem visibilityItem = (VisibilityUnitSettingsItem) view.findViewById(R.id.settings_item_Visibility);
                        if (visibilityItem != null) {
                            // The root cast requires fragment_settings to have a ConstraintLayout
                            // at its root.
                            mViewBinding = new SettingsBinding((ConstraintLayout) view, bannerAds, themeItem, weatherItem, toolbar, visibilityItem);
                            bindBackButton(toolbar.icon);
                            mViewBinding.toolbar.textTitle.setText(R.string.w_Settings_title);

                            // Passing this fragment lets the listener act on it when the weather
                            // item fires its callback.
                            mViewBinding.settingsWeather.setCallback(new NotificationItemListener(this));
                            return mViewBinding.rootView;
                        }
                        // Unlike the other ids, this one is set after its lookup fails. Until then
                        // missingId still holds div_toolbar, and here it is replaced.
                        missingId = R.id.settings_item_Visibility;
                    }
                }
            }
        }
        // Resources.getResourceName throws Resources.NotFoundException for an id it cannot
        // resolve.
        String resourceName = view.getResources().getResourceName(missingId);
        // The result is a message such as "Missing required view with ID: " followed by the full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
