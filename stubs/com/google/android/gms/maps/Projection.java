/*
 * Stand-in for the Google Maps map, whose renderer lives in Google Play services (not on this
 * machine): only the members the app calls. See MapView.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.google.android.gms.maps.model.LatLng;

/**
 * Screen points and places on the Web Mercator map of the camera: at zoom z the world is
 * 256 dp x 2^z wide, and the camera's target is at the centre of the view.
 */
public final class Projection {
    private final LatLng target;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, float density, int width, int height) {
        this.target = target;
        this.worldSize = 256.0 * density * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(target.longitude) + point.x - width / 2.0;
        double y = worldY(target.latitude) + point.y - height / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(lat, x / worldSize * 360.0 - 180.0);
    }

    PointF toScreenLocation(LatLng latLng) {
        return new PointF((float) (worldX(latLng.longitude) - worldX(target.longitude) + width / 2.0),
                (float) (worldY(latLng.latitude) - worldY(target.latitude) + height / 2.0));
    }

    /** Pixels of a distance in metres, at a latitude. */
    float metresToPixels(double metres, double latitude) {
        return (float) (metres / (40075016.686 * Math.cos(Math.toRadians(latitude)) / worldSize));
    }

    private double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
