/*
 * Supplies interstitial ad unit ids to InterstitialAdsBase. Each of the three tier getters passes
 * the context and fail count to loadString with its own type code, and getTag reports the simple
 * class name.
 */
package app.ads.interstitial

import android.content.Context

class CommonInterstitialAdsRule : InterstitialAdsBase() {

    private val ruleName = CommonInterstitialAdsRule::class.java.simpleName

    override fun getPrimaryAdUnitId(context: Context, failCount: Int): String {
        return loadString(context, failCount, 5319)
    }

    override fun getSecondaryAdUnitId(context: Context, failCount: Int): String {
        return loadString(context, failCount, 5320)
    }

    override fun getTertiaryAdUnitId(context: Context, failCount: Int): String {
        return loadString(context, failCount, 5318)
    }

    override fun getTag(): String {
        return ruleName
    }
}
