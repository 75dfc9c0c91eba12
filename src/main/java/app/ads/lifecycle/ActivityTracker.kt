/*
 * Stores the most recently started activity in adsHelper.activityReference as a WeakReference,
 * unless some entry in adSources returns an AdManager from getFactory(4) whose isLoaded(500) is
 * true. In that case the previous reference is kept. Otherwise the old reference is cleared first
 * and then replaced.
 */
package app.ads.lifecycle

import android.app.Activity
import app.ads.lifecycle.base.EmptyActivityCallbacks
import com.app.ads.core.manager.AdManager
import com.fenvaro.promotion.ads.helper.AdsHelper
import java.lang.ref.WeakReference

class ActivityTracker(val adsHelper: AdsHelper) : EmptyActivityCallbacks() {

    override fun onActivityStarted(activity: Activity) {
        val sortedRules = adsHelper.adSources

        for (rule in sortedRules) {
            val openAdsRule = rule.getFactory(4)

            if (openAdsRule is AdManager && openAdsRule.isLoaded(500)) {
                return
            }
        }

        if (adsHelper.activityReference != null) {
            adsHelper.activityReference?.clear()
        }

        adsHelper.activityReference = WeakReference(activity)
    }
}
