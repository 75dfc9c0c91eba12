/*
 * Passes the ad SDK's load results on to the caller: a failed load sends the error text and this
 * request's id to the failure callback, and a successful load notifies the optional listener.
 */
package app.ads.nativead

import app.ads.callbacks.AdViewListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener2(
    private val adListener: AdViewListener?,
    private val onFailed: (String, Int) -> Unit,
    private val requestId: Int
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        onFailed.invoke(error.toString(), requestId)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()

        adListener?.onDismissed()
    }
}
