/*
 * Base class for banner rules that try up to three ad sources in a fixed fallback order and then
 * place the resulting view into a container. Subclasses supply each source's unit id and view,
 * plus fetchAd. The base class chains the steps as loadSecondaryAd, then loadPrimaryAd, then
 * loadTertiaryAd, then callback.onError. A step moves on when its unit id is empty or when fetchAd
 * invokes onResult. The pendingContainers and containerViews collections are shared with
 * subclasses. The last step drops the container from pendingContainers when the chain fails, and
 * clear() empties both collections.
 */
package app.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.ads.callbacks.AdHostConfig
import app.ads.callbacks.AdReadyCallback
import app.ads.loader.AdLoader2
import java.lang.ref.WeakReference

abstract class AbsBannerAdsRule : BannerRule {

    private val tag: String = AbsBannerAdsRule::class.java.simpleName

    /**
     * Containers tracked by subclasses; loadTertiaryAd removes a container once the whole chain
     * has failed for it.
     */
    protected val pendingContainers = mutableSetOf<ViewGroup>()
    /**
     * Maps each container to its loader so that clear() can reach every loader and container it
     * holds.
     */
    protected val containerViews = mutableMapOf<ViewGroup, AdLoader2>()

    /**
     * Empties the pending set, then for each mapped pair calls load() on the loader and removes
     * all child views from the container, and finally empties the map.
     */
    override fun clear() {
        pendingContainers.clear()
        containerViews.forEach { (viewGroup, adLoader) ->
            adLoader.load()
            viewGroup.removeAllViews()
        }
        containerViews.clear()
    }

    open fun getTag(): String = tag

    /**
     * Returns the unit id and the view for this source. An empty id skips the source. The returned
     * view, not the adView argument, is what goes to fetchAd and on to the next fallback step, so
     * each step can substitute its own view.
     */
    abstract fun getPrimaryAdUnit(
        context: Context,
        container: View,
        scenario: Int
    ): Pair<String, View>

    abstract fun getSecondaryAdUnit(
        context: Context,
        container: View,
        scenario: Int
    ): Pair<String, View>

    abstract fun getTertiaryAdUnit(
        context: Context,
        container: View,
        scenario: Int
    ): Pair<String, View>

    /**
     * The load methods treat any call to onResult as a failure and start the next source with the
     * message. A call after a successful load would therefore start another request.
     */
    abstract fun fetchAd(
        viewGroup: ViewGroup,
        adView: View,
        widthDp: Int,
        topMargin: Int,
        maxHeightDp: Int,
        callback: AdReadyCallback?,
        onResult: (message: String) -> Unit
    )

    /**
     * True only when the application context is an Application that implements AdHostConfig and
     * whose isAdsEnabled() returns true; any other context gives false.
     */
    fun isAdsEnabled(context: Context): Boolean {
        return context.applicationContext.let {
            if (it is Application) {
                it is AdHostConfig && it.isAdsEnabled()
            } else {
                false
            }
        }
    }

    /**
     * Does nothing when container is null. With iconRes 0, the container's children are replaced
     * by adView alone. Otherwise adView is wrapped in a vertical LinearLayout with the icon first
     * and the ad below it, and that wrapper replaces the container's children. Clicking the icon
     * goes to AdClickListener with the given callback.
     */
    fun attachAdView(
        container: ViewGroup?,
        adView: View,
        backgroundColor: Int,
        iconRes: Int,
        iconPadding: Int,
        callback: AdReadyCallback? = null
    ) {
        container?.let {
            container.setBackgroundColor(backgroundColor)
            if (iconRes != 0) {
                val wrapperView = LinearLayout(adView.context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                }
                val imageView = ImageView(wrapperView.context).apply {
                    setImageResource(iconRes)
                    setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                }
                wrapperView.removeAllViews()
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Puts the icon at the end edge of its row, centred vertically.
                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                }
                wrapperView.addView(imageView, layoutParams)
                imageView.setOnClickListener(AdClickListener(callback))
                val weakReference =
                    WeakReference<View>(wrapperView).get()
                (weakReference as? LinearLayout)?.let { realView ->
                    val adParent = (adView.parent as? ViewGroup)
                    // A View may have only one parent, and addView throws IllegalStateException
                    // otherwise. Note that this removes every child of the old parent, not just
                    // adView.
                    adParent?.removeAllViews()
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    realView.addView(adView, params)
                    container.removeAllViews()
                    container.addView(realView)
                } ?: run {
                    container.removeAllViews()
                    container.addView(adView)
                }
            } else {
                container.removeAllViews()
                container.addView(adView)
            }
        }
    }

    /**
     * Middle step of the chain. An empty primary id or a failed fetch passes the view from
     * getPrimaryAdUnit on to loadTertiaryAd with the same sizes and callback.
     */
    fun loadPrimaryAd(
        context: Context,
        scenario: Int,
        viewGroup: ViewGroup,
        adView: View,
        widthDp: Int,
        topMargin: Int,
        maxHeightDp: Int,
        callback: AdReadyCallback?
    ) {
        val (adUnitId, adContainer) = getPrimaryAdUnit(context, adView, scenario)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isAdsEnabled(context)) {
                getTag()
            }
            loadTertiaryAd(
                context,
                scenario,
                viewGroup,
                adContainer,
                widthDp,
                topMargin,
                maxHeightDp,
                callback
            )
        } else {
            fetchAd(
                viewGroup,
                adContainer,
                widthDp,
                topMargin,
                maxHeightDp,
                callback
            ) {
                if (isAdsEnabled(context)) {
                    getTag()
                    getTag()
                }
                loadTertiaryAd(
                    context,
                    scenario,
                    viewGroup,
                    adContainer,
                    widthDp,
                    topMargin,
                    maxHeightDp,
                    callback
                )
            }
        }
    }

    /**
     * Entry point of the full chain. Example: the secondary id is empty, so primary runs. The
     * primary fetch fails, so tertiary runs. The tertiary id is empty, so viewGroup leaves
     * pendingContainers and callback.onError receives "AdUnitId is empty".
     */
    fun loadSecondaryAd(
        context: Context,
        scenario: Int,
        viewGroup: ViewGroup,
        adView: View,
        widthDp: Int,
        topMargin: Int,
        maxHeightDp: Int,
        callback: AdReadyCallback?
    ) {
        val (adUnitId, adContainer) = getSecondaryAdUnit(context, adView, scenario)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isAdsEnabled(context)) {
                getTag()
            }
            loadPrimaryAd(
                context,
                scenario,
                viewGroup,
                adContainer,
                widthDp,
                topMargin,
                maxHeightDp,
                callback
            )
        } else {
            fetchAd(
                viewGroup,
                adContainer,
                widthDp,
                topMargin,
                maxHeightDp,
                callback
            ) {
                if (isAdsEnabled(context)) {
                    getTag()
                    getTag()
                }
                loadPrimaryAd(
                    context,
                    scenario,
                    viewGroup,
                    adContainer,
                    widthDp,
                    topMargin,
                    maxHeightDp,
                    callback
                )
            }
        }
    }

    /**
     * Last step, with no further fallback. Both the empty-id path and the fetch-failure path
     * remove viewGroup from pendingContainers and report to callback.onError. The error text is
     * either the fixed string or the message fetchAd passed to onResult.
     */
    fun loadTertiaryAd(
        context: Context,
        scenario: Int,
        viewGroup: ViewGroup,
        adView: View,
        widthDp: Int,
        topMargin: Int,
        maxHeightDp: Int,
        callback: AdReadyCallback?
    ) {
        val (adUnitId, adContainer) = getTertiaryAdUnit(context, adView, scenario)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isAdsEnabled(context)) {
                getTag()
            }
            if (pendingContainers.contains(viewGroup)) {
                pendingContainers.remove(viewGroup)
            }
            callback?.onError("AdUnitId is empty")
        } else {
            fetchAd(
                viewGroup,
                adContainer,
                widthDp,
                topMargin,
                maxHeightDp,
                callback
            ) {
                if (isAdsEnabled(context)) {
                    getTag()
                    getTag()
                }
                if (pendingContainers.contains(viewGroup)) {
                    pendingContainers.remove(viewGroup)
                }
                callback?.onError(it)
            }
        }
    }
}
