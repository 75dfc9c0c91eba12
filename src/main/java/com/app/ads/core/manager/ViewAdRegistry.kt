/*
 * Implements ViewAdManager by forwarding each call to the BannerRule stored under the id in a
 * SparseArray. Unknown ids are ignored without error; release clears each stored rule but leaves
 * it in the array.
 */
package com.app.ads.core.manager

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import app.ads.callbacks.AdReadyCallback
import app.ads.rule.BannerRule

abstract class ViewAdRegistry : ViewAdManager {
    val rules = SparseArray<BannerRule>()

    override fun showView(id: Int, viewGroup: ViewGroup) {
        rules.get(id, null)?.showBanner(viewGroup)
    }

    override fun loadView(
        context: Context,
        id: Int,
        index: Int,
        viewGroup: ViewGroup,
        scenario: String,
        layoutType: Int,
        layoutResId: Int,
        adShape: Int,
        callback: AdReadyCallback?
    ) {
        // Arguments go to loadBanner in the same order this method receives them, layoutType
        // before layoutResId.
        rules.get(id, null)?.loadBanner(
            context, index, viewGroup,
            scenario, layoutType, layoutResId, adShape, callback
        )
    }

    override fun release() {
        for (i in 0 until rules.size()) {
            rules.valueAt(i).clear()
        }
    }
}
