/*
 * Native rule that uses the same three type codes as LoadNativeAdsRule, resolved through
 * getLocalizedString with the caller's fail count. getLayoutResId ignores the aspect ratio and
 * always returns the medium type 1 layout. getTag reports the simple class name.
 */
package app.ads.nativead

import android.content.Context
import ads.module.LayoutIds as AdsLayoutRes

class Medium1NativeAdsRule : NativeAdsRule() {
    private val ruleName = Medium1NativeAdsRule::class.java.simpleName


    override fun getPrimaryAdUnitId(context: Context, failCount: Int): String {
        return getLocalizedString(context, failCount, 6319)
    }

    override fun getSecondaryAdUnitId(context: Context, failCount: Int): String {
        return getLocalizedString(context, failCount, 6320)
    }

    override fun getTertiaryAdUnitId(context: Context, failCount: Int): String {
        return getLocalizedString(context, failCount, 6318)
    }

    override fun getLayoutResId(mediaAspectRatio: Float): Int {
        return AdsLayoutRes.promotion_ads_layout_native_content_medium_type_1
    }

    override fun getTag(): String {
        return ruleName
    }
}
