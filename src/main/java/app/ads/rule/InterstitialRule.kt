package app.ads.rule

import android.app.Activity
import android.content.Context
import app.ads.callbacks.AdCallback
import app.ads.callbacks.AdListener2

/** An interstitial slot's rule, as the full-screen registry calls it. */
interface InterstitialRule {
    fun isInterstitialLoaded(): Boolean

    fun isLoading(): Boolean

    /** Worth waiting for: loaded, or on its way. */
    fun isInterstitialReady(): Boolean = isInterstitialLoaded() || isLoading()

    fun loadInterstitial(context: Context, index: Int, callback: AdCallback<Unit>?)

    fun showInterstitial(activity: Activity, scenario: String, listener: AdListener2?): Boolean

    fun clear()
}
