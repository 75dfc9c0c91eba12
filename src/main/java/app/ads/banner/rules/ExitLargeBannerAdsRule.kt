/*
 * Banner rule with a fixed size of full width by 250 dp. Its three slots pass the same positions
 * to prepareAdView as ExitBannerAdsRule, so only the banner height separates the two rules.
 */
package app.ads.banner.rules

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

class ExitLargeBannerAdsRule : BaseBannerAdsRule() {
    override fun getTag(): String = ExitLargeBannerAdsRule::class.java.simpleName

    override fun createAdSize(context: Context, adsWidth: Int): AdSize {
        // Width -1 is the SDK's full-width value and the height is 250 dp; adsWidth is not used.
        return AdSize(-1, 250)
    }

    override fun getPrimaryAdUnit(
        context: Context,
        adView: View,
        adSourceNum: Int
    ): Pair<String, View> {
        // Same positions as ExitBannerAdsRule, slot for slot.
        return prepareAdView(context, adView, adSourceNum, 4325)
    }

    override fun getSecondaryAdUnit(
        context: Context,
        adView: View,
        adSourceNum: Int
    ): Pair<String, View> {
        return prepareAdView(context, adView, adSourceNum, 4326)
    }

    override fun getTertiaryAdUnit(
        context: Context,
        adView: View,
        adSourceNum: Int
    ): Pair<String, View> {
        return prepareAdView(context, adView, adSourceNum, 4324)
    }
}
