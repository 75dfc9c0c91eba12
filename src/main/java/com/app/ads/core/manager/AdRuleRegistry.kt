/*
 * Implements AdManager by looking up an AppOpenRule per integer id in a SparseArray and forwarding
 * each call to it. An id with no rule makes the queries return false and load or show do nothing,
 * so callers get no error for unknown ids. Subclasses fill rules; release calls clear on each
 * stored rule but leaves them in the array.
 */
package com.app.ads.core.manager

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import app.ads.callbacks.AdErrorCallback
import app.ads.callbacks.AdErrorCallback2
import app.ads.rule.AppOpenRule

abstract class AdRuleRegistry : AdManager {
    val rules = SparseArray<AppOpenRule>()

    override fun isLoaded(id: Int): Boolean {
        return rules.get(id, null)?.isLoaded() ?: false
    }

    override fun canShow(context: Context, id: Int): Boolean {
        return rules.get(id, null)?.isAvailable(context) ?: false
    }

    override fun showAd(activity: Activity, id: Int, ll: ViewGroup?, callback: AdErrorCallback2?) {
        rules.get(id, null)?.show(activity, ll, callback)
    }

    override fun loadAd(context: Context, id: Int, index: Int, callback: AdErrorCallback?) {
        rules.get(id, null)?.load(context, index, callback)
    }

    override fun isReady(id: Int): Boolean {
        return rules.get(id, null)?.isReady() ?: false
    }

    override fun release() {
        for (i in 0 until rules.size()) {
            rules.valueAt(i).clear()
        }
    }
}
