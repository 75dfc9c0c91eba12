/*
 * Draws a compass dial: a dashed light-grey crosshair, 160 rim ticks, 16 direction labels around
 * the ring, a dashed blue wind line, a grey ring and a pointer drawable turned to the wind angle.
 * The work is split across three stages. init converts the dp/sp sizes once and measures the
 * widest label. onLayout uses those results to fit the radius and the label baseline into the view
 * bounds. onDraw reads that geometry together with the angle stored by setDegree. Until the first
 * layout with changed bounds, centre and radius are still 0, so everything draws at the origin.
 */
package fenvaro.lib.weather.base.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.transition.ViewGroupUtilsApi14;

import app.res.Drawables;
import app.resources.drawable.DrawableCache;

public class WindDirectionCompassView extends View {
    private static final String TAG = WindDirectionCompassView.class.getSimpleName();

    public static final String N = "N";
    public static final String E = "E";
    public static final String S = "S";
    public static final String W = "W";
    public static final String ENE = "ENE";
    public static final String NE = "NE";
    public static final String NNE = "NNE";
    public static final String SE = "SE";
    public static final String ESE = "ESE";
    public static final String SSE = "SSE";
    public static final String SW = "SW";
    public static final String WSW = "WSW";
    public static final String SSW = "SSW";
    public static final String WNW = "WNW";
    public static final String NW = "NW";
    public static final String NNW = "NNW";

    private static final int COLOR_RED = 0xFFFF0000;
    private static final 	int COLOR_BLUE = 0xFF00B4FF;
    private static final int COLOR_DARK_GREY = 0xFFAAAAAA;
    private static final int COLOR_LIGHT_GREY = 0xFFDDDDDD;

    private float centerX, centerY;
    private Drawable pointerDrawable;
    private float radius;
    private float textBaseline;
    /**
     * Shared by init, onLayout and onDraw, each of which changes its text size. Every user sets
     * the size before measuring or drawing.
     */
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCompassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sixteen labels clockwise from north, 22.5 degrees apart. Indices divisible by 4 (N, E, S, W)
     * are drawn larger, bold and upright.
     */
    private final String[] dashStr = {N,NNE,NE,ENE,E,ESE,SE,SSE,S,SSW,SW,WSW,W,WNW,NW,NNW};
    private DashPathEffect mDashPathEffect;

    private float TEXT_SIZE_DASH_LARGE;
    private float TEXT_SIZE_DASH_SMALL;
    private float STROKE_WIDTH_CIRCLE;
    private float STROKE_WIDTH_DASH_BOLD;
    private float STROKE_WIDTH_DASH_SLIM;
    private float STROKE_WIDTH_DASH_LINE;
    private float TEXT_PADDINGS;
    private float windDegree,gustDegree;
    /**
     * Widest label width at its drawn size, filled in by init. onLayout reserves this much space
     * on each side of the ring.
     */
    private float maxTextWidth = 0.0f;

    public WindDirectionCompassView(Context context) {
        super(context);
        init();
    }

    public WindDirectionCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WindDirectionCompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WindDirectionCompassView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

        pointerDrawable = DrawableCache.getDrawable(Drawables.base_ic_wind_direction);

        // The crosshair and wind line use dashes 2dp long with gaps of 1.5 times that, 3dp.
        float dash = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mDashPathEffect = new DashPathEffect(new float[]{dash, dash * 1.5f}, 0);
        mCompassPaint.setStyle(Paint.Style.STROKE);
        mCompassPaint.setStrokeCap(Paint.Cap.ROUND);
        TEXT_SIZE_DASH_LARGE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        TEXT_SIZE_DASH_SMALL = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        STROKE_WIDTH_CIRCLE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        STROKE_WIDTH_DASH_BOLD = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        STROKE_WIDTH_DASH_SLIM = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        STROKE_WIDTH_DASH_LINE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        TEXT_PADDINGS = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        for (int i = 0; i < dashStr.length; i++) {
            String s = dashStr[i];
            // Each label is measured at the size onDraw gives it, so maxTextWidth covers the 12sp
            // cardinal labels as well as the 8sp ones.
            if (i % 4 == 0) {
                mTextPaint.setTextSize(TEXT_SIZE_DASH_LARGE);
            } else {
                mTextPaint.setTextSize(TEXT_SIZE_DASH_SMALL);
            }
            float subTextWidth = mTextPaint.measureText(s);
            maxTextWidth = Math.max(maxTextWidth, subTextWidth);
        }
        mTextPaint.setColor(COLOR_DARK_GREY);
        // Centre alignment lets onDraw pass centerX as x, so each label sits centred on the
        // vertical axis before rotation.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // draw central line
        mCompassPaint.setPathEffect(mDashPathEffect);
        // Four dashed light-grey arms run from the centre to the rim. The path effect is then
        // cleared so the ticks and ring draw solid.
        mCompassPaint.setColor(COLOR_LIGHT_GREY);
        mCompassPaint.setStrokeWidth(STROKE_WIDTH_DASH_LINE);
        canvas.drawLine(centerX, centerY, centerX - radius, centerY, mCompassPaint);
        canvas.drawLine(centerX, centerY, centerX + radius, centerY, mCompassPaint);
        canvas.drawLine(centerX, centerY, centerX, centerY + radius, mCompassPaint);
        canvas.drawLine(centerX, centerY, centerX, centerY - radius, mCompassPaint);

        mCompassPaint.setPathEffect(null);


        // draw dash
        for (int i = 0; i < 160; i++) {
            float length;
            // There are 160 ticks, 2.25 degrees apart. Every 10th tick (16 in all, one per 22.5
            // degrees, matching the labels) is 10% of the radius long, bold and dark grey. The
            // others are 5% long and light grey.
            if (i % 10 == 0) {
                length = radius * 0.1f;
                mCompassPaint.setColor(COLOR_DARK_GREY);
                mCompassPaint.setStrokeWidth(STROKE_WIDTH_DASH_BOLD);
            } else {
                length = radius * 0.05f;
                mCompassPaint.setColor(COLOR_LIGHT_GREY);
                mCompassPaint.setStrokeWidth(STROKE_WIDTH_DASH_SLIM);
            }
            // Each tick is drawn inward from the top of the ring in a rotated canvas, and restored
            // afterwards so rotations don't add up.
            canvas.save();
            canvas.rotate(360f / 160f * i, centerX, centerY);
            canvas.drawLine(centerX, centerY - radius, centerX, centerY - radius + length, mCompassPaint);
            canvas.restore();
        }

        for (int i = 0; i < dashStr.length; i++) {
            // N Red , S Blue
            if (i == 0) {
                mTextPaint.setColor(COLOR_RED);
            } else if ( i == dashStr.length / 2) {
                mTextPaint.setColor(COLOR_BLUE);
            } else if (i % 4 == 0) {
                mTextPaint.setColor(COLOR_DARK_GREY);
            } else {
                mTextPaint.setColor(COLOR_DARK_GREY);
            }

            // Bearing of this label, for example i = 4 (E) gives 360 / 16 * 4 = 90 degrees.
            float degree = 360f / dashStr.length * i;
            if (i % 4 == 0) {
                mTextPaint.setTextSize(TEXT_SIZE_DASH_LARGE);
                mTextPaint.setFakeBoldText(true);
            } else {
                mTextPaint.setTextSize(TEXT_SIZE_DASH_SMALL);
                mTextPaint.setFakeBoldText(false);
            }

            canvas.save();
            // Rotating about the centre moves a label drawn above the ring top to its bearing.
            // Non-cardinal labels stay turned along the rim.
            canvas.rotate(degree, centerX, centerY);
            if (i % 4 == 0) {
                // The pivot is the label's vertical midpoint, baseline + (ascent + descent) / 2,
                // written here as descent minus half the text height. Rotating back by -degree
                // about it keeps N, E, S and W upright at their positions.
                canvas.rotate(-degree, centerX, textBaseline + mTextPaint.descent() - (mTextPaint.descent() - mTextPaint.ascent()) / 2f);
            }
            canvas.drawText(dashStr[i], centerX, textBaseline, mTextPaint);
            canvas.restore();
            // Bold is turned off again so the paint leaves each pass non-bold.
            mTextPaint.setFakeBoldText(false);
        }


        // wind direction
        mCompassPaint.setPathEffect(mDashPathEffect);
        mCompassPaint.setColor(COLOR_BLUE);
        mCompassPaint.setStrokeWidth(STROKE_WIDTH_DASH_LINE);
        canvas.save();
        // The line runs from the ring top to the centre and is turned clockwise by windDegree. So
        // 0 points north and 90 points east.
        canvas.rotate(windDegree, centerX, centerY);
        canvas.drawLine(centerX, centerY - radius, centerX, centerY, mCompassPaint);
        canvas.restore();

        // circle
        mCompassPaint.setPathEffect(null);
        mCompassPaint.setColor(COLOR_DARK_GREY);
        mCompassPaint.setStrokeWidth(STROKE_WIDTH_CIRCLE);
        // The ring is drawn after the wind line, so it covers the line's outer end.
        canvas.drawCircle(centerX, centerY, radius, mCompassPaint);

        // draw pointer
        float pointRadius = radius / 4f;
        int saveCount = canvas.save();
        canvas.rotate(windDegree, centerX, centerY);
        ViewGroupUtilsApi14.drawCentred(canvas, pointerDrawable, centerX, centerY, pointRadius, pointRadius);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry is recomputed only when the bounds actually changed.
        if (changed) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
            // Large text size is set so descent and ascent measure the tallest labels.
            mTextPaint.setTextSize(TEXT_SIZE_DASH_LARGE);
            // The radius is the smaller of the horizontal room (centre minus widest label, padding
            // and half the ring stroke) and the vertical room (centre minus text height, since
            // ascent is negative). For example, a 200px square with label width 20, text height
            // 16, padding 1 and stroke 2 gives min(100-20-1-1, 100-16-1-1) = 78.
            radius = Math.min(centerX - maxTextWidth - TEXT_PADDINGS - STROKE_WIDTH_CIRCLE / 2f,
                    centerY - mTextPaint.descent() + mTextPaint.ascent() - TEXT_PADDINGS - STROKE_WIDTH_CIRCLE / 2f);
            // The baseline sits above the ring top, clear of the stroke, padding and descenders,
            // in unrotated coordinates. Continuing the example with descent 4: 100 - 78 - 2 - 1 -
            // 4 = 15.
            textBaseline = centerY - radius - STROKE_WIDTH_CIRCLE - TEXT_PADDINGS
                    - mTextPaint.descent();
        }
    }

    /**
     * Angles are degrees clockwise from north. invalidate schedules a redraw with the new angle.
     */
    public void setDegree(float windDegree,float gustDegree) {
        this.windDegree = windDegree;
        this.gustDegree = gustDegree;
        invalidate();
    }
}
