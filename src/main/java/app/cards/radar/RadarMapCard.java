/*
 * Shows a radar map for the visible city, loaded by city name and coordinates, and lets a
 * fullscreen button open the same map view in a dialog. Construction inflates and adds the layout,
 * checks for the map view, and binds lifecycle callbacks that create and destroy the map on the
 * main thread. It then installs the fullscreen click handler. currentData is the shared state:
 * onVisibilityChanged sets it when it loads a new city, and the click handler refuses to open the
 * dialog while it is still null.
 */
package app.cards.radar;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.weather.model.CityData;
import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;
import app.res.drawable.WeatherUiApi;
import app.ui.binding4.RadarMapBinding;
import app.scene.SceneHelper;
import app.ui.dialog2.RadarMapDialogFragment;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.scene_helper.radar_map._GoWeatherMapView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

import java.lang.ref.WeakReference;

public class RadarMapCard extends SceneHelper {
    public final RadarMapBinding controller;
    public final FragmentActivity activity;
    public final Lifecycle lifecycle;
    /**
     * The helper's tag includes this card's toString, so each card instance gets a distinct tag.
     */
    public final _LifecycleHelper lifecycleHelper = new _LifecycleHelper(false, "RadarMapHelper." + this) {
        @Override
        public void onCreate() {
            controller.map.create();
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {
            controller.map.destroy();
        }
    };

    public RadarMapCard(ViewGroup parent, Lifecycle lifecycle) {
        final _HelperRootView view = (_HelperRootView) LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds._base_view_go_weather_radar_map_card, parent, false);
        // The view is added before its children are checked, so a failed check still leaves the
        // inflated root inside parent.
        parent.addView(view);
        final _GoWeatherMapView mapView = view.findViewById(ViewIds.base_view_radar_map_MapView);
        if (mapView == null) {
            String name = view.getResources().getResourceName(ViewIds.base_view_radar_map_MapView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        controller = new RadarMapBinding(view, mapView);
        this.activity = (FragmentActivity) parent.getContext();
        this.lifecycle = lifecycle;
        attachTo(view);
        // bindLifecycle runs only on the main thread; from any other thread it is posted and
        // happens after the constructor returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            this.lifecycleHelper.bindLifecycle(lifecycle);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    lifecycleHelper.bindLifecycle(lifecycle);
                }
            });
        }
        mapView.setFullscreenFunction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttled taps are dropped before any dialog work, so rapid repeated clicks do
                // not stack dialogs.
                if (WeatherUiApi.isThrottled()) {
                    return;
                }
                // Until a city has been loaded the map has nothing to show, so fullscreen does
                // nothing.
                if (currentData == null) {
                    return;
                }
                // The map view is handed over through a static field on the dialog class. It is
                // held weakly so the field alone does not keep the view alive.
                RadarMapDialogFragment.pendingMapView = new WeakReference<>(controller.map);
                new RadarMapDialogFragment().show(activity.getSupportFragmentManager(), "RadarMapDialogFragment");
            }
        });
    }

    @Override
    public void onVisibilityChanged(int cityId) {
        WeatherData data = CityRepository.findCityById(cityId);
        // The map reloads only when the city data differs from the last one loaded. Scrolling back
        // to the same city triggers no new load, and a null lookup leaves the current map in
        // place.
        if (data != null && !data.cityData.equals(currentData)) {
            CityData cityData = data.cityData;
            currentData = cityData;
            controller.map.loadGoWeatherMap(cityData.cityName, cityData.latitude, cityData.longitude);
        }
    }

    /**
     * Last city loaded into the map; null until onVisibilityChanged first finds data.
     */
    public CityData currentData;

    @Override
    public void onAttached() {

    }

    @Override
    public void onProgress(int first, int last, float progress, boolean force) {

    }

    @Override
    public void onUpdate(int first, int last, boolean force) {

    }

    @Override
    public void onDetached() {

    }
}
