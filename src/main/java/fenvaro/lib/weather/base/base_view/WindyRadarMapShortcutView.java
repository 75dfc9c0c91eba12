/*
 * Draws an animated radar tile: a translucent sweep gradient spins behind two foreground
 * drawables, and the outer one rotates while the inner one stays still. One ten-second linear
 * animator is started on attach and cancelled on detach. It turns its fraction into the degree
 * field and invalidates each frame, so onDraw reads the new angle. onLayout builds the gradient
 * around the view's centre whenever the bounds change, and onDraw uses whatever gradient the last
 * layout pass made.
 */
package fenvaro.lib.weather.base.base_view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.transition.ViewGroupUtilsApi14;

import app.res.Drawables;
import app.resources.drawable.DrawableCache;

public class WindyRadarMapShortcutView extends View {

    private Paint paint;
    private Drawable drawableFg1;
    private Drawable drawableFg2;

    /**
     * Current angle in degrees, from 0 up to 360, written by the animator listener and read by
     * onDraw.
     */
    private float degree;
    private ValueAnimator animator;

    private SweepGradient sweepGradient;

    public WindyRadarMapShortcutView(Context context) {
        super(context);
        init();
    }

    public WindyRadarMapShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WindyRadarMapShortcutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WindyRadarMapShortcutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setBackgroundResource(Drawables.radar_map_bg);

        // One cycle lasts 10 s and repeats forever, and the linear interpolator keeps the speed
        // constant: after 2.5 s the fraction is 0.25 and degree is 90.
        animator = ValueAnimator.ofFloat(0, 1).setDuration(10_000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // invalidate only schedules a redraw, so degree set just after it is already in
                // place when onDraw runs on the next frame.
                invalidate();
                degree = 360 * animation.getAnimatedFraction();
            }
        });

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        drawableFg1 = DrawableCache.getDrawable(Drawables.radar_map_1);
        drawableFg2 = DrawableCache.getDrawable(Drawables.radar_map_2);
        // The outer foreground is drawn at half opacity, 128 of 255.
        drawableFg2.setAlpha(128);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f;

        // bg
        canvas.save();
        // The gradient turns three times as fast as the outer foreground: at degree 120 it is
        // rotated a full 360.
        canvas.rotate(degree * 3, x, y);
        paint.setShader(sweepGradient);
        // A radius of half the diagonal keeps the corners covered at any rotation, e.g. a 300 by
        // 400 view gives 250.
        canvas.drawCircle(x, y, (float) (Math.hypot(getWidth(), getHeight()) / 2), paint);
        canvas.restore();

        // rotating outer foreground
        float length = getHeight();
        // The outer foreground is a square as tall as the view, turned once per cycle around the
        // centre, and restoreToCount undoes only this rotation.
        int saveCount = canvas.save();
        canvas.rotate(degree, x, y);
        ViewGroupUtilsApi14.drawCentred(canvas, drawableFg2, x, y, length, length);
        canvas.restoreToCount(saveCount);

        // static inner foreground at half size
        length /= 2;
        // This is drawn after the restore, so the inner foreground stays unrotated at half the
        // height, e.g. 100 px in a 200 px tall view.
        ViewGroupUtilsApi14.drawCentred(canvas, drawableFg1, x, y, length, length);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The gradient is rebuilt only when the bounds change, centred on the view's own size so
        // it matches x and y in onDraw; its colours run from fully transparent white to about
        // half-opaque white around the sweep.
        if (changed) {
            float x = (right - left) / 2f, y = (bottom - top) / 2f;
            sweepGradient = new SweepGradient(x, y, new int[]{0x00ffffff, 0x7fffffff}, null);
        }
    }
}
