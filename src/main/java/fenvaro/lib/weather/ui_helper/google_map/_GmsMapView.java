/*
 * Wraps a Google Maps MapView that fills this layout, with an indeterminate spinner centred above
 * it. The owner drives the map through lifecycleHelper, whose overrides pass onCreate, onStart,
 * onResume, onPause, onStop and onDestroy straight on to the MapView. Callers hide the spinner or
 * switch its tint.
 */
package fenvaro.lib.weather.ui_helper.google_map;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.MapView;

import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

public class _GmsMapView extends ConstraintLayout {

    public final MapView mapView;
    private final ProgressBar progressBar;

    public final _LifecycleHelper lifecycleHelper = new _LifecycleHelper(false, "GmsMapView") {
        @Override
        public void onCreate() {
            // Passes null, so no saved map state is restored.
            mapView.onCreate(null);
        }

        @Override
        public void onStart() {
            mapView.onStart();
        }

        @Override
        public void onResume() {
            mapView.onResume();
        }

        @Override
        public void onPause() {
            mapView.onPause();
        }

        @Override
        public void onStop() {
            mapView.onStop();
        }

        @Override
        public void onDestroy() {
            mapView.onDestroy();
        }
    };

    public _GmsMapView(Context context) {
        super(context);
        // The child views are made in each constructor, before init(), because the fields are
        // final and init() adds them.
        mapView = new MapView(getContext());
        progressBar = new ProgressBar(getContext());
        init();
    }

    public _GmsMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapView = new MapView(getContext());
        progressBar = new ProgressBar(getContext());
        init();
    }

    public _GmsMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapView = new MapView(getContext());
        progressBar = new ProgressBar(getContext());
        init();
    }

    private void init() {
        LayoutParams layoutParams = generateDefaultLayoutParams();
        // MATCH_CONSTRAINT with all four edges tied to the parent makes the map fill the layout.
        layoutParams.width = LayoutParams.MATCH_CONSTRAINT;
        layoutParams.height = LayoutParams.MATCH_CONSTRAINT;
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.startToStart = LayoutParams.PARENT_ID;
        layoutParams.endToEnd = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        addView(mapView, layoutParams);

        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        layoutParams = generateDefaultLayoutParams();
        // 64 dp is converted to pixels for the square spinner, e.g. 160 px at density 2.5; the
        // four parent constraints centre it.
        layoutParams.width = layoutParams.height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.startToStart = LayoutParams.PARENT_ID;
        layoutParams.endToEnd = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        // Added after the map, so the spinner draws on top of it.
        addView(progressBar, layoutParams);
    }

    public void hideProgressBar() {
        // Nothing shown here makes the spinner visible again after this.
        progressBar.setVisibility(GONE);
    }

    public void setProgressBarDark(boolean dark) {
        if (dark) {
            // Dark mode uses a fixed ARGB tint; otherwise the tint goes back to white, as set in
            // init().
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(0xFFFF8A00));
        } else {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        }
    }
}
