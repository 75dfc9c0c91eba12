/*
 * Native rule that resolves its three tiers of unit ids through getLocalizedString with distinct
 * type codes. Whatever the media aspect ratio, getLayoutResId returns the details-type content
 * layout, and getTag gives the simple class name.
 */
package app.ads.nativead

import android.content.Context
import ads.module.LayoutIds as AdsLayoutRes

class DetailsNativeAdsRule : NativeAdsRule() {
    private val ruleName = DetailsNativeAdsRule::class.java.simpleName


    override fun getPrimaryAdUnitId(context: Context, failCount: Int): String {
        return getLocalizedString(context, failCount, 6322)
    }

    override fun getSecondaryAdUnitId(context: Context, failCount: Int): String {
        return getLocalizedString(context, failCount, 6323)
    }

    override fun getTertiaryAdUnitId(context: Context, failCount: Int): String {
        return getLocalizedString(context, failCount, 6321)
    }

    override fun getLayoutResId(mediaAspectRatio: Float): Int {
        return AdsLayoutRes.promotion_ads_layout_native_content_details_type
    }

    override fun getTag(): String {
        return ruleName
    }
}
