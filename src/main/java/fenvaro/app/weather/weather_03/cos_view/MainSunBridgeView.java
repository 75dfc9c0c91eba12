package fenvaro.app.weather.weather_03.cos_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.weather.model.DailyForecast;

/**
 * The sun's path between sunrise and sunset as an arc, with the sun at the share of the day that
 * has passed. Also formats the four sun and moon times.
 */
public class MainSunBridgeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private String[] text = {"--", "--", "--", "--"};
    private float dayProgress;
    private float animSch = 1f;

    public MainSunBridgeView(Context context) {
        this(context, null);
    }

    public MainSunBridgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4f);
    }

    /** Times of 0 are unknown and show "--". */
    public void setData(DailyForecast day, SimpleDateFormat format) {
        long[] times = {day.sunrise, day.sunset, day.moonrise, day.moonset};
        String[] texts = new String[4];
        for (int i = 0; i < 4; i++) {
            texts[i] = times[i] > 0 ? format.format(new Date(times[i])) : "--";
        }
        text = texts;
        long now = System.currentTimeMillis();
        dayProgress = day.sunset > day.sunrise
                ? Math.max(0f, Math.min(1f, (now - day.sunrise) / (float) (day.sunset - day.sunrise))) : 0f;
        invalidate();
    }

    /** Sunrise, sunset, moonrise and moonset. */
    public String[] getText() {
        return text;
    }

    public void startAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
        animator.addUpdateListener(a -> {
            animSch = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = 12f;
        arc.set(pad, pad, getWidth() - pad, getHeight() * 2f - pad);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x80FFFFFF);
        canvas.drawArc(arc, 180f, 180f, false, paint);
        paint.setColor(0xFFFFC107);
        float sweep = 180f * dayProgress * animSch;
        canvas.drawArc(arc, 180f, sweep, false, paint);
        double angle = Math.toRadians(180f + sweep);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(arc.centerX() + (float) Math.cos(angle) * arc.width() / 2,
                arc.centerY() + (float) Math.sin(angle) * arc.height() / 2, pad, paint);
    }
}
