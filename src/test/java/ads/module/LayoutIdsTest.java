/*
 * Checks under Robolectric that the layout number held in LayoutIds inflates a view tree holding
 * the ad's media, headline and call-to-action views. If any of those views is absent, findViewById
 * returns null and the test fails.
 */
package ads.module;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ads.module.R;

/** The code's numbered layouts are the built ones: a native ad layout inflates by its number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutIdsTest {
    @Test
    public void nativeAdLayoutInflatesByTheNumberTheCodeHolds() {
        // A null root with attachToRoot false returns the layout's own root view, unattached.
        View layout = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(LayoutIds.promotion_ads_layout_native_content_medium_type_1, null, false);

        assertNotNull(layout.findViewById(R.id.ads_media_view_layout));
        assertNotNull(layout.findViewById(R.id.ads_headline_text_view));
        assertNotNull(layout.findViewById(R.id.ads_call_to_action_button));
    }
}
