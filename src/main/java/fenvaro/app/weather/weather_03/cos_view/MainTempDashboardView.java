/*
 * Draws a 270 degree dial track with a lit arc of 270 × pointerSch × animSch degrees over it.
 * setPointerSch clamps its input to 0 to 1, and startAnim animates animSch from 0 to 1 over one
 * second. Each setter invalidates. animSch starts at 0, so nothing is lit until it is set or
 * animated.
 */
package fenvaro.app.weather.weather_03.cos_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270 degree dial whose pointer stands at pointerSch (0 to 1) times the animation share.
 */
public class MainTempDashboardView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dial = new RectF();
    private float pointerSch;
    private float animSch;

    public MainTempDashboardView(Context context) {
        this(context, null);
    }

    public MainTempDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10f);
    }

    public void setPointerSch(float sch) {
        pointerSch = Math.max(0f, Math.min(1f, sch));
        invalidate();
    }

    public void setAnimSch(float sch) {
        animSch = sch;
        invalidate();
    }

    public void startAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        animator.addUpdateListener(a -> setAnimSch((float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dial is a square 10 px inside the shorter side, centred in the view. For example, a
        // 200 by 300 view gives size 180 and the rectangle (10, 60, 190, 240).
        float size = Math.min(getWidth(), getHeight()) - 20f;
        dial.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setColor(0x40FFFFFF);
        // The track starts at 135 degrees, at the lower left, and sweeps clockwise to 45 degrees,
        // at the lower right, leaving a gap at the bottom. With pointerSch 0.5 and animSch 1, the
        // lit arc sweeps 135 degrees and ends at the top.
        canvas.drawArc(dial, 135f, 270f, false, paint);
        paint.setColor(0xFFFF7043);
        canvas.drawArc(dial, 135f, 270f * pointerSch * animSch, false, paint);
    }
}
