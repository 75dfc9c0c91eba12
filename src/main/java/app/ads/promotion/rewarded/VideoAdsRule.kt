/*
 * Loads and shows rewarded video ads on top of AdsRule. Both loadVideoAd and showVideoAd stop
 * early when isNativeEnabled is false for the application. Loading is handed to loadAdInternal,
 * while loadAdUnit makes one request for a given ad unit. rewardedAd is the shared state:
 * loadAdUnit sets it on success, clear() and FullScreenCallback's dismissal reset it, and
 * isAdLoaded and showVideoAd read it.
 */
package app.ads.promotion.rewarded

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.ads.callbacks.AdLoadCallback
import app.ads.callbacks.AdVideoListener
import app.ads.rule.AdsRule
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

abstract class VideoAdsRule : AdsRule() {

    override val tag: String = VideoAdsRule::class.java.simpleName
    var rewardedAd: RewardedAd? = null


    override fun loadVideoAd(context: Context, requestId: Int, adCallback: AdLoadCallback?) {
        // The enabled check applies only when the application context is an Application; any other
        // context goes on to load.
        if (context.applicationContext is Application
            && !isNativeEnabled(context.applicationContext as Application)
        ) {
            return
        }

        loadAdInternal(context, requestId, adCallback)
    }

    override fun showVideoAd(
        activity: Activity,
        scenario: String,
        adVideoListener: AdVideoListener?
    ): Boolean {
        val application = activity.application
        if (!isNativeEnabled(application)) {
            return false
        }

        // Showing is refused while a load is in progress, even if an earlier ad is still stored,
        // and also when no ad has loaded.
        if (loading) return false
        if (rewardedAd == null) return false
        if (rewardedAd != null) {
            val ad = rewardedAd
            // Returns true once show has been requested. Reward events go to RewardListener, and
            // lifecycle events go to FullScreenCallback, which clears rewardedAd on dismissal.
            ad?.show(activity, RewardListener(adVideoListener))
            ad?.fullScreenContentCallback = FullScreenCallback(adVideoListener, this)
            return true
        }
        return false
    }

    override val isAdLoaded: Boolean
        get() = rewardedAd != null

    override fun clear() {
        rewardedAd = null
    }

    fun getLocalizedString(
        context: Context,
        requestId: Int,
        stringId: Int
    ): String {
        // Uses getAdKey only when the application context is an Application. Otherwise it returns
        // an empty string.
        return if (context.applicationContext is Application) {
            getAdKey(
                context.applicationContext as Application,
                requestId,
                stringId
            )
        } else {
            String()
        }
    }

    override fun loadAdUnit(
        context: Context,
        adUnitId: String,
        adLoadCallback: AdLoadCallback?,
        failedBlock: (String) -> Unit
    ) {
        RewardedAd.load(context, adUnitId,
            AdRequest.Builder()
                .addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    Bundle().apply {
                        // The AdMob "npa" extra set to "1" asks for non-personalized ads.
                        putString("npa", "1")
                    },
                )
                .build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewarded: RewardedAd) {
                    super.onAdLoaded(rewarded)
                    // The loading flag is cleared and the ad stored before the callback fires, so
                    // a callback that calls showVideoAd right away finds the ad ready.
                    loading = false
                    rewardedAd = rewarded
                    adLoadCallback?.onSuccess(Unit)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    // Only the error text reaches failedBlock. This handler changes neither
                    // loading nor rewardedAd.
                    failedBlock.invoke(error.toString())
                }
            })
    }

}
