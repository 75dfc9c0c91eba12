/*
 * Sets up the native rule for the small format. Every ad uses one fixed small layout, whatever its
 * media aspect ratio. The primary, secondary and tertiary ad unit ids each come from
 * getLocalizedString with its own key number.
 */
package app.ads.nativead

import android.content.Context
import app.ads.config.R

class SmallNativeAdsRule : NativeAdsRule() {

    private val tag = SmallNativeAdsRule::class.java.simpleName

    override fun getTag(): String = tag

    override fun getLayoutResId(mediaContentAspectRatio: Float): Int {
        return R.layout.promotion_ads_layout_native_content_small_type
    }

    override fun getPrimaryAdUnitId(context: Context, requestId: Int): String {
        return getLocalizedString(context, requestId, 6319)
    }

    override fun getSecondaryAdUnitId(context: Context, requestId: Int): String {
        return getLocalizedString(context, requestId, 6320)
    }

    override fun getTertiaryAdUnitId(context: Context, requestId: Int): String {
        return getLocalizedString(context, requestId, 6318)
    }

}
