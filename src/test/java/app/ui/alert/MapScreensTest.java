package app.ui.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.main.holder.WidgetCardHolder;
import app.resource.strings.CityRepository;
import app.resource.strings.TestCities;
import app.settings.AppSettings;
import app.weather.core.data.WeatherData;
import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.lib.weather.ui_helper.activity.AirQualityMapActivity;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import weather.forecast.barometer.storm.radar.R;
import weather.stub.WeatherServer;

/**
 * The air-quality page's full-screen map marks the stations in sight; the main page's earthquake card
 * opens the earthquake page, whose list and map show the city's quakes, and a row tapped is shown
 * close up with its details (on the map stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    @Test
    public void mapScreensShowQuakesAndStations() throws Exception {
        WeatherServer server = WeatherServer.start(System.out);
        try {
            ShadowChoreographer.setPostFrameCallbackDelay(16);
            AppSettings.getPreferences().edit().putBoolean("privacy.agreed?", true).commit();
            TestCities.waitFor(() -> !CityRepository.loading);
            WeatherData city = TestCities.add(TestCities.find("Tokyo"));

            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            Activity activity = controller.get();
            TestCities.waitFor(() -> activity.findViewById(R.id.holder_top_tv_main_des) != null);
            // The air-quality page's map goes full screen, where the stations in sight are marked.
            activity.findViewById(R.id.holder_top_div_aqi).performClick();
            TestCities.waitFor(() -> activity.findViewById(R.id.base_google_map_btn_fullscreen) != null);
            assertEquals("Air quality index·Tokyo", ((TextView) activity.findViewById(R.id.toolbar_tv_title)).getText().toString());
            // The button answers once the page's own map is ready.
            TestCities.waitFor(() -> {
                activity.findViewById(R.id.base_google_map_btn_fullscreen).performClick();
                return shadowOf(activity).peekNextStartedActivity() != null;
            });
            Intent full = shadowOf(activity).getNextStartedActivity();
            assertEquals(AirQualityMapActivity.class.getName(), full.getComponent().getClassName());
            // As on a device, the page stops under the full-screen map and comes back after it.
            controller.pause().stop();
            ActivityController<AirQualityMapActivity> fullScreen = Robolectric.buildActivity(AirQualityMapActivity.class, full).setup();
            AirQualityMapActivity map = fullScreen.get();
            TestCities.waitFor(() -> map.mapController != null && !map.mapController.markers.isEmpty());
            Pair<LatLng, LatLng> bounds = map.mapController.getVisibleBounds();
            for (Marker marker : map.mapController.markers.values()) {
                LatLng at = marker.getPosition();
                assertTrue(at.latitude <= bounds.first.latitude && at.latitude >= bounds.second.latitude
                        && at.longitude >= bounds.first.longitude && at.longitude <= bounds.second.longitude);
            }
            fullScreen.pause().stop().destroy();
            controller.restart().resume();

            // Back on the main page, its earthquake card opens the earthquake page.
            activity.onBackPressed();
            TestCities.waitFor(() -> activity.findViewById(R.id.fg_main_page_RecyclerView) != null
                    && activity.findViewById(R.id.fg_main_page_RecyclerView).isShown());
            RecyclerView cards = activity.findViewById(R.id.fg_main_page_RecyclerView);
            int position = 0;
            while (cards.getAdapter().getItemViewType(position) != 13) {
                position++;
            }
            int card = position;
            // Scrolled until the card is laid out: the page may be bound again first.
            TestCities.waitFor(() -> {
                ((LinearLayoutManager) cards.getLayoutManager()).scrollToPositionWithOffset(card, 0);
                return cards.findViewHolderForAdapterPosition(card) instanceof WidgetCardHolder;
            });
            ((WidgetCardHolder) cards.findViewHolderForAdapterPosition(card)).binding.contentLayout.performClick();

            TestCities.waitFor(() -> activity.findViewById(R.id.base_earthquake_RecyclerView) != null);
            RecyclerView list = activity.findViewById(R.id.base_earthquake_RecyclerView);
            EarthquakeScene scene = (EarthquakeScene) ((_HelperRootView) list.getParent()).helper;
            TestCities.waitFor(() -> scene.adapter.getItemCount() == city.getEarthquakes().size() && scene.adapter.getItemCount() > 0);
            long marked = city.getEarthquakes().stream().filter(quake -> quake.elevation >= 3).count();
            assertEquals(marked, scene.mapManager.markers.size());

            // A row tapped: the map closes in on the quake and the row opens its details.
            TestCities.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            TestCities.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                    && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.base_earthquake_div_details).getVisibility() == View.VISIBLE);
            assertEquals(new LatLng(city.getEarthquakes().get(0).latitude, city.getEarthquakes().get(0).longitude), scene.map.getCameraPosition().target);
            assertEquals(7f, scene.map.getCameraPosition().zoom, 0f);
        } finally {
            server.stop();
        }
    }
}
