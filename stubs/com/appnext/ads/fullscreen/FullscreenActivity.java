/*
 * Stand-in for the Appnext SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own error callback ("No Ads").
 */
package com.appnext.ads.fullscreen;

import android.app.Activity;

/** The SDK's full-screen video screen; nothing starts it here. */
public final class FullscreenActivity extends Activity {
}
