/*
 * Gives VideoAdsRule its three ad unit ids, each from getAppString with the caller's index and a
 * fixed key, so each id is empty when the application context is not an Application.
 */
package ads.video.rules

import android.content.Context

class PromotionVideoAdsRule : VideoAdsRule() {
    override fun getPrimaryAdUnitId(context: Context, index: Int): String {
        return getAppString(context, index, 7319)
    }

    override fun getSecondaryAdUnitId(context: Context, index: Int): String {
        return getAppString(context, index, 7320)
    }

    override fun getTertiaryAdUnitId(context: Context, index: Int): String {
        return getAppString(context, index, 7318)
    }
}
