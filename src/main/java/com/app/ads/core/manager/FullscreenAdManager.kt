/*
 * Contract for fullscreen ads keyed by integer id: query loaded and ready state, load with a slot
 * index, and show with a scenario.
 */
package com.app.ads.core.manager

import android.app.Activity
import android.content.Context
import app.ads.callbacks.AdCallback
import app.ads.callbacks.AdListener2

interface FullscreenAdManager : Releasable {
    fun isFullscreenLoaded(id: Int): Boolean

    fun isFullscreenReady(id: Int): Boolean

    fun loadFullscreen(context: Context, id: Int, index: Int, callback: AdCallback<Unit>?)

    fun showFullscreen(activity: Activity, id: Int, scenario: String, listener: AdListener2?): Boolean
}
