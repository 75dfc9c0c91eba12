/*
 * Passes the ad SDK's open event to the interstitial rule's callback, reading the field at open
 * time and calling onOpened only when it is non-null.
 */
package ads.interstitial;

import app.ads.callbacks.AdListener2;

import com.appnext.core.callbacks.OnAdOpened;

public final class AdOpenedListener implements OnAdOpened {
    public final InterstitialAdsRule rule;

    public AdOpenedListener(InterstitialAdsRule interstitialAdsRule) {
        this.rule = interstitialAdsRule;
    }

    @Override
    public final void adOpened() {
        InterstitialAdsRule interstitialAdsRule = this.rule;
        AdListener2 adListener2 = interstitialAdsRule.callback;
        if (adListener2 != null) {
            adListener2.onOpened();
        }
    }
}
