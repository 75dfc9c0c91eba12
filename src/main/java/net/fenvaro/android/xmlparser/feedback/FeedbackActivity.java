/*
 * Collects a feedback message and hands it to a mail app chosen from a system chooser, with the
 * app name and the settings' feedback label as the subject. An empty message only shows a failure
 * toast; a sent one shows a thanks toast and closes the page.
 */
package net.fenvaro.android.xmlparser.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import weather.forecast.barometer.storm.radar.R;

/**
 * Feedback page: the message goes out through the device's mail app; an empty message is refused.
 * The extra "ui_mode" 1 asks for the dark page.
 */
public class FeedbackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_activity_feedback);
        if (getIntent().getIntExtra("ui_mode", 0) == 1) {
            // Only the root background changes for the dark mode; any other extra value, or none,
            // keeps the layout's colours.
            findViewById(R.id.feedback_div_root).setBackgroundColor(0xFF263238);
        }
        EditText message = findViewById(R.id.feedback_et_message);
        findViewById(R.id.feedback_btn_send).setOnClickListener(v -> {
            // Trimming makes a message of only spaces count as empty.
            String text = message.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this, R.string.feedback_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // A bare mailto: URI with ACTION_SENDTO limits the chooser to mail apps; no recipient
            // is set here.
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.w_Settings_Feedback));
            mail.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(mail, getString(R.string.fenvaro_send_feedback)));
            Toast.makeText(this, R.string.fenvaro_rate_feedback_message, Toast.LENGTH_SHORT).show();
            // The page closes as soon as the chooser opens, whether or not the mail is actually
            // sent.
            finish();
        });
    }
}
