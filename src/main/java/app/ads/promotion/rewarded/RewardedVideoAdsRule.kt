package app.ads.promotion.rewarded

import android.content.Context
import com.app.ads.core.manager.VideoAdRegistry

class RewardedVideoAdsRule : VideoAdsRule() {

    /**
     * The headline, body and call-to-action texts come from getLocalizedString, which yields an
     * empty string when there is no Application context.
     */
    override fun getHeadlineTextId(context: Context, requestId: Int): String {
        return getLocalizedString(context, requestId, 7319)
    }

    override fun getBodyTextId(context: Context, requestId: Int): String {
        return getLocalizedString(context, requestId, 7320)
    }

    override fun getCallToActionTextId(context: Context, requestId: Int): String {
        return getLocalizedString(
            context,
            requestId,
            7318
        )
    }

    companion object : VideoAdRegistry()
}
