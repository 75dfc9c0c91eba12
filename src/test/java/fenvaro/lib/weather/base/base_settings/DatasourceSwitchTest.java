package fenvaro.lib.weather.base.base_settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.res.ResourceIds;
import app.resource.strings.CityRepository;
import app.settings.AppSettings;
import app.ui.city.holder.LocationWizardFragment;
import fenvaro.app.weather.weather_03.MainActivity;

/** The data source switches behind the rewarded-video step, also when no video loads. */
@RunWith(RobolectricTestRunner.class)
public class DatasourceSwitchTest {
    @Test
    public void switchAppliesWhenNoVideoLoads() throws InterruptedException {
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        // Past the first start: the privacy terms are agreed, so the ad sources start with the app.
        AppSettings.getPreferences().edit().putBoolean("privacy.agreed?", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The splash page leads to the location wizard (no city yet); settings open from there.
        for (int i = 0; i < 50 && !(activity.getSupportFragmentManager()
                .findFragmentById(ResourceIds._base_ac_weather_div_fragment) instanceof LocationWizardFragment); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        activity.showFragment(activity.createSettingsFragment());
        DatasourceSettingsItem item = null;
        for (int i = 0; i < 50 && item == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            item = find(activity.getWindow().getDecorView());
        }
        assertNotNull(item);
        assertEquals(2, CityRepository.getDataSource());

        // The window manager tells the rows that the window shows; they read their values then.
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The app drops taps less than 300 ms (wall clock) apart.
        Thread.sleep(350);
        item.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View dialog = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        Thread.sleep(350);
        ((View) findText(dialog, "OpenWeather").getParent()).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Confirm watching the video; none loads, and the switch still applies.
        Thread.sleep(350);
        dialog.findViewById(ResourceIds.base_dialog_watch_video_msg_btn_yes).performClick();
        // The video load ends in the ad SDKs' errors, before the request's 3.5 s timeout.
        for (int i = 0; i < 25 && CityRepository.getDataSource() != 4; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(4, CityRepository.getDataSource());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static DatasourceSettingsItem find(View view) {
        if (view instanceof DatasourceSettingsItem) {
            return (DatasourceSettingsItem) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatasourceSettingsItem found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
