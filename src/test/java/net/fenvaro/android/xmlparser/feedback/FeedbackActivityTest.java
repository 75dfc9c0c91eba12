/*
 * Launches FeedbackActivity with a "ui_mode" extra of 1 and taps send twice. The first tap, with
 * an empty message, must start nothing and leave the screen open. The second tap, after text is
 * entered, must start an activity whose EXTRA_INTENT holds a SENDTO intent carrying that text. The
 * screen then finishes.
 */
package net.fenvaro.android.xmlparser.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weather.forecast.barometer.storm.radar.R;

/** Feedback goes out through the mail app; an empty message is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Test
    public void feedbackIsMailedAndAnEmptyOneRefused() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent().putExtra("ui_mode", 1)).setup().get();
        activity.findViewById(R.id.feedback_btn_send).performClick();
        // Robolectric gives null here only when no activity has been started since the last read.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.feedback_et_message)).setText("More cities, please");
        activity.findViewById(R.id.feedback_btn_send).performClick();
        // The refused first tap left nothing queued, so the next started activity comes from this
        // click. The mail intent itself is read from its EXTRA_INTENT extra.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("More cities, please", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }
}
