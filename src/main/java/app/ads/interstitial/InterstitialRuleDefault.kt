package app.ads.interstitial

import com.app.ads.core.manager.FullscreenAdRegistry

/**
 * 全屏广告
 */
class InterstitialRuleDefault : FullscreenAdRegistry()
