/*
 * Banner rule with a fixed size of full width by 250 dp. Its slots pass the same positions to
 * prepareAdView as MediumRectangleBannerAdsRule, so only the ad size differs between the two
 * rules.
 */
package app.ads.banner.rules

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

/**
 * Banner Ads Rule
 */
class LargeBannerAdsRule : BaseBannerAdsRule() {
    override fun getTag(): String = LargeBannerAdsRule::class.java.simpleName
    override fun createAdSize(context: Context, adsWidth: Int): AdSize {
        // Width -1 is the SDK's full-width value, so adsWidth is ignored and only the 250 dp
        // height is fixed.
        return AdSize(-1, 250)
    }


    override fun getPrimaryAdUnit(
        context: Context,
        adView: View,
        adSourceNum: Int
    ): Pair<String, View> {
        // Same positions as MediumRectangleBannerAdsRule, slot for slot.
        return prepareAdView(context, adView, adSourceNum, 4322)
    }

    override fun getSecondaryAdUnit(
        context: Context,
        adView: View,
        adSourceNum: Int
    ): Pair<String, View> {
        return prepareAdView(context, adView, adSourceNum, 4323)
    }

    override fun getTertiaryAdUnit(
        context: Context,
        adView: View,
        adSourceNum: Int
    ): Pair<String, View> {
        return prepareAdView(context, adView, adSourceNum, 4321)
    }
}
