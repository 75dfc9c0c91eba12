/*
 * Draws SunMoonView's baseline, sun arc and moon arc by overriding its three hooks, which hand in
 * each arc's path, PathMeasure and progress. drawArc paints the whole arc faintly, brightens the
 * part up to progress times animSch, and puts a filled disc of half the sun or moon drawable size
 * at the end of that part. startAnim animates animSch from 0 to 1 over 1.5 s through setAnimSch,
 * so the lit part grows from the arc's start. One Paint is restyled before each drawing step.
 */
package fenvaro.app.weather.weather_03.cos_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;

import fenvaro.lib.weather.base.base_view.sunrise_bridge.SunMoonView;

/**
 * The sun and moon arcs of SunMoonView: a faint baseline, each arc drawn faintly in full and brightly
 * up to the share of its time that has passed, with the sun or moon there.
 */
public class MainSunBridgeView extends SunMoonView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path passed = new Path();
    /**
     * Reused buffer for the x and y of the point at the end of the lit part, filled by getPosTan.
     */
    private final float[] position = new float[2];

    public MainSunBridgeView(Context context) {
        this(context, null);
    }

    public MainSunBridgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4f);
    }

    /** Grows the arcs from their start to the present. */
    public void startAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
        animator.addUpdateListener(a -> setAnimSch((float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    public void onDrawBaseLine(Canvas canvas, float baselineHeight) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x4DFFFFFF);
        canvas.drawLine(0, baselineHeight, getWidth(), baselineHeight, paint);
    }

    @Override
    public void onDrawSunArc(Canvas canvas, Path sunPath, PathMeasure sunPathMeasure, float progress, float animSch) {
        drawArc(canvas, sunPath, sunPathMeasure, progress * animSch, 0xFFFFC107, getSunDrawableSize() / 2);
    }

    @Override
    public void onDrawMoonArc(Canvas canvas, Path moonPath, PathMeasure moonPathMeasure, float progress, float animSch) {
        drawArc(canvas, moonPath, moonPathMeasure, progress * animSch, 0xFFB3E5FC, getMoonDrawableSize() / 2);
    }

    private void drawArc(Canvas canvas, Path path, PathMeasure measure, float share, int color, float radius) {
        // The style is set back to stroke here because the previous arc's disc may have left the
        // paint in fill.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x33FFFFFF);
        canvas.drawPath(path, paint);
        // For example, an arc length of 300 with progress 0.5 and animSch 0.8 lights 120 px.
        // passed is reset first so segments from earlier draws do not pile up, and startWithMoveTo
        // starts the segment at the arc's start.
        float length = measure.getLength() * share;
        passed.reset();
        measure.getSegment(0, length, passed, true);
        paint.setColor(color);
        canvas.drawPath(passed, paint);
        // getPosTan returns false when there is no path, in which case no disc is drawn.
        if (measure.getPosTan(length, position, null)) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(position[0], position[1], radius, paint);
        }
    }
}
