package fenvaro.app.weather.weather_03.fragment.city_search;

import static org.junit.Assert.assertEquals;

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

import weather.forecast.barometer.storm.radar.R;
import weather.stub.WeatherServer;

/** Searching a city by name shows what the weather server finds for the keyword (job C2). */
@RunWith(RobolectricTestRunner.class)
public class CitySearchTest {
    @Test
    public void keywordSearchShowsTheServersCities() throws Exception {
        WeatherServer server = WeatherServer.start(System.out);
        try {
            ShadowChoreographer.setPostFrameCallbackDelay(16);
            CitySearchActivity activity = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
            EditText field = activity.findViewById(R.id.et_search_EditText);
            field.setText("Osa");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView results = activity.findViewById(R.id.rv_search_result);
            for (int i = 0; i < 50 && !"Osaka".equals(firstName(results)); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertEquals(1, results.getAdapter().getItemCount());
            assertEquals("Osaka", firstName(results));
            assertEquals("Asia,Japan", ((TextView) results.getChildAt(0).findViewById(R.id.tv_search_item_sub)).getText().toString());
        } finally {
            server.stop();
        }
    }

    private static String firstName(RecyclerView results) {
        return results.getChildCount() == 0 ? null
                : ((TextView) results.getChildAt(0).findViewById(R.id.tv_search_item_name)).getText().toString();
    }
}
