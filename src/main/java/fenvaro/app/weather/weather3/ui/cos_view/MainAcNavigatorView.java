/*
 * Draws a row of page-indicator dots for the pager state held in the base class. Each dot is a
 * round-capped point whose stroke width sets its diameter. Its colour blends from a dim to a full
 * text colour according to how close the scroll position is to that dot. Every constructor runs
 * init(), which prepares the paint and both colours once.
 */
package fenvaro.app.weather.weather3.ui.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import fenvaro.lib.weather.wwo.cos_view.tab_ac.ViewPagerNavigatorView;

import weather.forecast.barometer.storm.radar.R;

public class MainAcNavigatorView extends ViewPagerNavigatorView {
    public MainAcNavigatorView(Context context) {
        super(context);
        init();
    }

    private Paint paint;
    private int colorFull, colorHalf;

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        colorFull = getResources().getColor(R.color.text_color_main);
        // Keeps the RGB of text_color_main and replaces its alpha with 0x7F to give the dim dot
        // colour.
        colorHalf = (colorFull & 0xFFFFFF) | 0x7F000000;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Returning on a zero count avoids dividing by mCount below; a zero-sized view has nothing
        // to draw.
        if (mCount == 0) return;
        if (getWidth() == 0 || getHeight() == 0) return;

        // The diameter is the smaller of the height and an equal share of the width; for example,
        // width 100, height 10 and mCount 4 give min(10, 25) = 10.
        float strokeWidth = Math.min(getHeight(), ((float) getWidth() / mCount));
        paint.setStrokeWidth(strokeWidth);

        float indicatorX;
        float colorPercent;
        // A start of -1 can never equal a ratio, so the first dot always sets the colour.
        float lastColorPercent = -1f;
        boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        for (int i = 0; i < mCount; i++) {
            if (isRtl) {
                // Right-to-left subtracts the left-to-right x of index mCount-i-1 from the width,
                // so in the example index 0 sits at 100 - 52.5 = 47.5 and index 3 at 92.5, with
                // the row against the right edge.
                indicatorX = getWidth() - (strokeWidth / 2 + (mCount - i - 1) * 1.5f * strokeWidth + (strokeWidth / 2f / 2));
            } else {
                // Centres step by 1.5 diameters from 0.75 of a diameter, giving 7.5, 22.5, 37.5
                // and 52.5 in the example.
                indicatorX = strokeWidth / 2 + i * 1.5f * strokeWidth + (strokeWidth / 2f / 2);
            }

            float indicatorY = getHeight() / 2f;

            // While swiping from page mPosition to the next, the current dot loses the offset and
            // the next one gains it; an offset of 0.3 gives 0.7 and 0.3, and every other dot gets
            // 0.
            if (mPosition == i) {
                colorPercent = 1 - mPositionOffset;
            } else if (mPosition == i - 1) {
                colorPercent = mPositionOffset;
            } else {
                colorPercent = 0f;
            }

            // only update the paint colour when the blend ratio changes
            if (lastColorPercent != colorPercent) {
                paint.setColor(ColorUtils.blendARGB(colorHalf, colorFull, colorPercent));
                lastColorPercent = colorPercent;
            }

            canvas.drawPoint(indicatorX, indicatorY, paint);
        }
    }

    public MainAcNavigatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainAcNavigatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MainAcNavigatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Returning false lets the framework apply view alpha without an offscreen layer; the dots,
     * 1.5 diameters apart, do not overlap.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
