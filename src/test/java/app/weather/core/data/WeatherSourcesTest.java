/*
 * Runs the same check once per data source, switching the repository's source first, and reads a
 * log of server requests to count how often the server was asked. For each source, a city is added
 * with its keys cleared, and its forecast and request line are checked. An immediate refresh must
 * reach state 5 with no new request. After the cache files are aged two days and the repository
 * reloaded, a refresh must send exactly one more request.
 */
package app.weather.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.resource.strings.CityRepository;
import app.resource.strings.TestCities;
import app.resource.strings.CityRequest;
import app.resource.strings.WeatherDataState;
import app.weather.model.CityInfo;
import weather.stub.WeatherServer;

/**
 * A city's forecast comes from the chosen source: AccuWeather (its city key looked up on the
 * first refresh), World Weather Online, WeatherBit and OpenWeather; a refresh right after answers
 * "up to date" from the cache without asking the server again.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherSourcesTest {
    /**
     * The server writes its request log here. The buffer is shared by every check, so counts are
     * taken relative to earlier values.
     */
    private final ByteArrayOutputStream requests = new ByteArrayOutputStream();

    @Test
    public void eachSourceGivesTheForecastAndKeepsItFresh() throws Exception {
        // The PrintStream flushes automatically, so each logged request is in the buffer as soon
        // as it is printed.
        WeatherServer server = WeatherServer.start(new PrintStream(requests, true, "UTF-8"));
        try {
            TestCities.waitFor(() -> !CityRepository.loading);
            check(2, "Tokyo", "getWorldWeatherOnlineWeatherData");
            check(3, "Paris", "getWeatherBitDaily");
            check(4, "Berlin", "getOpenWeather16Daily");
            check(1, "Osaka", "forecasts/v1/daily/10day/100101");
        } finally {
            server.stop();
        }
    }

    private void check(int source, String name, String request) throws Exception {
        // join waits at most 30 s. If the switch has not finished by then, the assertion below
        // fails.
        if (source != CityRepository.getDataSource()) {
            Thread change = new Thread(() -> CityRepository.setDataSource(source));
            change.start();
            change.join(30000);
        }
        assertEquals(source, CityRepository.getDataSource());
        CityInfo city = TestCities.find(name);
        // Without its AccuWeather key: the first refresh looks it up, then fetches.
        city.cityKey = city.altCityKey = "";
        // The count is taken before the request, so the new city is expected at index count.
        int count = CityRepository.getCities().size();
        WeatherDataState.executor.execute(new CityRequest(city, false, new CityRepository.CitySearchTask(city, null)));
        TestCities.waitFor(() -> CityRepository.getCities().size() == count + 1);
        WeatherData added = CityRepository.getCities().get(count);
        assertEquals(name, added.cityData.cityName);
        assertTrue(added.dataSelector.findFirstDailyWeather().maxTemp > added.dataSelector.findFirstDailyWeather().minTemp);
        assertNotNull(added.dataSelector.findFirstHourlyWeather());
        assertTrue(log().contains(request));

        // This is the baseline, so requests logged by earlier checks do not count.
        int asked = occurrences(request);
        ArrayList<Integer> states = new ArrayList<>();
        // Main-thread work still pending runs before the observer is attached.
        ShadowLooper.idleMainLooper();
        added.hourlyDailyHelper.liveData.observeForever(states::add);
        added.updateWeatherData(true, 8);
        TestCities.waitFor(() -> states.contains(5));
        // An equal count shows the refresh was answered from the cache.
        assertEquals(asked, occurrences(request));

        added.hourlyDailyHelper.liveData.removeObserver(states::add);

        // Loaded two days later, the stored forecast is too old: the refresh fetches it again.
        age(new File(RuntimeEnvironment.getApplication().getCacheDir(), "WeatherDataDownload"));
        // The reload runs on the executor, and the sleep gives it time to set loading. Otherwise
        // the wait below could see the old false value and pass at once.
        WeatherDataState.executor.execute(() -> CityRepository.reload(true));
        Thread.sleep(200);
        TestCities.waitFor(() -> !CityRepository.loading);
        CityRepository.findCityById(added.cityData.cityId).updateWeatherData(true, 8);
        // Exactly one extra request is expected, from the refresh after the cached data went
        // stale.
        TestCities.waitFor(() -> occurrences(request) == asked + 1);
    }

    /**
     * Recurses depth-first, pushing every file's modification time back 172,800,000 ms (two days).
     */
    private static void age(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                age(child);
            }
        }
        file.setLastModified(file.lastModified() - 2 * 24 * 3600_000L);
    }

    private String log() {
        return new String(requests.toByteArray(), StandardCharsets.UTF_8);
    }

    private int occurrences(String request) {
        // The -1 limit keeps trailing empty strings: "aXbX" split on "X" gives three parts, so two
        // occurrences; without it, the count would be one. The request is used as a regex, and the
        // strings passed contain no metacharacters.
        return log().split(request, -1).length - 1;
    }
}
