package app.resource.strings;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.weather.core.data.WeatherData;
import app.weather.model.CityInfo;

/** Steps the job tests share: wait while the app works, add a city as the search screen does. */
public final class TestCities {
    private TestCities() {
    }

    /** Runs the main looper and lets background work go on until the condition holds (at most 15 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The first city that the search finds for the name. */
    @SuppressWarnings("unchecked")
    public static CityInfo find(String name) throws Exception {
        return ((ArrayList<CityInfo>) new KeywordSearchCallable(name).call()).get(0);
    }

    /** Adds the city with its weather, as the search screen does, and returns it once it is listed. */
    public static WeatherData add(CityInfo city) throws Exception {
        int count = CityRepository.getCities().size();
        WeatherDataState.executor.execute(new CityRequest(city, false, new CityRepository.CitySearchTask(city, null)));
        waitFor(() -> CityRepository.getCities().size() == count + 1);
        return CityRepository.getCities().get(count);
    }
}
