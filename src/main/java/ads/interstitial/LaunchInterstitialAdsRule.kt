package ads.interstitial

import android.content.Context

/**
 * Rule of Interstitial
 */
class LaunchInterstitialAdsRule : InterstitialAdsRule() {

    override fun getTag(): String {
        return tag
    }

    /**
     * Uses its own three keys, separate from the common interstitial rule, and shares the same
     * empty-string fallback.
     */
    override fun getPrimaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your primary ad unit id for Interstitial here.
         */
        return resolveString(context, errorCode, 5322)
    }

    override fun getSecondaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your secondary ad unit id for Interstitial here.
         */

        return resolveString(context, errorCode, 5323)
    }

    override fun getTertiaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your tertiary ad unit id for Interstitial here.
         */
        return resolveString(context, errorCode, 5321)
    }

    private val tag: String = LaunchInterstitialAdsRule::class.java.simpleName
}
