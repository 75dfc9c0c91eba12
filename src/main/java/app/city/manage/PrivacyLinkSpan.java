/*
 * Clickable span for the privacy-policy words on the splash screen; a tap, unless too fast after
 * another, opens PrivacyActivity from the splash's activity.
 */
package app.city.manage;

import android.text.style.ClickableSpan;
import android.view.View;

import net.fenvaro.android.xmlparser.PrivacyActivity;

import app.weather.ui.util.InflateUtils;

public class PrivacyLinkSpan extends ClickableSpan {

    public final SplashFragment fragment;

    public PrivacyLinkSpan(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        if (InflateUtils.isFastTap())
            return;
        PrivacyActivity.start(fragment.activity, null, false);
    }
}
