/*
 * Stand-in for the Google Mobile Ads SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own failure callback ("no fill").
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view; it stays empty. */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId = "";
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener set by the time the answer arrives hears that nothing was filled. */
    public void loadAd(AdRequest request) {
        NoFill.post(() -> {
            if (!destroyed && adListener != null) adListener.onAdFailedToLoad(NoFill.error());
        });
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
