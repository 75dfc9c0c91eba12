package ads.interstitial

import android.content.Context

/**
 * Rule of Interstitial
 */
class CommonInterstitialAdsRule : InterstitialAdsRule() {

    override fun getTag(): String {
        return tag
    }

    /**
     * Each tier resolves its own key. If no Application context is reachable, every id comes back
     * as an empty string.
     */
    override fun getPrimaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your primary ad unit id for Interstitial here.
         */
        return resolveString(context, errorCode, 5319)
    }

    override fun getSecondaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your secondary ad unit id for Interstitial here.
         */

        return resolveString(context, errorCode, 5320)
    }

    override fun getTertiaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your tertiary ad unit id for Interstitial here.
         */
        return resolveString(context, errorCode, 5318)
    }

    private val tag: String = CommonInterstitialAdsRule::class.java.simpleName
}
