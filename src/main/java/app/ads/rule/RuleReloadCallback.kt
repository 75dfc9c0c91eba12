/*
 * A failure handler matching fetchAd's onResult type. Each invocation ignores the message and
 * restarts the rule's chain at loadPrimaryAd with the stored context, position and callback.
 */
package app.ads.rule

import android.content.Context
import app.ads.callbacks.AdCallback

class RuleReloadCallback(
    private val rule: AppOpenAdsRule,
    private val context: Context,
    private val position: Int,
    private val callback: AdCallback<Unit>?
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        if (rule.isAdsEnabled(context)) {
            rule.getTag()
            rule.getTag()
        }
        rule.loadPrimaryAd(context, position, callback)
    }
}
