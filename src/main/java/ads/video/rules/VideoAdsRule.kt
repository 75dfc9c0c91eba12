/*
 * Drives one FullScreenVideo per rule through load, show and release. loadVideoAd checks the
 * inherited enabled flag and hands off to loadAdInternal, while loadAdUnit replaces any held video
 * with a new one and registers load and error listeners. showVideoAd plays the held video only if
 * it is loaded and nothing is already showing, then attaches open, close and end listeners. The
 * fullScreenVideo field is the state shared by all these steps, and clear destroys it and sets it
 * to null.
 */
package ads.video.rules

import android.app.Activity
import android.app.Application
import android.content.Context
import app.ads.callbacks.AdHostConfig
import app.ads.callbacks.AdLoadCallback
import app.ads.callbacks.AdVideoListener
import app.ads.rule.AdsRule
import com.appnext.ads.fullscreen.FullScreenVideo
import com.appnext.ads.fullscreen.FullscreenConfig

abstract class VideoAdsRule : AdsRule() {
    /**
     * Plain Java field; null until loadAdUnit runs and again after clear or the start of the next
     * loadAdUnit.
     */
    @JvmField
    var fullScreenVideo: FullScreenVideo? = null
    override val tag: String = VideoAdsRule::class.java.simpleName

    fun getAppString(context: Context, index: Int, key: Int): String {
        val application = context.applicationContext
        // Falls back to an empty string, not an id, when the application context is not an
        // Application instance.
        return if (application is Application) getAdKey(application, index, key) else ""
    }

    override val isAdLoaded: Boolean
        get() = fullScreenVideo?.isAdLoaded ?: false

    override fun loadVideoAd(context: Context, index: Int, callback: AdLoadCallback?) {
        val application = context.applicationContext
        // The enabled check only runs when an Application is available; otherwise loading goes
        // ahead unchecked.
        if (application is Application) {
            if (!isNativeEnabled(application)) return
        }
        loadAdInternal(context, index, callback)
    }

    override fun clear() {
        // Destroys the SDK object before dropping it, so isAdLoaded reads false afterwards.
        fullScreenVideo?.destroy()
        fullScreenVideo = null
    }

    override fun showVideoAd(
        activity: Activity,
        scenario: String,
        listener: AdVideoListener?
    ): Boolean {
        // Each guard returns false without showing, so the caller can tell a refused show
        // (disabled rule, a show in progress, no loaded video) from a started one.
        if (!isNativeEnabled(activity.application)) return false
        if (isShowing) return false
        val ready = fullScreenVideo?.isAdLoaded ?: false
        if (!ready) return false
        val video = fullScreenVideo ?: return false
        // setMute receives the host's isVideoEnabled, and false (sound on) when the application is
        // not an AdHostConfig.
        video.setMute(
            (activity.application as? AdHostConfig)?.isVideoEnabled
                ?: false
        )
        video.showAd()
        // These listeners are attached after showAd; each gets the caller's listener, and the
        // close listener also gets this rule and the activity.
        video.setOnAdOpenedCallback(AdOpenedUnmuteListener(video, listener))
        video.setOnAdClosedCallback(AdClosedUnmuteListener(video, this, activity, listener))
        video.setOnVideoEndedCallback(VideoEndedListener(listener))
        return true
    }

    override fun loadAdUnit(
        context: Context,
        adUnitId: String,
        callback: AdLoadCallback?,
        failedBlock: (String) -> Unit
    ) {
        // Destroying the earlier video first keeps at most one FullScreenVideo held per rule.
        fullScreenVideo?.destroy()
        fullScreenVideo = null

        val config = FullscreenConfig()
        // The back button cannot dismiss the video.
        config.setBackButtonCanClose(false)

        val video = FullScreenVideo(context, adUnitId, config)
        video.loadAd()
        // Load success goes to a listener holding this rule, the new video and callback; errors go
        // only to failedBlock, not to callback.
        video.setOnAdLoadedCallback(AdLoadedVideoListener(this, video, callback))
        video.setOnAdErrorCallback(VideoAdErrorListener(failedBlock))
    }
}
