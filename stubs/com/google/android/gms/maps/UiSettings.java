/*
 * Stand-in for the Google Maps map, whose renderer lives in Google Play services (not on this
 * machine): only the members the app calls. See MapView.
 */
package com.google.android.gms.maps;

/** The map's controls. The stand-in draws no controls and knows no gestures but a marker tap. */
public final class UiSettings {
    boolean zoomControlsEnabled;
    boolean mapToolbarEnabled = true;
    boolean allGesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
