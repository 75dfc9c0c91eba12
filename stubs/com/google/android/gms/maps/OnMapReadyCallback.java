/*
 * Stand-in for the Google Maps map, whose renderer lives in Google Play services (not on this
 * machine): only the members the app calls. See MapView.
 */
package com.google.android.gms.maps;

/** Told once the map of a MapView can be used. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
