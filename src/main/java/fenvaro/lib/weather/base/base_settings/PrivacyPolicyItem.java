/*
 * Settings row, labelled with the privacy-policy string, that opens PrivacyActivity from the row's
 * activity when tapped.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.res.AppStrings;
import app.gift.AppConfig;
import app.weather.ui.util.InflateUtils;

import net.fenvaro.android.xmlparser.PrivacyActivity;

public class PrivacyPolicyItem extends EntranceSettingsItem {

    public PrivacyPolicyItem(Context context) {
        super(context);
        init();
    }

    public PrivacyPolicyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrivacyPolicyItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PrivacyPolicyItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls this after super, so the label and click handler are set whether the
     * view is created in code or inflated from XML.
     */
    private void init() {
        setText(AppStrings.w_Settings_PrivacyPolicy, null);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that InflateUtils.isFastTap reports as fast taps are dropped, so a quick
                // double tap does not start the activity twice.
                if (InflateUtils.isFastTap()) {
                    return;
                }
                String tag = AppConfig.tag;
                PrivacyActivity.start(mActivity, null, false);
            }
        });
    }

}
