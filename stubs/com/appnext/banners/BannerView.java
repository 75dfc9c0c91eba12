/*
 * Stand-in for the Appnext SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own error callback ("No Ads").
 */
package com.appnext.banners;

import android.content.Context;
import android.widget.FrameLayout;

import com.appnext.core.AppnextError;
import com.appnext.core.NoAds;

/** A banner view; it stays empty. */
public class BannerView extends FrameLayout {
    private BannerSize bannerSize;
    private String placementId;
    private BannerListener bannerListener;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }

    /** The listener set by the time the answer arrives hears that nothing was filled. */
    public void loadAd(BannerAdRequest request) {
        NoAds.post(() -> {
            if (!destroyed && bannerListener != null) bannerListener.onError(new AppnextError(NoAds.NO_ADS));
        });
    }

    public void destroy() {
        destroyed = true;
        bannerListener = null;
    }
}
