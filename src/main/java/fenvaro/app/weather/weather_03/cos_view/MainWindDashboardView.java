/*
 * A ConstraintLayout that, besides laying out its children, draws a ring and a pointer from the
 * centre toward pointerDegree. setPointerDegree stores the angle and invalidates.
 */
package fenvaro.app.weather.weather_03.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The wind card's root: a compass ring with a pointer turned to the wind's direction in degrees.
 */
public class MainWindDashboardView extends ConstraintLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float pointerDegree;

    public MainWindDashboardView(Context context) {
        this(context, null);
    }

    public MainWindDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this call, the ring and the pointer would
        // not be drawn.
        setWillNotDraw(false);
        paint.setStrokeWidth(6f);
    }

    public void setPointerDegree(float degree) {
        pointerDegree = degree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 8f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x60FFFFFF);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFF4FC3F7);
        // Subtracting 90 makes 0 degrees point up, since screen y grows downward, and angles turn
        // clockwise: 0 gives (0, -r) and 90 gives (r, 0).
        double a = Math.toRadians(pointerDegree - 90);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * r, cy + (float) Math.sin(a) * r, paint);
    }
}
