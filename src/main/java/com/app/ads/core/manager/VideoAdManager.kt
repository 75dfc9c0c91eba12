/*
 * Contract for video ads keyed by integer id: check loaded state, load with a slot index, and show
 * with a scenario.
 */
package com.app.ads.core.manager

import android.app.Activity
import android.content.Context
import app.ads.callbacks.AdLoadCallback
import app.ads.callbacks.AdVideoListener

interface VideoAdManager : Releasable {
    fun isVideoLoaded(id: Int): Boolean

    fun loadVideo(context: Context, id: Int, index: Int, callback: AdLoadCallback?)

    fun showVideo(activity: Activity, id: Int, scenario: String, listener: AdVideoListener?): Boolean
}
