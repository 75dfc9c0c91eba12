package app.ads.rule

import android.view.View
import app.ads.callbacks.AdReadyCallback

/** The close icon beside a banner: a tap tells the callback, which decides what closing means. */
class AdClickListener(private val callback: AdReadyCallback?) : View.OnClickListener {
    override fun onClick(view: View) {
        callback?.onReady()
    }
}
