/*
 * Draws circles and tinted, labelled pin markers on a Google map, keying each by its exact
 * latitude/longitude pair so a repeat add at one spot creates nothing new. The constructor hides
 * the view's progress bar once the map has loaded. Marker bitmaps come from a pin drawable and
 * text paint built on first use and reused after. clear and removeMarker keep the key caches in
 * step with the map, while getVisibleBounds and moveTo read and set the camera.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;

import app.res.drawable.DrawableIds;

import java.util.HashMap;
import java.util.HashSet;

public class GoogleMapHelper {
    public static final String TAG = "a";

    public final _GmsMapView mapView;

    public final GoogleMap googleMap;

    /**
     * Centres of circles already drawn. Only the keys are kept, not the Circle objects, so circles
     * leave the map only through clear.
     */
    public final HashSet<Pair<Double, Double>> circleKeys = new HashSet<>();

    /**
     * Live markers by position. android.util.Pair compares the boxed doubles with equals, so a
     * lookup matches only the exact same coordinates.
     */
    public final HashMap<Pair<Double, Double>, Marker> markers = new HashMap<>();

    public Drawable pinDrawable;

    public Paint textPaint;

    /**
     * @param mapComponent _GmsMapView
     * @param googleMap    GoogleMap
     */
    public GoogleMapHelper(_GmsMapView mapComponent, GoogleMap googleMap) {
        this.mapView = mapComponent;
        this.googleMap = googleMap;
        this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mapView.hideProgressBar();
            }
        });
    }

    /**
     * @param lat         double
     * @param lon         double
     * @param strokeColor int
     * @param color       int
     * @param radius      double
     */
    public void addCircle(double lat, double lon, int strokeColor, int color, double radius) {
        Pair pair = new Pair(lat, lon);
        // A second circle at the same centre is skipped even if its radius or colours differ.
        if (!circleKeys.contains(pair)) {
            circleKeys.add(pair);
            CircleOptions circle = new CircleOptions();
            circle.clickable(false)
                    .center(new LatLng(lat, lon))
                    .radius(radius)
                    .fillColor(color)
                    .strokeColor(strokeColor)
                    .strokeWidth(1.0F);

            googleMap.addCircle(circle);
        }

    }

    /**
     * @param lat    double
     * @param lon    double
     * @param color  int
     * @param txt    String
     * @param title  String
     * @param snippet String
     * @param extra   Object[]
     * @return Marker
     */
    public Marker addMarker(double lat, double lon, int color, String txt, String title, String snippet, Object... extra) {
        Pair<Double, Double> pair = new Pair<>(lat, lon);
        Marker marker = markers.get(pair);
        // On a cache hit the existing marker is reused and the new colour, text, title and snippet
        // are ignored. Only the tag below is updated.
        if (marker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(lat, lon))
                    .title(title)
                    .snippet(snippet);
            if (pinDrawable == null) {
                textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setFakeBoldText(true);
                textPaint.setColor(Color.WHITE);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        mapView.getResources().getDisplayMetrics()));
                pinDrawable = ContextCompat.getDrawable(mapView.getContext(), DrawableIds._base_google_map_pin_mark);
            }

            float density = 1.0F;
            // applyDimension multiplies dp by the screen density, so on a density-2 screen the pin
            // is 68 by 84 pixels. The local factor of 1 leaves that unchanged.
            int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34,
                    mapView.getResources().getDisplayMetrics()) * density);
            int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42,
                    mapView.getResources().getDisplayMetrics()) * density);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            pinDrawable.setBounds(0, 0, width, height);
            // SRC_ATOP paints the colour only over the drawable's opaque pixels, keeping the pin's
            // shape. The filter is cleared afterwards so the cached drawable is not left tinted.
            pinDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            pinDrawable.draw(canvas);
            pinDrawable.clearColorFilter();
            // Centres the text vertically on a line at 26.5% of the bitmap height. Half the text
            // height minus the descent puts the glyphs' midpoint on that line; at height 84 the
            // line is about 22.3 px down.
            canvas.drawText(txt, (float) width / 2.0F, ((textPaint.descent() - textPaint.ascent()) / 2.0F -
                    textPaint.descent() + (float) height * 0.265F), textPaint);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            // Anchor values are fractions of the icon's width and height. This point, centred and
            // near the bottom edge, is placed on the marker position.
            markerOptions.anchor(0.5F, 0.947619F);
            markerOptions.draggable(false);
            marker = googleMap.addMarker(markerOptions);
            // A null from the map is returned without caching, so a later call at the same spot
            // tries again.
            if (marker == null) {
                return null;
            }

            markers.put(pair, marker);
        }

        // A single extra becomes the tag itself and several become the tag as an array. With none,
        // any earlier tag stays.
        if (extra.length == 1) {
            marker.setTag(extra[0]);
        } else if (extra.length > 0) {
            marker.setTag(extra);
        }

        return marker;
    }

    public void clear() {
        // Both caches must be emptied along with the map, or later adds at old positions would be
        // skipped or hand back removed markers.
        googleMap.clear();
        markers.clear();
        circleKeys.clear();
    }

    /**
     * @return Pair
     */
    public Pair<LatLng, LatLng> getVisibleBounds() {
        Point point1 = new Point();
        point1.x = 0;
        point1.y = 0;
        // Projects the view's top-left and bottom-right screen pixels to coordinates, returned in
        // that order.
        LatLng latLng1 = googleMap.getProjection().fromScreenLocation(point1);
        Point point2 = new Point();
        point2.x = mapView.getWidth();
        point2.y = mapView.getHeight();
        LatLng latLng2 = this.googleMap.getProjection().fromScreenLocation(point2);
        return new Pair<>(latLng1, latLng2);
    }

    /**
     * @param lat     double
     * @param lon     double
     * @param animate boolean
     */
    public void moveTo(double lat, double lon, boolean animate) {
        int zoom = 12;
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoom);
        if (animate) {
            googleMap.animateCamera(update);
        } else {
            googleMap.moveCamera(update);
        }
    }

    /**
     * @param lat double
     * @param lon double
     */
    public void removeMarker(double lat, double lon) {
        Marker marker = markers.remove(new Pair(lat, lon));
        if (marker != null) {
            marker.remove();
        }
    }
}
