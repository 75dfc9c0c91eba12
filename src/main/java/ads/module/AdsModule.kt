/*
 * Builds an Appnext-backed ad registry. Factory.create makes the module and fills its factories
 * table with four handlers under keys 0 to 3, for banner, interstitial, native and video ads. Each
 * handler in turn holds its rules under numeric ids. The host passes a Context to initialize to
 * start the Appnext SDK, and activities lists the two Appnext activity classes that the registry
 * exposes.
 */
package ads.module

import android.app.Activity
import android.content.Context
import app.ads.type.AdItem
import app.ads.type.AdTypeRegistry
import ads.module.banner.AdaptiveBannerAdsRule
import ads.module.banner.BannerAdsHandlers
import ads.module.banner.ExitBannerAdsRule
import ads.module.banner.ExitLargeBannerAdsRule
import ads.module.banner.LargeBannerAdsRule
import ads.module.banner.MediumRectangleBannerAdsRule
import ads.interstitial.CommonInterstitialAdsRule
import ads.interstitial.DefaultInterstitialAdsRule
import ads.interstitial.LaunchInterstitialAdsRule
import ads.nativead.BannerNativeAdsRule
import ads.nativead.DetailsNativeAdsRule
import ads.nativead.FullscreenNativeAdsRule
import ads.nativead.Medium1NativeAdsRule
import ads.nativead.Medium2NativeAdsRule
import ads.nativead.DefaultNativeAdsRule
import ads.nativead.SmallNativeAdsRule
import ads.video.rules.PromotionVideoAdsRule
import ads.video.rules.FullscreenVideoAdsRule
import com.appnext.ads.fullscreen.FullscreenActivity
import com.appnext.ads.interstitial.InterstitialActivity
import com.appnext.base.Appnext

/**
 * Built-in Ad Module that registers Appnext ads
 * (Banner, Interstitial, Native, Video)
 */
class AdsModule private constructor() : AdTypeRegistry() {

    /**
     * Passes the context straight to Appnext.init and sets up nothing else.
     */
    override fun initialize(context: Context) {
        Appnext.init(context)
    }

    override val activities: List<Class<out Activity>> = listOf(
        InterstitialActivity::class.java,
        FullscreenActivity::class.java,
    )

    override val version: Int = 4629

    /**
     * Factory is the only way to get an AdsModule, because the constructor is private. Each create
     * call builds a new module with new handler and rule instances, so two results share nothing.
     */
    class Factory {
        fun create(): AdItem {
            // also hands back the module itself once the block has filled it, so the caller
            // receives it typed as AdItem.
            return AdsModule().also { module ->
                module.factories.put(0, BannerAdsHandlers().also { handler ->
                    handler.rules.put(200, AdaptiveBannerAdsRule())
                    handler.rules.put(201, MediumRectangleBannerAdsRule())
                    handler.rules.put(202, LargeBannerAdsRule())
                    handler.rules.put(203, ExitBannerAdsRule())
                    handler.rules.put(204, ExitLargeBannerAdsRule())
                })
                module.factories.put(1, DefaultInterstitialAdsRule().also { handler ->
                    handler.rules.put(100, CommonInterstitialAdsRule())
                    handler.rules.put(102, LaunchInterstitialAdsRule())
                })
                // The native handler binds one rule instance to each of the ids 300 to 304 and
                // 306.
                module.factories.put(2, DefaultNativeAdsRule().also { handler ->
                    handler.rules.put(301, Medium1NativeAdsRule())
                    handler.rules.put(302, Medium2NativeAdsRule())
                    handler.rules.put(303, DetailsNativeAdsRule())
                    handler.rules.put(300, SmallNativeAdsRule())
                    handler.rules.put(304, BannerNativeAdsRule())
                    handler.rules.put(306, FullscreenNativeAdsRule())
                })
                // Key 3 takes a video handler whose only rule is the promotion video rule under
                // 400.
                module.factories.put(3, FullscreenVideoAdsRule().also { handler ->
                    handler.rules.put(400, PromotionVideoAdsRule())
                })
            }
        }
    }
}
