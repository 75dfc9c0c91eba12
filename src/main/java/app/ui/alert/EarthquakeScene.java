/*
 * Shows the earthquakes of the visible city both as a scrollable list and on a Google map, and
 * keeps the two in step. onVisibilityChanged loads the city's data and calls refresh. refresh
 * treats a draw as a city change when the city ID differs from the last one drawn; a city change
 * clears the map, outlines a 700 km circle and recenters the camera. Because the map arrives
 * asynchronously, drawing waits until it is ready, and a quake focused before then is kept in
 * pendingItem and replayed by the next draw. Tapping a marker selects the matching list row.
 */
package app.ui.alert;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import app.resource.strings.CityRepository;
import app.weather.model.CityData;
import app.weather.model.Location2;
import app.weather.core.data.WeatherData;
import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;
import app.res.drawable.WeatherUiApi;
import app.ui.binding4.MapListBinding;
import app.map.GoogleMapHelper;
import app.scene.SceneHelper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class EarthquakeScene extends SceneHelper {
    /**
     * Starts at 0, so the first draw for any city whose ID is not 0 counts as a city change.
     */
    public int lastId = 0;
    public WeatherData data;
    public final MapListBinding binding;
    public final Lifecycle lifecycle;
    public final EarthquakeAdapter adapter;
    public GoogleMap map;
    public Marker selectedMarker;
    /**
     * True only while refresh runs drawQuakes. Other callers draw with it false, so they add
     * shapes without clearing the map or moving the camera.
     */
    public boolean changed;
    public GoogleMapHelper mapManager;
    /**
     * A quake requested before the map was ready; drawQuakes focuses it once the map exists.
     */
    public Location2 pendingItem;

    public EarthquakeScene(ViewGroup root, Lifecycle lifecycle) {
        View view = LayoutInflater.from(root.getContext())
                .inflate(LayoutIds._base_view_earthquake_scene, root, false);
        root.addView(view);
        int id = ViewIds.base_earthquake_RecyclerView;
        RecyclerView list = view.findViewById(id);
        if (list != null) {
            id = ViewIds.base_google_map_GmsMapView;
            _GmsMapView mapView = view.findViewById(id);
            if (mapView != null) {
                _HelperRootView rootView = (_HelperRootView) view;
                binding = new MapListBinding(rootView, list, mapView);
                this.lifecycle = lifecycle;
                attachTo(rootView);

                adapter = new QuakeListAdapter(root.getContext());
                binding.list.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.VERTICAL,
                        false));
                binding.list.setAdapter(adapter);

                if (Looper.getMainLooper() == Looper.myLooper())
                    setupMap();
                else //  Your code should run on main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            setupMap();
                        }
                    });
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
    }


    @Override
    public void onUpdate(int scope, int property, boolean clearNotice) {
        // 0x100 equals the flag 256 that drawQuakes requests. Updates for another city, or for
        // other properties, are ignored.
        if ((property & 0x100) != 0 && data != null && ((WeatherData) data).cityData.cityId == scope)
            drawQuakes();
    }

    @Override
    public void onVisibilityChanged(int cityId) {
        Objects.requireNonNull((WeatherAppBase.ProviderImpl) WeatherUiApi.provider);
        data = CityRepository.findCityById(cityId);
        refresh();
    }

    @Override
    public void onProgress(int subtitleColor, int textColor, float scale, boolean windowIsDarkTheme) {
        adapter.titleColor = subtitleColor;
        adapter.valueColor = textColor;
        adapter.scale = scale;
        adapter.dark = windowIsDarkTheme;

        binding.map.setProgressBarDark(windowIsDarkTheme);
    }

    public final void setupMap() {
        binding.map.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                mapManager = new GoogleMapHelper(binding.map, googleMap);
                map.getUiSettings().setMapToolbarEnabled(false);
                map.getUiSettings().setZoomControlsEnabled(true);
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Returning true consumes the click and skips the map's default handling,
                        // which is why the info window is opened by hand. Markers without a
                        // Location2 tag fall back to the default handling.
                        marker.showInfoWindow();
                        if (marker.getTag() instanceof Location2) {
                            Location2 quake = (Location2) marker.getTag();
                            int index = adapter.indexOf(quake);
                            selectQuake(EarthquakeScene.this, quake, index);
                            binding.list.scrollToPosition(index);
                            return true;
                        }
                        return false;
                    }
                });
                // Data may have been loaded before the map was ready, so it is drawn as soon as
                // the map is available.
                refresh();
            }
        });
        if (binding.map.lifecycleHelper.lifecycle == null)
            binding.map.lifecycleHelper.bindLifecycle(lifecycle);
    }

    public void focusQuake(Location2 quake) {
        // Before the map is ready, the quake is parked and the method stops; drawQuakes replays it
        // later.
        if (map == null) {
            pendingItem = quake;
            return;
        }
        pendingItem = null;

        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(quake.latitude, quake.longitude), 7f));

        // Markers are keyed by exact latitude and longitude, so a quake already marked by
        // drawQuakes (elevation 3 or more) gets no second marker. Otherwise a red marker is added
        // and the previous selection marker is removed.
        if (!mapManager.markers.containsKey(new Pair<>(quake.latitude, quake.longitude))) {
            Marker marker = mapManager.addMarker(quake.latitude, quake.longitude, 0xFFFF3333,
                    String.format(Locale.US, "%.1f", quake.elevation), quake.countryCode, quake.name, quake);
            if (selectedMarker != null && marker != selectedMarker)
                mapManager.removeMarker(selectedMarker.getPosition().latitude, selectedMarker.getPosition().longitude);

            selectedMarker = marker;
        }
        int index = adapter.indexOf(quake);
        binding.list.scrollToPosition(index);
        highlightItem(quake, index);
    }

    public final void drawQuakes() {
        if (data == null || map == null)
            return;

        // If the quake data (flag 256) is missing, an update is requested; drawing still goes on
        // with whatever getEarthquakes returns now.
        if (((WeatherData) data).getMissingFlags(256) != 0)
            ((WeatherData) data).updateWeatherData(true, 256);
        if (changed) {
            mapManager.clear();

            if (WeatherUiApi.isInitialized) {
                CityData city = ((WeatherData) data).cityData;
                CircleOptions option = new CircleOptions();
                option.center(new LatLng(city.latitude, city.longitude));
                option.clickable(false);
                // The radius is in meters, so 700000.0 outlines 700 km around the city, the same
                // distance used for the zoom check below.
                option.radius(700000.0);
                option.strokeWidth(1);
                option.strokeColor(0xFFFF0000);
                map.addCircle(option);
            }
        }

        CityData city = ((WeatherData) data).cityData;
        ArrayList<Location2> quakes = ((WeatherData) data).getEarthquakes();

        // Zoom in closer when a magnitude 3+ quake is within 700 km of the city
        boolean significant = false;
        if (changed) {
            for (Location2 quake : quakes) {
                if (quake.elevation >= 3 && quake.distanceTo(city) < 700000.0) {
                    significant = true;
                    break;
                }
            }
        }

        for (Location2 quake : quakes) {
            // The fill keeps rank's RGB with alpha 0x19. The radius is 1000 × (10 + 2^elevation)
            // meters: elevation 4 gives 26000 m, and elevation 0 gives 11000 m.
            mapManager.addCircle(quake.latitude, quake.longitude, quake.rank, 0x19000000 | (quake.rank & 0x00FFFFFF),
                    1000d * (10d + Math.pow(2, quake.elevation)));
            // Only quakes with elevation 3 or more get markers. Labels use one decimal with
            // Locale.US, so the separator is a dot on any device locale.
            if (quake.elevation >= 3) {
                mapManager.addMarker(quake.latitude, quake.longitude, quake.rank,
                        String.format(Locale.US, "%.1f", quake.elevation), quake.countryCode, quake.name, quake);
            }
        }

        // The previous rows are kept in oldItems so DiffUtil can compare them with the new list.
        // Moves are not detected, so a reordered row shows as a removal and an insertion.
        adapter.oldItems.clear();
        adapter.oldItems.addAll(adapter.items);
        adapter.items.clear();
        adapter.items.addAll(quakes);
        DiffUtil.calculateDiff(adapter.diffCallback, false).dispatchUpdatesTo(adapter);

        // A pending focus takes precedence over recentering. Otherwise, a city change moves the
        // camera to the city at zoom 5 when a quake of elevation 3 or more lies within 700 km, and
        // at zoom 1 if not.
        if (pendingItem != null)
            focusQuake(pendingItem);
        else if (changed) {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(city.latitude, city.longitude), significant ? 5 : 1);
            map.moveCamera(update);
        }
    }

    public final void highlightItem(Location2 quake, int index) {
        // Reselecting the current quake does nothing; otherwise both the old row and the new row
        // are refreshed.
        if (!quake.equals(adapter.selectedItem)) {
            Location2 oldQuake = adapter.selectedItem;
            int oldIndex = adapter.lastIndex;
            adapter.selectedItem = quake;
            adapter.lastIndex = index;

            if (oldQuake != null)
                adapter.refreshItem(oldQuake, oldIndex);
            adapter.refreshItem(adapter.selectedItem, adapter.lastIndex);
        }
    }

    public final void refresh() {
        if (data != null && map != null) {
            // Example: with lastId 0 and city 42, changed is true; a second refresh for 42 makes
            // it false, so the map is not cleared again.
            changed = lastId != ((WeatherData) data).cityData.cityId;
            lastId = ((WeatherData) data).cityData.cityId;
            drawQuakes();
            changed = false;
        }
    }

    /**
     * Called from marker clicks, which exist only once the map is ready. Zooms in to 7 when the
     * camera is further out, and otherwise pans at the current zoom. It clears any pending focus
     * so the next draw does not jump elsewhere.
     */
    public static void selectQuake(EarthquakeScene scene, Location2 quake, int index) {
        scene.pendingItem = null;

        CameraUpdate update;
        if (scene.map.getCameraPosition().zoom < 7)
            update = CameraUpdateFactory.newLatLngZoom(new LatLng(quake.latitude, quake.longitude), 7f);
        else
            update = CameraUpdateFactory.newLatLng(new LatLng(quake.latitude, quake.longitude));
        scene.map.animateCamera(update);

        if (!scene.mapManager.markers.containsKey(new Pair<>(quake.latitude, quake.longitude))) {
            Marker marker = scene.mapManager.addMarker(quake.latitude, quake.longitude, 0xFFFF3333,
                    String.format(Locale.US, "%.1f", quake.elevation), quake.countryCode, quake.name, quake);
            if (scene.selectedMarker != null && marker != scene.selectedMarker)
                scene.mapManager.removeMarker(scene.selectedMarker.getPosition().latitude, scene.selectedMarker.getPosition().longitude);

            scene.selectedMarker = marker;
        }
        scene.highlightItem(quake, index);
    }

    /** The scene's earthquake list; a tap on a row selects that quake in this scene. */
    public class QuakeListAdapter extends EarthquakeAdapter {
        public final EarthquakeScene scene = EarthquakeScene.this;

        public QuakeListAdapter(android.content.Context context) {
            super(context);
        }
    }
}
