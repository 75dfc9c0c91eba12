/*
 * Native-ad container. createAds asks the shared helper for a native ad inside this view, going
 * through the helper's ad sources from the start, and destroyAds releases it with the same value
 * 304 used for the request. The callback has no state of its own. It sends ready, can-show and
 * dismissed events to the visibility policy, and that policy decides whether the ad may appear.
 */
package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.callbacks.AdViewListener;
import app.ads.callbacks.AdVisibilityPolicy;
import app.ads.loader.AdLoader2;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import fenvaro.lib.weather.base.WeatherAppBase;

@SuppressWarnings("unused")
public class BannerNativeAdsLayout extends _LifecycleAdsView {
    private final static String TAG = BannerNativeAdsLayout.class.getSimpleName();

    public BannerNativeAdsLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public BannerNativeAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerNativeAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BannerNativeAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    /**
     * Empty by default; an override changes the scenario sent with each native request.
     */
    public String scenario() {
        return "";
    }

    public void createAds() {
        AdsHelper helper = AdsHelper.getInstance(WeatherAppBase.app);
        Context context = getContext();
        String scenario = scenario();
        BannerNativeAdsCallback callback = new BannerNativeAdsCallback();
        // With no ad sources nothing is requested and the new callback is dropped; otherwise a
        // fresh list iterator starts at the first source.
        if (!helper.adSources.isEmpty()) {
            helper.loadNativeAds(context, helper.adSources.listIterator(), this, 304, scenario, 0, 0, callback);
        }
    }

    @Override
    public void destroyAds() {
        // 304 matches the value passed to loadNativeAds, so the release pairs with the request.
        AdsHelper.getInstance(WeatherAppBase.app).destroyNativeAds(304, this);
    }

    public static class BannerNativeAdsCallback implements AdViewListener {

        @Override
        public void onSuccess(AdLoader2 o) {
            AdLoader2 config = (AdLoader2) o;
        }

        @Override
        public void onError(String reason) {
        }

        @Override
        public void onReady() {
            AdVisibilityPolicy.dismiss(this);
        }

        @Override
        public boolean isReady() {
            return AdVisibilityPolicy.canShow(this);
        }

        @Override
        public void onDismissed() {
            // onReady marks this callback as dismissed in the policy, isReady reads that state,
            // and a dismissal resets it.
            AdVisibilityPolicy.reset(this);
        }
    }
}
