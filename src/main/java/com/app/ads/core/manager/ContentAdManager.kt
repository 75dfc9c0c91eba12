/*
 * Contract for native content ads rendered into a ViewGroup, keyed by integer id; loadContent also
 * takes an index, scenario, layout type and layout resource.
 */
package com.app.ads.core.manager

import android.content.Context
import android.view.ViewGroup
import app.ads.callbacks.AdViewListener

interface ContentAdManager : Releasable {
    fun showContent(id: Int, viewGroup: ViewGroup)

    fun loadContent(
        context: Context,
        id: Int,
        index: Int,
        viewGroup: ViewGroup,
        scenario: String,
        layoutType: Int,
        layoutResId: Int,
        callback: AdViewListener?
    )
}
