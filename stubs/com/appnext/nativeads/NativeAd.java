/*
 * Stand-in for the Appnext SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own error callback ("No Ads").
 */
package com.appnext.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** A native ad; no instance is ever handed out, since every load fails. */
public abstract class NativeAd {
    public abstract void destroy();

    public abstract void setPrivacyPolicyColor(int color);

    public abstract void setPrivacyPolicyPosition(int position);

    public abstract String getAdTitle();

    public abstract String getAdDescription();

    public abstract String getCtaText();

    public abstract String getIconURL();

    public abstract String getStoreRating();

    public abstract void setMediaView(MediaView mediaView);

    public abstract void downloadAndDisplayImage(Context context, ImageView imageView, String url);

    public abstract void registerClickableViews(List<View> views);

    public abstract void setNativeAdView(NativeAdView nativeAdView);
}
