/*
 * Draws a pin, a circle above a vertical stem, in a single paint colour. The four state methods
 * each set that colour through setColor, which also invalidates. The constructor calls idle, so a
 * new view starts grey.
 */
package fenvaro.app.weather.weather_03.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The location wizard's pin, drawn in the colour of the locating state: grey idle, blue while
 * locating, green on success, red on failure.
 */
public class LocationWizardIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LocationWizardIconView(Context context) {
        this(context, null);
    }

    public LocationWizardIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        idle();
    }

    public void idle() {
        setColor(0xFF9E9E9E);
    }

    public void locating() {
        setColor(0xFF2196F3);
    }

    public void succeed() {
        setColor(0xFF4CAF50);
    }

    public void failed() {
        setColor(0xFFF44336);
    }

    private void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a third of the shorter side, the circle's centre is raised half a radius
        // above the view's centre, and the stem runs from the centre down 1.5 radii. For example,
        // a 90 by 90 view gives r = 30, a circle centred at y = 30, and a stem from y = 45 to y =
        // 90.
        float r = Math.min(getWidth(), getHeight()) / 3f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f - r / 2, r, paint);
        canvas.drawLine(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, getHeight() / 2f + r * 1.5f, paint);
    }
}
