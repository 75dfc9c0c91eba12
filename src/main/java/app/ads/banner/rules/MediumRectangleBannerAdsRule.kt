/*
 * Banner rule that always uses the SDK's fixed medium rectangle size. Its three slots pass the
 * same positions to prepareAdView as LargeBannerAdsRule, so the two rules differ only in the ad
 * size they request.
 */
package app.ads.banner.rules

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

/**
 * Banner Ads Rule
 */
class MediumRectangleBannerAdsRule : BaseBannerAdsRule() {
    override fun getTag(): String = MediumRectangleBannerAdsRule::class.java.simpleName

    override fun createAdSize(context: Context, adsWidth: Int): AdSize {
        // A fixed 300 by 250 dp size, so neither adsWidth nor the screen width changes it.
        return AdSize.MEDIUM_RECTANGLE
    }



    override fun getPrimaryAdUnit(
        context: Context,
        adView: View,
        adSourceNum: Int
    ): Pair<String, View> {
        // Same positions as LargeBannerAdsRule, slot for slot.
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
