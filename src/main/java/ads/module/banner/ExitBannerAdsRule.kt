/*
 * Exit banner rule that loads LARGE_BANNER views. Its primary, secondary and tertiary lookups pass
 * the default ids 4325, 4326 and 4324 to resolvePlacement, so the host can override each one.
 */
package ads.module.banner

import android.content.Context
import android.view.View
import com.appnext.banners.BannerSize
import kotlin.Pair

class ExitBannerAdsRule : BaseBannerAdsRule() {
    private val tag = ExitBannerAdsRule::class.java.simpleName
    override fun getBannerSize(): BannerSize = BannerSize.LARGE_BANNER
    override fun getTag(): String = tag

    override fun getPrimaryAdUnit(
        context: Context,
        containerView: View,
        requestType: Int
    ): Pair<String, View> {
        // ExitLargeBannerAdsRule passes these same three defaults, so in everything shown the two
        // rules differ only in banner size.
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
