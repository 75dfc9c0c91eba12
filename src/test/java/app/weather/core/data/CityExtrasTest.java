/*
 * Adds Tokyo, fetches its data, and waits until air quality, life indices and earthquakes have all
 * arrived. The expected air-quality index is recomputed locally with a WeatherModel built from the
 * gazetteer file. Last, the JmaReportDataManager singleton is refreshed and its reports are
 * polled.
 */
package app.weather.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import app.jma.earthquake.card.JmaReportDataManager;
import app.resource.strings.CityRepository;
import app.resource.strings.TestCities;
import app.weather.model.CityInfo;
import weather.stub.WeatherModel;
import weather.stub.WeatherServer;

/**
 * Besides its forecast a city gets its air quality (WAQI), life indices, the day's earthquakes (USGS)
 * and, in Japan, the JMA reports.
 */
@RunWith(RobolectricTestRunner.class)
public class CityExtrasTest {
    @Test
    public void airQualityIndicesQuakesAndJmaReportsArrive() throws Exception {
        WeatherServer server = WeatherServer.start(System.out);
        try {
            TestCities.waitFor(() -> !CityRepository.loading);
            CityInfo tokyo = TestCities.find("Tokyo");
            WeatherData city = TestCities.add(tokyo);

            // The extras arrive asynchronously after this call, which is why the next line waits
            // for all three at once.
            city.updateWeatherData(true, 64, 16, 256);
            TestCities.waitFor(() -> city.getAirQuality() != null && !city.lifeIndices.isEmpty() && !city.getEarthquakes().isEmpty());
            // The index the server's model gives for the place and the hour of the fetch.
            WeatherModel model = new WeatherModel(Paths.get("stubs/server/gazetteer.tsv"));
            // Truncates to the start of the hour in epoch seconds: 7,200,500,000 ms gives
            // 7,200,500 s, then 2000 whole hours, then 7,200,000.
            long hour = System.currentTimeMillis() / 1000 / 3600 * 3600;
            double aqi = city.getAirQuality().aqiValue;
            // The previous hour is also accepted because the fetch may have happened before the
            // clock crossed an hour boundary. The doubles are compared exactly.
            assertTrue(aqi == model.aqi(tokyo.latitude, tokyo.longitude, hour) || aqi == model.aqi(tokyo.latitude, tokyo.longitude, hour - 3600));
            assertEquals("Running Forecast", city.lifeIndices.get(0).name);

            // INSTANCE is process-wide, so its reports LiveData holds whatever this refresh
            // produces.
            JmaReportDataManager.INSTANCE.refresh();
            TestCities.waitFor(() -> !JmaReportDataManager.INSTANCE.reports.getValue().isEmpty());
            assertFalse(JmaReportDataManager.INSTANCE.reports.getValue().get(0).title.isEmpty());
        } finally {
            server.stop();
        }
    }
}
