/*
 * Banner ad container that asks the shared ads helper to show a banner inside itself, tagged with
 * the scenario string. The same helper tears the banner down when it is given the value 202 and
 * this view. The callback keeps no data and only routes readiness through the dismiss policy.
 */
package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.callbacks.AdDismissPolicy;
import app.ads.callbacks.AdReadyCallback;
import app.ads.loader.AdLoader2;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import fenvaro.lib.weather.base.WeatherAppBase;

public class BannerAdsLayout extends _LifecycleAdsView {
    private final static String TAG = BannerAdsLayout.class.getSimpleName();

    public BannerAdsLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public BannerAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BannerAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    /**
     * Returns an empty scenario; a subclass can override this to tag the request made in
     * createAds.
     */
    public String scenario() {
        return "";
    }

    public void createAds() {
        // The helper comes from the application instance while the request uses the view's own
        // context; a new callback is made on each call and -1 is passed as is.
        AdsHelper.getInstance(WeatherAppBase.app).showBannerAds(getContext(), this, scenario(), -1, new BannerAdsCallback());
    }

    @Override
    public void destroyAds() {
        // Teardown hands the helper 202 together with this view.
        AdsHelper.getInstance(WeatherAppBase.app).destroyBannerAds(202, this);
    }

    public static class BannerAdsCallback implements AdReadyCallback {

        @Override
        public void onSuccess(AdLoader2 o) {
            AdLoader2 config = (AdLoader2) o;
        }

        @Override
        public void onError(String reason) {
        }

        @Override
        public void onReady() {
            // When the ad reports ready, this callback goes to the dismiss policy, and isReady
            // asks the same policy, so both answers come from its state.
            AdDismissPolicy.dismiss(this);
        }

        @Override
        public boolean isReady() {
            return AdDismissPolicy.canShow(this);
        }
    }
}
