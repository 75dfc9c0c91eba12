/*
 * Drives one Appnext Interstitial for the AbsInterstitialAdsRule flow. loadInterstitial checks the
 * enabled flag and hands off to the inherited loadSecondaryAd, which reaches requestAd with an ad
 * unit id. requestAd creates or reuses the Interstitial, attaches load and error callbacks and
 * starts loading. showInterstitial only shows an ad that has already loaded, storing the caller's
 * listener in callback and routing opened and closed events to it. clear destroys the Interstitial
 * and drops the show-time listeners, and requestAd calls it when the placement id changes.
 */
package ads.interstitial

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.ads.callbacks.AdCallback
import app.ads.callbacks.AdEvent
import app.ads.callbacks.AdHostConfig
import app.ads.callbacks.AdListener2
import app.ads.rule.AbsInterstitialAdsRule
import com.appnext.ads.interstitial.Interstitial
import com.appnext.ads.interstitial.InterstitialConfig
import com.appnext.core.AppnextAdCreativeType
import com.appnext.core.callbacks.OnAdClosed
import com.appnext.core.callbacks.OnAdError
import com.appnext.core.callbacks.OnAdLoaded
import com.appnext.core.callbacks.OnAdOpened

abstract class InterstitialAdsRule : AbsInterstitialAdsRule() {
    /**
     * Receives the opened and closed events; replaced on the loaded path of showInterstitial and
     * nulled by clear.
     */
    @JvmField
    var callback: AdListener2? = null
    private var loadedCallback: OnAdLoaded? = null
    private var errorCallback: OnAdError? = null
    private var openedCallback: OnAdOpened? = null
    private var closedCallback: OnAdClosed? = null
    /**
     * Shared by requestAd and showInterstitial; null before the first request and after clear.
     */
    private var interstitial: Interstitial? = null

    override fun isInterstitialLoaded(): Boolean = interstitial?.isAdLoaded ?: false

    /**
     * loadedCallback and errorCallback stay set here; requestAd nulls them itself before it calls
     * clear on a placement change.
     */
    override fun clear() {
        openedCallback = null
        closedCallback = null
        callback = null

        interstitial?.destroy()
        interstitial = null
    }

    /**
     * Returns the empty string when the application context is not an Application; otherwise
     * delegates to the inherited getAdKey.
     */
    fun resolveString(context: Context, errorCode: Int, keyRes: Int): String {
        return if (context.applicationContext is Application) {
            getAdKey(context.applicationContext as Application, errorCode, keyRes)
        } else {
            ""
        }
    }

    /**
     * Returns true only when the ad had loaded and showAd did not throw. When the rule is disabled
     * or no ad has loaded, it returns false and leaves callback unchanged.
     */
    override fun showInterstitial(activity: Activity, scenario: String, callback: AdListener2?): Boolean {
        val app = activity.application
        if (!isInterstitialEnabled(app)) {
            return false
        }

        if (interstitial?.isAdLoaded == true) {
            val ad = interstitial!!
            this.callback = callback

            val app1 = activity.application
            val isMute = if (app1 is AdHostConfig) {
                app1.isVideoEnabled
            } else {
                false
            }
            ad.setMute(isMute)
            openedCallback = object : OnAdOpened {
                override fun adOpened() {
                    // The field is read when the event fires, so a later show changes the receiver
                    // and a later clear silences it.
                    this@InterstitialAdsRule.callback?.also {
                        it.onEvent(AdEvent.OPENED, 0)
                    }
                }
            }

            closedCallback = object : OnAdClosed {
                override fun onAdClosed() {
                    this@InterstitialAdsRule.callback?.also {
                        it.onDismissed()
                    }
                }
            }

            ad.setOnAdOpenedCallback(openedCallback)
            ad.setOnAdClosedCallback(closedCallback)
            try {
                ad.showAd()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
        return false
    }

    /**
     * The enabled check only runs when the application context is an Application; otherwise
     * loading goes ahead.
     */
    override fun loadInterstitial(context: Context, errorCode: Int, callback: AdCallback<Unit>?) {
        val app = context.applicationContext
        if (app is Application) {
            if (!isInterstitialEnabled(app)) {
                return
            }
        }
        loadSecondaryAd(context, errorCode, callback)
    }

    override fun requestAd(
        context: Context,
        adUnitId: String,
        callback: AdCallback<Unit>?,
        failedBlock: (errorMessage: String) -> Unit
    ) {
        var ad = interstitial
        if (ad == null) {
            val config = InterstitialConfig()
            config.backButtonCanClose = true
            ad = Interstitial(context, adUnitId, config)
            interstitial = ad
        } else if (!TextUtils.equals(ad.placementID, adUnitId)) {
            loadedCallback = null
            errorCallback = null
            clear()

            val config = InterstitialConfig()
            config.backButtonCanClose = true
            ad = Interstitial(context, adUnitId, config)
            interstitial = ad
        }

        loadedCallback = object : OnAdLoaded {
            override fun adLoaded(bannerId: String?, creativeType: AppnextAdCreativeType?) {
                callback?.onSuccess(Unit)
                callback?.onEvent(AdEvent.LOADED, 0)
            }
        }

        // Load errors go only to failedBlock and never reach callback.
        errorCallback = object : OnAdError {
            override fun adError(error: String) {
                failedBlock(error)
            }
        }

        ad!!.setOnAdLoadedCallback(loadedCallback)
        ad.setOnAdErrorCallback(errorCallback)

        ad.loadAd()
    }
}
