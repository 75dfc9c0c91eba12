/*
 * Stand-in for the Appnext SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own error callback ("No Ads").
 */
package com.appnext.ads.fullscreen;

import android.content.Context;

import com.appnext.core.NoAds;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.core.callbacks.OnVideoEnded;

/** A full-screen rewarded video; it never loads, so it is never shown. */
public class FullScreenVideo {
    private final String placementId;
    private boolean mute;
    private boolean destroyed;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdOpened onAdOpened;
    private OnAdClosed onAdClosed;
    private OnVideoEnded onVideoEnded;

    public FullScreenVideo(Context context, String placementId, FullscreenConfig config) {
        this.placementId = placementId;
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

    /** Set after loadAd by the app, so the answer is posted: the callback is in place by then. */
    public void setOnAdErrorCallback(OnAdError callback) {
        this.onAdError = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        this.onAdOpened = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        this.onAdClosed = callback;
    }

    public void setOnVideoEndedCallback(OnVideoEnded callback) {
        this.onVideoEnded = callback;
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
