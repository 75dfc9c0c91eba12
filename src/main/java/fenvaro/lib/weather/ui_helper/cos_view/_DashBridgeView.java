/*
 * Works in two modes. setProgress stores a clamped share and stops any loading animation.
 * setLoading starts an endlessly repeating animator whose value slides a 30-degree arc along the
 * upper half ring. loadingAt doubles as the mode flag: -1 draws progress, and values from 0 to 1
 * draw the loading arc. The animator is cancelled when the view leaves the window.
 */
package fenvaro.lib.weather.ui_helper.cos_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half-ring gauge: the track in the back colour and the share progress / max in the front
 * colour. While loading, a short stretch runs along the track.
 */
public class _DashBridgeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int frontColor;
    private int backColor;
    private float share;
    private ValueAnimator loading;
    /**
     * -1 selects progress drawing in onDraw.
     */
    private float loadingAt = -1f;

    public _DashBridgeView(Context context) {
        this(context, null);
    }

    public _DashBridgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(12f);
    }

    public void setBridgeStrokeWidth(int dp) {
        // Converts dp to pixels with the screen density. Example: 4 dp at density 2.5 gives a
        // 10-pixel stroke.
        paint.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setColor(int front, int back) {
        frontColor = front;
        backColor = back;
        invalidate();
    }

    public void setProgress(double progress, double max) {
        if (loading != null) loading.cancel();
        // Cancelling leaves the last animated value behind; without this reset onDraw would keep
        // drawing the loading arc.
        loadingAt = -1f;
        // Example: progress 75 of max 150 gives share 0.5, a 90-degree arc. max ≤ 0 draws no
        // progress.
        share = max > 0 ? (float) Math.max(0, Math.min(1, progress / max)) : 0f;
        invalidate();
    }

    public void setLoading() {
        // loadingAt stays -1 until the first animation frame, so that first draw shows an empty
        // progress arc rather than an old one.
        share = 0f;
        if (loading != null) loading.cancel();
        // Each pass along the track takes 1200 ms.
        loading = ValueAnimator.ofFloat(0f, 1f).setDuration(1200);
        loading.setRepeatCount(ValueAnimator.INFINITE);
        loading.addUpdateListener(a -> {
            loadingAt = (float) a.getAnimatedValue();
            invalidate();
        });
        loading.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loading != null) loading.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An inset of the full stroke width keeps the round-capped stroke inside the view.
        float pad = paint.getStrokeWidth();
        // The bounds are a square the size of the view's width, so the half ring's lowest points
        // lie at a height of half the width.
        ring.set(pad, pad, getWidth() - pad, getWidth() - pad);
        paint.setColor(backColor);
        // A start of 180 degrees is the left side; a 180-degree sweep runs clockwise over the top
        // to the right side.
        canvas.drawArc(ring, 180f, 180f, false, paint);
        paint.setColor(frontColor);
        if (loadingAt >= 0) {
            // The start moves from 180 to 330 degrees, so the 30-degree arc ends no further than
            // 360, the end of the track.
            canvas.drawArc(ring, 180f + 150f * loadingAt, 30f, false, paint);
        } else {
            canvas.drawArc(ring, 180f, 180f * share, false, paint);
        }
    }
}
