/*
 * Drives CitySearchActivity against a WeatherServer that this test starts and stops itself. The
 * test types a keyword, fires the search editor action and then polls. Each poll round sleeps on
 * the wall clock for background work and idles the main looper for posted callbacks. It checks the
 * single result row, taps it and polls again until the activity finishes. It then checks the
 * stored city and the result intent against each other.
 */
package fenvaro.app.weather.weather_03.fragment.city_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import weather.forecast.barometer.storm.radar.R;
import weather.stub.WeatherServer;

/**
 * Searching a city by name shows what the weather server finds for the keyword; choosing it adds the
 * city with its weather and hands it back to the city list.
 */
@RunWith(RobolectricTestRunner.class)
public class CitySearchTest {
    @Test
    public void keywordSearchShowsTheServersCities() throws Exception {
        WeatherServer server = WeatherServer.start(System.out);
        try {
            // Frame callbacks run 16 ms after they are posted, so idling the looper in 100 ms
            // steps lets frames, such as RecyclerView layout, take place.
            ShadowChoreographer.setPostFrameCallbackDelay(16);
            CitySearchActivity activity = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
            EditText field = activity.findViewById(R.id.et_search_EditText);
            field.setText("Osa");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView results = activity.findViewById(R.id.rv_search_result);
            // At most 50 rounds of 100 ms, about 5 s. This ends early once a row for Osaka is laid
            // out. firstName gives null while the list is empty, so the equals check stays false
            // until then.
            for (int i = 0; i < 50 && !"Osaka".equals(firstName(results)); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            // The keyword "Osa" must match exactly one city from the server.
            assertEquals(1, results.getAdapter().getItemCount());
            assertEquals("Osaka", firstName(results));
            assertEquals("Asia,Japan", ((TextView) results.getChildAt(0).findViewById(R.id.tv_search_item_sub)).getText().toString());

            // The app drops taps less than 300 ms (wall clock) apart.
            Thread.sleep(350);
            results.getChildAt(0).performClick();
            // At most 100 rounds, about 10 s. Adding the city goes on in the background before the
            // activity finishes.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertTrue(activity.isFinishing());
            assertEquals(1, CityRepository.cityCount());
            WeatherData city = CityRepository.getCities().get(0);
            assertEquals("Osaka", city.cityData.cityName);
            // getIntExtra falls back to 0 when no "cityId" extra exists, so a missing extra fails
            // unless the stored id is 0.
            assertEquals(city.cityData.cityId, shadowOf(activity).getResultIntent().getIntExtra("cityId", 0));
            assertNotNull(city.dataSelector.findFirstDailyWeather());
        } finally {
            // Stopping in finally shuts the server down even when an assertion or a sleep throws.
            server.stop();
        }
    }

    /**
     * Reads the name of the first child view the RecyclerView has attached, not of adapter
     * position 0 as such. It returns null when no row is laid out yet.
     */
    private static String firstName(RecyclerView results) {
        return results.getChildCount() == 0 ? null
                : ((TextView) results.getChildAt(0).findViewById(R.id.tv_search_item_name)).getText().toString();
    }
}
