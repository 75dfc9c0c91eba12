/*
 * Implements VideoAdManager by forwarding each call to the VideoRule stored under the id in a
 * SparseArray. Unknown ids give false from the queries and make loading a no-op; release clears
 * every stored rule.
 */
package com.app.ads.core.manager

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import app.ads.callbacks.AdLoadCallback
import app.ads.callbacks.AdVideoListener
import com.app.ads.core.rule.VideoRule

abstract class VideoAdRegistry : VideoAdManager {
    val rules = SparseArray<VideoRule>()

    override fun isVideoLoaded(id: Int): Boolean {
        return rules.get(id, null)?.isAdLoaded ?: false
    }

    override fun loadVideo(context: Context, id: Int, index: Int, callback: AdLoadCallback?) {
        rules.get(id, null)?.loadVideoAd(context, index, callback)
    }

    override fun showVideo(
        activity: Activity,
        id: Int,
        scenario: String,
        listener: AdVideoListener?
    ): Boolean {
        // False covers both an unregistered id and a rule that refused to show.
        return rules.get(id, null)?.showVideoAd(activity, scenario, listener) ?: false
    }

    override fun release() {
        for (i in 0 until rules.size()) {
            rules.valueAt(i).clear()
        }
    }
}
