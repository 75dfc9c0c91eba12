/*
 * Stand-in for the Google Maps map view. The real view shows a map that Google Play services
 * renders; neither is on this machine (Robolectric has no Play services), so this view draws the
 * map plainly: a background of the map type's colour, the circles and markers at their places on a
 * Web Mercator projection of the camera, and the info window of a tapped marker. No tiles are
 * fetched. Only the members the app calls.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final ArrayList<OnMapReadyCallback> waiting = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean created;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    /** The map is there once the view is created: callbacks asked for before wait till then. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (created) {
            post(() -> callback.onMapReady(map));
        } else {
            waiting.add(callback);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        for (OnMapReadyCallback callback : waiting) {
            post(() -> callback.onMapReady(map));
        }
        waiting.clear();
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        created = false;
    }

    public void onLowMemory() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (created && event.getAction() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY());
        }
        return created;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!created) {
            return;
        }
        canvas.drawColor(map.mapType == GoogleMap.MAP_TYPE_TERRAIN ? 0xFFD9E8C4 : 0xFFE9E5DC);
        Projection projection = map.getProjection();
        for (Circle circle : map.circles) {
            CircleOptions options = circle.options;
            PointF at = projection.toScreenLocation(options.center);
            float radius = projection.metresToPixels(options.radius, options.center.latitude);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(options.fillColor);
            canvas.drawCircle(at.x, at.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(options.strokeWidth);
            paint.setColor(options.strokeColor);
            canvas.drawCircle(at.x, at.y, radius, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers) {
            MarkerOptions options = marker.options;
            if (options.icon != null) {
                PointF at = projection.toScreenLocation(options.position);
                canvas.drawBitmap(options.icon.bitmap, at.x - options.anchorU * options.icon.bitmap.getWidth(),
                        at.y - options.anchorV * options.icon.bitmap.getHeight(), paint);
            }
        }
        Marker shown = map.infoWindowMarker;
        if (shown != null) {
            // The info window: the title over the snippet, on white above the marker.
            MarkerOptions options = shown.options;
            PointF at = projection.toScreenLocation(options.position);
            float bottom = at.y - (options.icon == null ? 0 : options.anchorV * options.icon.bitmap.getHeight());
            float line = paint.getFontSpacing();
            String title = options.title == null ? "" : options.title;
            String snippet = options.snippet == null ? "" : options.snippet;
            float half = Math.max(paint.measureText(title), paint.measureText(snippet)) / 2 + line / 2;
            paint.setColor(Color.WHITE);
            canvas.drawRect(at.x - half, bottom - 2.5F * line, at.x + half, bottom, paint);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, at.x, bottom - 1.5F * line, paint);
            canvas.drawText(snippet, at.x, bottom - 0.5F * line, paint);
        }
    }
}
