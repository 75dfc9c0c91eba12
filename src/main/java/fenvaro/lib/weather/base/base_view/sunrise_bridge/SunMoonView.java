/*
 * Builds two concentric arc paths, an outer one for the sun and an inner one for the moon, and
 * hands them with their PathMeasures to subclasses that do the drawing. resetArcs rebuilds the
 * geometry on layout changes and on setType or setAnimSch, but only once the view has a nonzero
 * size. Two TimeRangeAnimators share the day and format from setData and differ only in mode. Each
 * one repaints on progress changes, and onDraw passes their current progress to the arc callbacks.
 */
package fenvaro.lib.weather.base.base_view.sunrise_bridge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.ui.timeline.TimeRangeAnimator;
import app.weather.model.DailyForecast;

import java.text.SimpleDateFormat;

public abstract class SunMoonView extends View {
    private static final String TAG = SunMoonView.class.getSimpleName();

    private final TimeRangeAnimator sunData = new TimeRangeAnimator() {
        @Override
        public void onProgressChanged() {
            SunMoonView.this.invalidate(); // 当进度发生变化时触发重绘
        }

    };
    private final TimeRangeAnimator moonData = new TimeRangeAnimator() {
        @Override
        public void onProgressChanged() {
            SunMoonView.this.invalidate(); // 当进度发生变化时触发重绘
        }

    };

    private float animSch = 1f; // 动画进度

    /**
     * This is the y of the arc end points, half the larger icon size above the bottom edge. It
     * stays 0 until the first layout with a real size.
     */
    private float baselineHeight = 0;// 底部基准线

    private final Path sunPath = new Path();
    private final Path moonPath = new Path();

    private final PathMeasure sunPathMeasure = new PathMeasure();
    private final PathMeasure moonPathMeasure = new PathMeasure();

    private float sunDrawableSize;
    private float moonDrawableSize;
    private float moonPadding;

    private Paint debugPaint;// 调试画笔

    public static final boolean DEBUG = false;

    public static final int TYPE_SUN_MOON = 0;
    public static final int TYPE_SUN_ONLY = 1;
    public static final int TYPE_MOON_ONLY = 2;
    private int type = TYPE_SUN_MOON;

    public SunMoonView(Context context) {
        super(context);
        init();
    }

    public SunMoonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SunMoonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SunMoonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        sunDrawableSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        moonDrawableSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        moonPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // Each animator gets its mode before updateRange(), so its texts and progress follow that mode.
        sunData.mode = 1;
        sunData.updateRange();
        moonData.mode = 2;
        moonData.updateRange();
    }

    public float getSunDrawableSize() {
        return sunDrawableSize;
    }

    public float getMoonDrawableSize() {
        return moonDrawableSize;
    }

    public void setData(DailyForecast day, SimpleDateFormat dateFormat) {
        sunData.range = day;
        sunData.dateFormat = dateFormat;
        sunData.updateRange();
        moonData.range = day;
        moonData.dateFormat = dateFormat;
        moonData.updateRange();
    }

    public String[] getText() {
        // The order is sun start, sun end, moon start, moon end.
        return new String[]{sunData.startLabel, sunData.endLabel, moonData.startLabel, moonData.endLabel};
    }

    public void setType(int type) {
        this.type = type;
        resetArcs();
        invalidate();
    }

    public void setAnimSch(float animSch) {
        this.animSch = animSch;
        resetArcs();
        invalidate();
    }

    public abstract void onDrawBaseLine(Canvas canvas, float baselineHeight);

    public abstract void onDrawSunArc(Canvas canvas, Path sunPath, PathMeasure sunPathMeasure, float progress, float animSch);

    public abstract void onDrawMoonArc(Canvas canvas, Path moonPath, PathMeasure moonPathMeasure, float progress, float animSch);


    @Override
    public void onDraw(Canvas canvas) {
        // The baseline is drawn for every type, and each arc only for the types that include it.
        onDrawBaseLine(canvas, baselineHeight);
        if (type == TYPE_SUN_MOON || type == TYPE_SUN_ONLY)
            onDrawSunArc(canvas, sunPath, sunPathMeasure, sunData.progress, animSch);
        if (type == TYPE_SUN_MOON || type == TYPE_MOON_ONLY)
            onDrawMoonArc(canvas, moonPath, moonPathMeasure, moonData.progress, animSch);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only a change in bounds recomputes here, since setType and setAnimSch recompute on their
        // own.
        if (changed) {
            resetArcs();
        }
    }

    public float[] computeFloats = new float[5];
    /**
     * This is scratch output for kDelta, reused for both bisectors.
     */
    private final float[] slopeIntercept = new float[2];

    /**
     * Finds the circle through three points as the crossing of the perpendicular bisectors of P1P2
     * and P2P3. With y = m1·x + b1 and y = m2·x + b2, cx = (b2 − b1)/(m1 − m2), and r is the
     * distance to P1. For example, (20,90), (150,10), (280,90) give m1 = 1.625, b1 = −88.125, m2 =
     * −1.625, b2 = 399.375, so cx = 150, cy = 155.625, r = 145.625.
     */
    private void computeArc(float x1, float y1, float x2, float y2, float x3, float y3) {
        kDelta(x1, y1, x2, y2, slopeIntercept);  // 计算 P1-P2的 垂函数
        float m1 = slopeIntercept[0], b1 = slopeIntercept[1];

        kDelta(x2, y2, x3, y3, slopeIntercept);  // 计算 P2-P3的 垂函数
        float m2 = slopeIntercept[0], b2 = slopeIntercept[1];

        float cx = (b2 - b1) / (m1 - m2);
        float cy = m1 * cx + b1;
        float r = hypotenuse(cx - x1, cy - y1);
        computeFloats[0] = cx;
        computeFloats[1] = cy;
        computeFloats[2] = r;
    }

    // 计算直角三角形的斜边
    public static float hypotenuse(float a, float b) {
        return (float) Math.sqrt(b * b + a * a);
    }

    /**
     * 计算两个坐标点的中点，并返回其垂线方程的斜率和截距
     */
    private void kDelta(float x1, float y1, float x2, float y2, float[] sk) {
        // 计算斜率
        float k = (y1 - y2) / (x1 - x2);
        float m = 0f;
        if (!Float.isNaN(k)) {
            // 检查斜率是否为零
            if (k == 0) {
                m = Float.NaN;
            } else {
                // −1/k is the perpendicular slope. A vertical segment has infinite k, giving m =
                // 0, a horizontal bisector.
                m = -1 / k;
            }
        }
        // 计算截距
        float b = ((y1 + y2) / 2f) - ((x1 + x2) * m / 2f);
        // The bisector passes through the midpoint, so b = midY − m·midX.
        sk[0] = m;
        sk[1] = b;
    }

    /**
     * Puts the sun arc through a left end one sun size in from the edge on the baseline, a top
     * centre half a sun size below the top, and the mirrored right end. p2X always equals width /
     * 2. For example, width 300, height 100, sun 20 and moon 14 px give baseline 90 and points
     * (20,90), (150,10), (280,90).
     */
    private void resetArcs() {
        // 计算 圆和底部线的差值
        float width = getWidth();
        float height = getHeight();
        // Without a size, the previous paths are kept.
        if (width <= 0 || height <= 0) return;
        float diffRadius = Math.max(sunDrawableSize, moonDrawableSize);
        this.baselineHeight = height - diffRadius / 2;
        float sunDiffRadius = sunDrawableSize / 2;
        float p1X = sunDiffRadius + sunDiffRadius;
        float p1Y = this.baselineHeight;
        float p2X = (p1X + (width - p1X)) / 2;
        float p2Y = sunDiffRadius;
        float p3X = width - p1X;
        float p3Y = this.baselineHeight;
        computeArc(p1X, p1Y, p2X, p2Y, p3X, p3Y);
        float cx = computeFloats[0];
        float cy = computeFloats[1];
        float radius = computeFloats[2];

        float left = cx - radius;
        float right = cx + radius;
        float top = cy - radius;
        float bottom = cy + radius;

        // atan2 gives each end's angle in Android's clockwise, y-down convention. The example
        // gives ≈ −153.2° to ≈ −26.8°, a clockwise sweep of ≈ 126.4° over the top. A negative
        // difference is wrapped by adding 360.
        double startAngle = Math.atan2(this.baselineHeight - cy, p1X - cx);
        double endAngle = Math.atan2(this.baselineHeight - cy, p3X - cx);
        float sunStartAngle = (float) Math.toDegrees(startAngle);
        float sunEndAngle = (float) Math.toDegrees(endAngle);
        float sunSweepAngle = sunEndAngle < sunStartAngle ? (sunEndAngle + 360 - sunStartAngle) : sunEndAngle - sunStartAngle;
        sunPath.reset();
        sunPath.addArc(left, top, right, bottom, sunStartAngle, sunSweepAngle);
        sunPathMeasure.setPath(sunPath, false);

        float fixedPadding;
        float sunMoonMargin;
        // The moon circle shares the centre and is shrunk by xOffset per side. With both bodies
        // that is padding plus both icon half-sizes (8 + 7 + 10 = 25). Moon-only gives −10 + 7 =
        // −3, placing the moon arc slightly outside the sun circle.
        if (type == TYPE_MOON_ONLY) {
            fixedPadding = -sunDrawableSize / 2;
            sunMoonMargin = moonDrawableSize / 2;
        } else {
            fixedPadding = moonPadding;
            sunMoonMargin = moonDrawableSize / 2 + sunDrawableSize / 2;
        }
        float xOffset = sunMoonMargin + fixedPadding;
        float moonRadius = radius - xOffset;
        // ps is the centre-to-baseline distance and hw the half-chord where the moon circle meets
        // the baseline, so the moon arc also ends on the baseline, symmetric about width / 2. The
        // example gives moonRadius 120.625, ps 65.625, hw ≈ 101.2.
        float ps = cy - this.baselineHeight;
        float hw = (float) Math.sqrt(moonRadius * moonRadius - ps * ps);
        startAngle = Math.atan2(this.baselineHeight - cy, p2X - hw - cx);
        endAngle = Math.atan2(this.baselineHeight - cy, p2X + hw - cx);
        float moonStartAngle = (float) Math.toDegrees(startAngle);
        float moonEndAngle = (float) Math.toDegrees(endAngle);
        float moonSweepAngle = moonEndAngle < moonStartAngle ? (moonEndAngle + 360 - moonStartAngle) : moonEndAngle - moonStartAngle;

        moonPath.reset();
        moonPath.addArc(left + xOffset, top + xOffset, right - xOffset, bottom - xOffset, moonStartAngle, moonSweepAngle);
        moonPathMeasure.setPath(moonPath, false);
    }
}
