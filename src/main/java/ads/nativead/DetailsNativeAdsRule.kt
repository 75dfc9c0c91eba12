package ads.nativead

import android.content.Context
import app.ads.module.R

class DetailsNativeAdsRule : NativeAdsRule() {
    override fun getTag(): String {
        return tag
    }

    /**
     * Keeps the base layout params, which are full width with wrapped height.
     */
    override fun getLayoutResId(): Int {
        return R.layout.promotion_ads_layout_native_content_details_type
    }

    /**
     * Each tier resolves a different key, distinct from the other native rules.
     */
    override fun getPrimaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your primary ad unit id for DetailsType here.
         */
        return resolveString(context, errorCode, 6322)
    }

    override fun getSecondaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your secondary ad unit id for DetailsType here.
         */

        return resolveString(context, errorCode, 6323)
    }

    override fun getTertiaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your tertiary ad unit id for DetailsType here.
         */
        return resolveString(context, errorCode, 6321)
    }

    private val tag: String = DetailsNativeAdsRule::class.java.simpleName
}
