package app.ads.nativead

import android.view.ViewGroup
import app.ads.callbacks.AdViewListener
import app.ads.holder.NativeAdHolder
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Receives a loaded native ad. With a container and its rule, the ad replaces the container's
 * previous one (released) if the container still waits for it, and is shown; else it is dropped.
 * Without a container, the ad is handed to the listener.
 */
class NativeAdLoadedListener(
    private val parent: ViewGroup?,
    private val rule: NativeAdsRule?,
    private val closeIconRes: Int,
    private val listener: AdViewListener?
) : NativeAd.OnNativeAdLoadedListener {

    constructor(listener: AdViewListener?) : this(null, null, 0, listener)

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val holder = NativeAdHolder(nativeAd)
        if (parent == null || rule == null) {
            listener?.onSuccess(holder)
            return
        }
        val old = rule.containerViews[parent]
        if (old == null && !rule.pendingContainers.contains(parent)) {
            nativeAd.destroy()
            return
        }
        rule.pendingContainers.remove(parent)
        rule.containerViews[parent] = holder
        old?.load()
        rule.showNativeAd(parent, nativeAd, holder, closeIconRes, listener)
    }
}
