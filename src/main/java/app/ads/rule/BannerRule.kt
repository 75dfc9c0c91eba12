package app.ads.rule

import android.content.Context
import android.view.ViewGroup
import app.ads.callbacks.AdReadyCallback

/**
 * A banner slot's rule, as the banner registry calls it: showBanner takes the slot's ad out of a
 * container (and releases it), loadBanner fills a container.
 */
interface BannerRule {
    fun showBanner(viewGroup: ViewGroup)

    fun loadBanner(
        context: Context,
        index: Int,
        viewGroup: ViewGroup,
        scenario: String,
        layoutType: Int,
        layoutResId: Int,
        adShape: Int,
        callback: AdReadyCallback?
    )

    fun clear()
}
