/*
 * Native rule for full-screen placements. All three tier getters pass the same type code, 6327, to
 * getLocalizedString, so every fallback tier draws on one id source. The layout is chosen from the
 * media aspect ratio, the rule reports a fixed aspect value of 1, and the ad view is sized to fill
 * its parent.
 */
package app.ads.nativead

import android.content.Context
import android.view.ViewGroup
import ads.module.LayoutIds as AdsLayoutRes

class FullscreenNativeAdsRule : NativeAdsRule() {
    private val ruleName = FullscreenNativeAdsRule::class.java.simpleName


    override fun getPrimaryAdUnitId(context: Context, failCount: Int): String {
        // 这里混用
        return getLocalizedString(context, failCount, 6327)
    }

    override fun getSecondaryAdUnitId(context: Context, failCount: Int): String {
        // 这里混用
        return getLocalizedString(context, failCount, 6327)
    }

    override fun getTertiaryAdUnitId(context: Context, failCount: Int): String {
        // 这里混用
        return getLocalizedString(context, failCount, 6327)
    }

    override fun getLayoutResId(mediaAspectRatio: Float): Int {
        // A ratio of 1 or more, or exactly 0, picks type_1. For example, 1.0 or 1.91 gives type_1,
        // while 0.5625 gives type_2.
        return if (mediaAspectRatio >= 1 || mediaAspectRatio == 0f) {
            AdsLayoutRes.promotion_ads_layout_native_content_fullscreen_type_1
        } else {
            AdsLayoutRes.promotion_ads_layout_native_content_fullscreen_type_2
        }
    }

    override fun getTag(): String {
        return ruleName
    }

    override fun getMediaAspectRatio(): Int {
        // Overrides the parent's media aspect ratio value with the fixed value 1.
        return 1
    }
    override fun createLayoutParams(): ViewGroup.LayoutParams {
        // Both dimensions are MATCH_PARENT, so the ad view fills its container.
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
