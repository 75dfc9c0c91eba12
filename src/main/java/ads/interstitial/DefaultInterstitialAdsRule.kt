/*
 * Empty subclass that takes all its behaviour from FullscreenAdRegistry.
 */
package ads.interstitial

import com.app.ads.core.manager.FullscreenAdRegistry

class DefaultInterstitialAdsRule : FullscreenAdRegistry()
