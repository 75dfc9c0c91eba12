/*
 * Banner rule with a fixed size of full width by 100 dp. Its three ad unit slots call
 * prepareAdView with the same position values as ExitLargeBannerAdsRule, so the two rules differ
 * only in height.
 */
package app.ads.banner.rules

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

/**
 * Banner Ads Rule
 */
class ExitBannerAdsRule : BaseBannerAdsRule() {
    override fun getTag(): String = ExitBannerAdsRule::class.java.simpleName
    //退出用的banner 为全宽*100


    override fun createAdSize(context: Context, adsWidth: Int): AdSize {
        // Width -1 is the SDK's full-width value (AdSize.FULL_WIDTH), so the adsWidth argument is
        // ignored and only the 100 dp height is fixed.
        return AdSize(-1, 100)
    }

    override fun getPrimaryAdUnit(
        context: Context,
        adView: View,
        adSourceNum: Int
    ): Pair<String, View> {
        // Same positions as ExitLargeBannerAdsRule, slot for slot.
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
