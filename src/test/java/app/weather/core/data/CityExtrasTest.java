package app.weather.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.jma.earthquake.card.JmaReportDataManager;
import app.resource.strings.CityRepository;
import app.resource.strings.CityRequest;
import app.resource.strings.KeywordSearchCallable;
import app.resource.strings.WeatherDataState;
import app.weather.model.CityInfo;
import weather.stub.WeatherModel;
import weather.stub.WeatherServer;

/**
 * Besides its forecast a city gets its air quality (WAQI), life indices, the day's earthquakes (USGS)
 * and, in Japan, the JMA reports (job D2).
 */
@RunWith(RobolectricTestRunner.class)
public class CityExtrasTest {
    @Test
    public void airQualityIndicesQuakesAndJmaReportsArrive() throws Exception {
        WeatherServer server = WeatherServer.start(System.out);
        try {
            waitFor(() -> !CityRepository.loading);
            @SuppressWarnings("unchecked")
            CityInfo tokyo = ((ArrayList<CityInfo>) new KeywordSearchCallable("Tokyo").call()).get(0);
            WeatherDataState.executor.execute(new CityRequest(tokyo, false, new CityRepository.CitySearchTask(tokyo, null)));
            waitFor(() -> CityRepository.getCities().size() == 1);
            WeatherData city = CityRepository.getCities().get(0);

            city.updateWeatherData(true, 64, 16, 256);
            waitFor(() -> city.getAirQuality() != null && !city.lifeIndices.isEmpty() && !city.getEarthquakes().isEmpty());
            // The index the server's model gives for the place and the hour of the fetch.
            WeatherModel model = new WeatherModel(Paths.get("stubs/server/gazetteer.tsv"));
            long hour = System.currentTimeMillis() / 1000 / 3600 * 3600;
            double aqi = city.getAirQuality().aqiValue;
            assertTrue(aqi == model.aqi(tokyo.latitude, tokyo.longitude, hour) || aqi == model.aqi(tokyo.latitude, tokyo.longitude, hour - 3600));
            assertEquals("Running Forecast", city.lifeIndices.get(0).name);

            JmaReportDataManager.INSTANCE.refresh();
            waitFor(() -> !JmaReportDataManager.INSTANCE.reports.getValue().isEmpty());
            assertFalse(JmaReportDataManager.INSTANCE.reports.getValue().get(0).title.isEmpty());
        } finally {
            server.stop();
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }
}
