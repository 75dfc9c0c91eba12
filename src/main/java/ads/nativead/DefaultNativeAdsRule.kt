/*
 * Empty subclass that takes all its behaviour from ContentAdRegistry.
 */
package ads.nativead

import com.app.ads.core.manager.ContentAdRegistry

class DefaultNativeAdsRule : ContentAdRegistry()
