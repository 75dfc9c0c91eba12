/*
 * Base class for interstitial rules that resolve up to three unit ids and request each in turn. A
 * step moves on when its id is empty or when requestAd calls onResult. The order is
 * loadSecondaryAd, then loadPrimaryAd, then loadTertiaryAd, then callback.onError. The loading
 * flag is set when the chain starts at loadSecondaryAd. It is cleared only when the tertiary step
 * has no id or fails. Nothing here clears it on success, but subclasses can, because the flag is
 * protected.
 */
package app.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.ads.callbacks.AdCallback
import app.ads.callbacks.AdHostConfig

abstract class AbsInterstitialAdsRule : InterstitialRule {

    private val tag: String = AbsInterstitialAdsRule::class.java.simpleName

    /**
     * Reported by isLoading(). Only loadSecondaryAd sets it to true, so starting at loadPrimaryAd
     * or loadTertiaryAd leaves it unchanged.
     */
    protected var loading: Boolean = false

    override fun isLoading(): Boolean = loading

    abstract fun getPrimaryAdUnitId(context: Context, scenario: Int): String

    abstract fun getSecondaryAdUnitId(context: Context, scenario: Int): String

    abstract fun getTertiaryAdUnitId(context: Context, scenario: Int): String

    /**
     * onResult is the failure path: each load method passes a lambda that moves to the next unit
     * id, or in the last step reports the message to callback.onError.
     */
    abstract fun requestAd(
        context: Context,
        adUnitId: String,
        callback: AdCallback<Unit>?,
        onResult: (String) -> Unit
    )

    /**
     * Returns the host's isAutoRefresh(). When the application does not implement AdHostConfig it
     * returns true, unlike isAdsEnabled, which gives false in that case.
     */
    open fun isInterstitialEnabled(application: Application): Boolean {
        return if (application is AdHostConfig) {
            application.isAutoRefresh()
        } else {
            true
        }
    }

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

    open fun getTag(): String = tag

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
     * Falls back to loadTertiaryAd when the primary id is empty or the request fails.
     */
    fun loadPrimaryAd(
        context: Context,
        scenario: Int,
        callback: AdCallback<Unit>?
    ) {
        val adUnitId = getPrimaryAdUnitId(context, scenario)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isAdsEnabled(context)) {
                getTag()
            }
            loadTertiaryAd(context, scenario, callback)
        } else {
            requestAd(
                context,
                adUnitId,
                callback
            ) {
                if (isAdsEnabled(context)) {
                    getTag()
                    getTag()
                }
                loadTertiaryAd(context, scenario, callback)
            }
        }
    }

    fun loadSecondaryAd(
        context: Context,
        scenario: Int,
        callback: AdCallback<Unit>?
    ) {
        // Set before the id is resolved, so isLoading() is true for the whole chain, including the
        // primary and tertiary steps reached from here.
        this.loading = true
        val adUnitId = getSecondaryAdUnitId(context, scenario)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isAdsEnabled(context)) {
                getTag()
            }
            loadPrimaryAd(context, scenario, callback)
        } else {
            requestAd(
                context,
                adUnitId,
                callback
            ) {
                if (isAdsEnabled(context)) {
                    getTag()
                    getTag()
                }
                loadPrimaryAd(context, scenario, callback)
            }
        }
    }

    /**
     * Last step: on an empty id or a failed request, loading returns to false before the error
     * goes to callback.onError.
     */
    fun loadTertiaryAd(
        context: Context,
        scenario: Int,
        callback: AdCallback<Unit>?
    ) {
        val adUnitId = getTertiaryAdUnitId(context, scenario)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isAdsEnabled(context)) {
                getTag()
            }
            loading = false
            callback?.onError("AdUnitId is empty")
        } else {
            requestAd(
                context,
                adUnitId,
                callback
            ) {
                if (isAdsEnabled(context)) {
                    getTag()
                    getTag()
                }
                loading = false
                callback?.onError(it)
            }
        }
    }
}
