/*
 * Stand-in for the Google Mobile Ads SDK, which is not served: only the members the app calls.
 * No ad is ever served: every load ends in the SDK's own failure callback ("no fill").
 */
package com.google.ads.mediation.admob;

/** Names the AdMob network whose request extras (such as "npa") a request carries. */
public final class AdMobAdapter {
}
