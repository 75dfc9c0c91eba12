package fenvaro.lib.weather.remote_view.ui.cos_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.HourlyWeather;
import weather.forecast.barometer.storm.radar.R;

/**
 * Marks where a widget theme shows a clock: the renderer hides it and puts a live clock from
 * clockLayout (the attribute of that name, else the plain text clock) in its place.
 */
public class _RemoteClockAnchorView extends AppCompatTextView {
    public final int clockLayout;

    public _RemoteClockAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable._RemoteClockAnchorView);
        clockLayout = a.getResourceId(R.styleable._RemoteClockAnchorView_clockLayout, HourlyWeather.widget_remote_text_clock);
        a.recycle();
    }
}
