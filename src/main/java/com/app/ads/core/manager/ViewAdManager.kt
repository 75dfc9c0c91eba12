/*
 * Contract for banner-style ads rendered into a ViewGroup, keyed by integer id; loadView also
 * takes an index, scenario, layout type, layout resource and an ad shape.
 */
package com.app.ads.core.manager

import android.content.Context
import android.view.ViewGroup
import app.ads.callbacks.AdReadyCallback

interface ViewAdManager : Releasable {

    fun showView(id: Int, viewGroup: ViewGroup)

    fun loadView(
        context: Context,
        id: Int,
        index: Int,
        viewGroup: ViewGroup,
        scenario: String,
        layoutType: Int,
        layoutResId: Int,
        adShape: Int,
        callback: AdReadyCallback?
    )
}
