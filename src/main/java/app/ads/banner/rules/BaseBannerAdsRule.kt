/*
 * Loads AdMob banners and hands each loaded ad to a container ViewGroup. loadBanner builds a muted
 * AdView, marks the container as pending and passes the work on to loadSecondaryAd. fetchAd sends
 * the request. When the ad loads, the container leaves pendingContainers and gets a new
 * AdViewHolder in containerViews, and showAd then attaches the view. showBanner clears both
 * entries for a container, so an ad that loads later for that container is destroyed.
 * prepareAdView, shared by every subclass, looks up the unit key from the application and returns
 * a view that can take that key.
 */
package app.ads.banner.rules

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.ads.callbacks.AdHostConfig
import app.ads.callbacks.AdReadyCallback
import app.ads.holder.AdViewHolder
import app.ads.loader.AdLoader2
import app.ads.rule.AbsBannerAdsRule
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import java.lang.ref.WeakReference
import com.google.android.gms.ads.MobileAds

/**
 *  Banner Ad Loading Rules
 *  Ads loading rules.
 */
abstract class BaseBannerAdsRule : AbsBannerAdsRule() {


    /**
     * The holder, if there is one, gets load() before the container is emptied and dropped from
     * containerViews. A container without a holder only loses its pending mark.
     */
    override fun showBanner(viewGroup: ViewGroup) {
        if (pendingContainers.contains(viewGroup)) {
            pendingContainers.remove(viewGroup)
        }
        val viewHolder = containerViews[viewGroup]
        viewHolder?.let {
            it.load()
            viewGroup.removeAllViews()
            containerViews.remove(viewGroup)
        }
    }

    override fun loadBanner(
        context: Context,
        adSourceNum: Int,
        viewGroup: ViewGroup,
        scenario: String,
        num: Int,
        timer: Int,
        timeUnit: Int,
        adReadyCallback: AdReadyCallback?,
    ) {
        val application = context.applicationContext
        // When the application implements AdHostConfig and reports auto refresh as off, the
        // callback receives success with null and no AdView is created.
        if (application is Application && application is AdHostConfig) {
            if (!application.isAutoRefresh()) {
                adReadyCallback?.onSuccess(null)
                return
            }
        }

        val adView = AdView(context)
        // No width is passed, so the Int.MIN_VALUE default applies and each subclass falls back to
        // its own width rule.
        adView.adSize = createAdSize(context)
        // 开启屏蔽
        //开启广告屏蔽
        MobileAds.setAppMuted(true)


        // The container must be pending before the request, because onAdLoaded accepts an ad for a
        // container without a holder only while it is pending.
        pendingContainers.add(viewGroup)
        loadSecondaryAd(
            context,
            adSourceNum,
            viewGroup,
            adView,
            num,
            timer,
            timeUnit,
            adReadyCallback
        )


    }

    override fun fetchAd(
        viewGroup: ViewGroup,
        adView: View,
        adNum: Int,
        timer: Int,
        timeUnit: Int,
        readyCallback: AdReadyCallback?,
        failedBlock: (String) -> Unit
    ) {
        // Views that are not AdView are skipped without calling readyCallback or failedBlock.
        if (adView is AdView) {
            val adRequest = AdRequest.Builder()
            val bundle = Bundle()
            // "npa" set to "1" is the AdMob network extra that asks for non-personalized ads.
            bundle.putString("npa", "1")
            adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            adView.loadAd(adRequest.build())
            // The listener keeps the container only weakly, so a slow request does not hold the
            // view tree in memory. If the container was collected before the ad loads, the ad is
            // destroyed.
            val weakContainer: WeakReference<ViewGroup> = WeakReference<ViewGroup>(viewGroup)
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    val str = error.toString()
                    // failedBlock gets the error as text. pendingContainers and containerViews are
                    // left as they were.
                    failedBlock(str)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    val container = weakContainer.get()
                    if (container == null) {
                        adView.destroy()
                        return
                    }
                    // The container already has a holder. It stops being pending, the new holder
                    // replaces the old one, and the old holder gets load() unless it already wraps
                    // this same adView.
                    if (containerViews.containsKey(container)) {
                        val oldHolder = containerViews[container]
                        pendingContainers.remove(container)
                        val safeNativeHolder = AdViewHolder(adView = adView)
                        containerViews[container] = safeNativeHolder
                        oldHolder?.let {
                            if (it.getAd() != safeNativeHolder.adView) {
                                it.load()
                            }
                        }
                        showAd(
                            container,
                            adView,
                            adNum,
                            timer,
                            timeUnit,
                            safeNativeHolder,
                            readyCallback
                        )
                    } else {
                        // The container has no holder. The ad is used only if the container is
                        // still pending; otherwise, for example after showBanner, the ad is
                        // destroyed.
                        if (pendingContainers.contains(container)) {
                            pendingContainers.remove(container)
                            val safeNativeHolder = AdViewHolder(adView = adView)
                            containerViews[container] = safeNativeHolder
                            showAd(
                                container,
                                adView,
                                adNum,
                                timer,
                                timeUnit,
                                safeNativeHolder,
                                readyCallback
                            )

                        } else {
                            adView.destroy()
                        }
                    }
                }
            }
        }
    }




    /**
     * With a callback, the callback first receives the holder, and the view is attached only if
     * isReady() returns true afterwards. Without a callback, the view is attached directly.
     */
    private fun showAd(
        container: ViewGroup,
        adNativeView: View,
        adNum: Int,
        timer: Int,
        timeUnit: Int,
        readyAd: AdLoader2,
        readyCallback: AdReadyCallback?
    ) {
        if (readyCallback != null) {
            readyCallback.onSuccess(readyAd)
            if (readyCallback.isReady()) {
                attachAdView(container, adNativeView, adNum, timer, timeUnit, readyCallback)
            }
        } else {
            attachAdView(container, adNativeView, adNum, timer, timeUnit)
        }
    }


    /**
     * Size of the banner for this rule; adsWidth is Int.MIN_VALUE when no width is given.
     */
    abstract fun createAdSize(context: Context, adsWidth: Int = Int.MIN_VALUE): AdSize

    /**
     * The unit key comes from AdHostConfig.getAdsKey for the source number and position. If the
     * application does not implement AdHostConfig, no key is found and the view's unit id is left
     * unset.
     */
    fun prepareAdView(
        context: Context,
        adView: View,
        adSourceNum: Int,
        adPosition: Int
    ): Pair<String, View> {
        var adKey = ""
        val application: Context = context.applicationContext
        if (application is Application) {
            if (application is AdHostConfig) {
                adKey = application.getAdsKey(adSourceNum, adPosition)
            }
        }
        // Any view that is not an AdView makes this cast throw ClassCastException.
        val bannerAdView = adView as AdView
        val queryUnit = bannerAdView.adUnitId
        // An AdView can take a unit id only once. A view that already has one is therefore
        // destroyed and replaced with a new, muted view of this rule's size.
        if (!TextUtils.isEmpty(queryUnit)) {
            bannerAdView.destroy()
            val currentAdView = AdView(context)
            currentAdView.adSize = createAdSize(context)

            MobileAds.setAppMuted(true)//广告 屏蔽


            // The unit id is set only for a non-empty key, and the returned pair always carries
            // the key next to the view it used.
            if (!TextUtils.isEmpty(adKey)) {
                currentAdView.adUnitId = adKey
            }
            return Pair(adKey, currentAdView)
        } else {
            if (!TextUtils.isEmpty(adKey)) {
                bannerAdView.adUnitId = adKey
            }
            return Pair(adKey, bannerAdView)
        }
    }
}
