package ads.nativead

import android.app.Application
import android.content.Context
import app.ads.module.R

/**
 * Rule of banner type Native ads
 */
class BannerNativeAdsRule : NativeAdsRule() {
    override fun getTag(): String {
        return tag
    }

    override fun getLayoutResId(): Int {
        return R.layout.promotion_ads_layout_native_content_banner_type
    }

    /**
     * Each tier resolves a different key for this banner-type layout.
     */
    override fun getPrimaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your primary ad unit id for BannerType here.
         */
        return resolveString(context, errorCode, 6325)
    }

    override fun getSecondaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your secondary ad unit id for BannerType here.
         */

        return resolveString(context, errorCode, 6326)
    }

    override fun getTertiaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your tertiary ad unit id for BannerType here.
         */
        return resolveString(context, errorCode, 6324)
    }

    /**
     * Always true, so bindNativeAd mutes this rule's media view and turns its autoplay off.
     */
    override fun isNativeEnabled(application: Application): Boolean {
        return true
    }

    private val tag: String = BannerNativeAdsRule::class.java.simpleName
}
