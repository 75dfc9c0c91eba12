/*
 * Contract for ads shown into an activity and an optional ViewGroup, addressed by integer id;
 * loadAd also takes a slot index, and release comes from Releasable.
 */
package com.app.ads.core.manager

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads.callbacks.AdErrorCallback
import app.ads.callbacks.AdErrorCallback2

interface AdManager : Releasable {
    fun isLoaded(id: Int): Boolean

    fun canShow(context: Context, id: Int): Boolean

    fun showAd(activity: Activity, id: Int, ll: ViewGroup?, data: AdErrorCallback2?)

    fun loadAd(context: Context, id: Int, index: Int, callback: AdErrorCallback?)

    fun isReady(id: Int): Boolean
}
