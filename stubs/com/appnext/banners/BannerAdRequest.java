/*
 * Stand-in for the Appnext SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own error callback ("No Ads").
 */
package com.appnext.banners;

public class BannerAdRequest {
    private boolean mute;

    public BannerAdRequest setMute(boolean mute) {
        this.mute = mute;
        return this;
    }
}
