/*
 * Displays a full-screen map of air quality station markers around one city. onCreate resolves the
 * city from the "cityId" extra and closes the screen when that lookup fails. It then sets a
 * transparent status bar and requests the map asynchronously. Once the map is ready it is centred
 * on the city. After each camera movement stops, the visible bounds are turned into a request URL
 * that dataLoader fetches, and loadCallback parses the result and redraws the markers.
 */
package fenvaro.lib.weather.ui_helper.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.weather.model.CityData;
import app.weather.model.WeatherForecast;
import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;
import app.res.drawable.WeatherUiApi;
import app.data.remote.AirQualityMapData;
import app.data.remote.AsyncLoader;
import app.map.GoogleMapHelper;

import java.io.InputStream;
import java.util.ArrayList;

public class AirQualityMapActivity extends AppCompatActivity {

    public CityData city;
    public _GmsMapView mapView;
    public GoogleMap googleMap;
    public GoogleMapHelper mapController;
    /**
     * One loader serves every camera-idle request, and all results are delivered to loadCallback.
     */
    public final AsyncLoader<ArrayList<AirQualityMapData>> dataLoader = new AsyncLoader<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            // The default of -1 stands for a missing extra. Only ids above zero are looked up, so
            // 0 and negative ids also close the screen.
            int cityId = getIntent().getIntExtra("cityId", -1);
            if (cityId > 0) {
                WeatherData weatherData = CityRepository.findCityById(cityId);
                if (weatherData == null) {
                    finish();
                    return;
                }

                city = weatherData.cityData;
            } else {
                finish();
                return;
            }
        } else {
            finish();
            return;
        }

        Window window = getWindow();
        // Lets the layout extend under the status bar, which is then made transparent.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);

        setContentView(LayoutIds._base_activity_air_quality_map);

        mapView = findViewById(ViewIds.base_google_map_GmsMapView);
        _LifecycleHelper lifecycleHelper = mapView.lifecycleHelper;
        // Hands the activity's lifecycle to the map view's helper. onLowMemory is forwarded to the
        // inner map view separately below.
        lifecycleHelper.bindLifecycle(getLifecycle());

        // googleMap and mapController stay null until this callback runs. That is why the reset
        // button checks googleMap before moving the camera.
        mapView.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                AirQualityMapActivity.this.googleMap = googleMap;
                mapController = new GoogleMapHelper(mapView, googleMap);

                // The listener is registered only after mapController exists, because the idle
                // handler reads the visible bounds through it.
                AirQualityMapActivity.this.googleMap.setOnCameraIdleListener(cameraIdleListener);

                AirQualityMapActivity.this.googleMap.getUiSettings().setZoomControlsEnabled(true);
                AirQualityMapActivity.this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                // A minimum zoom of 10 limits how large the visible bounds sent with each request
                // can become.
                AirQualityMapActivity.this.googleMap.setMinZoomPreference(10);

                if (city != null && AirQualityMapActivity.this.googleMap != null) {
                    mapController.clear();
                    mapController.moveTo(city.latitude, city.longitude, false);
                }
            }
        });

        findViewById(ViewIds.base_google_map_btn_fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when WeatherUiApi.isThrottled reports true, so the tap is ignored.
                if (WeatherUiApi.isThrottled()) return;

                // Closes this screen, running any exit transition.
                finishAfterTransition();
            }
        });

        findViewById(ViewIds.base_google_map_btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WeatherUiApi.isThrottled()) return;

                if (city != null && googleMap != null) {
                    mapController.moveTo(city.latitude, city.longitude, true);
                }
            }
        });

        bannerContainer = findViewById(ViewIds.base_layout_banner_ads);
        // The banner view comes from WeatherUiApi.provider, built against the container, and is
        // released in onDestroy.
        bannerAd = WeatherUiApi.provider.createView(bannerContainer, "Banner Ads in RadarMapActivity");
    }

    // Loads the air quality stations inside the visible map area.
    public final GoogleMap.OnCameraIdleListener cameraIdleListener = new GoogleMap.OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {
            // The pair holds two corners of the visible area. Their latitude and longitude are
            // passed in first-then-second order to build the URL.
            Pair<LatLng, LatLng> bounds = mapController.getVisibleBounds();
            String url = AirQualityMapData.buildBoundsUrl(
                    bounds.first.latitude, bounds.first.longitude,
                    bounds.second.latitude, bounds.second.longitude
            );
            // Every camera stop starts a new load, and each one reports back to the same callback.
            dataLoader.load(url, loadCallback);
        }
    };

    public final AsyncLoader.LoadCallback<ArrayList<AirQualityMapData>> loadCallback = new AsyncLoader.LoadCallback<ArrayList<AirQualityMapData>>() {
        @Override
        public ArrayList<AirQualityMapData> parseResponse(InputStream responseBody) throws Exception {
            return AirQualityMapData.parseStream(responseBody);
        }

        @Override
        public void onResult(ArrayList<AirQualityMapData> data) {
            // Markers are cleared before drawing, so only stations from the latest response
            // remain.
            mapController.clear();
            for (int i = 0; i < data.size(); i++) {
                AirQualityMapData item = data.get(i);
                // Stations with an aqi below zero are skipped. If aqi is floating point, the
                // negated test also drops NaN, since NaN >= 0 is false.
                if (!(item.aqi >= 0)) continue;

                // Each marker gets a level colour, a formatted value, and a label read with
                // getString from the resource id that normalizeColor derives from aqiColor(0,
                // aqi). The station name is added as well.
                mapController.addMarker(
                        item.latitude, item.longitude,
                        WeatherForecast.getAqiLevelColor(item.aqi),
                        WeatherForecast.formatAqi(item.aqi),
                        getString(WeatherForecast.normalizeColor(
                                WeatherForecast.aqiColor(0, item.aqi)
                        )),
                        item.stationName
                );
            }
        }

        @Override
        public void onEmpty() {
        }
    };

    public Object bannerAd;
    public ViewGroup bannerContainer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bannerContainer is null when onCreate finished early, so the banner cleanup only runs
        // after a full setup.
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerAd = null;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // mapView is also null after an early finish, hence this check.
        if (mapView != null) {
            mapView.mapView.onLowMemory();
        }
    }
}
