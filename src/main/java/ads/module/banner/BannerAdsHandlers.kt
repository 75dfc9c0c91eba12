/*
 * Banner handler that adds nothing to ViewAdRegistry; AdsModule fills its rules.
 */
package ads.module.banner

import com.app.ads.core.manager.ViewAdRegistry

class BannerAdsHandlers : ViewAdRegistry()
