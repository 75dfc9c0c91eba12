/*
 * Interstitial rule that maps each fallback tier to its own type code through loadString. The
 * primary, secondary and tertiary tiers use distinct codes, and getTag returns the simple class
 * name.
 */
package app.ads.interstitial

import android.content.Context

class LaunchInterstitialAdsRule : InterstitialAdsBase() {

    private val ruleName = LaunchInterstitialAdsRule::class.java.simpleName

    override fun getPrimaryAdUnitId(context: Context, failCount: Int): String {
        return loadString(context, failCount, 5322)
    }

    override fun getSecondaryAdUnitId(context: Context, failCount: Int): String {
        return loadString(context, failCount, 5323)
    }

    override fun getTertiaryAdUnitId(context: Context, failCount: Int): String {
        return loadString(context, failCount, 5321)
    }

    override fun getTag(): String {
        return ruleName
    }
}
