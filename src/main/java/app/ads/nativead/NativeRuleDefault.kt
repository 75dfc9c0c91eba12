package app.ads.nativead

import com.app.ads.core.manager.ContentAdRegistry

/**
 * 原生广告
 */
class NativeRuleDefault : ContentAdRegistry()
