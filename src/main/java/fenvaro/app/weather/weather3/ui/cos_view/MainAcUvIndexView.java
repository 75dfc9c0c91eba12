/*
 * Draws a UV scale: a bar image across the width, the numbers 0 to 12 in steps of two below it,
 * and a cursor image showing the current value at the matching position, mirrored for
 * right-to-left layouts. onMeasure and onDraw derive the same sizes from the text height, the
 * width and the bar's 630:38 ratio. setUvIndex only stores the value and asks for a redraw.
 */
package fenvaro.app.weather.weather3.ui.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import shared.lib.weather.core.util.CanvasUtils;

import weather.forecast.barometer.storm.radar.R;

public class MainAcUvIndexView extends View {
    public MainAcUvIndexView(Context context) {
        super(context);
        init();
    }

    private int uvIndex;
    public int[] uvIndexes = new int[]{0, 2, 4, 6, 8, 10, 12};
    public int[] uvIndexColors = new int[]{0xFF65BB38, 0xFFECAF28, 0xFFFD8A40, 0xFFEE5F3A, 0xFF992B44, 0xFF670E2C};
    private Paint textPaint;
    private float descent, ascent;
    // 绘图元素
    private Drawable barDrawable;
    private Drawable cursorDrawable;
    private float cursorPadding;

    private void init() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        descent = textPaint.descent();
        ascent = textPaint.ascent();
        cursorPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        barDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_main_uv_index_bar);
        cursorDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_main_uv_index_cursor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        float textPaintHeight = descent - ascent;
        // The cursor is two text lines tall and square (h/48*48 equals h); the bar is inset by
        // half its width on each side so that a cursor at 0 or 12 stays inside the view.
        float cursorHeight = textPaintHeight * 2;
        float cursorWidth = cursorHeight / 48 * 48;
        float barLeft = cursorWidth / 2;
        float barTop = 0;
        float barWidth = getWidth() - barLeft * 2;
        // The bar keeps a 630:38 ratio; with a 40px cursor and width 700, barWidth is 660 and
        // barHeight about 39.8.
        float barHeight = barWidth / 630 * 38;
        float barRight = barLeft + barWidth;
        float barBottom = barTop + barHeight;
        CanvasUtils.drawDrawableRect(canvas, barDrawable, barLeft, barTop, barRight, barBottom);

        // The labels and the cursor share this y, so the cursor image and its number are drawn
        // over the row of scale labels.
        float textTop = barTop + cursorHeight / 2 + barHeight + cursorPadding;
        // 0,2,4,6,8,10,12
        for (int i = 0; i <= 12; i += 2) {
            if (isRtl) {
                // Right-to-left mirrors each x about the view width, putting 0 at the right end.
                float x = getWidth() - (barLeft + i * barWidth / 12);
                CanvasUtils.drawText(canvas, i + "", x, textTop, textPaint, false);
            } else {
                float x = barLeft + i * barWidth / 12;
                CanvasUtils.drawText(canvas, i + "", x, textTop, textPaint, false);
            }
        }

        //cursor和uvLevel

        float cursorX;
        float cursorY = textTop;
        if (isRtl) {
            cursorX = getWidth() - (barLeft + uvIndex * barWidth / 12);
        } else {
            // Maps the index linearly, with 12 at barRight; in the example, uvIndex 6 gives 20 +
            // 6*660/12 = 350, the centre of the bar. Values above 12 are not clamped and land
            // beyond the bar.
            cursorX = barLeft + uvIndex * barWidth / 12;
        }
        CanvasUtils.drawDrawable(canvas, cursorDrawable, cursorX, cursorY, cursorWidth, cursorHeight);
        CanvasUtils.drawText(canvas, (uvIndex) + "", cursorX, cursorY, textPaint, false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float textPaintHeight = descent - ascent;
        float cursorHeight = textPaintHeight * 2;
        float cursorWidth = cursorHeight / 48 * 48;
        float barLeft = cursorWidth / 2;
        float barWidth = width - barLeft * 2;
        float barHeight = barWidth / 630 * 38;
        float barBottom = cursorHeight / 2 + barHeight;
        float textTop = barBottom + cursorPadding;
        // Adds half a cursor height below textTop, the y that the labels and cursor share in
        // onDraw.
        float height = textTop + cursorHeight / 2;
        setMeasuredDimension(width, (int) (height + 1));
    }

    public MainAcUvIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainAcUvIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MainAcUvIndexView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setUvIndex(int uvIndex) {
        // Only a redraw is requested, because the measured size does not depend on the index.
        this.uvIndex = uvIndex;
        invalidate();
    }
}
