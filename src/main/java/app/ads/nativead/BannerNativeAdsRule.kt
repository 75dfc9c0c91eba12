/*
 * Native rule whose primary, secondary and tertiary unit ids come from getLocalizedString, each
 * with its own type code and the caller's fail count. getLayoutResId ignores the media aspect
 * ratio and always returns the banner-type content layout. getTag reports the simple class name.
 */
package app.ads.nativead

import android.content.Context
import ads.module.LayoutIds as AdsLayoutRes

class BannerNativeAdsRule : NativeAdsRule() {
    private val ruleName = BannerNativeAdsRule::class.java.simpleName


    override fun getPrimaryAdUnitId(context: Context, failCount: Int): String {
        return getLocalizedString(context, failCount, 6325)
    }

    override fun getSecondaryAdUnitId(context: Context, failCount: Int): String {
        return getLocalizedString(context, failCount, 6326)
    }

    override fun getTertiaryAdUnitId(context: Context, failCount: Int): String {
        return getLocalizedString(context, failCount, 6324)
    }

    override fun getLayoutResId(mediaAspectRatio: Float): Int {
        return AdsLayoutRes.promotion_ads_layout_native_content_banner_type
    }

    override fun getTag(): String {
        return ruleName
    }
}
