/*
 * Shows the current time as text that refreshes on each whole second while the view is attached to
 * a window. Attaching runs the update runnable, which formats the current time and schedules
 * itself again. Detaching removes the pending callback. Format and time zone changes apply on the
 * next tick.
 */
package fenvaro.lib.weather.ui_component.cos_view.text_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ClockTextView  extends FontScaleTextView {
    /**
     * The Locale.US default keeps the digits ASCII whatever the device locale is. The update
     * runnable reuses this one instance on every tick, so setFormat and setTimeZone change it in
     * place.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private String currentText;
    private final Runnable updateTextRunnable = new Runnable() {
        @Override
        public void run() {
            String text = simpleDateFormat.format(new Date());
            // setText is called only when the formatted string differs. With a pattern of "HH:mm",
            // for example, the text changes once a minute even though the check runs every second.
            if (!TextUtils.equals(currentText, text)) {
                if (!isInEditMode()){
                    setText(text);
                }
                currentText = text;
            }
            postUpdateTextRunnable();
        }
    };


    public ClockTextView(Context context) {
        super(context);
    }

    public ClockTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
    }

    // Schedules the next update at the start of the next full second.
    private void postUpdateTextRunnable() {
        // Example: at 12,345,678 ms the remainder is 678, so the delay is 322 ms. A time exactly
        // on a boundary waits the full 1000 ms.
        long delta = 1000L - (System.currentTimeMillis() % 1000L);
        postDelayed(updateTextRunnable, delta);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateTextRunnable.run();
        postUpdateTextRunnable();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(updateTextRunnable);
    }

    public void setFormat(String format) {
        this.simpleDateFormat.applyPattern(format);
    }

    public void setTimeZone(TimeZone timeZone) {
        this.simpleDateFormat.setTimeZone(timeZone);
    }
}
