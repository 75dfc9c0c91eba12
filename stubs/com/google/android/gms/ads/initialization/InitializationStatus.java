/*
 * Stand-in for the Google Mobile Ads SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own failure callback ("no fill").
 */
package com.google.android.gms.ads.initialization;

/** The state of the mediation adapters: there are none. */
public class InitializationStatus {
}
