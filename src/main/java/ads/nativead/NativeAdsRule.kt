/*
 * Loads Appnext native ads for the AbsNativeAdsRule flow and binds them into container views.
 * loadNative marks a container in pendingContainers and starts the inherited loadSecondaryAd
 * chain, which reaches requestAd with an ad unit id. On success, requestAd stores a NativeAdHolder
 * for the container in containerViews and calls bindNativeAd, which inflates the subclass layout
 * and fills it. showNative removes the pending mark, destroys the stored holder and empties the
 * container. Subclasses supply the layout and the ad unit keys and may change the root layout
 * params.
 */
package ads.nativead

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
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
import app.ads.loader.AdLoader2
import app.ads.module.R
import ads.holder.NativeAdHolder
import app.ads.rule.AbsNativeAdsRule
import com.appnext.core.AppnextAdCreativeType
import com.appnext.core.AppnextError
import com.appnext.nativeads.AdLoader
import com.appnext.nativeads.MediaView
import com.appnext.nativeads.NativeAd
import com.appnext.nativeads.NativeAdRequest
import com.appnext.nativeads.NativeAdView
import com.appnext.nativeads.NativeAdListener

abstract class NativeAdsRule : AbsNativeAdsRule() {
    /**
     * Inflated into the NativeAdView by bindNativeAd. Views with the ads_* ids are filled, and any
     * id missing from the layout is skipped because every lookup is null-checked.
     */
    abstract fun getLayoutResId(): Int

    /**
     * @return root view layout params.
     */
    open fun createLayoutParams(): ViewGroup.LayoutParams {
        // The default is full width and content height; an override such as
        // FullscreenNativeAdsRule's returns MATCH_PARENT for both.
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Returns the empty string when the application context is not an Application; otherwise
     * delegates to the inherited getAdKey.
     */
    fun resolveString(context: Context, errorCode: Int, keyRes: Int): String {
        return if (context.applicationContext is Application) {
            getAdKey(context.applicationContext as Application, errorCode, keyRes)
        } else {
            ""
        }
    }

    /**
     * Tears down a container. Once the pending mark is gone, a load still in flight for this
     * container destroys its ad on arrival, and any stored holder is released and the container
     * emptied.
     */
    override fun showNative(viewGroup: ViewGroup) {
        if (pendingContainers.contains(viewGroup)) {
            pendingContainers.remove(viewGroup)
        }

        val adLoader = containerViews.get(viewGroup)
        if (adLoader != null) {

            // For a NativeAdHolder this destroys the stored NativeAd.
            adLoader.load()
            viewGroup.removeAllViews()
            containerViews.remove(viewGroup)
        }
    }

    /**
     * When the application is an AdHostConfig with isAutoRefresh false, the listener gets
     * onSuccess(null) and nothing is requested.
     */
    override fun loadNative(
        context: Context,
        errorCode: Int,
        viewGroup: ViewGroup,
        scenario: String,
        privacyPosition: Int,
        closeIconRes: Int,
        listener: AdViewListener?,
    ) {
        val app = context.applicationContext
        if (app is Application) {
            if (app is AdHostConfig) {
                if (!app.isAutoRefresh) {
                    if (listener != null) {
                        listener.onSuccess(null)
                    }
                    return
                }
            }
        }

        // The pending mark is what lets requestAd's success path bind a first ad into a container
        // that has no stored holder.
        pendingContainers.add(viewGroup)
        loadSecondaryAd(context, errorCode, viewGroup, 1, scenario, closeIconRes, privacyPosition, listener)
    }

    override fun requestAd(
        context: Context,
        group: ViewGroup?,
        adUnitId: String,
        errorCode: Int,
        scenario: String,
        privacyPosition: Int,
        closeIconRes: Int,
        listener: AdViewListener?,
        failedBlock: (errorMessage: String, errorCode: Int) -> Unit,
    ) {
        // Requests a single ad (the final 1), cached under CachingPolicy.ALL and limited to static
        // creatives.
        AdLoader.load(
            context,
            adUnitId,
            NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.ALL)
                .setCreativeType(NativeAdRequest.CreativeType.STATIC_ONLY),
            object : NativeAdListener() {

                // The listener's onDismissed fires before any binding. A container with a stored
                // holder is refreshed in place. A container that is neither stored nor pending,
                // for example after showNative, has the new ad destroyed. A pending container is
                // bound for the first time. A null group binds and stores nothing.
                override fun onAdLoaded(nativeAd: NativeAd, type: AppnextAdCreativeType) {
                    super.onAdLoaded(nativeAd, type)
                    listener?.onDismissed()
                    group?.also {
                        if (containerViews.containsKey(it)) {
                            val old = containerViews.get(it)

                            pendingContainers.remove(it)

                            val adLoader = NativeAdHolder(nativeAd)
                            containerViews.put(it, adLoader)

                            // The old ad is destroyed only when it differs from the one just
                            // stored.
                            if (old != null && old.getAd() != adLoader.nativeAd) {
                                old.load()
                            }

                            bindNativeAd(
                                this@NativeAdsRule,
                                context,
                                it,
                                nativeAd,
                                adLoader,
                                closeIconRes,
                                privacyPosition,
                                listener
                            )
                            return
                        }
                        if (!pendingContainers.contains(it)) {
                            nativeAd.destroy()
                            return
                        }
                        pendingContainers.remove(it)
                        val adLoader = NativeAdHolder(nativeAd)
                        containerViews.put(it, adLoader)
                        bindNativeAd(
                            this@NativeAdsRule,
                            context,
                            it,
                            nativeAd,
                            adLoader,
                            closeIconRes,
                            privacyPosition,
                            listener
                        )
                    }
                }

                override fun onError(adView: NativeAd?, error: AppnextError) {
                    super.onError(adView, error)
                    // A null SDK message is replaced by a fixed text; the errorCode passed in is
                    // handed back unchanged.
                    failedBlock(error.errorMessage ?: "Error msg empty", errorCode)
                }
            },
            1
        )
    }

    companion object {

        /**
         * Builds a NativeAdView around the rule's layout and fills each optional child from the
         * ad. It then registers the clickable views and either attaches the view to group or hands
         * the holder to the listener.
         */
        private fun bindNativeAd(
            rule: NativeAdsRule,
            context: Context,
            group: ViewGroup,
            nativeAd: NativeAd,
            adLoader: AdLoader2,
            closeIconRes: Int,
            privacyPosition: Int,
            listener: AdViewListener?,
        ) {
            nativeAd.setPrivacyPolicyColor(Color.TRANSPARENT)
            // Maps the requested position to the SDK's privacy policy position value.
            nativeAd.setPrivacyPolicyPosition(
                when (privacyPosition) {
                    // Worked values: 0 stays 0, 2 becomes 3, 3 becomes 2, and 1 or any other value
                    // such as 5 becomes 1.
                    0 -> {
                        0
                    }
                    2 -> {
                        3
                    }
                    3 -> {
                        2
                    }
                    else -> {
                        1
                    }
                }
            )

            val nativeAdView = NativeAdView(context)
            nativeAdView.setBackgroundColor(ContextCompat.getColor(context, R.color.promotion_native_ads_bg_color))
            // These params come from the rule, so a subclass that overrides createLayoutParams
            // sizes the whole ad view.
            nativeAdView.layoutParams = rule.createLayoutParams()

            val inflater = LayoutInflater.from(context)
            val adRootView: View = inflater.inflate(rule.getLayoutResId(), nativeAdView, false)

            nativeAdView.addView(adRootView)

            val closeImageView = nativeAdView.findViewById<ImageView>(R.id.ads_close_image_view)
            // A closeIconRes of 0 hides the close button; any other value is shown as its image,
            // with a click handler built from listener.
            if (closeIconRes != 0) {
                closeImageView?.visibility = View.VISIBLE
                closeImageView?.setImageResource(closeIconRes)
                closeImageView?.setOnClickListener(ClickListener(listener))
            } else {
                closeImageView?.visibility = View.GONE
            }

            // False when the application context is not an Application; the value drives the media
            // view settings below.
            val isNativeEnabled = if (context.applicationContext is Application) {
                rule.isNativeEnabled(context.applicationContext as Application)
            } else {
                false
            }

            // Only the media view and the call-to-action button end up registered as clickable.
            val clickableViews = arrayListOf<View>()
            val mediaViewLayout = nativeAdView.findViewById<FrameLayout>(R.id.ads_media_view_layout)
            val headlineTextView = nativeAdView.findViewById<TextView>(R.id.ads_headline_text_view)
            val promptTextView = nativeAdView.findViewById<TextView>(R.id.ads_body_text_view)
            val callToActionButton = nativeAdView.findViewById<TextView>(R.id.ads_call_to_action_button)
            val storeTextView = nativeAdView.findViewById<TextView>(R.id.ads_advertiser_text_view)
            val ratingBar = nativeAdView.findViewById<RatingBar>(R.id.ads_stars_rating_bar)
            val imageIconView = nativeAdView.findViewById<ImageView>(R.id.ads_app_icon_image_view)

            headlineTextView?.also {
                if (!TextUtils.isEmpty(nativeAd.adTitle)) {
                    it.visibility = View.VISIBLE
                    it.text = nativeAd.adTitle
                } else {
                    it.visibility = View.GONE
                }
            }
            mediaViewLayout?.also {
                val mediaView = MediaView(nativeAdView.context)
                // Cleared first so the media slot holds just this MediaView.
                it.removeAllViews()
                it.addView(
                    mediaView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                // Worked case: isNativeEnabled true gives no autoplay and muted sound; false gives
                // autoplay with sound on.
                mediaView.setAutoPLay(!isNativeEnabled)
                mediaView.setMute(isNativeEnabled)
                nativeAd.setMediaView(mediaView)

                clickableViews.add(mediaView)
            }

            promptTextView?.also {
                if (!TextUtils.isEmpty(nativeAd.adDescription)) {
                    it.visibility = View.VISIBLE
                    it.text = nativeAd.adDescription
                } else {
                    it.visibility = View.GONE
                }
            }

            callToActionButton?.also {
                clickableViews.add(it)

                if (!TextUtils.isEmpty(nativeAd.ctaText)) {
                    it.visibility = View.VISIBLE
                    it.text = nativeAd.ctaText
                } else {
                    // When empty, the call-to-action and store text use INVISIBLE and keep their
                    // space, while the other fields collapse with GONE.
                    it.visibility = View.INVISIBLE
                }
            }

            imageIconView?.also {
                if (!TextUtils.isEmpty(nativeAd.iconURL)) {
                    it.visibility = View.VISIBLE
                    nativeAd.downloadAndDisplayImage(
                        nativeAdView.context,
                        it,
                        nativeAd.iconURL
                    )
                } else {
                    it.visibility = View.GONE
                }
            }

            ratingBar?.also {
                if (!TextUtils.isEmpty(nativeAd.storeRating)) {
                    it.visibility = View.VISIBLE
                    val storeRating = nativeAd.storeRating
                    // The rating string is parsed as a float, so "4.5" gives 4.5 stars.
                    it.rating = storeRating.toFloat()
                } else {
                    it.visibility = View.GONE
                }
            }

            storeTextView?.also {
                if (!TextUtils.isEmpty(nativeAd.storeRating)) {
                    it.visibility = View.VISIBLE
                    // This view shows the same storeRating string as the rating bar.
                    it.text = nativeAd.storeRating
                } else {
                    it.visibility = View.INVISIBLE
                }
            }

            // The clickable views and the assembled NativeAdView are handed to the ad only after
            // every child is filled.
            nativeAd.registerClickableViews(clickableViews)
            nativeAd.setNativeAdView(nativeAdView)

            // With a listener, the view is attached only when listener.isReady, yet onSuccess
            // always receives the holder. Without a listener, the view is always attached and the
            // container made visible.
            if (listener != null) {
                if (listener.isReady) {
                    group.removeAllViews()
                    group.addView(nativeAdView)
                    group.visibility = View.VISIBLE
                }
                listener.onSuccess(adLoader)
            } else {
                group.removeAllViews()
                group.addView(nativeAdView)
                group.visibility = View.VISIBLE
            }
        }
    }
}
