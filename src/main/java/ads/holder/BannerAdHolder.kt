/*
 * Wraps a BannerView so it can be passed on as an AdLoader2; load() destroys the banner and
 * empties its parent container.
 */
package ads.holder

import android.view.ViewGroup
import app.ads.loader.AdLoader2
import com.appnext.banners.BannerView

class BannerAdHolder(
    val bannerView: BannerView,
) : AdLoader2() {

    override fun getAd(): Any = bannerView

    override fun load() {
        bannerView.destroy()

        val parent = bannerView.parent
        if (parent != null && parent is ViewGroup) {
            parent.removeAllViews()
        }
    }
}
