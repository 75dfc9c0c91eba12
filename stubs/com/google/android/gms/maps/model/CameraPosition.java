/*
 * Stand-in for the Google Maps map, whose renderer lives in Google Play services (not on this
 * machine): only the members the app calls. See com.google.android.gms.maps.MapView.
 */
package com.google.android.gms.maps.model;

/** Where the camera looks, and how close. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
