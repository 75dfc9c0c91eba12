/*
 * Stand-in for the Appnext SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own error callback ("No Ads").
 */
package com.appnext.nativeads;

import android.content.Context;

import com.appnext.core.AppnextError;
import com.appnext.core.NoAds;

public final class AdLoader {
    private AdLoader() {}

    /** Each of the count requests reports its own failure. */
    public static void load(Context context, String placementId, NativeAdRequest request, NativeAdListener listener, int count) {
        for (int i = 0; i < count; i++) {
            NoAds.post(() -> listener.onError(null, new AppnextError(NoAds.NO_ADS)));
        }
    }
}
