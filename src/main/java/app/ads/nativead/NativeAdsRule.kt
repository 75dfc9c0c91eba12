/*
 * Loads AdMob native ads into a container view and fills them from a layout that a subclass
 * chooses. loadNative first checks whether the host application allows auto refresh. It then
 * records the container in pendingContainers and starts loadSecondaryAd. requestAd builds the SDK
 * loader: failures go through NativeAdListener2, and loaded ads go to NativeAdLoadedListener,
 * which gets this rule. showNativeAd inflates the layout into a NativeAdView, registers and fills
 * each asset view, and attaches the result depending on the listener's readiness. showNative uses
 * the containerViews map, keyed by container, to run a stored loader once and then drop it.
 */
package app.ads.nativead

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ads.callbacks.AdHostConfig
import app.ads.callbacks.AdViewListener
import app.ads.config.R
import app.ads.loader.AdLoader2
import app.ads.rule.AbsNativeAdsRule
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import ads.nativead.ClickListener

abstract class NativeAdsRule : AbsNativeAdsRule() {

    override fun loadNative(
        context: Context,
        requestId: Int,
        viewGroup: ViewGroup,
        scenario: String,
        closeIconRes: Int,
        adChoicePlacement: Int,
        adListener: AdViewListener?
    ) {
        // The auto-refresh check runs only when the application context is both an Application and
        // an AdHostConfig; any other context goes straight to loading.
        if (context.applicationContext is Application
            && context.applicationContext is AdHostConfig
        ) {
            // With auto refresh off, the listener gets onSuccess(null) at once. No request is made
            // and the container is not recorded.
            if (!(context.applicationContext as AdHostConfig).isAutoRefresh) {
                adListener?.onSuccess(null)
                return
            }
        }
        // Recorded so that showNative can later take this container out of the pending set.
        pendingContainers.add(viewGroup)
        // This call passes adChoicePlacement before closeIconRes, the reverse of this method's
        // parameter order, and gives 1 as the fourth argument.
        loadSecondaryAd(
            context,
            requestId,
            viewGroup,
            1,
            scenario,
            adChoicePlacement,
            closeIconRes,
            adListener,
        )
    }

    override fun showNative(viewGroup: ViewGroup) {
        if (pendingContainers.contains(viewGroup)) {
            pendingContainers.remove(viewGroup)
        }

        // If a loader is stored for this container, load() runs, the container is emptied and the
        // entry is removed, so a repeat call for the same container only clears pending state.
        val loader = containerViews[viewGroup]
        if (loader != null) {
            loader.load()
            viewGroup.removeAllViews()
            containerViews.remove(viewGroup)
        }
    }

    /**
     * Receives the media content's aspect ratio, or 1 when the ad has no media, so a subclass can
     * pick a layout per shape.
     */
    abstract fun getLayoutResId(mediaContentAspectRatio: Float): Int

    fun getLocalizedString(
        context: Context,
        requestId: Int,
        stringId: Int
    ): String {
        // Resolves the value through getAdKey only when the application context is an Application.
        // Otherwise it returns an empty string.
        return if (context.applicationContext is Application) {
            getAdKey(
                context.applicationContext as Application,
                requestId,
                stringId
            )
        } else {
            String()
        }
    }

    /**
     * Landscape by default. requestAd reads this value when it builds the native ad options, so a
     * subclass can override it.
     */
    open fun getMediaAspectRatio(): Int = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE

    /**
     * Full width with height wrapping the content. This is applied to every NativeAdView that
     * showNativeAd builds.
     */
    open fun createLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    override fun requestAd(
        context: Context,
        parent: ViewGroup?,
        adUnitId: String,
        requestId: Int,
        scenario: String,
        adChoicePlacement: Int,
        closeIconRes: Int,
        adListener: AdViewListener?,
        failedBlock: (String, Int) -> Unit
    ) {
        val videoOptions = VideoOptions.Builder()
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(adChoicePlacement)
            .setMediaAspectRatio(getMediaAspectRatio())
            .setVideoOptions(videoOptions)
            .build()

        // Load failures reach failedBlock with this requestId through NativeAdListener2. Each
        // loaded ad goes to NativeAdLoadedListener, together with the parent container, this rule,
        // the close icon and the listener.
        val adLoader = AdLoader.Builder(context, adUnitId)
            .withNativeAdOptions(adOptions)
            .withAdListener(
                NativeAdListener2(adListener, failedBlock, requestId)
            ).forNativeAd(
                NativeAdLoadedListener(
                    parent,
                    this,
                    closeIconRes,
                    adListener
                )
            )
            .build()

        adLoader.loadAd(
            AdRequest.Builder()
                .addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    Bundle().apply {
                        // The AdMob "npa" extra set to "1" asks for non-personalized ads.
                        putString("npa", "1")
                    },
                )
                .build()
        )
    }

    fun showNativeAd(
        viewGroup: ViewGroup,
        nativeAd: NativeAd,
        adLoader: AdLoader2,
        closeIconRes: Int,
        adListener: AdViewListener?
    ) {
        // A ratio such as 16:9 media gives about 1.78. An ad without media content falls back to
        // 1F before the layout is chosen.
        val aspectRatio = nativeAd.mediaContent?.aspectRatio ?: 1F
        val context = viewGroup.context
        val nativeAdView = NativeAdView(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.promotion_native_ads_bg_color))
            layoutParams = createLayoutParams()
            // The layout is inflated without attaching and then added explicitly, so the inflated
            // root becomes the NativeAdView's child and the parent's layout params are used.
            LayoutInflater.from(context).inflate(getLayoutResId(aspectRatio), this, false)
                .let {
                    addView(it)
                }
        }

        /**
         * 关闭按钮
         */
        nativeAdView.findViewById<ImageView>(R.id.ads_close_image_view)?.let {
            // A closeIconRes of 0 means no close button, and the view is hidden. Otherwise the
            // icon is shown and clicks go to a ClickListener built from adListener.
            if (closeIconRes != 0) {
                it.visibility = View.VISIBLE
                it.setImageResource(closeIconRes)
                it.setOnClickListener(ClickListener(adListener))
            } else {
                it.visibility = View.GONE
            }
        }

        // A new MediaView replaces anything already in the placeholder frame and is registered as
        // the ad's media view. If the layout has no such frame, mediaView stays unset and the
        // media block below is skipped.
        nativeAdView.findViewById<FrameLayout>(R.id.ads_media_view_layout)?.let { container ->
            MediaView(nativeAdView.context).apply {
                container.removeAllViews()
                container.addView(
                    this,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ),
                )
                nativeAdView.mediaView = this
            }
        }
        // Each asset view is registered on the NativeAdView so the SDK links that asset to its
        // view. Any of them is null when the layout lacks the id, and the matching block below
        // then does nothing.
        nativeAdView.headlineView =
            nativeAdView.findViewById(R.id.ads_headline_text_view)
        nativeAdView.bodyView = nativeAdView.findViewById(R.id.ads_body_text_view)
        nativeAdView.callToActionView =
            nativeAdView.findViewById(R.id.ads_call_to_action_button)
        nativeAdView.advertiserView =
            nativeAdView.findViewById(R.id.ads_advertiser_text_view)
        nativeAdView.starRatingView =
            nativeAdView.findViewById(R.id.ads_stars_rating_bar)
        nativeAdView.iconView = nativeAdView.findViewById(R.id.ads_app_icon_image_view)


        (nativeAdView.headlineView)?.let {
            // A missing headline, body, icon or rating uses GONE and collapses its space. A
            // missing call to action, advertiser or media uses INVISIBLE and keeps its space.
            if (nativeAd.headline != null) {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.headline
            } else {
                it.visibility = View.GONE
            }
        }
        (nativeAdView.mediaView)?.let { view ->
            if (nativeAd.mediaContent != null) {
                nativeAdView.findViewById<FrameLayout>(R.id.ads_media_view_layout)?.visibility =
                    View.VISIBLE
                (view as MediaView).apply {
                    setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    setMediaContent(nativeAd.mediaContent!!)
                }
            } else {
                nativeAdView.findViewById<FrameLayout>(R.id.ads_media_view_layout)?.visibility =
                    View.INVISIBLE
            }
        }
        (nativeAdView.bodyView)?.let {
            if (nativeAd.body != null) {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.body
            } else {
                it.visibility = View.GONE
            }
        }
        (nativeAdView.callToActionView)?.let {
            if (nativeAd.callToAction != null) {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.callToAction
            } else {
                it.visibility = View.INVISIBLE
            }
        }
        (nativeAdView.iconView)?.let {
            val icon = nativeAd.icon
            val drawable = icon?.drawable
            // The icon is shown only when the ad has an icon and that icon has a drawable.
            if ((icon != null) && (drawable != null)) {
                it.setVisibility(View.VISIBLE)
                (it as ImageView).setImageDrawable(drawable)
            } else {
                it.setVisibility(View.GONE)
            }
        }
        (nativeAdView.starRatingView)?.let {
            if (nativeAd.starRating != null) {
                it.visibility = View.VISIBLE;
                (it as RatingBar).rating = nativeAd.starRating!!.toFloat();
            } else {
                it.visibility = View.GONE;
            }
        }
        (nativeAdView.advertiserView)?.let {
            if (nativeAd.advertiser != null) {
                it.visibility = View.VISIBLE;
                (it as TextView).text = nativeAd.advertiser;
            } else {
                it.visibility = View.INVISIBLE;
            }
        }

        // Runs after every asset view has been registered and filled, so the ad is bound to the
        // finished view.
        nativeAdView.setNativeAd(nativeAd)


        // With a listener, the view is attached only when isReady is true, but onSuccess(adLoader)
        // is called either way. Without a listener, the view is always attached and the container
        // made visible.
        if (adListener != null) {
            if (adListener.isReady) {
                viewGroup.removeAllViews()
                viewGroup.addView(nativeAdView)
                viewGroup.visibility = View.VISIBLE
            }
            adListener.onSuccess(adLoader)
        } else {
            viewGroup.removeAllViews()
            viewGroup.addView(nativeAdView)
            viewGroup.visibility = View.VISIBLE
        }
    }
}
