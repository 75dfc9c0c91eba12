package app.city.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.res.AppStrings;
import app.resource.strings.CityRepository;
import app.resource.strings.TestCities;
import app.resource.strings.WeatherDataState;
import app.settings.AppSettings;
import app.weather.core.data.WeatherData;
import fenvaro.app.weather.weather_03.MainActivity;
import weather.forecast.barometer.storm.radar.R;
import weather.stub.WeatherServer;

/**
 * The city list: its rows and count, reorder by drag, delete (the notification city is
 * reset), and the limit of ten cities;
 * the stored cities and their order come back when the app loads them again.
 */
@RunWith(RobolectricTestRunner.class)
public class CityManagementTest {
    @Test
    public void citiesAreListedReorderedDeletedStoredAndLimited() throws Exception {
        WeatherServer server = WeatherServer.start(System.out);
        try {
            ShadowChoreographer.setPostFrameCallbackDelay(16);
            AppSettings.getPreferences().edit().putBoolean("privacy.agreed?", true).commit();
            TestCities.waitFor(() -> !CityRepository.loading);
            for (String name : new String[]{"Osaka", "Tokyo", "Paris"}) {
                TestCities.add(TestCities.find(name));
            }
            // The app opens on the city list, as a shortcut or widget asks.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    MainActivity.class).putExtra("launchTo", "management")).setup().get();
            TestCities.waitFor(() -> activity.findViewById(R.id.fg_management_RecyclerView) != null
                    && ((RecyclerView) activity.findViewById(R.id.fg_management_RecyclerView)).getChildCount() == 3);
            RecyclerView list = activity.findViewById(R.id.fg_management_RecyclerView);
            assertEquals("Locations(3/10)", ((TextView) activity.findViewById(R.id.toolbar_tv_title)).getText().toString());
            assertEquals("Tokyo", rowName(list, 1));

            // Drag Paris above Tokyo: the new order is written to the cities when the drag ends.
            CityListFragment.SwipeCallback drag = ((CityListFragment.CityAdapter<?>) list.getAdapter()).swipeCallback;
            drag.onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(1));
            drag.clearView(list, list.findViewHolderForAdapterPosition(1));
            assertEquals(List.of("Osaka", "Paris", "Tokyo"), names());

            // Delete Osaka, the notification city: its delete button opens on the first tap and
            // deletes on the second; the notification city is reset.
            AppSettings.getPreferences().edit().putInt("noti.cityId", CityRepository.getCities().get(0).cityData.cityId).commit();
            AppSettings.NotificationSettings.cityId = null;
            View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fragment_city_management_item_btn_delete);
            tap(delete);
            TestCities.waitFor(() -> delete.getScaleX() == 1f);
            tap(delete);
            TestCities.waitFor(() -> CityRepository.cityCount() == 2);
            assertEquals(List.of("Paris", "Tokyo"), names());
            assertEquals(-1, AppSettings.getPreferences().getInt("noti.cityId", 0));

            // Loaded again from storage, as at start, once the delete and the order are stored: the
            // same cities in the dragged order.
            Thread.sleep(1000);
            WeatherDataState.executor.execute(() -> CityRepository.reload(true));
            Thread.sleep(200);
            TestCities.waitFor(() -> !CityRepository.loading);
            assertEquals(List.of("Paris", "Tokyo"), names());

            // Ten cities at most: the add button then only says so.
            for (String name : new String[]{"Seoul", "Beijing", "Bangkok", "Berlin", "Madrid", "Rome", "Lima", "Lagos"}) {
                TestCities.add(TestCities.find(name));
            }
            TestCities.waitFor(() -> list.getChildCount() == 10 || list.getAdapter().getItemCount() == 10);
            tap(activity.findViewById(R.id.toolbar_btn_add));
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(activity.getString(AppStrings.w_Manager_max_city_count), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (WeatherData city : CityRepository.getCities()) {
            names.add(city.cityData.cityName);
        }
        return names;
    }

    private static String rowName(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.fragment_city_management_item_tv_city_name)).getText().toString();
    }

    /** The app drops taps less than 300 ms (wall clock) apart. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(350);
        view.performClick();
    }
}
