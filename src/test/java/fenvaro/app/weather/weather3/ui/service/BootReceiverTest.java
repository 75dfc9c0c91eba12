/*
 * Sends the boot-completed broadcast to the app's own package and checks when the service start it
 * causes happens, using Robolectric's main looper clock. Services started while the application
 * came up are drained first, so the next start seen can only come from the broadcast. After 59
 * seconds none has started; 2 more seconds, 61 in all, must show WeatherService, placing the start
 * between those marks.
 */
package fenvaro.app.weather.weather3.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import fenvaro.app.weather.weather_03.service.WeatherService;

/** After the device boots, the app's weather service starts a minute later. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    @Test
    public void bootStartsTheWeatherServiceAfterAMinute() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs pending start-up work; getNextStartedService removes the intent it returns, so the
        // empty loop below ends once the queue is empty.
        ShadowLooper.idleMainLooper();
        while (shadowOf(app).getNextStartedService() != null) {
            // services the start itself asked for
        }
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedService());
        // Crossing the one-minute mark must release exactly the WeatherService start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(WeatherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
