/*
 * Draws one filled circle per pager page in a single row, blending the current and next page's
 * circles toward the highlight colour by the scroll offset. Circles sit in evenly sized slots
 * across the full view width, centred by default or packed to the start edge.
 */
package fenvaro.lib.weather.ui_component.cos_view.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

public class PointNavigatorView extends ViewPagerNavigatorView {
    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_START = 1;
    private final static int MAX_COUNT = 40;
    private static final String TAG = PointNavigatorView.class.getSimpleName();
    public int COLOR_HIGH_LIGHT = 0xFFFFFFFF;
    public int COLOR_NORMAL = 0x7FFFFFFF;
    public Paint mPaint;
    private int mGravity = GRAVITY_CENTER;

    public PointNavigatorView(Context context) {
        super(context);
    }

    public PointNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PointNavigatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
            mPaint.setStyle(Paint.Style.STROKE);
        }
        long s = System.nanoTime();
        final float height = getHeight();
        final float width = getWidth();
        // Number of slots the width would hold if each slot were twice as wide as the view is
        // tall; the row never uses fewer slots than pages.
        final int maxCount = (int) (width / height / 2F);
        int realCount = Math.max(mCount, maxCount);
        //如果主要内容与点的奇偶不一致. 奇数对其的时候, 对奇数容易进行偏移
        if (realCount % 2 != mCount % 2)
            realCount++;
        // 每个点占用的宽度与点的直径
        float spacing = width / realCount;
        float size = Math.min(height, spacing);
        //属于开始位置第一个点的索引
        int startIndex = (realCount - mCount) / 2;
        float extraSize = 0;
        // Only start gravity uses this: in RTL it moves the circles past the empty slots so the
        // row ends near the right edge, 225 px in the example above.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            extraSize = (realCount - mCount) * spacing;
        }
        mPaint.setStrokeWidth(size / 8);
        for (int i = 0; i < mCount; i++) {
            float cx;
            if (mGravity == GRAVITY_CENTER) {
                // Centre of slot i + startIndex; in the example the first circle sits at 9.375 + 6
                // * 18.75 = 121.875.
                cx = spacing / 2 + (i + startIndex) * spacing;
            } else {
                cx = size / 2 + i * spacing + extraSize;
            }
            float cy = height / 2;
            float breachingPercent = 0.2F; //第一个点的比例0.2, 其他点的比例也是0.2
            // The current page's circle gets 1 - offset and the next page's gets the offset,
            // mapped into the range 0.2 to 1.0.
            if (mPosition == i || mPosition == i - 1) {
                breachingPercent = 0.2F + (mPosition == i ? 1 - mPositionOffset : mPositionOffset) * 0.8F;
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(ColorUtils.blendARGB(COLOR_NORMAL, COLOR_HIGH_LIGHT, breachingPercent));
            canvas.drawCircle(cx, cy, size / 2, mPaint);
        }
        long e = System.nanoTime();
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
