/*
 * Finishes an interstitial load: it clears the rule's loading flag, then reports success with Unit
 * to the callback captured at construction, if there is one.
 */
package ads.interstitial;

import app.ads.callbacks.AdCallback;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdLoaded;
import kotlin.Unit;

public final class AdLoadedListener implements OnAdLoaded {
    public final InterstitialAdsRule rule;
    public final AdCallback callback;

    public AdLoadedListener(InterstitialAdsRule interstitialAdsRule, AdCallback adCallback) {
        this.rule = interstitialAdsRule;
        this.callback = adCallback;
    }

    @Override
    public final void adLoaded(String str, AppnextAdCreativeType appnextAdCreativeType) {
        InterstitialAdsRule interstitialAdsRule = this.rule;
        AdCallback adCallback = this.callback;
        // The flag is cleared before the callback runs, so the callback already sees the rule as
        // not loading; the ad id and creative type are not used.
        interstitialAdsRule.loading = false;
        if (adCallback != null) {
            adCallback.onSuccess(Unit.INSTANCE);
        }
    }
}
