/*
 * Draws one column of two curves, each given as a PathCurve whose normalized values run from 0 at
 * the top of the drawing area to 1 at its bottom. setCurveHelper and setPosition store the curves
 * and this column's index, and both call invalidate. onDraw then draws the first curve in white
 * and the second in light blue. Each curve's stretch runs from the midpoint with the previous
 * value, through a dot at this column's value, to the midpoint with the next value.
 */
package fenvaro.app.weather.weather_03.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.chart.curve.PathCurve;

/**
 * One column of a tab's curves: the stretch of each curve around the point at this position,
 * from the midpoint with the previous point to the midpoint with the next.
 */
public class HourlyTabCurveItemView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PathCurve<?> first;
    private PathCurve<?> second;
    private int position;

    public HourlyTabCurveItemView(Context context) {
        this(context, null);
    }

    public HourlyTabCurveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void setCurveHelper(PathCurve<?> first, PathCurve<?> second) {
        this.first = first;
        this.second = second;
        invalidate();
    }

    public void setPosition(int position, Object item) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCurve(canvas, first, 0xFFFFFFFF);
        drawCurve(canvas, second, 0xFF4FC3F7);
    }

    private void drawCurve(Canvas canvas, PathCurve<?> curve, int color) {
        // A missing curve, or a position past its values, draws nothing for that curve. At either
        // end, the curve's startValue or endValue takes the place of the absent neighbour.
        if (curve == null || position >= curve.normalized.length) return;
        float[] n = curve.normalized;
        float here = n[position];
        float before = position > 0 ? n[position - 1] : curve.startValue;
        float after = position + 1 < n.length ? n[position + 1] : curve.endValue;
        // The drawing area is the height minus 16 px at the top and the bottom. For example, a
        // height of 132 gives h = 100, so a value of 0.5 lands at y = 66. Because the edges use
        // midpoints, column i's right end and column i + 1's left end share the value (n[i] +
        // n[i+1]) / 2, so equal-height columns join without a step.
        float pad = 16f, h = getHeight() - 2 * pad, w = getWidth();
        paint.setColor(color);
        float y = pad + here * h;
        canvas.drawLine(0, pad + (before + here) / 2 * h, w / 2, y, paint);
        canvas.drawLine(w / 2, y, w, pad + (here + after) / 2 * h, paint);
        canvas.drawCircle(w / 2, y, 4f, paint);
    }
}
