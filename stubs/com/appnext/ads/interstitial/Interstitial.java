/*
 * Stand-in for the Appnext SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own error callback ("No Ads").
 */
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.NoAds;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

/** A full-screen interstitial; it never loads, so it is never shown. */
public class Interstitial {
    private final String placementId;
    private boolean mute;
    private boolean destroyed;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdOpened onAdOpened;
    private OnAdClosed onAdClosed;

    public Interstitial(Context context, String placementId, InterstitialConfig config) {
        this.placementId = placementId;
    }

    public String getPlacementID() {
        return placementId;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        this.onAdLoaded = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        this.onAdError = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        this.onAdOpened = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        this.onAdClosed = callback;
    }

    public void loadAd() {
        NoAds.post(() -> {
            if (!destroyed && onAdError != null) onAdError.adError(NoAds.NO_ADS);
        });
    }

    /** With no ad loaded there is nothing to show: the error callback hears so. */
    public void showAd() {
        NoAds.post(() -> {
            if (!destroyed && onAdError != null) onAdError.adError("Ad not loaded");
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
