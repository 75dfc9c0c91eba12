/*
 * Stand-in for the Appnext SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own error callback ("No Ads").
 */
package com.appnext.base;

import android.content.Context;

public final class Appnext {
    private static Context appContext;

    private Appnext() {}

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
