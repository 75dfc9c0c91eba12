/*
 * Stand-in for the Google Mobile Ads SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own failure callback ("no fill").
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static boolean appMuted;

    private MobileAds() {}

    /** Completes at once: there are no adapters to start. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        NoFill.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

}
