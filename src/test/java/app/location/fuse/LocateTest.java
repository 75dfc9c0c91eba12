package app.location.fuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.resource.strings.CityRepository;
import app.settings.AppSettings;
import app.weather.core.data.WeatherData;
import fenvaro.app.weather.weather_03.MainActivity;
import weather.forecast.barometer.storm.radar.R;
import weather.stub.WeatherServer;

/**
 * Locating creates the located city from the device's place, and locating again after the
 * device has moved replaces it instead of adding another.
 */
@RunWith(RobolectricTestRunner.class)
public class LocateTest {
    private double latitude, longitude;

    @Test
    public void locatingCreatesThenReplacesTheLocatedCity() throws Exception {
        WeatherServer server = WeatherServer.start(System.out);
        try {
            ShadowChoreographer.setPostFrameCallbackDelay(16);
            AppSettings.getPreferences().edit().putBoolean("privacy.agreed?", true).commit();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            // Kyoto: the nearest city that the server knows is Osaka.
            latitude = 35.0116;
            longitude = 135.7681;
            waitFor(() -> activity.findViewById(R.id.fg_location_btn_ok) != null);
            activity.findViewById(R.id.fg_location_btn_ok).performClick();
            waitFor(() -> located() != null && located().dataSelector.findFirstDailyWeather() != null);
            assertEquals("Osaka", located().cityData.cityName);
            assertEquals(1, CityRepository.cityCount());

            // The device moves to Tokyo and the app locates again.
            latitude = 35.68;
            longitude = 139.76;
            LocationController.startLocating();
            waitFor(() -> located() != null && "Tokyo".equals(located().cityData.cityName));
            assertEquals(1, CityRepository.cityCount());
            assertTrue(located().cityData.isLocated);
        } finally {
            server.stop();
        }
    }

    /** The located city: the app keeps it first and marks it in the flag its readers call hasAlerts. */
    private static WeatherData located() {
        for (WeatherData city : CityRepository.getCities()) {
            if (city.cityData.isLocated) {
                return city;
            }
        }
        return null;
    }

    /** Runs the main looper, the device reporting its place, until the condition holds (at most 15 s). */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        LocationManager manager = (LocationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = new Location(provider);
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                location.setTime(System.currentTimeMillis());
                shadowOf(manager).setProviderEnabled(provider, true);
                shadowOf(manager).simulateLocation(location);
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }
}
