/*
 * Stand-in for the Appnext SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own error callback ("No Ads").
 */
package com.appnext.banners;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

/** Callbacks of a banner request; each is optional. */
public class BannerListener {
    public void onAdLoaded(String bannerId, AppnextAdCreativeType creativeType) {
    }

    public void onError(AppnextError error) {
    }
}
