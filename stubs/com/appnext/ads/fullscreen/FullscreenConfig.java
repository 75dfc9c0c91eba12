/*
 * Stand-in for the Appnext SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own error callback ("No Ads").
 */
package com.appnext.ads.fullscreen;

public class FullscreenConfig {
    private boolean backButtonCanClose;

    public void setBackButtonCanClose(boolean backButtonCanClose) {
        this.backButtonCanClose = backButtonCanClose;
    }
}
