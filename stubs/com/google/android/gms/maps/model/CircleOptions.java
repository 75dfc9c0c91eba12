/*
 * Stand-in for the Google Maps map, whose renderer lives in Google Play services (not on this
 * machine): only the members the app calls. See com.google.android.gms.maps.MapView.
 */
package com.google.android.gms.maps.model;

/** A circle to draw: its centre, radius in metres and colours. */
public final class CircleOptions {
    public LatLng center;
    public double radius;
    public int fillColor;
    public int strokeColor = 0xFF000000;
    public float strokeWidth = 10.0F;
    public boolean clickable;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public CircleOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }
}
