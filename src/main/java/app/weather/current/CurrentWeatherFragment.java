/*
 * Builds the current-weather screen for one city. It looks up the city from the "cityId" argument,
 * inflates the layout, checks that each required view exists, and gathers those views into a
 * MainContentBinding. It then fills in the temperature, description, air quality, sun and moon
 * times, and grouped detail rows from the city's first hourly and daily forecasts. A missing view
 * ends construction with a NullPointerException naming that view's resource, while a missing city
 * or forecast makes createContentView return null. The weather icon chosen during construction is
 * stored and only applied in onVisible, so onVisible needs createContentView to have built the
 * binding first.
 */
package app.weather.current;

import app.weather.core.data.WeatherData;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.transition.ViewGroupUtilsApi14;

import fenvaro.app.weather.weather_03.cos_view.MainSunBridgeView;
import fenvaro.app.weather.weather_03.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import app.ui.binding.CurrentItemGroupBinding;
import app.ui.binding.MainContentBinding;
import app.ui.binding.ToolbarBinding;
import app.resource.strings.CityRepository;
import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;
import app.weather.model.WeatherDetail;
import app.weather.model.WeatherForecast;
import app.city.manage.EmptyCityFragment;
import app.settings.AppSettings;
import app.weather.ui.util.InflateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import weather.forecast.barometer.storm.radar.R;

public class CurrentWeatherFragment extends EmptyCityFragment {
    public static final int defaultIndex = 0;
    /**
     * City resolved in createContentView; the click listener reads it again at tap time to get the
     * cityId for the detail fragment.
     */
    public WeatherData city;
    /**
     * Set only when every required view was found; stays null if createContentView returned null
     * or threw.
     */
    public MainContentBinding binding;
    /**
     * Drawable id taken from the first hourly forecast's uvIndex field and applied by onVisible
     * rather than during construction.
     */
    public int iconResId;

    @Override
    public void onVisible() {
        // Requires createContentView to have succeeded first, since binding is null until then.
        binding.weatherIcon.setImageResource(iconResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        Bundle bundle = getArguments();
        // Without arguments the id falls back to 0, which is then looked up like any other id.
        int cityId = bundle != null ? bundle.getInt("cityId") : 0;
        city = CityRepository.findCityById(cityId);
        // Returning null here, before anything is inflated, leaves the fragment with no content
        // view when the id matches no city.
        if (city == null) return null;

        HourlyForecast hourForecast = city.dataSelector.findFirstHourlyWeather();
        DailyForecast dayForecast = city.dataSelector.findFirstDailyWeather();
        WeatherForecast weatherForecast = city.getAirQuality();
        // Air quality may be absent; only the hourly and daily forecasts are required, and a
        // missing one also yields null.
        if (hourForecast == null || dayForecast == null) return null;

        View rootView = inflater.inflate(R.layout.fragment_current_weather, container, false);
        // Holds the id of the view being looked up, so a missing one can be reported
        int id = R.id.BannerAdsLayout;
        // If the banner is missing, id still holds the banner's own id, so the throw at the end
        // names it.
        BannerAdsLayout bannerAdsLayout = rootView.findViewById(R.id.BannerAdsLayout);
        if (bannerAdsLayout != null) {
            // id is updated before each lookup so that the throw at the end names the view that
            // was not found.
            id = R.id.div_toolbar;
            View toolbarView = rootView.findViewById(R.id.div_toolbar);
            if (toolbarView != null) {
                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                ConstraintLayout aqiLayout;
                LinearLayout listLayout;
                CachedImageView leafView;
                View moonriseIcon;
                View moonsetIcon;
                View sunriseIcon;
                View sunsetIcon;
                WeatherIconImageView weatherIconView;
                MainSunBridgeView sunBridgeView;
                FontScaleTextView airQualityView;
                FontScaleTextView mainDesView;
                FontScaleTextView mainTempView;
                FontScaleTextView mainTempBaselineView;
                MarqueeTextView moonriseLabel;
                FontScaleTextView moonriseValue;
                MarqueeTextView moonsetLabel;
                FontScaleTextView moonsetValue;
                MarqueeTextView sunriseLabel;
                FontScaleTextView sunriseValue;
                MarqueeTextView sunsetLabel;
                FontScaleTextView sunsetValue;
                Guideline guideline;
                // Each condition assigns id before its lookup, and && stops at the first null, so
                // id then holds the missing view's id and control falls through to the throw
                // below; the guideline id comes from the material library's R rather than the
                // app's.
                if ((aqiLayout = rootView.findViewById(id = R.id.fg_current_div_aqi)) != null
                        && (listLayout = rootView.findViewById(id = R.id.fg_current_div_list)) != null
                        && (leafView = rootView.findViewById(id = R.id.fg_current_iv_air_quality_leaf)) != null
                        && (moonriseIcon = rootView.findViewById(id = R.id.fg_current_iv_moonrise)) != null
                        && (moonsetIcon = rootView.findViewById(id = R.id.fg_current_iv_moonset)) != null
                        && (sunriseIcon = rootView.findViewById(id = R.id.fg_current_iv_sunrise)) != null
                        && (sunsetIcon = rootView.findViewById(id = R.id.fg_current_iv_sunset)) != null
                        && (weatherIconView = rootView.findViewById(id = R.id.fg_current_iv_weather_icon)) != null
                        && (sunBridgeView = rootView.findViewById(id = R.id.fg_current_MainSunBridgeView)) != null
                        && (airQualityView = rootView.findViewById(id = R.id.fg_current_tv_air_quality)) != null
                        && (mainDesView = rootView.findViewById(id = R.id.fg_current_tv_main_des)) != null
                        && (mainTempView = rootView.findViewById(id = R.id.fg_current_tv_main_temp)) != null
                        && (mainTempBaselineView = rootView.findViewById(id = R.id.fg_current_tv_main_temp_baseline)) != null
                        && (moonriseLabel = rootView.findViewById(id = R.id.fg_current_tv_moonrise)) != null
                        && (moonriseValue = rootView.findViewById(id = R.id.fg_current_tv_moonrise_value)) != null
                        && (moonsetLabel = rootView.findViewById(id = R.id.fg_current_tv_moonset)) != null
                        && (moonsetValue = rootView.findViewById(id = R.id.fg_current_tv_moonset_value)) != null
                        && (sunriseLabel = rootView.findViewById(id = R.id.fg_current_tv_sunrise)) != null
                        && (sunriseValue = rootView.findViewById(id = R.id.fg_current_tv_sunrise_value)) != null
                        && (sunsetLabel = rootView.findViewById(id = R.id.fg_current_tv_sunset)) != null
                        && (sunsetValue = rootView.findViewById(id = R.id.fg_current_tv_sunset_value)) != null
                        && (guideline = rootView.findViewById(id = com.google.android.material.R.id.guideline)) != null) {
                    // The root is cast to ConstraintLayout, so the layout's top element must be
                    // one or this cast throws.
                    binding = new MainContentBinding(
                            (ConstraintLayout) rootView,
                            bannerAdsLayout,
                            toolbarBinding,
                            aqiLayout,
                            listLayout,
                            leafView,
                            moonriseIcon,
                            moonsetIcon,
                            sunriseIcon,
                            sunsetIcon,
                            weatherIconView,
                            sunBridgeView,
                            airQualityView,
                            mainDesView,
                            mainTempView,
                            mainTempBaselineView,
                            moonriseLabel,
                            moonriseValue,
                            moonsetLabel,
                            moonsetValue,
                            sunriseLabel,
                            sunriseValue,
                            sunsetLabel,
                            sunsetValue,
                            guideline
                    );
                    this.bindBackButton(binding.toolbar.icon);
                    // The title is the localized heading and the city name joined by a middle dot,
                    // giving heading·cityName.
                    binding.toolbar.textTitle.setText(activity.getResources().getString(R.string.w_CurrentWeather_title) + "·" + city.cityData.cityName);
                    binding.temperatureText.setText(ViewGroupUtilsApi14.temperatureText(hourForecast.temperature, true));
                    // The description text is taken from the hourly forecast's icon field.
                    binding.descriptionText.setText(hourForecast.icon);
                    // Stored instead of set now; onVisible applies it to the weather icon view.
                    iconResId = hourForecast.uvIndex;
                    // A missing air quality forecast or an aqiValue of 0 or below hides the whole
                    // section, e.g. aqiValue 0 gives GONE while 42 shows it with aqiDescription as
                    // text and aqiStandard as the leaf's colour filter.
                    if (weatherForecast == null || weatherForecast.aqiValue <= 0) {
                        binding.contentLayout.setVisibility(View.GONE);
                    } else {
                        binding.contentLayout.setVisibility(View.VISIBLE);
                        binding.airQualityText.setText(weatherForecast.aqiDescription);
                        binding.imageIcon.setColorFilter(weatherForecast.aqiStandard);
                    }
                    // Locale.US fixes the digits and AM/PM symbols regardless of device locale,
                    // and the city's time zone makes the times local to the city rather than to
                    // the device.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(AppSettings.UnitSettings.getLongTimePattern(), Locale.US);
                    dateFormat.setTimeZone(city.cityData.timeZone);
                    binding.sunBridge.setData(dayForecast, dateFormat);
                    // getText is read after setData and must return at least four strings, used in
                    // the order sunrise, sunset, moonrise, moonset.
                    String[] strings = binding.sunBridge.getText();
                    binding.sunriseValueText.setText(strings[0]);
                    binding.sunsetValueText.setText(strings[1]);
                    binding.moonriseValueText.setText(strings[2]);
                    binding.moonsetValueText.setText(strings[3]);
                    // Each group returned by groupDetails becomes one inflated item group holding
                    // one row per detail.
                    for (ArrayList<WeatherDetail> list : ViewGroupUtilsApi14.groupDetails(hourForecast.getValidEntries())) {
                        // Reset on every outer pass because the inner loop reassigns itemsLayout
                        // to the current group's own container.
                        ViewGroup itemsLayout = binding.itemsLayout;
                        // Inflated with attachToRoot false so the parent's layout params are
                        // applied, then attached explicitly with addView.
                        View itemGroup = inflater.inflate(R.layout.fragment_current_weather_item_group, itemsLayout, false);
                        itemsLayout.addView(itemGroup);
                        CurrentItemGroupBinding groupBinding = CurrentItemGroupBinding.bind(itemGroup);
                        for (WeatherDetail detail : list) {
                            itemsLayout = groupBinding.itemsLayout;
                            View itemView = inflater.inflate(R.layout.fragment_current_weather_item, itemsLayout, false);
                            itemsLayout.addView(itemView);
                            MarqueeTextView keyView;
                            FontScaleTextView valueView;
                            // Same id-tracking pattern as the outer checks: if the key or value
                            // view is missing, the loop throws with that id instead of continuing.
                            if ((keyView = itemView.findViewById(id = R.id.fg_current_item_tv_key)) != null
                                    && (valueView = itemView.findViewById(id = R.id.fg_current_item_tv_value)) != null) {
                                ConstraintLayout itemRoot = (ConstraintLayout) itemView;
                                keyView.setText(detail.label);
                                valueView.setText(ViewGroupUtilsApi14.detailText(detail));
                                // continue skips the throw below once both views are filled.
                                continue;
                            }
                            Resources resource = itemView.getResources();
                            String resourceType = resource.getResourceName(id);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceType));
                        }
                        // The group icon comes from the first detail, so each group must be
                        // non-empty or get(0) throws.
                        groupBinding.icon.setImageResource(list.get(0).iconRes);
                    }
                    binding.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Taps flagged by isFastTap return early without opening anything.
                            if (InflateUtils.isFastTap()) return;
                            // The hosting activity must be a WeatherActivityBase or this cast
                            // throws ClassCastException.
                            WeatherActivityBase activityBase = (WeatherActivityBase) activity;
                            activityBase.showFragmentWithAd(activityBase.createDetailFragment(city.cityData.cityId));
                        }
                    });
                    // Returning from inside the nested checks is the only success path; every
                    // failed lookup falls through to the throw at the end.
                    return binding.rootView;
                }
            }
        }
        // Reached when the banner, the toolbar or any chained view is missing; getResourceName
        // turns id into its resource name for the message.
        Resources resource = rootView.getResources();
        String resourceType = resource.getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceType));
    }
}
