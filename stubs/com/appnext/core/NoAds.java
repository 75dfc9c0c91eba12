/*
 * Stand-in for the Appnext SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own error callback ("No Ads").
 */
package com.appnext.core;

import android.os.Handler;
import android.os.Looper;

/** Reports every request as unfilled, on the main thread. */
public final class NoAds {
    public static final String NO_ADS = "No Ads";

    private NoAds() {}

    public static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
