/*
 * Standard BANNER-size Appnext rule. Each of its three placement lookups passes its own default id
 * to resolvePlacement, so the host app can override the id for each request type.
 */
package ads.module.banner

import android.content.Context
import android.view.View
import com.appnext.banners.BannerSize
import kotlin.Pair

class AdaptiveBannerAdsRule : BaseBannerAdsRule() {
    /**
     * The simple class name is computed once and returned by getTag.
     */
    private val tag = AdaptiveBannerAdsRule::class.java.simpleName
    override fun getBannerSize(): BannerSize = BannerSize.BANNER
    override fun getTag(): String = tag

    override fun getPrimaryAdUnit(
        context: Context,
        containerView: View,
        requestType: Int
    ): Pair<String, View> {
        // The defaults 4319, 4320 and 4318 reach getAdsKey only when the host implements
        // AdHostConfig; otherwise the placement returned is empty.
        return super.resolvePlacement(context, containerView, requestType, 4319)
    }

    override fun getSecondaryAdUnit(
        context: Context,
        containerView: View,
        requestType: Int
    ): Pair<String, View> {
        return super.resolvePlacement(context, containerView, requestType, 4320)
    }

    override fun getTertiaryAdUnit(
        context: Context,
        containerView: View,
        requestType: Int
    ): Pair<String, View> {
        return super.resolvePlacement(context, containerView, requestType, 4318)
    }
}
