package app.ads.rule

import com.google.android.gms.ads.appopen.AppOpenAd

/** The app-open rule's state: the ad held and when it was loaded. */
abstract class BaseAdsRule : AppOpenAdsRule() {
    abstract val isEnabled: Boolean

    protected abstract var appOpenAd: AppOpenAd?

    protected abstract var loadedTime: Long

    override fun isReady(): Boolean = appOpenAd != null
}
