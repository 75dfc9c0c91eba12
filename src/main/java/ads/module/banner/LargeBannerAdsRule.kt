/*
 * Banner rule that loads MEDIUM_RECTANGLE views. Its primary, secondary and tertiary lookups pass
 * the default ids 4322, 4323 and 4321 to resolvePlacement, where the host may override them.
 */
package ads.module.banner

import android.content.Context
import android.view.View
import com.appnext.banners.BannerSize
import kotlin.Pair

class LargeBannerAdsRule : BaseBannerAdsRule() {
    private val tag = LargeBannerAdsRule::class.java.simpleName
    /**
     * MediumRectangleBannerAdsRule uses this size and these same three defaults, so the two rules
     * behave alike in everything shown.
     */
    override fun getBannerSize(): BannerSize = BannerSize.MEDIUM_RECTANGLE
    override fun getTag(): String = tag

    override fun getPrimaryAdUnit(
        context: Context,
        containerView: View,
        requestType: Int
    ): Pair<String, View> {
        return super.resolvePlacement(context, containerView, requestType, 4322)
    }

    override fun getSecondaryAdUnit(
        context: Context,
        containerView: View,
        requestType: Int
    ): Pair<String, View> {
        return super.resolvePlacement(context, containerView, requestType, 4323)
    }

    override fun getTertiaryAdUnit(
        context: Context,
        containerView: View,
        requestType: Int
    ): Pair<String, View> {
        return super.resolvePlacement(context, containerView, requestType, 4321)
    }
}
