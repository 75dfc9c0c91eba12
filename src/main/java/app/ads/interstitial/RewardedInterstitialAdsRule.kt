/*
 * Interstitial rule whose three tier getters resolve ad unit ids by sending the context, fail
 * count and a tier-specific type code to loadString. getTag identifies the rule by its simple
 * class name.
 */
package app.ads.interstitial

import android.content.Context

class RewardedInterstitialAdsRule : InterstitialAdsBase() {

    private val ruleName = RewardedInterstitialAdsRule::class.java.simpleName

    override fun getPrimaryAdUnitId(context: Context, failCount: Int): String {
        return loadString(context, failCount, 5325)
    }

    override fun getSecondaryAdUnitId(context: Context, failCount: Int): String {
        return loadString(context, failCount, 5326)
    }

    override fun getTertiaryAdUnitId(context: Context, failCount: Int): String {
        return loadString(context, failCount, 5324)
    }

    override fun getTag(): String {
        return ruleName
    }
}
