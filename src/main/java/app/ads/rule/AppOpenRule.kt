package app.ads.rule

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads.callbacks.AdErrorCallback
import app.ads.callbacks.AdErrorCallback2

/** The app-open slot's rule, as the app-open registry calls it. */
interface AppOpenRule {
    /** An app-open ad is on screen. */
    fun isLoaded(): Boolean

    /** An ad is held, whatever its age. */
    fun isReady(): Boolean

    /** An ad is held, fresh enough and allowed by the host, so it can be shown now. */
    fun isAvailable(context: Context): Boolean

    fun show(activity: Activity, container: ViewGroup?, callback: AdErrorCallback2?)

    fun load(context: Context, flags: Int, callback: AdErrorCallback?)

    fun clear()
}
