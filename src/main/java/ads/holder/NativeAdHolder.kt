/*
 * Wraps a NativeAd as an AdLoader2; getAd returns it and load() destroys it.
 */
package ads.holder

import app.ads.loader.AdLoader2
import com.appnext.nativeads.NativeAd

class NativeAdHolder(
    val nativeAd: NativeAd,
) : AdLoader2() {

    override fun getAd(): Any = nativeAd

    override fun load() {
        nativeAd.destroy()
    }
}
