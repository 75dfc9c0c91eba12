/*
 * Supplies an anchored adaptive banner and connects the three ad unit slots to prepareAdView, each
 * with its own position value. The width is the caller's dp width, or the full screen width when
 * none is given. The base rule calls createAdSize while building ad views and uses the slot
 * methods to pick unit keys.
 */
package app.ads.banner.rules

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

/**
 * Banner Ads Rule
 */
class AdaptiveBannerAdsRule : BaseBannerAdsRule() {
    override fun getTag(): String = AdaptiveBannerAdsRule::class.java.simpleName


    override fun createAdSize(context: Context, adsWidth: Int): AdSize {
        var accurateAdsWidth = adsWidth
        // Int.MIN_VALUE is the default from BaseBannerAdsRule and means no width was passed. The
        // screen width is then converted from pixels to dp, e.g. 1080 px at density 2.75 gives
        // 392.
        if (adsWidth == Int.MIN_VALUE) {
            val displayMetrics = context.resources.displayMetrics
            accurateAdsWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
        }
        // The SDK chooses the banner height that suits this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            context, accurateAdsWidth
        )
    }


    override fun getPrimaryAdUnit(
        context: Context,
        adView: View,
        adSourceNum: Int
    ): Pair<String, View> {
        // The slots differ only in the position handed to prepareAdView, which turns it into the
        // unit key and a view that can take it.
        return prepareAdView(context, adView, adSourceNum, 4319)
    }

    override fun getSecondaryAdUnit(
        context: Context,
        adView: View,
        adSourceNum: Int
    ): Pair<String, View> {
        return prepareAdView(context, adView, adSourceNum, 4320)
    }

    override fun getTertiaryAdUnit(
        context: Context,
        adView: View,
        adSourceNum: Int
    ): Pair<String, View> {
        return prepareAdView(context, adView, adSourceNum, 4318)
    }
}
