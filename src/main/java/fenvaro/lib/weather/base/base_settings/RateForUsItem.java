/*
 * Settings row, labelled with the rate-this-app string, that passes the hosting Activity to
 * ViewGroupUtilsApi14.openRatePage when tapped.
 */
package fenvaro.lib.weather.base.base_settings;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.transition.ViewGroupUtilsApi14;

import app.res.AppStrings;
import app.gift.AppConfig;
import app.weather.ui.util.InflateUtils;

public class RateForUsItem extends EntranceSettingsItem {

    public RateForUsItem(Context context) {
        super(context);
        init();
    }

    public RateForUsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RateForUsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RateForUsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Each constructor calls this last, so the text and listener are in place for instances
     * created in code and from XML.
     */
    private void init() {
        setText(AppStrings.w_Settings_RateThisApp, null);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are dropped before the rate page is opened.
                if (InflateUtils.isFastTap()) {
                    return;
                }
                String tag = AppConfig.tag;
                // The cast requires the view's context to be an Activity; with any other context
                // the tap throws ClassCastException.
                ViewGroupUtilsApi14.openRatePage((Activity) getContext());
            }
        });
    }

}
