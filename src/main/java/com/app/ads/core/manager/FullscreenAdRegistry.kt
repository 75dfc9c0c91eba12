/*
 * Implements FullscreenAdManager by forwarding each call to the InterstitialRule stored under the
 * id in a SparseArray. When no rule is stored, the queries return false and loading does nothing.
 * Subclasses fill rules; release clears each stored rule but keeps it registered.
 */
package com.app.ads.core.manager

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import app.ads.callbacks.AdCallback
import app.ads.callbacks.AdListener2
import app.ads.rule.InterstitialRule

abstract class FullscreenAdRegistry : FullscreenAdManager {
    val rules = SparseArray<InterstitialRule>()

    override fun isFullscreenLoaded(id: Int): Boolean {
        return rules.get(id, null)?.isInterstitialLoaded() ?: false
    }

    override fun isFullscreenReady(id: Int): Boolean {
        return rules.get(id, null)?.isInterstitialReady() ?: false
    }

    override fun loadFullscreen(context: Context, id: Int, index: Int, callback: AdCallback<Unit>?) {
        rules.get(id, null)?.loadInterstitial(context, index, callback)
    }

    override fun showFullscreen(
        activity: Activity,
        id: Int,
        scenario: String,
        listener: AdListener2?
    ): Boolean {
        // Returns false both when no rule is registered for the id and when the rule declines to
        // show.
        return rules.get(id, null)?.showInterstitial(activity, scenario, listener) ?: false
    }

    override fun release() {
        for (i in 0 until rules.size()) {
            rules.valueAt(i).clear()
        }
    }
}
