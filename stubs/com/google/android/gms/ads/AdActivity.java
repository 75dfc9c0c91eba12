/*
 * Stand-in for the Google Mobile Ads SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own failure callback ("no fill").
 */
package com.google.android.gms.ads;

import android.app.Activity;

/** The SDK's full-screen ad screen; nothing starts it here. */
public final class AdActivity extends Activity {
}
