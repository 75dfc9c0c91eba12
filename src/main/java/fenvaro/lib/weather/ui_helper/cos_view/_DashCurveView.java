/*
 * Columns placed side by side form one continuous line. Each draws from its left edge, at the
 * height of the average of last and value, to its centre, then on to its right edge at the average
 * of value and next. Two neighbours given the same min, max and scale therefore meet at the same
 * point on their shared edge. y maps a value into a band that keeps one text size free at the top
 * and at the bottom.
 */
package fenvaro.lib.weather.ui_helper.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One column of a curve: from the midpoint with the previous value to this value to the midpoint
 * with the next one (NaN neighbours end the line here), with a dot and the text at the value.
 */
public class _DashCurveView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The NaN defaults mean no neighbour lines are drawn until setValue supplies them; min 0 and
     * max 1 give a usable range before then.
     */
    private double last = Double.NaN, value, next = Double.NaN, min, max = 1;
    private float scale = 1f;
    private String text = "";

    public _DashCurveView(Context context) {
        this(context, null);
    }

    public _DashCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(4f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28f);
    }

    public void setCurveColor(int lineColor, int dotColor) {
        linePaint.setColor(lineColor);
        dotPaint.setColor(dotColor);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextStyle(int color, float scale) {
        textPaint.setColor(color);
        textPaint.setTextSize(28f * scale);
        invalidate();
    }

    public void setValue(double last, double value, double next, double min, double max, float scale) {
        this.last = last;
        this.value = value;
        this.next = next;
        this.min = min;
        this.max = max;
        this.scale = scale;
        invalidate();
    }

    private float y(double v) {
        float pad = textPaint.getTextSize() * 2;
        // Only v is multiplied by scale, so min and max must already be in scaled units. Example:
        // min 0, max 30, v 15, scale 1 gives share 0.5.
        double share = max > min ? (v * scale - min) / (max - min) : 0;
        // Continuing the example with height 200 and text size 28: pad is 56, so y = 200 − 28 −
        // 0.5 × 144 = 100. Clamping puts out-of-range values on the band's edges.
        return (float) (getHeight() - pad / 2 - Math.max(0, Math.min(1, share)) * (getHeight() - pad));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = y(value);
        // The raw values are averaged first, then scaled inside y.
        if (!Double.isNaN(last)) canvas.drawLine(0, y((last + value) / 2), cx, cy, linePaint);
        if (!Double.isNaN(next)) canvas.drawLine(cx, cy, getWidth(), y((value + next) / 2), linePaint);
        canvas.drawCircle(cx, cy, 6f, dotPaint);
        // The text is centred horizontally on the dot, with its baseline half a text size above
        // it.
        canvas.drawText(text, cx, cy - textPaint.getTextSize() / 2, textPaint);
    }
}
