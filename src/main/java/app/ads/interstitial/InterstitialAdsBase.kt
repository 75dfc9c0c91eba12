/*
 * Loads and shows a single interstitial for rule subclasses, which only supply ad unit ids and a
 * tag. loadInterstitial checks the enable flag and hands off to the inherited loadSecondaryAd.
 * requestAd builds a non-personalized request, stores a successful result in interstitialAd and
 * clears the inherited loading flag. showInterstitial displays that stored ad and drops it once
 * dismissed, so isInterstitialLoaded turns false until another load succeeds.
 */
package app.ads.interstitial

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.ads.callbacks.AdCallback
import app.ads.callbacks.AdListener2
import app.ads.rule.AbsInterstitialAdsRule
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

abstract class InterstitialAdsBase : AbsInterstitialAdsRule() {
    /**
     * Holds at most one ready ad; it is null before the first successful load, after clear(), and
     * after a shown ad is dismissed.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Resolves an ad unit id through getAdKey using the Application; if the application context is
     * not an Application, an empty id is returned.
     */
    fun loadString(context: Context, failCount: Int, adType: Int): String {
        return if (context.applicationContext is Application) {
            getAdKey(context.applicationContext as Application, failCount, adType)
        } else {
            ""
        }
    }

    override fun isInterstitialLoaded(): Boolean = interstitialAd != null

    override fun clear() {
        interstitialAd = null
    }

    override fun showInterstitial(activity: Activity, scenario: String, listener: AdListener2?): Boolean {
        val app = activity.application
        if (!isInterstitialEnabled(app)) {
            return false
        }
        // An ad is shown only when one is held; with none, the method returns false and starts no
        // load.
        interstitialAd?.let {
            it.show(activity)

            it.fullScreenContentCallback = object : FullScreenContentCallback() {
                /** Called when fullscreen content is dismissed.  */
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // Clearing the reference after dismissal keeps the same ad from being shown
                    // twice and makes isInterstitialLoaded report false.
                    interstitialAd = null
                    listener?.onClosed()
                }

                /** Called when fullscreen content is shown.  */
                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    listener?.onOpened()
                }
            }
            return true
        }
        return false
    }

    override fun loadInterstitial(context: Context, failCount: Int, callback: AdCallback<Unit>?) {
        // If the application context is not an Application, the enable check is skipped and
        // loading still proceeds.
        if (context.applicationContext is Application) {
            if (!isInterstitialEnabled((context.applicationContext as Application))) {
                return
            }
        }
        loadSecondaryAd(context, failCount, callback)
    }

    override fun requestAd(
        context: Context,
        adUnitId: String,
        callback: AdCallback<Unit>?,
        failedBlock: (String) -> Unit
    ) {
        val adRequestBuilder: AdRequest.Builder = AdRequest.Builder()

        // 非个性化广告
        val extras = Bundle()
        extras.putString("npa", "1")
        // The extras are keyed to AdMobAdapter, so the npa flag reaches the AdMob network.
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)

        InterstitialAd.load(
            context,
            adUnitId,
            adRequestBuilder.build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // Failure only forwards the error text; interstitialAd and the loading flag
                    // are left as they were.
                    failedBlock.invoke(loadAdError.toString())
                }

                override fun onAdLoaded(interstitial: InterstitialAd) {
                    super.onAdLoaded(interstitial)
                    // The ad is stored before callback.onSuccess runs, so a caller reacting to
                    // success already sees isInterstitialLoaded as true.
                    this@InterstitialAdsBase.interstitialAd = interstitial
                    loading = false
                    callback?.onSuccess(Unit)
                }
            })
    }

}
