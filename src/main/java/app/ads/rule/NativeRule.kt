package app.ads.rule

import android.content.Context
import android.view.ViewGroup
import app.ads.callbacks.AdViewListener

/**
 * A native slot's rule, as the native registry calls it: showNative takes the slot's ad out of a
 * container (and releases it), loadNative fills a container.
 */
interface NativeRule {
    fun showNative(viewGroup: ViewGroup)

    fun loadNative(
        context: Context,
        index: Int,
        viewGroup: ViewGroup,
        scenario: String,
        layoutResId: Int,
        layoutType: Int,
        callback: AdViewListener?
    )

    fun clear()
}
