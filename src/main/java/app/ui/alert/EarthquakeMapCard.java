/*
 * Hosts a map card that shows the earthquakes for the selected city. The constructor inflates the
 * card and starts map setup on the main thread, and the async map callback stores the GoogleMap
 * and an overlay helper. When the shown city changes, refresh records whether the selection
 * changed; drawEarthquakes then clears the overlay, adds a 700 km ring around the city, decides on
 * zoom and moves the camera, and it also draws circles and markers for each quake. An update for
 * the current city that carries flag 256 redraws without clearing the overlay or moving the
 * camera.
 */
package app.ui.alert;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;
import app.res.drawable.WeatherUiApi;
import app.ui.binding4.MapViewBinding;
import app.map.GoogleMapHelper;
import app.scene.SceneHelper;
import app.resource.strings.CityRepository;
import app.weather.model.CityData;
import app.weather.model.Location2;
import app.weather.core.data.WeatherData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

public class EarthquakeMapCard extends SceneHelper {
    public final MapViewBinding binding;
    public final Lifecycle lifecycle;

    /**
     * Null until onVisibilityChanged runs; refresh and drawEarthquakes do nothing while it is
     * null.
     */
    public WeatherData selected;
    /**
     * map and overlay stay null until onMapReady, so drawing before then is skipped.
     */
    public GoogleMap map;
    public GoogleMapHelper overlay;

    /**
     * True only while refresh is calling drawEarthquakes for a city other than the last one drawn.
     */
    public boolean selectionChanged = false;
    public int lastId = 0;

    public EarthquakeMapCard(ViewGroup parentView, Lifecycle lifecycle) {
        // Inflated with attachToRoot false and then added explicitly, so the inflate call returns
        // the card root itself.
        View rootView = LayoutInflater.from(parentView.getContext()).inflate(LayoutIds._base_view_earthquake_card, parentView, false);
        parentView.addView(rootView);
        int id = ViewIds.base_google_map_GmsMapView;
        _GmsMapView mapView = rootView.findViewById(id);
        // A layout without the map view fails right away, with the resource name in the message.
        if (mapView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            this.binding = new MapViewBinding((_HelperRootView)rootView, mapView);
            this.lifecycle = lifecycle;
            this.attachTo((_HelperRootView)rootView);
            // getMapAsync must be called on the main thread, so other threads post the setup to
            // the main looper.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                this.initMap();
            } else {
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    @Override
                    public void run() {
                        EarthquakeMapCard.this.initMap();
                    }
                });
            }
        }
    }

    @Override
    public void onAttached() {}

    @Override
    public void onDetached() {}

    @Override
    public void onVisibilityChanged(int cityId) {
        WeatherAppBase.ProviderImpl provider = (WeatherAppBase.ProviderImpl) WeatherUiApi.provider;
        Objects.requireNonNull(provider);
        this.selected = CityRepository.findCityById(cityId);
        this.refresh();
    }

    @Override
    public void onProgress(int tag, int cityId, float progress, boolean complete) {
        // complete is passed straight through as the progress bar's dark flag.
        this.binding.map.setProgressBarDark(complete);
    }

    @Override
    public void onUpdate(int cityId, int flag, boolean force) {
        // Only updates carrying bit 256, the flag drawEarthquakes requests, and only for the city
        // on screen trigger a redraw.
        if ((flag & 256) != 0) {
            WeatherData data = this.selected;
            if (data != null && ((WeatherData) data).cityData.cityId == cityId) {
                this.drawEarthquakes();
            }
        }

    }

    public final void initMap() {
        this.binding.map.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                EarthquakeMapCard.this.map = googleMap;
                // The overlay wraps the map view and the map, and all quake circles and markers go
                // through it.
                EarthquakeMapCard.this.overlay = new GoogleMapHelper(EarthquakeMapCard.this.binding.map, googleMap);
                EarthquakeMapCard.this.map.getUiSettings().setAllGesturesEnabled(false);
                EarthquakeMapCard.this.map.getUiSettings().setMapToolbarEnabled(false);
                EarthquakeMapCard.this.map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                EarthquakeMapCard.this.map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        marker.showInfoWindow();
                        return true;
                    }
                });
                // Any refresh before this returned early because map was null, so the first
                // drawing happens here.
                EarthquakeMapCard.this.refresh();
            }
        });
        _LifecycleHelper lifecycleHelper = this.binding.map.lifecycleHelper;
        // The map view's lifecycle is bound only once, even if initMap runs again.
        if (lifecycleHelper.lifecycle == null) {
            lifecycleHelper.bindLifecycle(this.lifecycle);
        }
    }

    public final void drawEarthquakes() {
        if (this.selected != null && this.map != null) {
            int[] flags = new int[]{256};
            // If the data for flag 256 is missing, an update is requested; drawing still goes
            // ahead with whatever list getEarthquakes returns now.
            if (((WeatherData) this.selected).getMissingFlags(flags) != 0) {
                ((WeatherData) this.selected).updateWeatherData(true, 256, new int[0]);
            }

            if (this.selectionChanged) {
                // Overlay contents are cleared only when the city changes; the ring has a radius
                // of 700000 m (700 km) around the city.
                this.overlay.clear();
                if (WeatherUiApi.isInitialized) {
                    CityData data = ((WeatherData) this.selected).cityData;
                    CircleOptions options = new CircleOptions();
                    options.center(new LatLng(data.latitude, data.longitude));
                    options.clickable(false);
                    options.radius(700000.0D);
                    options.strokeWidth(1.0F);
                    options.strokeColor(-65536);
                    this.map.addCircle(options);
                }
            }

            CityData data = ((WeatherData) this.selected).cityData;
            ArrayList<Location2> quakes = ((WeatherData) this.selected).getEarthquakes();
            quakes.size();
            // Zoom in only when a quake of magnitude 3 or more lies within 700 km of the city
            boolean zoom = false;
            Iterator<Location2> iterator;
            // zoom is only evaluated on a selection change, so later redraws add no proximity
            // circles.
            if (this.selectionChanged) {
                iterator = quakes.iterator();

                while(iterator.hasNext()) {
                    Location2 quake = iterator.next();
                    if (quake.elevation >= 3.0D && quake.distanceTo(data) < 700000.0D) {
                        zoom = true;
                        break;
                    }
                }
            }

            iterator = quakes.iterator();

            while(true) {
                while(iterator.hasNext()) {
                    Location2 quake = iterator.next();
                    if (zoom && quake.distanceTo(data) < 700000.0D) {
                        // Circle radius in metres is (2^elevation + 10) * 1000; elevation 5 gives
                        // (32 + 10) * 1000 = 42000 m. The fourth argument keeps rank's low 24 bits
                        // and takes its top byte from the constant.
                        this.overlay.addCircle(quake.latitude, quake.longitude, quake.rank, quake.rank & 16777215 | 419430400, (Math.pow(2.0D, quake.elevation) + 10.0D) * 1000.0D);
                    }

                    if (quake.elevation >= 3.0D) {
                        // Quakes of 3.0 or more get a marker labelled with one decimal, for
                        // example 4.26 becomes "4.3", whether or not they are near the city.
                        this.overlay.addMarker(quake.latitude, quake.longitude, quake.rank, String.format(Locale.US, "%.1f", quake.elevation), quake.countryCode, quake.name);
                    }
                }

                if (this.selectionChanged) {
                    // Example: a 4.2 quake 300 km away centres the camera on the city at zoom 5;
                    // with no such quake it centres at zoom 1.
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(data.latitude, data.longitude), zoom ? 5.0F : 1.0F);
                    this.map.moveCamera(update);
                }

                if (WeatherUiApi.isInitialized) {
                    String cityName = data.cityName;
                }

                return;
            }
        }
    }

    public final void refresh() {
        if (this.selected != null && this.map != null) {
            // Compares with the city drawn last, so repeated calls for the same city neither clear
            // the overlay nor move the camera.
            this.selectionChanged = this.lastId != ((WeatherData) this.selected).cityData.cityId;
            this.lastId = ((WeatherData) this.selected).cityData.cityId;
            this.drawEarthquakes();
            // Reset after drawing so that onUpdate redraws, which call drawEarthquakes directly,
            // behave as redraws of the same city.
            this.selectionChanged = false;
        }
    }
}
