/*
 * Starts the local WeatherServer, adds Paris through TestCities and opens MainActivity. It then
 * compares the toolbar and card texts with the values the city's own DataSelector picks. Next it
 * drives the UV card directly, by replacing the city's hourly list and refreshing or binding the
 * card. Finally it reads the card type lists that MainFragment.createCards builds for Paris and
 * Tokyo. The server is stopped in finally, so a failed assertion does not leave it running.
 */
package app.main.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import accu.weather.mapper.WeatherBitMapper;
import app.city.manage.PageItemHolder;
import app.resource.strings.CityRepository;
import app.resource.strings.TestCities;
import app.settings.AppSettings;
import app.weather.core.data.WeatherData;
import app.weather.model.CityInfo;
import app.weather.model.HourlyForecast;
import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;
import weather.forecast.barometer.storm.radar.R;
import weather.stub.WeatherServer;

/** A returning start opens the main page of the stored city with its weather on the cards, in their order, the UV card naming its level. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    @Test
    public void mainPageShowsTheCitysWeather() throws Exception {
        WeatherServer server = WeatherServer.start(System.out);
        try {
            ShadowChoreographer.setPostFrameCallbackDelay(16);
            AppSettings.getPreferences().edit().putBoolean("privacy.agreed?", true).commit();
            // TestCities.add counts the cities before and after adding one, so the repository must
            // have finished loading first.
            TestCities.waitFor(() -> !CityRepository.loading);
            CityInfo paris = TestCities.find("Paris");
            WeatherData city = TestCities.add(paris);

            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Both the daily card and the top card must be laid out before their texts are read.
            TestCities.waitFor(() -> activity.findViewById(R.id.holder_daily_item_tv_temp_max) != null
                    && activity.findViewById(R.id.holder_top_tv_main_des) != null);
            assertEquals("Paris", text(activity, R.id.toolbar_tv_city_name));
            assertEquals(city.dataSelector.findFirstHourlyWeather().icon, text(activity, R.id.holder_top_tv_main_des));
            // Temperatures are rounded: a maximum of 4.6 shows as "5°" and a minimum of 0.4 shows
            // as "/0°C".
            assertEquals(Math.round(city.dataSelector.findFirstDailyWeather().maxTemp) + "°", text(activity, R.id.holder_daily_item_tv_temp_max));
            assertEquals("/" + Math.round(city.dataSelector.findFirstDailyWeather().minTemp) + "°C", text(activity, R.id.holder_daily_item_tv_temp_min));

            // The UV card names the level of the hour under way: low up to 2, moderate up to 5, high up
            // to 7, very high up to 10, then extreme.
            RecyclerView cards = activity.findViewById(R.id.fg_main_page_RecyclerView);
            int position = 0;
            // Walks the adapter positions up to the first card whose view type is 9, the type cast
            // to UvIndexCard below.
            while (cards.getAdapter().getItemViewType(position) != 9) {
                position++;
            }
            // Copied into an effectively final local, so the lambda below can capture it.
            int card = position;
            ((LinearLayoutManager) cards.getLayoutManager()).scrollToPositionWithOffset(card, 0);
            // A view holder exists only for a position that has been scrolled into view and laid
            // out, so the wait polls until it appears.
            TestCities.waitFor(() -> cards.findViewHolderForAdapterPosition(card) instanceof UvIndexCard);
            UvIndexCard uv = (UvIndexCard) cards.findViewHolderForAdapterPosition(card);
            String[] levels = {"Low", "Moderate", "High", "Very high", "Extreme"};
            // Each value is the top of its band, with 11 the first extreme value: 2 is still Low,
            // and 11 is past Very high's 10.
            int[] indices = {2, 5, 7, 10, 11};
            for (int i = 0; i < levels.length; i++) {
                // The list is swapped while its lock is held, so code reading it under the same
                // lock never sees it half replaced.
                synchronized (city.hourlyWeathers) {
                    city.hourlyWeathers.clear();
                    city.hourlyWeathers.addAll(hourWithUv(indices[i]));
                }
                // The card's text is refreshed from the replaced hour without binding the holder
                // again.
                uv.updateUvIndex();
                assertEquals("UV level is " + levels[i], uv.uvView.binding.uvTextView.getText().toString());
            }
            // A card first bound at night, with UV 0, names its level too.
            synchronized (city.hourlyWeathers) {
                city.hourlyWeathers.clear();
                city.hourlyWeathers.addAll(hourWithUv(0));
            }
            // The cast lets createViewHolder and bindViewHolder take a plain ViewHolder.
            @SuppressWarnings("unchecked")
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) cards.getAdapter();
            // A fresh holder of type 9, bound at the UV position, takes the first-bind path rather
            // than updateUvIndex.
            UvIndexCard night = (UvIndexCard) adapter.createViewHolder(cards, 9);
            adapter.bindViewHolder(night, card);
            assertEquals("UV level is Low", night.uvView.binding.uvTextView.getText().toString());

            // The cards: ad slots only with ads, no card 7 with data source 4, the JMA cards only for Japan.
            MainFragment page = new MainFragment();
            // Compared as text, so order matters. Next to the line below, passing true adds -1
            // after 3 and -2 after 9, and passing 1 instead of 4 adds 7 after 6.
            assertEquals("[1, 2, 3, 4, 5, 6, 8, 9, 13, 11, 12]", types(page.createCards(city, false, 4)));
            assertEquals("[1, 2, 3, -1, 4, 5, 6, 7, 8, 9, -2, 13, 11, 12]", types(page.createCards(city, true, 1)));
            // For Tokyo, types 14, 16 and 15 appear between 13 and 11; Paris's lists have none of
            // them.
            WeatherData tokyo = TestCities.add(TestCities.find("Tokyo"));
            assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 13, 14, 16, 15, 11, 12]", types(page.createCards(tokyo, false, 1)));
        } finally {
            server.stop();
        }
    }

    /**
     * One day-time hour at the current second with the given UV value, mapped in UTC, so it is the
     * hour under way.
     */
    private static ArrayList<HourlyForecast> hourWithUv(int uv) {
        return WeatherBitMapper.toHourlyForecasts(new Gson().fromJson("{\"data\":[{\"ts\":" + System.currentTimeMillis() / 1000
                + ",\"pod\":\"d\",\"temp\":3,\"uv\":" + uv + ",\"weather\":{\"code\":800,\"description\":\"Clear sky\"}}]}", _JsonHourly.class),
                7, 0L, TimeZone.getTimeZone("UTC"), "en");
    }

    /**
     * Reduces the cards to their view types, read as text such as "[1, 2, 3]".
     */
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
