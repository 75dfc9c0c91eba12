/*
 * Shared Appnext banner flow for the banner rules. loadBanner creates a BannerView of the
 * subclass's size, marks the caller's container as pending and hands off to loadSecondaryAd.
 * fetchAd starts the request and sets a BannerLoadListener. On arrival, the listener stores a
 * BannerAdHolder in containerViews and attaches the view through attachBanner. If the container is
 * gone, or is neither pending nor already holding an ad, the listener destroys the view instead.
 * showBanner clears both maps for a container, so an ad that loads after it is destroyed.
 */
package ads.module.banner

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ads.callbacks.AdHostConfig
import app.ads.callbacks.AdReadyCallback
import app.ads.loader.AdLoader2
import ads.holder.BannerAdHolder
import app.ads.rule.AbsBannerAdsRule
import com.appnext.banners.BannerAdRequest
import com.appnext.banners.BannerListener
import com.appnext.banners.BannerSize
import com.appnext.banners.BannerView
import com.appnext.core.AppnextAdCreativeType
import com.appnext.core.AppnextError
import java.lang.ref.WeakReference
import kotlin.Pair

abstract class BaseBannerAdsRule : AbsBannerAdsRule() {
    abstract fun getBannerSize(): BannerSize

    /**
     * Returns the placement together with the same view. When the view is a BannerView, its
     * placement is also set on it; other views pass through unchanged.
     */
    fun resolvePlacement(
        context: Context,
        containerView: View,
        requestType: Int,
        defaultPlacementId: Int,
    ): Pair<String, View> {
        // The placement id comes from the host application, if it provides one
        val application = context.applicationContext
        // Both checks must hold. A non-Application context, or an Application without
        // AdHostConfig, yields an empty placement, and the default id goes unused.
        val placementId = if (application is Application && application is AdHostConfig) {
            application.getAdsKey(requestType, defaultPlacementId)
        } else {
            ""
        }
        if (containerView is BannerView) {
            containerView.setPlacementId(placementId)
        }
        return placementId to containerView
    }

    /**
     * Removing the container from pending means an in-flight ad for it is destroyed on arrival. If
     * a holder was stored, it gets load called, the container's children are cleared and the
     * holder is forgotten.
     */
    override fun showBanner(container: ViewGroup) {
        if (pendingContainers.contains(container)) {
            pendingContainers.remove(container)
        }
        containerViews[container]?.let { adHolder ->
            adHolder.load()
            container.removeAllViews()
            containerViews.remove(container)
        }
    }

    override fun loadBanner(
        context: Context,
        requestType: Int,
        container: ViewGroup,
        placement: String,
        preloadBatchSize: Int,
        maxAttempts: Int,
        cacheSize: Int,
        callback: AdReadyCallback?,
    ) {
        val host = context.applicationContext
        // A host that turns auto refresh off gets onSuccess with a null loader, and no request is
        // made. Hosts that are not AdHostConfig always load.
        if (host is Application && host is AdHostConfig && !host.isAutoRefresh) {
            callback?.onSuccess(null)
            return
        }
        // The ad goes into a new BannerView. The caller's container only serves as the key under
        // which the result is tracked.
        val container2 = BannerView(context)
        container2.setBannerSize(getBannerSize())
        // The container is marked pending before the request, because the listener attaches
        // results only to containers that are pending or already hold an ad.
        pendingContainers.add(container)
        loadSecondaryAd(
            context,
            requestType,
            container,
            container2,
            preloadBatchSize,
            maxAttempts,
            cacheSize,
            callback
        )
    }

    override fun fetchAd(
        container: ViewGroup,
        adView: View,
        endMarker: Int,
        retryCount: Int,
        attemptNumber: Int,
        callback: AdReadyCallback?,
        failedBlock: (String) -> Unit,
    ) {
        // Views that are not a BannerView get no request and no listener here.
        if (adView is BannerView) {
            val request = BannerAdRequest().apply {
                setMute(true)
            }
            adView.loadAd(request)
            // Holding the container weakly means that, if it is released meanwhile, onAdLoaded
            // finds null and destroys the ad.
            val weakContainer = WeakReference(container)
            adView.setBannerListener(BannerLoadListener(
                viewGroupRef = weakContainer,
                adView = adView,
                rule = this,
                endMarker = endMarker,
                retryCount = retryCount,
                attemptNumber = attemptNumber,
                callback = callback,
                failedBlock = failedBlock
            ))
        }
    }

    companion object {
        fun attachBanner(
            rule: BaseBannerAdsRule,
            container: ViewGroup,
            adView: View,
            endMarker: Int,
            retryCount: Int,
            attemptNumber: Int,
            adLoader: AdLoader2,
            callback: AdReadyCallback?
        ) {
            // With a callback, onSuccess receives the holder first, and the view is attached only
            // if isReady then returns true. Without a callback, the overload that takes no
            // callback attaches at once.
            if (callback != null) {
                callback.onSuccess(adLoader)
                if (callback.isReady()) {
                    rule.attachAdView(
                        container,
                        adView,
                        endMarker,
                        retryCount,
                        attemptNumber,
                        callback
                    )
                }
            } else {
                rule.attachAdView(
                    container,
                    adView,
                    endMarker,
                    retryCount,
                    attemptNumber
                )
            }
        }
    }

    class BannerLoadListener(
        val viewGroupRef: WeakReference<ViewGroup>,
        val adView: View,
        val rule: BaseBannerAdsRule,
        val endMarker: Int,
        val retryCount: Int,
        val attemptNumber: Int,
        val callback: AdReadyCallback?,
        val failedBlock: (String) -> Unit,
    ) : BannerListener() {
        override fun onAdLoaded(bannerId: String, creativeType: AppnextAdCreativeType) {
            super.onAdLoaded(bannerId, creativeType)
            val container = viewGroupRef.get()
            if (container == null) {
                (adView as BannerView).destroy()
                return
            }
            // The container already holds an ad, as on a refresh. The new holder replaces the
            // stored one, and the old one gets load called only when it wraps a different ad.
            if (rule.containerViews.containsKey(container)) {
                val adLoader = rule.containerViews[container]
                rule.pendingContainers.remove(container)
                val adHolder = BannerAdHolder(adView as BannerView)
                rule.containerViews[container] = adHolder
                // Release the previous ad when it was replaced by a new one
                if (adLoader != null && adLoader.getAd() != adHolder.getAd()) {
                    adLoader.load()
                }
                attachBanner(
                    rule,
                    container,
                    adView,
                    endMarker,
                    retryCount,
                    attemptNumber,
                    adHolder,
                    callback
                )
                return
            }
            // The container is neither pending nor holding an ad, as after showBanner, so the late
            // ad is destroyed rather than shown.
            if (!rule.pendingContainers.contains(container)) {
                (adView as BannerView).destroy()
                return
            }
            // First load for a pending container: its holder becomes the stored one.
            rule.pendingContainers.remove(container)
            val adHolder2 = BannerAdHolder(adView as BannerView)
            rule.containerViews[container] = adHolder2
            attachBanner(
                rule,
                container,
                adView,
                endMarker,
                retryCount,
                attemptNumber,
                adHolder2,
                callback
            )
        }

        override fun onError(error: AppnextError) {
            super.onError(error)
            // Only the error message text reaches failedBlock.
            failedBlock(error.errorMessage)
        }
    }
}
