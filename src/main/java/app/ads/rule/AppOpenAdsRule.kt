/*
 * Base class for app-open rules with a two-step fallback. loadPrimaryAd tries the primary unit id.
 * An empty id or an onResult call from fetchAd moves to loadBackupAd. If that step also has an
 * empty id or fails, loading is cleared and the error goes to callback.onError. The loaded and
 * loading flags are protected: this class only reads loaded and only ever sets loading to false,
 * so setting them true is left to subclasses.
 */
package app.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.ads.callbacks.AdCallback
import app.ads.callbacks.AdHostConfig

abstract class AppOpenAdsRule : AppOpenRule {

    private val tag: String = AppOpenAdsRule::class.java.simpleName

    /**
     * Reported by isLoaded(); this class never writes it.
     */
    protected var loaded: Boolean = false

    protected var loading: Boolean = false

    override fun isLoaded(): Boolean = loaded

    override fun clear() = Unit

    open fun getTag(): String = tag

    abstract fun getPrimaryAdUnitId(context: Context, rule: Int): String

    abstract fun getBackupAdUnitId(context: Context, rule: Int): String

    abstract fun fetchAd(
        context: Context,
        adUnitId: String,
        callback: AdCallback<Unit>?,
        onResult: (String) -> Unit
    )

    /**
     * True only for an Application context that implements AdHostConfig and reports ads enabled.
     */
    fun isAdsEnabled(context: Context) : Boolean = context.applicationContext.let {
        if (it is Application) {
            it is AdHostConfig && it.isAdsEnabled()
        } else {
            false
        }
    }

    /**
     * Falls back to loadBackupAd when the primary id is empty or fetchAd reports a failure through
     * onResult.
     */
    fun loadPrimaryAd(context: Context, rule: Int, callback: AdCallback<Unit>?) {
        val adUnitId = getPrimaryAdUnitId(context, rule)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isAdsEnabled(context)) {
                getTag()
            }
            loadBackupAd(context, rule, callback)
        } else {
            fetchAd(context, adUnitId, callback) {
                if (isAdsEnabled(context)) {
                    getTag()
                    getTag()
                }
                loadBackupAd(context, rule, callback)
            }
        }
    }

    /**
     * Last step: on an empty id or a failed fetch, loading becomes false before callback.onError
     * receives either the fixed text or the fetch message.
     */
    fun loadBackupAd(context: Context, rule: Int, callback: AdCallback<Unit>?) {
        val adUnitId = getBackupAdUnitId(context, rule)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isAdsEnabled(context)) {
                getTag()
            }
            loading = false
            callback?.onError("AdUnitId is empty")
        } else {
            fetchAd(context, adUnitId, callback) {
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
