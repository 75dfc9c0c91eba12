/*
 * Implements ContentAdManager by forwarding each call to the NativeRule stored under the id in a
 * SparseArray. Unknown ids are ignored silently; release clears every stored rule without removing
 * it.
 */
package com.app.ads.core.manager

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import app.ads.callbacks.AdViewListener
import app.ads.rule.NativeRule

abstract class ContentAdRegistry : ContentAdManager {
    val rules = SparseArray<NativeRule>()

    override fun showContent(id: Int, viewGroup: ViewGroup) {
        rules.get(id, null)?.showNative(viewGroup)
    }

    override fun loadContent(
        context: Context,
        id: Int,
        index: Int,
        viewGroup: ViewGroup,
        scenario: String,
        layoutType: Int,
        layoutResId: Int,
        callback: AdViewListener?
    ) {
        // loadNative takes layoutResId before layoutType, the reverse of this method's parameter
        // order, so the two are swapped when passed on.
        rules.get(id, null)?.loadNative(
            context, index, viewGroup,
            scenario, layoutResId, layoutType, callback
        )
    }

    override fun release() {
        for (i in 0 until rules.size()) {
            rules.valueAt(i).clear()
        }
    }
}
