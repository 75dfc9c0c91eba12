/*
 * Builds the air quality page by inflating one layout into the given container, binding its daily
 * forecast, map and dashboard panels, and registering one callback object per panel. Scene events
 * reaching the helper (update, attach, detach, visibility, progress) are forwarded to every
 * registered callback. The helper remembers the city id it last became visible for in position,
 * and loadData asks CityRepository for that city's data and requests a refresh when flag 64
 * reports missing parts. Visibility changes set position before loading, so construction must be
 * followed by onVisibilityChanged before position refers to a real city.
 */
package app.airquality.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.ui_helper.cos_view._DashBridgeView;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;

import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.res.drawable.LayoutIds;
import app.res.drawable.PageProvider;
import app.res.drawable.StringResources;
import app.res.drawable.ViewIds;
import app.res.drawable.WeatherUiApi;
import app.ui.binding4.AirQualityViews2;
import app.ui.binding4.ForecastPanelBinding;
import app.ui.binding4.MainBinding;
import app.ui.binding4.MapCardBinding;
import app.scene.SceneCallback;
import app.scene.SceneHelper;

import java.util.HashSet;
import java.util.Objects;

public class AirQualityPageHelper extends SceneHelper {

    /**
     * Holds the page root plus the three panel bindings, so callers can reach any panel view
     * through one object.
     */
    public final MainBinding binding;
    /**
     * A HashSet gives the callbacks no fixed iteration order, so forwarded events reach the panels
     * in an unspecified order and no panel may depend on another having run first.
     */
    public final HashSet<SceneCallback> listeners = new HashSet<>();
    public final FragmentActivity activity;

    /**
     * City id last passed to onVisibilityChanged; it is both the key for
     * CityRepository.findCityById and the value onUpdate compares weatherCode against. It stays 0
     * until the first visibility change.
     */
    public int position;

    public AirQualityPageHelper(ViewGroup container, Lifecycle lifecycle) {
        if (!(container.getContext() instanceof FragmentActivity)) {
            throw new IllegalArgumentException("_AirQualityPageHelper:parent.getContext()必须是FragmentActivity，实际=" + container.getContext());
        }
        activity = (FragmentActivity) container.getContext();
        // attachToRoot is false, so the view is added explicitly on the next line; the root must
        // be a _HelperRootView or the cast further down throws ClassCastException.
        View root = activity.getLayoutInflater().inflate(LayoutIds._base_view_air_quality_page, container, false);
        container.addView(root);

        // Daily forecast panel
        View dailyRoot = findRequiredView(root, ViewIds.base_view_air_quality_page_daily);
        AppCompatTextView dailyBtnO3 = findRequiredView(dailyRoot, ViewIds.base_air_quality_daily_btn_o3);
        AppCompatTextView dailyBtnPm10 = findRequiredView(dailyRoot, ViewIds.base_air_quality_daily_btn_pm10);
        AppCompatTextView dailyBtnPm25 = findRequiredView(dailyRoot, ViewIds.base_air_quality_daily_btn_pm25);
        RecyclerView dailyList = findRequiredView(dailyRoot, ViewIds.base_air_quality_daily_RecyclerView);
        AppCompatTextView dailyTitle = findRequiredView(dailyRoot, ViewIds.base_air_quality_daily_tv_title);
        ContentLoadingProgressBar dailyProgress = findRequiredView(dailyRoot, ViewIds.base_air_quality_ProgressBar);
        // Each panel root is cast to ConstraintLayout, so changing a panel's root type in the
        // layout breaks this cast at construction time.
        ForecastPanelBinding daily = new ForecastPanelBinding((ConstraintLayout) dailyRoot, dailyBtnO3, dailyBtnPm10,
                dailyBtnPm25, dailyList, dailyTitle, dailyProgress);

        // Map card
        View mapRoot = findRequiredView(root, ViewIds.base_view_air_quality_page_google_map);
        AppCompatImageView mapBtnFullscreen = findRequiredView(mapRoot, ViewIds.base_google_map_btn_fullscreen);
        AppCompatImageView mapBtnReset = findRequiredView(mapRoot, ViewIds.base_google_map_btn_reset);
        _GmsMapView mapView = findRequiredView(mapRoot, ViewIds.base_google_map_GmsMapView);
        MapCardBinding map = new MapCardBinding((ConstraintLayout) mapRoot, mapBtnFullscreen, mapBtnReset, mapView);

        // Main dashboard
        View mainRoot = findRequiredView(root, ViewIds.base_view_air_quality_page_main);
        _DashBridgeView dashBridge = findRequiredView(mainRoot, ViewIds.base_air_quality_DashBridgeView);
        AppCompatImageView colorCo = findRequiredView(mainRoot, ViewIds.base_air_quality_iv_color_co);
        AppCompatImageView colorNo2 = findRequiredView(mainRoot, ViewIds.base_air_quality_iv_color_no2);
        AppCompatImageView colorO3 = findRequiredView(mainRoot, ViewIds.base_air_quality_iv_color_o3);
        AppCompatImageView colorPm10 = findRequiredView(mainRoot, ViewIds.base_air_quality_iv_color_pm10);
        AppCompatImageView colorPm25 = findRequiredView(mainRoot, ViewIds.base_air_quality_iv_color_pm25);
        AppCompatImageView colorSo2 = findRequiredView(mainRoot, ViewIds.base_air_quality_iv_color_so2);
        AppCompatTextView aqi = findRequiredView(mainRoot, ViewIds.base_air_quality_tv_aqi);
        AppCompatTextView category = findRequiredView(mainRoot, ViewIds.base_air_quality_tv_category);
        AppCompatTextView description = findRequiredView(mainRoot, ViewIds.base_air_quality_tv_des);
        AppCompatTextView keyCo = findRequiredView(mainRoot, ViewIds.base_air_quality_tv_key_co);
        AppCompatTextView keyNo2 = findRequiredView(mainRoot, ViewIds.base_air_quality_tv_key_no2);
        AppCompatTextView keyO3 = findRequiredView(mainRoot, ViewIds.base_air_quality_tv_key_o3);
        AppCompatTextView keyPm10 = findRequiredView(mainRoot, ViewIds.base_air_quality_tv_key_pm10);
        AppCompatTextView keyPm25 = findRequiredView(mainRoot, ViewIds.base_air_quality_tv_key_pm25);
        AppCompatTextView keySo2 = findRequiredView(mainRoot, ViewIds.base_air_quality_tv_key_so2);
        AppCompatTextView valueCo = findRequiredView(mainRoot, ViewIds.base_air_quality_tv_value_co);
        AppCompatTextView valueNo2 = findRequiredView(mainRoot, ViewIds.base_air_quality_tv_value_no2);
        AppCompatTextView valueO3 = findRequiredView(mainRoot, ViewIds.base_air_quality_tv_value_o3);
        AppCompatTextView valuePm10 = findRequiredView(mainRoot, ViewIds.base_air_quality_tv_value_pm10);
        AppCompatTextView valuePm25 = findRequiredView(mainRoot, ViewIds.base_air_quality_tv_value_pm25);
        AppCompatTextView valueSo2 = findRequiredView(mainRoot, ViewIds.base_air_quality_tv_value_so2);
        AirQualityViews2 dashboard = new AirQualityViews2((ConstraintLayout) mainRoot,
                dashBridge, colorCo, colorNo2, colorO3, colorPm10,
                colorPm25, colorSo2, aqi, category, description,
                keyCo, keyNo2, keyO3, keyPm10, keyPm25,
                keySo2, valueCo, valueNo2, valueO3, valuePm10,
                valuePm25, valueSo2);

        _HelperRootView rootView = (_HelperRootView) root;
        binding = new MainBinding(rootView, daily, map, dashboard);
        attachTo(rootView);
        SceneCallback mainCallback = new AirQualityCard2(dashboard);
        listeners.add(mainCallback);
        listeners.add(new DailyAirQualityPage(daily));
        listeners.add(new AirQualityMapPage(map, lifecycle));
    }

    /** Looks up a child view and fails with its resource name when it is absent. */
    private static <T extends View> T findRequiredView(View parent, int id) {
        // The generic return is an unchecked cast, so a view of the wrong type passes here and
        // fails with ClassCastException where the result is assigned.
        T view = parent.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its resource name for the message.
            String resourceName = parent.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    @Override
    public void onUpdate(int weatherCode, int updateCode, boolean isFirst) {
        // Reloads only for the city on screen and only when bit 0x40 is set; for example
        // updateCode 0x41 gives 0x41 & 0x40 = 0x40, so it reloads, while 0x01 gives 0 and skips.
        // The mask equals the 64 used in loadData. The callbacks receive the event either way.
        if (weatherCode == position && (updateCode & 0x40) != 0) loadData();
        for (SceneCallback listener : listeners) {
            listener.onUpdate(weatherCode, updateCode, isFirst);
        }
    }

    @Override
    public void onAttached() {
        for (SceneCallback listener : listeners) {
            // The flag is set before onAttached runs, so each callback already sees itself as
            // attached inside its own handler; onDetached clears it in the same order.
            listener.attached = true;
            listener.onAttached();
        }
    }

    @Override
    public void onDetached() {
        for (SceneCallback listener : listeners) {
            listener.attached = false;
            listener.onDetached();
        }
    }

    @Override
    public void onVisibilityChanged(int weatherCode) {
        // Must precede loadData, which looks the city up by position; reversing them would load
        // the previously visible city.
        position = weatherCode;
        loadData();
        for (SceneCallback listener : listeners) {
            listener.onVisibilityChanged(weatherCode);
        }
    }

    @Override
    public void onProgress(int weatherCode, int to, float progress, boolean isToNext) {
        // Progress is forwarded unchanged, with no filtering on weatherCode.
        for (SceneCallback listener : listeners) {
            listener.onProgress(weatherCode, to, progress, isToNext);
        }
    }

    public final void loadData() {
        PageProvider provider = WeatherUiApi.provider;
        // Throws NullPointerException if no provider is set and ClassCastException if it is not a
        // WeatherAppBase.ProviderImpl, so loading stops before any lookup; the value itself is not
        // used further.
        Objects.requireNonNull((WeatherAppBase.ProviderImpl) provider);
        WeatherData data = CityRepository.findCityById(position);
        // An unknown city id yields null, and then nothing is requested or shown.
        if (data != null) {
            // A nonzero result means some of the data covered by flag 64 is absent, so a refresh
            // is requested with the same flag.
            int m = data.getMissingFlags(64);
            if (m != 0) {
                data.updateWeatherData(true, 64);
                // The toast appears only while the page is attached, so refreshes started while
                // detached stay silent, and it repeats on each call that still finds missing data.
                if (attached) {
                    Toast.makeText(activity, StringResources.Accu_Loading, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
