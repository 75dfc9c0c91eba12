package ads.nativead

import android.content.Context
import app.ads.module.R

class Medium1NativeAdsRule : NativeAdsRule() {
    override fun getTag(): String {
        return tag
    }

    override fun getLayoutResId(): Int {
        // Only the layout differs from Medium2NativeAdsRule, since both resolve the same three
        // keys.
        return R.layout.promotion_ads_layout_native_content_medium_type_1
    }

    override fun getPrimaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your primary ad unit id for MediumType here.
         */
        return resolveString(context, errorCode, 6319)
    }

    override fun getSecondaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your secondary ad unit id for MediumType here.
         */

        return resolveString(context, errorCode, 6320)
    }

    override fun getTertiaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your tertiary ad unit id for MediumType here.
         */
        return resolveString(context, errorCode, 6318)
    }

    private val tag: String = Medium1NativeAdsRule::class.java.simpleName
}
