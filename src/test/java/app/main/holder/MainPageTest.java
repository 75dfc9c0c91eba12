package app.main.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.city.manage.PageItemHolder;
import app.resource.strings.CityRepository;
import app.resource.strings.TestCities;
import app.settings.AppSettings;
import app.weather.core.data.WeatherData;
import app.weather.model.CityInfo;
import fenvaro.app.weather.weather_03.MainActivity;
import weather.forecast.barometer.storm.radar.R;
import weather.stub.WeatherServer;

/** A returning start opens the main page of the stored city with its weather on the cards, in their order (job M1). */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    @Test
    public void mainPageShowsTheCitysWeather() throws Exception {
        WeatherServer server = WeatherServer.start(System.out);
        try {
            ShadowChoreographer.setPostFrameCallbackDelay(16);
            AppSettings.getPreferences().edit().putBoolean("privacy.agreed?", true).commit();
            TestCities.waitFor(() -> !CityRepository.loading);
            CityInfo paris = TestCities.find("Paris");
            WeatherData city = TestCities.add(paris);

            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestCities.waitFor(() -> activity.findViewById(R.id.holder_daily_item_tv_temp_max) != null
                    && activity.findViewById(R.id.holder_top_tv_main_des) != null);
            assertEquals("Paris", text(activity, R.id.toolbar_tv_city_name));
            assertEquals(city.dataSelector.findFirstHourlyWeather().icon, text(activity, R.id.holder_top_tv_main_des));
            assertEquals(Math.round(city.dataSelector.findFirstDailyWeather().maxTemp) + "°", text(activity, R.id.holder_daily_item_tv_temp_max));
            assertEquals("/" + Math.round(city.dataSelector.findFirstDailyWeather().minTemp) + "°C", text(activity, R.id.holder_daily_item_tv_temp_min));

            // The cards: ad slots only with ads, no card 7 on screen size 4, the JMA cards only for Japan.
            MainFragment page = new MainFragment();
            assertEquals("[1, 2, 3, 4, 5, 6, 8, 9, 13, 11]", types(page.createCards(city, false, 4)));
            assertEquals("[1, 2, 3, -1, 4, 5, 6, 7, 8, 9, -2, 13, 11]", types(page.createCards(city, true, 1)));
            WeatherData tokyo = TestCities.add(TestCities.find("Tokyo"));
            assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 13, 14, 16, 15, 11]", types(page.createCards(tokyo, false, 1)));
        } finally {
            server.stop();
        }
    }

    private static String types(List<PageItemHolder.PageType> cards) {
        List<Integer> types = new ArrayList<>();
        for (PageItemHolder.PageType card : cards) {
            types.add(card.viewType);
        }
        return types.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
