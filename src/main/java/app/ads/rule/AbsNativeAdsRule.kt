/*
 * Base class for native rules that try three unit ids in turn, each requested into a container
 * with a layout, scenario, height and size limit. The chain runs loadSecondaryAd, then
 * loadPrimaryAd, then loadTertiaryAd, then callback.onError, advancing on an empty id or on
 * onResult. onResult carries a message and an Int. Between steps the Int replaces layoutId for the
 * next request, while the last step reports only the message. pendingContainers and containerViews
 * are public, and clear() leaves them untouched, so in this class only the last step changes them.
 */
package app.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import app.ads.callbacks.AdHostConfig
import app.ads.callbacks.AdViewListener
import app.ads.loader.AdLoader2

abstract class AbsNativeAdsRule : NativeRule {

    private val tag: String = AbsNativeAdsRule::class.java.simpleName

    /**
     * Containers tracked by other code; loadTertiaryAd removes a container when the chain ends in
     * failure.
     */
    val pendingContainers = mutableSetOf<ViewGroup>()
    /**
     * Container-to-loader map; nothing in this class reads it, and clear() does not empty it.
     */
    val containerViews = mutableMapOf<ViewGroup, AdLoader2>()

    open fun getTag(): String = tag

    /**
     * Delegates to the host's getAdsKey(source, type); other applications get an empty string.
     */
    open fun getAdKey(application: Application, source: Int, type: Int): String {
        return if (application is AdHostConfig) {
            application.getAdsKey(source, type)
        } else {
            ""
        }
    }

    /**
     * Returns the host's isVideoEnabled(); any application that does not implement AdHostConfig
     * gives false.
     */
    open fun isNativeEnabled(application: Application): Boolean {
        return if (application is AdHostConfig) {
            application.isVideoEnabled()
        } else {
            false
        }
    }

    /**
     * Unit ids are looked up by the Int source; the String scenario is only forwarded to
     * requestAd.
     */
    abstract fun getPrimaryAdUnitId(context: Context, source: Int): String

    abstract fun getSecondaryAdUnitId(context: Context, source: Int): String

    abstract fun getTertiaryAdUnitId(context: Context, source: Int): String

    /**
     * onResult is the failure path. Example: when the primary request reports ("timeout", 7), the
     * message is dropped and loadTertiaryAd runs with layoutId 7. When the tertiary request
     * reports ("timeout", 7), only "timeout" reaches callback.onError.
     */
    abstract fun requestAd(
        context: Context,
        container: ViewGroup?,
        adUnitId: String,
        layoutId: Int,
        scenario: String,
        adHeight: Int,
        maxSize: Int,
        callback: AdViewListener?,
        onResult: (message: String, flag: Int) -> Unit
    )

    /**
     * True only for an Application context that implements AdHostConfig and reports ads enabled.
     */
    fun isAdsEnabled(context: Context): Boolean {
        return context.applicationContext.let {
            if (it is Application) {
                it is AdHostConfig && it.isAdsEnabled()
            } else {
                false
            }
        }
    }

    /**
     * Middle step: an empty id goes to loadTertiaryAd with the same arguments. A failed request
     * goes there with the reported Int as layoutId.
     */
    fun loadPrimaryAd(
        context: Context,
        source: Int,
        container: ViewGroup,
        layoutId: Int,
        scenario: String,
        adHeight: Int,
        maxSize: Int,
        callback: AdViewListener?
    ) {
        val adUnitId = getPrimaryAdUnitId(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isAdsEnabled(context)) {
                getTag()
            }
            loadTertiaryAd(
                context,
                source,
                container,
                layoutId,
                scenario,
                adHeight,
                maxSize,
                callback
            )
        } else {
            requestAd(
                context,
                container,
                adUnitId,
                layoutId,
                scenario,
                adHeight,
                maxSize,
                callback
            ) { _, it ->
                if (isAdsEnabled(context)) {
                    getTag()
                    getTag()
                }
                loadTertiaryAd(
                    context,
                    source,
                    container,
                    it,
                    scenario,
                    adHeight,
                    maxSize,
                    callback
                )
            }
        }
    }

    /**
     * Entry point of the full chain; on an empty id or a failed request it continues at
     * loadPrimaryAd, handling layoutId as in loadPrimaryAd.
     */
    fun loadSecondaryAd(
        context: Context,
        source: Int,
        container: ViewGroup,
        layoutId: Int,
        scenario: String,
        adHeight: Int,
        maxSize: Int,
        callback: AdViewListener?
    ) {
        val adUnitId = getSecondaryAdUnitId(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isAdsEnabled(context)) {
                getTag()
            }
            loadPrimaryAd(
                context,
                source,
                container,
                layoutId,
                scenario,
                adHeight,
                maxSize,
                callback
            )
        } else {
            requestAd(
                context,
                container,
                adUnitId,
                layoutId,
                scenario,
                adHeight,
                maxSize,
                callback
            ) { _, it ->
                if (isAdsEnabled(context)) {
                    getTag()
                    getTag()
                }
                loadPrimaryAd(
                    context,
                    source,
                    container,
                    it,
                    scenario,
                    adHeight,
                    maxSize,
                    callback
                )
            }
        }
    }

    /**
     * Last step: on an empty id or a failed request, container leaves pendingContainers and the
     * error goes to callback.onError.
     */
    fun loadTertiaryAd(
        context: Context,
        source: Int,
        container: ViewGroup,
        layoutId: Int,
        scenario: String,
        adHeight: Int,
        maxSize: Int,
        callback: AdViewListener?
    ) {
        val adUnitId = getTertiaryAdUnitId(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isAdsEnabled(context)) {
                getTag()
            }
            if (pendingContainers.contains(container)) {
                pendingContainers.remove(container)
            }
            callback?.onError("AdUnitId is empty")
        } else {
            requestAd(
                context,
                container,
                adUnitId,
                layoutId,
                scenario,
                adHeight,
                maxSize,
                callback
            ) { message, _ ->
                if (isAdsEnabled(context)) {
                    getTag()
                    getTag()
                }
                if (pendingContainers.contains(container)) {
                    pendingContainers.remove(container)
                }
                callback?.onError(message)
            }
        }
    }

    override fun clear() = Unit
}
