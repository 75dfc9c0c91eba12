/*
 * Stand-in for the Appnext SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own error callback ("No Ads").
 */
package com.appnext.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

/** Shows a native ad's image or video; it stays empty. */
public class MediaView extends FrameLayout {
    private boolean autoPlay;
    private boolean mute;

    public MediaView(Context context) {
        super(context);
    }

    public void setAutoPLay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
