/*
 * Wraps a NativeAd for AdLoader2: load() destroys the ad, while getAd() hands back the same
 * object.
 */
package app.ads.holder

import app.ads.loader.AdLoader2
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdHolder(val nativeAds: NativeAd) : AdLoader2() {
    override fun load() {
        nativeAds.destroy()
    }

    override fun getAd(): Any? {
        return nativeAds
    }
}
