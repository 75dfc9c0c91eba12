package fenvaro.lib.weather.remote_view.ui.cos_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import weather.forecast.barometer.storm.radar.R;

/**
 * Root of a notification theme layout; largeLayout (the attribute of that name, 0 when absent)
 * is the theme's expanded variant.
 */
public class _NotificationRootView extends ConstraintLayout {
    public final int largeLayout;

    public _NotificationRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable._NotificationRootView);
        largeLayout = a.getResourceId(R.styleable._NotificationRootView_largeLayout, 0);
        a.recycle();
    }
}
