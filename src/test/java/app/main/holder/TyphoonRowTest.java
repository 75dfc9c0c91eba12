package app.main.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;

import app.resource.strings.CityRepository;
import app.resource.strings.TestCities;
import app.settings.AppSettings;
import app.task.ItemBatch;
import app.weather.core.data.WeatherData;
import app.weather.model.WeatherAlert;
import fenvaro.app.weather.weather_03.MainActivity;
import weather.forecast.barometer.storm.radar.R;
import weather.stub.WeatherServer;

/** The top card's typhoon row: a Japanese city with a strong-wind alert, as JMA titles it. */
@RunWith(RobolectricTestRunner.class)
public class TyphoonRowTest {
    @Test
    public void typhoonRowShowsForAJapaneseStrongWindAlert() throws Exception {
        WeatherServer server = WeatherServer.start(System.out);
        try {
            ShadowChoreographer.setPostFrameCallbackDelay(16);
            AppSettings.getPreferences().edit().putBoolean("privacy.agreed?", true).commit();
            TestCities.waitFor(() -> !CityRepository.loading);
            WeatherData osaka = TestCities.add(TestCities.find("Osaka"));
            WeatherData paris = TestCities.add(TestCities.find("Paris"));
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The main page's top card, once the alerts of both cities have come.
            TestCities.waitFor(() -> osaka.mappedAlert.getValue() != null && paris.mappedAlert.getValue() != null
                    && activity.findViewById(R.id.holder_top_div_typhoon) != null);
            RecyclerView cards = activity.findViewById(R.id.fg_main_page_RecyclerView);
            MainCard top = (MainCard) cards.findContainingViewHolder(activity.findViewById(R.id.holder_top_div_typhoon));

            // A Japanese city with a strong-wind advisory (JMA's title, with its last action): the row shows.
            top.bindPage(null, 0, withAlert(osaka, "強風注意報", "発表"));
            assertEquals(View.VISIBLE, top.binding.cardE.getVisibility());
            // Another title, or no last action: hidden.
            top.bindPage(null, 0, withAlert(osaka, "大雪警報", "発表"));
            assertEquals(View.GONE, top.binding.cardE.getVisibility());
            top.bindPage(null, 0, withAlert(osaka, "強風注意報", null));
            assertEquals(View.GONE, top.binding.cardE.getVisibility());
            // The same alert for a city of another country: hidden.
            top.bindPage(null, 0, withAlert(paris, "強風注意報", "発表"));
            assertEquals(View.GONE, top.binding.cardE.getVisibility());
        } finally {
            server.stop();
        }
    }

    private static WeatherData withAlert(WeatherData city, String title, String lastAction) {
        ArrayList<WeatherAlert> alerts = new ArrayList<>();
        long now = System.currentTimeMillis();
        alerts.add(new WeatherAlert(city.cityData.cityId, now, "AccuWeather", "1", title, "Area", now, "", now + 86400_000L, "",
                2, 0, "JMA", title, title, lastAction));
        city.mappedAlert.value = new ItemBatch(alerts, now, 1);
        return city;
    }
}
