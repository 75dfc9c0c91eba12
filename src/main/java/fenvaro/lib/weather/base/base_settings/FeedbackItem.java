/*
 * Builds a settings row that titles itself as feedback, leaves the value text empty and opens
 * FeedbackActivity when clicked.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.AppStrings;
import app.weather.ui.util.InflateUtils;

import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;

public class FeedbackItem extends EntranceSettingsItem {
    public FeedbackItem(@NonNull Context context) {
        super(context);
        init();
    }

    public FeedbackItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedbackItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FeedbackItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Separate from EntranceSettingsItem's private init, which the super constructor has already
     * run, so the title and value views exist by now.
     */
    private void init() {
        // A null value leaves the value text view empty.
        setText(AppStrings.w_Settings_Feedback, null);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so only one feedback screen is started.
                if (InflateUtils.isFastTap()) {
                    return;
                }
                Context context = mActivity;
                Intent intent = new Intent(context, FeedbackActivity.class);
                // Passes ui_mode 1 as an extra for FeedbackActivity to read.
                intent.putExtra("ui_mode", 1);
                context.startActivity(intent);
            }
        });
    }

}
