package ads.module

import android.app.Activity
import android.content.Context
import ads.base.AdItem
import ads.base.AdTypeRegistry
import ads.module.banner.AdaptiveBannerAdsRule
import ads.module.banner.BannerAdsHandlers
import ads.module.banner.ExitBannerAdsRule
import ads.module.banner.ExitLargeBannerAdsRule
import ads.module.banner.LargeBannerAdsRule
import ads.module.banner.MediumRectangleBannerAdsRule
import ads.interstitial.CommonInterstitialAdsRule
import ads.module.interstitial.InterstitialAdsHandlers
import ads.interstitial.LaunchInterstitialAdsRule
import ads.nativead.BannerNativeAdsRule
import ads.nativead.DetailsNativeAdsRule
import ads.nativead.FullscreenNativeAdsRule
import ads.nativead.Medium1NativeAdsRule
import ads.nativead.Medium2NativeAdsRule
import ads.module.nativead.NativeAdsHandlers
import ads.nativead.SmallNativeAdsRule
import ads.video.rules.PromotionVideoAdsRule
import ads.module.video.VideoAdsHandlers
import com.appnext.ads.fullscreen.FullscreenActivity
import com.appnext.ads.interstitial.InterstitialActivity
import com.appnext.base.Appnext

/**
 * Built-in Ad Module that registers Appnext ads
 * (Banner, Interstitial, Native, Video)
 */
class AdsModule private constructor() : AdTypeRegistry() {

    /**
     * Sets up the Appnext SDK with the given context. Every banner rule built by Factory loads its
     * ads through this SDK.
     */
    override fun initialize(context: Context) {
        Appnext.init(context)
    }

    /**
     * The interstitial and fullscreen activity classes from the Appnext SDK. The list holds only
     * these two.
     */
    override fun getActivities(): List<Class<out Activity>> = listOf(
        InterstitialActivity::class.java,
        FullscreenActivity::class.java,
    )

    override fun getModuleId(): Int = 4629

    class Factory {
        /**
         * Builds a new module on each call. sparseArray keys 0 to 3 hold the banner, interstitial,
         * native and video handlers. Each handler keys its rules by id, grouped by hundreds: 2xx
         * banner, 1xx interstitial, 3xx native, 4xx video.
         */
        fun create(): AdItem {
            return AdsModule().also { module ->
                module.sparseArray.put(0, BannerAdsHandlers().also { handler ->
                    handler.rules.put(200, AdaptiveBannerAdsRule())
                    // Each id gets its own new rule instance. Reusing an id within a handler would
                    // pass the same key to rules.put twice.
                    handler.rules.put(201, MediumRectangleBannerAdsRule())
                    handler.rules.put(202, LargeBannerAdsRule())
                    handler.rules.put(203, ExitBannerAdsRule())
                    handler.rules.put(204, ExitLargeBannerAdsRule())
                })
                module.sparseArray.put(1, InterstitialAdsHandlers().also { handler ->
                    handler.rules.put(100, CommonInterstitialAdsRule())
                    handler.rules.put(102, LaunchInterstitialAdsRule())
                })
                module.sparseArray.put(2, NativeAdsHandlers().also { handler ->
                    handler.rules.put(301, Medium1NativeAdsRule())
                    handler.rules.put(302, Medium2NativeAdsRule())
                    handler.rules.put(303, DetailsNativeAdsRule())
                    // These puts are not in numeric order. Nothing shown here depends on the order
                    // of the put calls.
                    handler.rules.put(300, SmallNativeAdsRule())
                    handler.rules.put(304, BannerNativeAdsRule())
                    handler.rules.put(306, FullscreenNativeAdsRule())
                })
                module.sparseArray.put(3, VideoAdsHandlers().also { handler ->
                    handler.rules.put(400, PromotionVideoAdsRule())
                })
            }
        }
    }
}
