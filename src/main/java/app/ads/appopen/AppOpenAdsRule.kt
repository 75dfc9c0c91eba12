/*
 * Loads, keeps and shows one app-open ad per rule instance. load fetches with the host's default
 * unit, or turns to the primary path when that key is empty, and a failed fetch goes to a
 * RuleReloadCallback. A loaded ad counts as available for four hours, and only while the host
 * allows auto refresh. show displays it, and the loaded flag blocks a second show until the ad is
 * dismissed or fails.
 */
package app.ads.appopen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import app.ads.callbacks.AdCallback
import app.ads.callbacks.AdErrorCallback
import app.ads.callbacks.AdErrorCallback2
import app.ads.callbacks.AdHostConfig
import app.ads.rule.BaseAdsRule
import app.ads.rule.RuleReloadCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenAdsRule : BaseAdsRule() {

    override val isEnabled: Boolean
        get() = true

    private val tag2 = AppOpenAdsRule::class.java.simpleName

    /**
     * Holds the ad from the last successful fetch. It is cleared once that ad is dismissed or
     * fails to show, which lets load fetch again.
     */
    public override var appOpenAd: AppOpenAd? = null

    /**
     * Wall-clock milliseconds of the last successful load, read by isAvailable for the age check.
     */
    public override var loadedTime: Long = 0

    override fun fetchAd(
        context: Context,
        adUnitId: String,
        callback: AdCallback<Unit>?,
        failedBlock: (String) -> Unit
    ) {
        AppOpenAd.load(
            context,
            adUnitId,
            AdRequest.Builder()
                .build(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    isAdsEnabled(context)
                    // Clears the in-flight flag that load sets, so a later load can fetch again.
                    loading = false
                    loadedTime = Date().time
                    appOpenAd = ad
                    callback?.onSuccess(Unit)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    val message = error.toString()
                    failedBlock(message)
                }
            })
    }

    override fun show(
        activity: Activity,
        container: ViewGroup?,
        callback: AdErrorCallback2?
    ) {
        // While a shown ad is still on screen, this call returns without doing anything.
        if (loaded) return
        if (!isAvailable(activity)) return
        appOpenAd?.let { ad ->
            loaded = true
            ad.show(activity)
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // Dropping the ad makes isAvailable false, so the next load fetches a fresh
                    // one.
                    appOpenAd = null
                    loaded = false
                    callback?.onClosed()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    appOpenAd = null
                    loaded = false
                    callback?.onError(adError.toString())
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    callback?.onOpened()
                }
            }
        }
    }

    override fun load(context: Context, flags: Int, callback: AdErrorCallback?) {
        // A fresh ad is kept rather than replaced, and the loading flag keeps a second call from
        // starting another fetch while one is pending.
        if (isAvailable(context)) return // do not load ad if available
        if (!loading) {
            loading = true
            val defAdsKey = getDefaultAdsKey(context, flags)
            // With no default key, the primary-unit path is taken instead, and the loading flag
            // stays set for it.
            if (defAdsKey.isEmpty()) {
                isAdsEnabled(context)
                loadPrimaryAd(context, flags, callback)
                return
            }
            fetchAd(context, defAdsKey, callback,
                RuleReloadCallback(this, context, flags, callback)
            )
        }
    }

    /**
     * Returns false whenever the application is an AdHostConfig with auto refresh off. Otherwise
     * the age limit is 4 * 3600 * 1000 = 14,400,000 ms, so an ad loaded at 10:00 is available
     * until just before 14:00.
     */
    override fun isAvailable(context: Context): Boolean {
        context.applicationContext?.let { app ->
            if (app is Application) when (app) {
                is AdHostConfig -> if (!app.isAutoRefresh) return false
            }
        }
        // a loaded ad is used for at most four hours
        return appOpenAd != null && Date().time - loadedTime < 4 * 3600 * 1000
    }

    override fun getPrimaryAdUnitId(context: Context, flags: Int) : String{
        return getAdsKey(context, flags, 8319)
    }

    override fun getBackupAdUnitId(context: Context, flags: Int) : String{
        return getAdsKey(context, flags, 8318)
    }

    override fun getTag() = tag2

    /**
     * Asks the application for the key when it implements AdHostConfig, passing flags and the
     * position code through. Any other application yields an empty string.
     */
    fun getAdsKey(context: Context, flags: Int, position: Int): String {
        context.applicationContext?.let { app ->
            if (app is Application) when (app) {
                is AdHostConfig -> return app.getAdsKey(flags, position)
            }
        }
        return ""
    }

    open fun getDefaultAdsKey(context: Context, flags: Int): String {
        return getAdsKey(context, flags, 8320)
    }
}
