/*
 * Banner ad container that tracks whether a banner has actually loaded. Only once it has does it
 * apply the caller's top and bottom padding and tell an optional listener. createAds makes a
 * callback that points back to the view, and its onSuccess moves the view into the created state.
 * destroyAds releases the banner, resets the padding and listener state, and clears the callback's
 * back reference so a late success no longer reaches this view. Padding can be set at any time; it
 * is stored and applied only while a banner is created.
 */
package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.callbacks.AdDismissPolicy;
import app.ads.callbacks.AdReadyCallback;
import promo.ads.sdk.core.res.PromotionResourceIds;
import app.ads.loader.AdLoader2;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import fenvaro.lib.weather.base.WeatherAppBase;

public class LargeBannerAdsView extends _LifecycleAdsView {
    private final static String TAG = LargeBannerAdsView.class.getSimpleName();

    public LargeBannerAdsView(@NonNull Context context) {
        super(context);
        init();
    }

    public LargeBannerAdsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LargeBannerAdsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LargeBannerAdsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    public String scenario() {
        return "";
    }

    /**
     * Optional; when null, create and destroy events go unreported.
     */
    private BannerCreatedListener onBannerCreatedListener;

    public void setOnBannerCreatedListener(BannerCreatedListener onBannerCreatedListener) {
        this.onBannerCreatedListener = onBannerCreatedListener;
    }

    /**
     * True from a successful load until the next destroyAds, and decides whether the stored
     * paddings are applied.
     */
    private boolean isAdsCreated = false;

    private void onBannerCreated() {
        isAdsCreated = true;
        invalidateTopBottomPadding();
        if (onBannerCreatedListener != null) onBannerCreatedListener.onCreated();
    }

    private void onBannerDestroyed() {
        isAdsCreated = false;
        invalidateTopBottomPadding();
        if (onBannerCreatedListener != null) onBannerCreatedListener.onDestroyed();
    }

    /**
     * Requested paddings in pixels, kept even while no banner is shown.
     */
    private int paddingTop, paddingBottom;

    public void setTopBottomPaddings(int top, int bottom) {
        this.paddingTop = top;
        this.paddingBottom = bottom;
        // With no banner the values are only stored, and onBannerCreated applies them later.
        if (isAdsCreated) {
            invalidateTopBottomPadding();
        }
    }

    private void invalidateTopBottomPadding() {
        // Left and right always become 0: with paddings 8 and 12 the result is (0, 8, 0, 12) while
        // created and all zeros otherwise.
        setPadding(0, isAdsCreated ? paddingTop : 0, 0, isAdsCreated ? paddingBottom : 0);
    }

    public void createAds() {
        // The field is set before the load call so destroyAds can detach this callback even when
        // the load never reports back.
        currentCallback = new LargeBannerAdsCallback(this);
        AdsHelper helper = AdsHelper.getInstance(WeatherAppBase.app);
        Context context = getContext();
        String scenario = scenario();
        LargeBannerAdsCallback callback = currentCallback;
        if (!helper.adSources.isEmpty()) {
            // The close padding is read from resources in pixels and passed to the helper along
            // with 202 and -1.
            int closePadding = context.getResources()
                    .getDimensionPixelOffset(PromotionResourceIds.promotion_ads_banner_close_padding);
            helper.loadBannerAds(context, helper.adSources.listIterator(), this, 202, scenario, -1, 0, closePadding, callback);
        }
    }

    private LargeBannerAdsCallback currentCallback;

    @Override
    public void destroyAds() {
        // Any throwable during teardown is caught and ignored, so destroyAds never throws.
        try {
            AdsHelper.getInstance(WeatherAppBase.app).destroyBannerAds(202, this);
            // onDestroyed fires only if a banner had been created, so a destroy without a load
            // sends no event.
            if (isAdsCreated) {
                onBannerDestroyed();
            }
            if (currentCallback != null) {
                // Clearing the back reference turns a later onSuccess from the old request into a
                // no-op.
                currentCallback.view = null;
                currentCallback = null;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The view field is public so destroyAds can null it, and onSuccess checks it for null before
     * use.
     */
    public static class LargeBannerAdsCallback implements AdReadyCallback {
        public LargeBannerAdsView view;

        public LargeBannerAdsCallback(LargeBannerAdsView view) {
            this.view = view;
        }

        @Override
        public void onSuccess(AdLoader2 o) {
            AdLoader2 config = (AdLoader2) o;
            if (view != null) view.onBannerCreated();
        }

        @Override
        public void onError(String reason) {
        }

        @Override
        public void onReady() {
            AdDismissPolicy.dismiss(this);
        }

        @Override
        public boolean isReady() {
            return AdDismissPolicy.canShow(this);
        }
    }

    /**
     * Each call comes right after the view's padding has been updated for the new state.
     */
    public interface BannerCreatedListener {
        void onCreated();

        void onDestroyed();
    }
}
