/*
 * Adds no members, so everything it does comes from ViewAdRegistry.
 */
package app.ads.banner.rules

import com.app.ads.core.manager.ViewAdRegistry

class AdsRuleFactory : ViewAdRegistry() {
}
