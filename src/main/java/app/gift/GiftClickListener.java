/*
 * Opens the store listing for the gift currently shown in the switch view when it is tapped. If
 * the helper reports no store app, it delegates to the helper's store-page opener. Otherwise it
 * takes the store app's launch intent, turns it into a view action on a market details URI
 * carrying a toolbar referrer tag, and marks the ads helper as launching an external app before
 * starting it. Any exception is swallowed.
 */
package app.gift;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.transition.ViewGroupUtilsApi14;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import java.util.Objects;

import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

public final class GiftClickListener implements View.OnClickListener {
    public final GiftSwitchView giftView;
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        GiftSwitchView giftView = this.giftView;
        Activity activity = this.activity;
        if (giftView.getCurrentGift() != null && !TextUtils.isEmpty(giftView.getCurrentGift().packageName)) {
            String str = giftView.getCurrentGift().packageName;
            boolean isEmpty = TextUtils.isEmpty(str);
            try {
                if (!isEmpty) {
                    Objects.requireNonNull((AbstractApplication) AbstractApplication.getApplication());
                    if (!ViewGroupUtilsApi14.hasStoreApp(activity)) {
                        ViewGroupUtilsApi14.openStorePage(activity, str);
                    } else {
                        // getLaunchIntentForPackage returns null when the package has no launch
                        // entry. The resulting exception is caught below, and the click then does
                        // nothing.
                        Intent action = activity.getPackageManager().getLaunchIntentForPackage("com.android.vending").setAction("android.intent.action.VIEW");
                        StringBuilder sb = new StringBuilder();
                        sb.append("market://details?id=");
                        String str2 = str;
                        sb.append(str2);
                        String obj = sb.toString();
                        sb.setLength(0);
                        sb.append(obj);
                        // The referrer is already URL-encoded: %3D and %26 stand for = and &
                        // inside the referrer value, giving
                        // utm_source=vendor_toolbar_<tag>&utm_medium=click_download.
                        sb.append("&referrer=utm_source%3Dvendor_toolbar_");
                        sb.append(AppConfig.getUtmTag());
                        sb.append("%26utm_medium%3Dclick_download");
                        action.setData(Uri.parse(sb.toString()));
                        AdsHelper.getInstance(activity.getApplication()).launchingExternalApp = true;
                        activity.startActivity(action);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    public GiftClickListener(GiftSwitchView giftView, Activity activity) {
        this.giftView = giftView;
        this.activity = activity;
    }
}
