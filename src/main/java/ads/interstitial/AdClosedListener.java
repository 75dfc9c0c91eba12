/*
 * Passes the ad SDK's close event to the interstitial rule's callback, reading the rule's callback
 * field at close time and calling onClosed only when it is non-null.
 */
package ads.interstitial;

import app.ads.callbacks.AdListener2;

import com.appnext.core.callbacks.OnAdClosed;

public final class AdClosedListener implements OnAdClosed {
    public final InterstitialAdsRule rule;

    public AdClosedListener(InterstitialAdsRule interstitialAdsRule) {
        this.rule = interstitialAdsRule;
    }

    @Override
    public final void onAdClosed() {
        // The callback is fetched now rather than at construction, so a callback set on the rule
        // later is still the one told.
        InterstitialAdsRule interstitialAdsRule = this.rule;
        AdListener2 adListener2 = interstitialAdsRule.callback;
        if (adListener2 != null) {
            adListener2.onClosed();
        }
    }
}
