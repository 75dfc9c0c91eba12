/*
 * Exit banner rule that loads MEDIUM_RECTANGLE views. Its primary, secondary and tertiary lookups
 * pass the default ids 4325, 4326 and 4324 to resolvePlacement, where the host may override them.
 */
package ads.module.banner

import android.content.Context
import android.view.View
import com.appnext.banners.BannerSize
import kotlin.Pair

class ExitLargeBannerAdsRule : BaseBannerAdsRule() {
    private val tag = ExitLargeBannerAdsRule::class.java.simpleName
    /**
     * Size is the only thing separating this rule from ExitBannerAdsRule, whose placement defaults
     * are identical.
     */
    override fun getBannerSize(): BannerSize = BannerSize.MEDIUM_RECTANGLE
    override fun getTag(): String = tag

    override fun getPrimaryAdUnit(
        context: Context,
        containerView: View,
        requestType: Int
    ): Pair<String, View> {
        return super.resolvePlacement(context, containerView, requestType, 4325)
    }

    override fun getSecondaryAdUnit(
        context: Context,
        containerView: View,
        requestType: Int
    ): Pair<String, View> {
        return super.resolvePlacement(context, containerView, requestType, 4326)
    }

    override fun getTertiaryAdUnit(
        context: Context,
        containerView: View,
        requestType: Int
    ): Pair<String, View> {
        return super.resolvePlacement(context, containerView, requestType, 4324)
    }
}
