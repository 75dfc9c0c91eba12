/*
 * Draws a row of page indicator dots for a pager, one of which can be an arrow shape instead of a
 * circle. onLayout builds both shapes in a square cell whose side is the view height. onDraw
 * places one cell per page, growing and brightening the dots of the current and next page as
 * mPositionOffset moves between them. Page count, position and offset are fields of
 * ViewPagerNavigatorView; the setters only store values and call invalidate.
 */
package fenvaro.lib.weather.ui_component.cos_view.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

public class CompassNavigatorView extends ViewPagerNavigatorView {
    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_START = 1;
    private final static int MAX_COUNT = 40;
    private static final String TAG = CompassNavigatorView.class.getSimpleName();
    /**
     * Both colours are ARGB; each dot's colour is blended between them by how strongly its page is
     * selected.
     */
    public int COLOR_HIGH_LIGHT = 0xFFFFFFFF;
    public int COLOR_NORMAL = 0x7FFFFFFF;
    public Paint mPaint;
    private int mGravity = GRAVITY_START;

    /**
     * Side of each dot cell in pixels, taken from the view height in onLayout; it stays 0 until a
     * changed layout happens.
     */
    private float size;
    /**
     * Index of the dot drawn as the arrow shape; -1, or any index outside the dots, means none.
     */
    private int compassPosition = -1;
    private final Path compassPath = new Path();
    private final Path pointPath = new Path();

    public CompassNavigatorView(Context context) {
        super(context);
    }

    public CompassNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CompassNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CompassNavigatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount == 0)
            return;
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.FILL);
        }
        // Gap defaults to half a dot. Example: height 20 and 5 dots need (20 + 10) * 5 = 150 px,
        // so in a 120 px view the gap shrinks to (120 - 100) / 5 = 4. If the dots alone are wider
        // than the view, the gap turns negative and the dots overlap.
        float gap = (size / 2);
        if ((size + gap) * mCount > getWidth()) {//每个点都不能容下一个圆
            gap = (getWidth() - size * mCount) / mCount;
        }

        // With centre gravity the row is centred, otherwise in RTL it is moved to the right edge.
        // The row is mCount dots plus mCount-1 gaps wide. The matching restore is after the loop.
        if (mGravity == GRAVITY_CENTER) {
            canvas.save();
            canvas.translate((getWidth() - ((size + gap) * mCount - gap)) / 2, 0);
        } else if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            canvas.save();
            float translateWidth = (size + gap) * mCount - gap;
            canvas.translate(getWidth() - translateWidth, 0);
        }
        for (int i = 0; i < mCount; i++) {
            // restoreToCount undoes each dot's translate and scale, so they do not build up across
            // the loop.
            int layerId = canvas.save();
            canvas.translate((size + gap) * i, 0);
            float breachingPercent;
            // Only the current and next page dots get a non-zero weight. Example: position 2 with
            // offset 0.25 gives dot 2 a weight of 0.75 and dot 3 a weight of 0.25.
            if (mPosition == i || mPosition == i - 1) {
                breachingPercent = mPosition == i ? 1 - mPositionOffset : mPositionOffset;
            } else {
                breachingPercent = 0;
            }
            float scale;
            // The arrow dot scales from 0.8 to 1.0 and plain dots from 0.4 to 0.7, both about the
            // cell centre.
            scale = i == compassPosition ? (0.8f + 0.2f * breachingPercent) : (0.4f + 0.3f * breachingPercent);
            canvas.scale(scale, scale, size / 2, size / 2);
            mPaint.setColor(ColorUtils.blendARGB(COLOR_NORMAL, COLOR_HIGH_LIGHT, breachingPercent));
            canvas.drawPath(i == compassPosition ? compassPath : pointPath, mPaint);
            canvas.restoreToCount(layerId);
        }
        if (mGravity == GRAVITY_CENTER || getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            canvas.restore();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            size = bottom - top;
            compassPath.reset();
            // Four-point shape with its tip at the top-left corner of the cell, mirrored so the
            // tip is top-right in RTL.
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                compassPath.moveTo(size, 0);
                compassPath.lineTo(size / 2, size);
                compassPath.lineTo(size / 2, size / 2);
                compassPath.lineTo(0, size / 2);
            } else {
                compassPath.moveTo(0, 0);
                compassPath.lineTo(size / 2, size);
                compassPath.lineTo(size / 2, size / 2);
                compassPath.lineTo(size, size / 2);
            }
            compassPath.close();
            pointPath.reset();
            // Circle inscribed in the cell.
            pointPath.addCircle(size / 2, size / 2, size / 2, Path.Direction.CW);
        }
    }

    private void init() {
    }

    /**
     * 设置高亮和正常颜色. 会导致重绘
     *
     * @param highLight 高亮的颜色
     * @param normal    正常的颜色
     */
    public void setColors(int highLight, int normal) {
        COLOR_HIGH_LIGHT = highLight;
        COLOR_NORMAL = normal;
        invalidate();
    }

    public void setCompassPosition(int index) {
        this.compassPosition = index;
        invalidate();
    }

    /**
     * 设置点点的位置. 会导致重绘
     *
     * @param gravity {@link #GRAVITY_CENTER}, {@link #GRAVITY_START}
     */
    public void setPointsGravity(int gravity) {
        this.mGravity = gravity;
        invalidate();
    }

}
