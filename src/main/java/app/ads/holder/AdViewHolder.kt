/*
 * Wraps an AdView for AdLoader2: load() destroys the view and getAd() returns it.
 */
package app.ads.holder

import app.ads.loader.AdLoader2
import com.google.android.gms.ads.AdView

class AdViewHolder(val adView: AdView) : AdLoader2() {
    override fun load() {
        adView.destroy()
    }

    override fun getAd(): Any? {
        return adView
    }
}
