/*
 * Shows a non-interactive Google map centred on the selected city, with a marker for each air
 * quality station inside the visible area. The constructor wires two buttons and starts map setup
 * on the main thread; once the map is ready, onMapReady stores the map and its helper and redraws.
 * onVisibilityChanged picks the city and calls refreshMapMarkers, which clears the markers and
 * moves the camera. Each time the camera settles, the idle listener builds a bounds URL and loads
 * station data, and onResult adds the stations as markers.
 */
package app.airquality.page;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import fenvaro.lib.weather.ui_helper.activity.AirQualityMapActivity;

import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.weather.model.CityData;
import app.weather.model.WeatherForecast;
import app.res.drawable.WeatherUiApi;
import app.ui.binding4.MapCardBinding;
import app.map.GoogleMapHelper;
import app.scene.SceneCallback;
import app.data.remote.AirQualityMapData;
import app.data.remote.AsyncLoader;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Map card that shows air quality stations around the selected city.
 */
public class AirQualityMapPage extends SceneCallback {
    public static final String TAG = "d";

    public final MapCardBinding binding;
    public final Lifecycle lifecycle;
    public final FragmentActivity activity;

    /**
     * Set by onVisibilityChanged and null when no city is found; every action that uses the city
     * checks it first.
     */
    public CityData selectedCity;
    /**
     * Assigned in onMapReady right before mapController, so a non-null googleMap also means
     * mapController is ready to use.
     */
    public GoogleMap googleMap;
    public GoogleMapHelper mapController;

    public final GoogleMap.OnCameraIdleListener cameraIdleListener = new GoogleMap.OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {
            // Fires whenever camera movement ends, so every recentre or reset requests stations
            // for the rectangle now on screen, given by its two corner points.
            Pair<LatLng, LatLng> bounds = mapController.getVisibleBounds();
            String url = AirQualityMapData.buildBoundsUrl(bounds.first.latitude, bounds.first.longitude,
                    bounds.second.latitude, bounds.second.longitude);
            dataLoader.load(url, loadCallback);
        }
    };

    public final AsyncLoader<ArrayList<AirQualityMapData>> dataLoader = new AsyncLoader<>();
    public final AsyncLoader.LoadCallback<ArrayList<AirQualityMapData>> loadCallback = new AsyncLoader.LoadCallback<ArrayList<AirQualityMapData>>() {
        @Override
        public ArrayList<AirQualityMapData> parseResponse(InputStream inputStream) throws Exception {
            return AirQualityMapData.parseStream(inputStream);
        }

        @Override
        public void onResult(@NonNull ArrayList<AirQualityMapData> data) {
            for (int i = 0; i < data.size(); i++) {
                AirQualityMapData item = data.get(i);
                if (item.aqi >= 0) {
                    mapController.addMarker(item.latitude,
                            item.longitude,
                            WeatherForecast.getAqiLevelColor(item.aqi),
                            WeatherForecast.formatAqi(item.aqi),
                            activity.getString(WeatherForecast.normalizeColor(WeatherForecast.aqiColor(0, item.aqi))),
                            item.stationName);
                }
            }
        }

        @Override
        public void onEmpty() {
        }
    };

    public AirQualityMapPage(@NonNull MapCardBinding binding, @NonNull Lifecycle lifecycle) {
        this.binding = binding;
        this.lifecycle = lifecycle;
        this.activity = (FragmentActivity) binding.getRoot().getContext();

        // Recentres on the city with animation. This is ignored while clicks are throttled or
        // before both the city and the map exist.
        binding.badge.setOnClickListener(view -> {
            if (WeatherUiApi.isThrottled()) {
                return;
            }
            if (selectedCity != null && googleMap != null) {
                mapController.moveTo(selectedCity.latitude, selectedCity.longitude, true);
            }
        });
        binding.icon.setOnClickListener(view -> {
            if (WeatherUiApi.isThrottled()) {
                return;
            }
            if (selectedCity != null && googleMap != null) {
                // Opens the full-screen map for the same city. The shared-element names must match
                // the transition names of the views in the started activity for the animation to
                // link them.
                Intent intent = new Intent(activity, AirQualityMapActivity.class);
                intent.putExtra("cityId", selectedCity.cityId);
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity,
                        new Pair<>(this.binding.map, "base_google_map_GmsMapView"),
                        new Pair<>(this.binding.icon, "base_google_map_btn_fullscreen"),
                        new Pair<>(this.binding.badge, "base_google_map_btn_reset"));
                activity.startActivity(intent, options.toBundle());
            }
        });
        // getMapAsync has to run on the main thread, so a call from another thread is posted to
        // the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            initMap();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initMap();
                }
            });
        }
    }

    @Override
    public void onVisibilityChanged(int dayIndex) {
        // The index is used as the lookup key. A miss leaves selectedCity null, and
        // refreshMapMarkers then does nothing.
        WeatherData weatherData = CityRepository.findCityById(dayIndex);
        selectedCity = weatherData == null ? null : weatherData.cityData;
        refreshMapMarkers();
    }

    @Override
    public void onUpdate(int dayIndex, int updateFlags, boolean isCurrentDay) {}

    @Override
    public void onProgress(int textColor, int subTextColor, float textScale, boolean isDark) {
        binding.map.setProgressBarDark(isDark);
    }

    @Override
    public void onAttached() {}

    @Override
    public void onDetached() {}

    public final void initMap() {
        binding.map.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull GoogleMap googleMap) {
                AirQualityMapPage.this.googleMap = googleMap;
                mapController = new GoogleMapHelper(binding.map, googleMap);
                AirQualityMapPage.this.googleMap.setOnCameraIdleListener(cameraIdleListener);
                // With gestures off, the camera moves only through code, so station loads happen
                // only after moveTo calls.
                googleMap.getUiSettings().setAllGesturesEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                // Returning true consumes the click and stops the default behaviour, which would
                // also move the camera. The info window is therefore opened by hand.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(@NonNull Marker marker) {
                        marker.showInfoWindow();
                        return true;
                    }
                });
                // Covers a city that was chosen before the map finished loading.
                refreshMapMarkers();
            }
        });
        // Binds the map view to the lifecycle only once, so repeated initMap calls do not bind
        // again.
        if (binding.map.lifecycleHelper.lifecycle == null) {
            binding.map.lifecycleHelper.bindLifecycle(lifecycle);
        }
    }

    public final void refreshMapMarkers() {
        if (selectedCity == null || googleMap == null) {
            return;
        }
        // Old markers are dropped before the jump. Stations for the new area are added only when
        // the camera-idle listener loads them.
        mapController.clear();
        mapController.moveTo(selectedCity.latitude, selectedCity.longitude, false);
    }
}
