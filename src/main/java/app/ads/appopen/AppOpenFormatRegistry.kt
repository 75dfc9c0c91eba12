/*
 * An AdRuleRegistry subclass with no members of its own, which AdsConfigProvider fills with the
 * app-open rule.
 */
package app.ads.appopen

import com.app.ads.core.manager.AdRuleRegistry

internal class AppOpenFormatRegistry : AdRuleRegistry()
