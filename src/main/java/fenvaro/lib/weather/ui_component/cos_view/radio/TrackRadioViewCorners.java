/*
 * Paints the whole view as a pill in the back colour, then a second pill of width/count in the
 * front colour at slot current. The setters only store values and request a redraw, so they can be
 * called in any order.
 */
package fenvaro.lib.weather.ui_component.cos_view.radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded track split into equal options, with a thumb in the front colour over the selected
 * one.
 */
public class TrackRadioViewCorners extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int frontColor = 0xFF3366EB;
    private int backColor = 0xFFCBCBCD;
    private int current;
    private int count = 2;

    public TrackRadioViewCorners(Context context) {
        this(context, null);
    }

    public TrackRadioViewCorners(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int front, int back) {
        frontColor = front;
        backColor = back;
        invalidate();
    }

    public void setCurrentItem(int index, int count) {
        this.current = index;
        // count is kept at 1 or more so the division in onDraw never divides by zero. The thumb
        // shows only for 0 ≤ index < count.
        this.count = Math.max(1, count);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height turns both ends of each rectangle into semicircles.
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(backColor);
        canvas.drawRoundRect(rect, r, r, paint);
        // Example: width 300, count 3, current 1 gives a thumb spanning 100 to 200.
        float w = getWidth() / (float) count;
        rect.set(w * current, 0, w * (current + 1), getHeight());
        paint.setColor(frontColor);
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
