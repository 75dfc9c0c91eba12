/*
 * Builds the ad configuration that maps format numbers to rule registries. RegistryBuilder.build
 * creates a provider and fills slots 0 to 3 with banner, interstitial, native and rewarded
 * registries, each holding rules under integer keys. Format 4 is answered by a single app-open
 * registry kept in the companion. That registry is shared by every provider, so its rule and
 * loaded ad are shared too. initialize starts the Mobile Ads SDK with an AdsInitListener.
 */
package app.ads.config

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import app.ads.appopen.AppOpenAdsRule
import app.ads.appopen.AppOpenFormatRegistry
import app.ads.banner.rules.AdaptiveBannerAdsRule
import app.ads.banner.rules.AdsRuleFactory
import app.ads.banner.rules.ExitBannerAdsRule
import app.ads.banner.rules.ExitLargeBannerAdsRule
import app.ads.banner.rules.LargeBannerAdsRule
import app.ads.banner.rules.MediumRectangleBannerAdsRule
import app.ads.interstitial.CommonInterstitialAdsRule
import app.ads.interstitial.InterstitialRuleDefault
import app.ads.interstitial.LaunchInterstitialAdsRule
import app.ads.interstitial.RewardedInterstitialAdsRule
import com.app.ads.core.manager.AdManager
import com.app.ads.core.manager.Releasable
import app.ads.nativead.BannerNativeAdsRule
import app.ads.nativead.DetailsNativeAdsRule
import app.ads.nativead.FullscreenNativeAdsRule
import app.ads.nativead.LoadNativeAdsRule
import app.ads.nativead.Medium1NativeAdsRule
import app.ads.nativead.Medium2NativeAdsRule
import app.ads.nativead.NativeRuleDefault
import app.ads.nativead.SmallNativeAdsRule
import app.ads.promotion.rewarded.RewardedVideoAdsRule
import app.ads.type.AdItem
import app.ads.type.AdTypeRegistry

class AdsConfigProvider private constructor() : AdTypeRegistry() {

    companion object {
        // shared app-open registry, built once
        val registry: AdManager

        /**
         * Runs once, when the companion is first used; the app-open rule sits under key 500.
         */
        init {
            val adRuleFormatRegistry = AppOpenFormatRegistry()
            adRuleFormatRegistry.rules[500] = AppOpenAdsRule()
            registry = adRuleFormatRegistry
        }
    }

    class RegistryBuilder {
        fun build(): AdItem {
            // Each call builds a new provider with new rule instances. Only the app-open and
            // rewarded registries are shared.
            val registry = AdsConfigProvider()

            val factories = registry.factories

            val bannerRuleFactory = AdsRuleFactory()
            val bannerRules = bannerRuleFactory.rules
            bannerRules[200] =
                AdaptiveBannerAdsRule()
            bannerRules[201] =
                MediumRectangleBannerAdsRule()
            bannerRules[202] = LargeBannerAdsRule()
            bannerRules[203] = ExitBannerAdsRule()
            bannerRules[204] =
                ExitLargeBannerAdsRule()
            // Slot numbers are the format codes that getFactory looks up.
            factories[0] = bannerRuleFactory

            val adRuleFormatRegistry = InterstitialRuleDefault()
            adRuleFormatRegistry.rules[100] =
                CommonInterstitialAdsRule()
            adRuleFormatRegistry.rules[102] =
                LaunchInterstitialAdsRule()
            adRuleFormatRegistry.rules[103] =
                RewardedInterstitialAdsRule()
            factories[1] = adRuleFormatRegistry

            val nativeRuleFormatRegistry = NativeRuleDefault()
            nativeRuleFormatRegistry.rules[301] =
                Medium1NativeAdsRule()
            nativeRuleFormatRegistry.rules[302] =
                Medium2NativeAdsRule()
            nativeRuleFormatRegistry.rules[303] =
                DetailsNativeAdsRule()
            nativeRuleFormatRegistry.rules[300] =
                SmallNativeAdsRule()
            nativeRuleFormatRegistry.rules[304] =
                BannerNativeAdsRule()
            nativeRuleFormatRegistry.rules[305] =
                LoadNativeAdsRule()
            nativeRuleFormatRegistry.rules[306] =
                FullscreenNativeAdsRule()
            factories[2] = nativeRuleFormatRegistry

            // The rewarded registry is RewardedVideoAdsRule's companion object, so every provider
            // gets the same one. Each build puts a new rule under key 400 and replaces the rule
            // that all providers see.
            val rewardedFormatRegistry = RewardedVideoAdsRule
            rewardedFormatRegistry.rules[400] =
                RewardedVideoAdsRule()
            factories[3] = rewardedFormatRegistry

            return registry
        }
    }

    /**
     * Reports the SDK's AdActivity as the only activity class of this configuration.
     */
    override val activities: List<Class<out Activity>>
        get() = listOf(AdActivity::class.java)

    override val version: Int
        get() = 4628

    /**
     * Format 4 skips the map and returns the shared app-open registry. Any other format returns
     * the registry put under that number, or null when none was put there, as with 5.
     */
    override fun getFactory(format: Int): Releasable? {
        if (format == 4) {
            return Companion.registry
        }
        return factories.get(format, null)
    }

    override fun initialize(context: Context) {
        MobileAds.initialize(context, AdsInitListener(context))
    }

}
