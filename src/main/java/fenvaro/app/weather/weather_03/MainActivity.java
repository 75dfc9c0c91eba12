/*
 * Hosts the weather screens and draws a two-layer background behind them. The base activity calls
 * the factory methods here to get the concrete fragment for each screen: splash, home, main pager,
 * city management, current, daily, hourly, alert, detail, widget and settings. Each fragment gets
 * this activity plus a Bundle of arguments, or null when the screen needs none. Arguments use the
 * keys "cityId", "timestamp", "dataId" and "index".
 */
package fenvaro.app.weather.weather_03;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fenvaro.app.weather.weather_03.cos_view.WeatherBackgroundAnimView;
import fenvaro.app.weather.weather_03.cos_view.WeatherBackgroundImageView;
import fenvaro.app.weather.weather_03.fragment.city_search.CitySearchActivity;
import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import app.city.manage.SimpleWeatherFragment;
import app.city.manage.PageBase;
import app.city.manage.CityListFragment;
import app.city.manage.CityPagerFragment;
import app.city.manage.EmptyCityFragment;
import app.city.manage.LocateWeatherFragment;
import app.city.manage.HomeSettingsFragment;
import app.city.manage.PlaceholderFragment;
import app.city.manage.SplashFragment;
import app.city.manage.WeatherTabFragment;
import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;
import app.ui.page.DefaultPageFragment;
import app.ui.alert2.AlertDetailFragment;
import app.ui.alert2.SevereAlertFragment;
import app.ui.city.holder.CityManagementFragment;
import app.ui.city.holder.LocationWizardFragment;
import app.weather.current.CurrentWeatherFragment;
import app.weather.animation.DailyWeatherFragment;
import app.weather.animation.HourlyFragment;
import app.main.holder.MainFragment;
import app.main.holder.WizardSettingsDialog;
import app.ui.settings.SettingsFragment;
import app.ui.settings.ThemeFragment;

import weather.forecast.barometer.storm.radar.R;

public class MainActivity extends WeatherActivityBase {

    /**
     * Both background views are created in onCreate and stay null until then. They are public so
     * other code can drive them.
     */
    public WeatherBackgroundAnimView animView;
    public WeatherBackgroundImageView imageView;
    /**
     * While this stays false, onSplashDismissed replaces the window background with the default
     * drawable. Setting it to true leaves the window background as it is.
     */
    public boolean customBackground = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findViewById below needs the layout that the base onCreate sets up, so this call must
        // come first.
        super.onCreate(savedInstanceState);
        animView = new WeatherBackgroundAnimView(this);
        imageView = new WeatherBackgroundImageView(this);
        FrameLayout div = findViewById(R.id._base_ac_weather_div_background);
        div.setVisibility(View.VISIBLE);
        // A FrameLayout draws later children on top. Because the image view is added before the
        // animation view, the animation is drawn over the static image, and both fill the
        // container.
        div.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        div.addView(animView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onSplashDismissed() {
        if (!customBackground) {
            // The default is a fixed overcast-day drawable, whatever the current weather.
            getWindow().setBackgroundDrawableResource(R.drawable.bg_main_overcast_day);
        }
    }

    @Override
    public Class<? extends CitySearchActivityBase> getCitySearchActivityClass() {
        return CitySearchActivity.class;
    }

    @Override
    public SplashFragment createSplashFragment() {
        // Screens without per-city data, such as this splash, are initialised with a null Bundle.
        DefaultPageFragment fragment = new DefaultPageFragment();
        fragment.init(this, null);
        return fragment;
    }

    @Override
    public LocateWeatherFragment createHomeFragment() {
        LocationWizardFragment fragment = new LocationWizardFragment();
        fragment.init(this, null);
        return fragment;
    }

    @Override
    public CityPagerFragment createMainFragment() {
        MainFragment fragment = new MainFragment();
        fragment.init(this, null);
        return fragment;
    }

    @Override
    public CityListFragment createManagementFragment() {
        CityManagementFragment fragment = new CityManagementFragment();
        fragment.init(this, null);
        return fragment;
    }

    @Override
    public EmptyCityFragment createCurrentFragment(int cityId) {
        CurrentWeatherFragment fragment = new CurrentWeatherFragment();
        // The city id is the only argument here, read back under the "cityId" key.
        Bundle bundle = new Bundle();
        bundle.putInt("cityId", cityId);
        fragment.init(this, bundle);
        return fragment;
    }

    @Override
    public WeatherTabFragment<DailyForecast> createDailyFragment(int cityId, long time) {
        DailyWeatherFragment fragment = new DailyWeatherFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cityId", cityId);
        // The daily and hourly screens also receive a long "timestamp". The time value is passed
        // through unchanged to pick the forecast period.
        bundle.putLong("timestamp",time);
        fragment.init(this, bundle);
        return fragment;
    }

    @Override
    public WeatherTabFragment<HourlyForecast> createHourlyFragment(int cityId, long time) {
        HourlyFragment fragment = new HourlyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cityId", cityId);
        bundle.putLong("timestamp",time);
        fragment.init(this, bundle);
        return fragment;
    }

    @Override
    public SimpleWeatherFragment createAlertFragment(int cityId, String dataId) {
        AlertDetailFragment fragment = new AlertDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cityId", cityId);
        // The alert detail needs both the city and a string "dataId" naming the alert record; a
        // null dataId is stored as given.
        bundle.putString("dataId", dataId);
        fragment.init(this, bundle);
        return fragment;
    }

    @Override
    public PageBase createDetailFragment(int cityId) {
        SevereAlertFragment fragment = new SevereAlertFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cityId", cityId);
        fragment.init(this, bundle);
        return fragment;
    }

    @Override
    public HomeSettingsFragment createWidgetFragment(int widgetId) {
        ThemeFragment fragment = new ThemeFragment();
        Bundle bundle = new Bundle();
        // The widget id is stored under the key "index", not "widgetId". The receiving fragment
        // must read it by that name.
        bundle.putInt("index", widgetId);
        fragment.init(this, bundle);
        return fragment;
    }

    @Override
    public PlaceholderFragment createSettingsFragment() {
        SettingsFragment fragment = new SettingsFragment();
        fragment.init(this, null);
        return fragment;
    }

    @Override
    public void refreshData() {
        // A refresh request opens a settings dialog instead of reloading data directly.
        new WizardSettingsDialog(this).show();
    }
}
