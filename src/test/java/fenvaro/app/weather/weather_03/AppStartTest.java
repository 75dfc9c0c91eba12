package fenvaro.app.weather.weather_03;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import app.ui.city.holder.LocationWizardFragment;

/**
 * The Application starts and the launcher activity opens on the splash page; on the first start the
 * privacy terms show there, and agreeing to them leads to the location wizard (no city yet).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void firstStartShowsTheSplashPageThenTheLocationWizard() throws InterruptedException {
        // Endless weather animations would otherwise keep the paused looper busy.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(ResourceIds._base_ac_weather_div_fragment);
        assertTrue(shown instanceof SplashFragment);
        assertNotNull(shown.getView());

        shown.getView().findViewById(ResourceIds._base_fragment_splash_privacy_btn_start).performClick();
        // The wizard's content is inflated on the app's executor and posted back.
        for (int i = 0; i < 50 && !(currentPage(activity) instanceof LocationWizardFragment); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        shown = currentPage(activity);
        assertTrue(shown instanceof LocationWizardFragment);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("splash"));
    }

    private static Fragment currentPage(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ResourceIds._base_ac_weather_div_fragment);
    }
}
