package com.app.ads.core.rule

import android.app.Activity
import android.content.Context
import app.ads.callbacks.AdLoadCallback
import app.ads.callbacks.AdVideoListener

/** A rewarded-video slot's rule, as the video registry calls it. */
interface VideoRule {
    val isAdLoaded: Boolean

    fun loadVideoAd(context: Context, index: Int, callback: AdLoadCallback?)

    fun showVideoAd(activity: Activity, scenario: String, listener: AdVideoListener?): Boolean

    fun clear()
}
