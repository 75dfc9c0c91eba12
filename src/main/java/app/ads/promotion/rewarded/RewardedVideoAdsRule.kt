/*
 * Gives the rewarded video rule its primary, secondary and tertiary ad unit ids, each fetched
 * through getLocalizedString with its own key number, and gives the class a companion object that
 * is a VideoAdRegistry.
 */
package app.ads.promotion.rewarded

import android.content.Context
import com.app.ads.core.manager.VideoAdRegistry

class RewardedVideoAdsRule : VideoAdsRule() {

    override fun getPrimaryAdUnitId(context: Context, requestId: Int): String {
        return getLocalizedString(context, requestId, 7319)
    }

    override fun getSecondaryAdUnitId(context: Context, requestId: Int): String {
        return getLocalizedString(context, requestId, 7320)
    }

    override fun getTertiaryAdUnitId(context: Context, requestId: Int): String {
        return getLocalizedString(
            context,
            requestId,
            7318
        )
    }

    companion object : VideoAdRegistry()
}
