package ads.nativead

import android.content.Context
import android.view.ViewGroup
import app.ads.module.R

class FullscreenNativeAdsRule : NativeAdsRule() {
    override fun getTag(): String {
        return tag
    }

    override fun getLayoutResId(): Int {
        return R.layout.promotion_ads_layout_native_content_fullscreen_type_1
    }

    /**
     * Fills the parent in both directions, unlike the base full width and wrapped height.
     */
    override fun createLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * All three tiers resolve the same key, so a fallback to a later tier asks for the same id
     * again.
     */
    override fun getPrimaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your primary ad unit id for FullscreenType here.
         */
        return resolveString(context, errorCode, 6327)
    }

    override fun getSecondaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your secondary ad unit id for FullscreenType here.
         */

        return resolveString(context, errorCode, 6327)
    }

    override fun getTertiaryAdUnitId(context: Context, errorCode: Int): String {
        /**
         * Modify your tertiary ad unit id for FullscreenType here.
         */
        return resolveString(context, errorCode, 6327)
    }

    private val tag: String = FullscreenNativeAdsRule::class.java.simpleName
}
