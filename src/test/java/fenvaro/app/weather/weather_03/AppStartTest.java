package fenvaro.app.weather.weather_03;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.city.manage.SplashFragment;
import app.res.ResourceIds;

/** The Application starts and the launcher activity opens on the splash page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void firstStartShowsTheSplashPage() {
        // Endless weather animations would otherwise keep the paused looper busy.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(ResourceIds._base_ac_weather_div_fragment);
        assertTrue(shown instanceof SplashFragment);
        assertNotNull(shown.getView());
    }
}
