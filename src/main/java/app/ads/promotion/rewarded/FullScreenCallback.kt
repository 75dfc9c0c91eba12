/*
 * Follows a rewarded ad's full-screen lifecycle. Showing the ad unmutes app audio. Dismissing it
 * clears the rule's stored ad, so isAdLoaded turns false and showVideoAd refuses until the next
 * load; it then mutes the app again and tells the optional listener.
 */
package app.ads.promotion.rewarded

import app.ads.callbacks.AdVideoListener
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds

class FullScreenCallback(
    private val adVideoListener: AdVideoListener?,
    private val rewardedVideoAds: VideoAdsRule
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        rewardedVideoAds.rewardedAd = null;
        MobileAds.setAppMuted(true);
        adVideoListener?.onDismissed()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        MobileAds.setAppMuted(false);
    }
}
