/*
 * Requests batches of native ads for a rule whose unit ids come from getAdKey. requestAd builds
 * video options that start muted plus AdChoices and aspect-ratio options. It asks one AdLoader for
 * adNum ads with non-personalized extras and routes each ad to a NativeAdLoadedListener that wraps
 * the caller's listener. The AdListener counts arrivals, so shortfalls reach failedBlock as the
 * number of ads still missing.
 */
package app.ads.nativead

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import app.ads.callbacks.AdViewListener
import app.ads.rule.AbsNativeAdsRule
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions

class LoadNativeAdsRule : AbsNativeAdsRule() {
    private val ruleName = LoadNativeAdsRule::class.java.simpleName

    /**
     * Uses getAdKey with the Application; when the application context is not an Application, the
     * id is empty.
     */
    private fun loadString(context: Context, failCount: Int, adType: Int): String {
        return if (context.applicationContext is Application) {
            getAdKey(context.applicationContext as Application, failCount, adType)
        } else {
            ""
        }
    }

    override fun getPrimaryAdUnitId(context: Context, failCount: Int): String {
        return loadString(context, failCount, 6319)
    }

    override fun getSecondaryAdUnitId(context: Context, failCount: Int): String {
        return loadString(context, failCount, 6320)
    }

    override fun getTertiaryAdUnitId(context: Context, failCount: Int): String {
        return loadString(context, failCount, 6318)
    }

    override fun getTag(): String {
        return ruleName
    }

    /**
     * Kept in a field so onAdLoaded can ask the same loader whether it is still loading. Each
     * requestAd call replaces it.
     */
    private var adLoader: AdLoader? = null

    override fun requestAd(
        context: Context,
        viewGroup: ViewGroup?,
        adUnitId: String,
        adNum: Int,
        scenario: String,
        adChoiceGravity: Int,
        mediaAspectRatio: Int,
        listener: AdViewListener?,
        failedBlock: ((msg: String, failCount: Int) -> Unit)
    ) {
        // A non-positive count returns before any loader is built, so neither the listener nor
        // failedBlock fires.
        if (adNum <= 0) {
            // 加载的数量为0时，返回
            return
        }
        // Slot 0 counts ads loaded so far, and slot 1 holds the shortfall at failure time. An
        // array lets the anonymous listener update them.
        val loadedAdCount = intArrayOf(0, 0)
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        val adOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(adChoiceGravity)
            .setMediaAspectRatio(mediaAspectRatio)
            .setVideoOptions(videoOptions)
            .build()
        // AdChoices placement and aspect ratio come straight from the arguments. viewGroup and
        // scenario play no part in this request.
        adLoader = AdLoader.Builder(context, adUnitId)
            .withNativeAdOptions(adOptions)
            .withAdListener(object : AdListener() {
                /** Called when an ad fails to load.  */
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    // Example: with adNum 3 and one ad already loaded, the error text is reported
                    // with a fail count of 2.
                    loadedAdCount[1] = adNum - loadedAdCount[0]
                    failedBlock.invoke(error.toString(), loadedAdCount[1])
                }

                /** Called when an ad finishes loading.  */
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Each arrival bumps the count. Once the loader has stopped loading, any
                    // shortfall is reported with an empty message; for example, 3 requested and 2
                    // loaded reports 1.
                    loadedAdCount[0]++
                    if (adLoader == null || !adLoader!!.isLoading) {
                        // 广告加载完成
                        val currentFailCount = adNum - loadedAdCount[0]
                        if (currentFailCount > 0) {
                            failedBlock.invoke("", currentFailCount)
                        }
                    }
                }
            })
            .forNativeAd(NativeAdLoadedListener(listener))
            .build()
        val request = AdRequest.Builder()
        // 非个性化广告
        val extras = Bundle()
        // The npa flag is attached to AdMobAdapter's extras, so it applies to the AdMob network.
        extras.putString("npa", "1")
        request
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        // Requests adNum ads in a single call on the loader assigned just above.
        adLoader!!.loadAds(request.build(), adNum)
    }

    override fun loadNative(
        context: Context,
        adNum: Int,
        viewGroup: ViewGroup,
        scenario: String,
        adChoiceGravity: Int,
        mediaAspectRatio: Int,
        listener: AdViewListener?
    ) {}

    override fun showNative(viewGroup: ViewGroup) {}
}
