/*
 * The setters store values and request a redraw. onDraw turns the stored share into a bar standing
 * on the view's bottom edge, with the text placed just above the bar's top. Setter order therefore
 * does not matter.
 */
package fenvaro.lib.weather.ui_helper.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical bar whose height is the value's share between min and max (times scale), with its
 * text above it. The bar takes widthWeight of the view's width, centred at xWeight.
 */
public class _DashBarView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float widthWeight = 0.5f;
    private float xWeight = 0.5f;
    private float share;
    private String text = "";

    public _DashBarView(Context context) {
        this(context, null);
    }

    public _DashBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28f);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setBarWeight(float widthWeight, float xWeight) {
        this.widthWeight = widthWeight;
        this.xWeight = xWeight;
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

    public void setValue(double value, double min, double max, float scale) {
        // Example: min 0, max 40, value 10, scale 1 gives share 0.25. Values outside the range are
        // clamped to 0 or 1 before scaling, and max ≤ min gives no bar. A scale above 1 can make
        // share exceed 1.
        share = max > min ? (float) Math.max(0, Math.min(1, (value - min) / (max - min))) * scale : 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 1.5 text sizes are kept free at the top for the label above a full bar. Example: height
        // 200 and text size 28 leave 158; share 0.25 gives a bar 39.5 tall with its top at 160.5.
        float textHeight = textPaint.getTextSize() * 1.5f;
        float barHeight = (getHeight() - textHeight) * share;
        // Example: width 100 with both weights at 0.5 draws the bar from x = 25 to x = 75.
        float cx = getWidth() * xWeight, half = getWidth() * widthWeight / 2;
        float top = getHeight() - barHeight;
        canvas.drawRect(cx - half, top, cx + half, getHeight(), barPaint);
        // The text baseline sits half a text size above the bar's top.
        canvas.drawText(text, cx, top - textPaint.getTextSize() / 2, textPaint);
    }
}
