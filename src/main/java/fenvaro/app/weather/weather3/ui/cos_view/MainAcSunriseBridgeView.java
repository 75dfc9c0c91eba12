/*
 * Draws a sun or moon arc over a horizontal line, with the rise time under the left end and the
 * set time under the right. The base class supplies per, animSch, both texts, useSunIcon and
 * startAnim, which a click triggers. onDraw multiplies per by animSch to get the covered fraction,
 * draws the dotted remaining track and the coloured elapsed part, puts the icon at the end of the
 * elapsed part and prints the times. onMeasure repeats the same geometry, so the two must change
 * together.
 */
package fenvaro.app.weather.weather3.ui.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import fenvaro.lib.weather.wwo.cos_view.SunriseBridgeViewBase;

import shared.lib.weather.core.util.CanvasUtils;

import weather.forecast.barometer.storm.radar.R;

public class MainAcSunriseBridgeView extends SunriseBridgeViewBase {
    public MainAcSunriseBridgeView(Context context) {
        super(context);
        init();
    }

    private final Path arcPath = new Path();
    private Paint pathPaint;
    private int colorTrack, colorProgress;
    public float arcWidth;
    private DashPathEffect pathEffect;
    private Paint textPaint;
    private float descent;
    private float ascent;
    private float drawableSize;
    public float textPadding;
    /**
     * Reused on every draw to find the end of the elapsed arc; pos receives that point without
     * allocating in onDraw.
     */
    public PathMeasure pathMeasure = new PathMeasure();
    private Drawable sunDrawable;
    private Drawable moonDrawable;
    public float[] pos = new float[2];

    private void init() {
        sunDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_weather_113_sunny_day);
        moonDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_weather_113_sunny_night);
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics());
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        ascent = textPaint.ascent();
        descent = textPaint.descent();
        colorTrack = 0x33FFFFFF;
        colorProgress = 0xFFFF8331;
        // Zero-length dashes spaced 4*arcWidth apart; with the round cap set, each dash renders as
        // a dot.
        pathEffect = new DashPathEffect(new float[]{0, 4 * arcWidth}, 0);
        // Runs from the constructor, so an override sees a half-built object; 48 at density 2
        // gives 96px, half of it (48px) as the arc padding and a quarter (24px) as the text gap.
        drawableSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, drawableSizeSp(), getResources().getDisplayMetrics());
        textPadding = drawableSize / 2f * 0.5f;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim();
            }
        });
    }

    public float drawableSizeSp() {
        return 48;
    }

    /**
     * The arc ends 15 degrees above the horizontal on each side, so it spans 180 - 2*15 = 150
     * degrees, which is ARC_SWAP_DEGREE.
     */
    public static final float COMPLEMENTARY_DEGREE = 15;
    public static final int ARC_SWAP_DEGREE = 150;
    public static final float MIN_ICON_SIZE = 0.5f;

    @Override
    public void onDraw(Canvas canvas) {
        // Sample values let the layout editor show a filled view.
        if (isInEditMode()) {
            per = 0.25f;
            textRise = "6:00 AM";
            textFall = "8:00 PM";
        }
        // Until both times are set, nothing is drawn, not even the line.
        if (TextUtils.isEmpty(textRise) || TextUtils.isEmpty(textFall)) {
            return;
        }

        //set arc
        float leftBottomX = animSch * per;
        float padding = (drawableSize / 2f);

        float arcY = padding;
        float centerX = getWidth() / 2f;
        float rightX = getWidth() - padding;
        // This radius puts the point at -15 degrees at centerX + (centerX - padding) = rightX, and
        // its mirror at padding; horizontalLineY is the y of both end points, the circle centre
        // minus R times sin 15.
        float arcRadius = (float) ((centerX - padding) / Math.cos(Math.toRadians(COMPLEMENTARY_DEGREE)));
        float horizontalLineY = (float) (arcY + arcRadius - arcRadius * Math.sin(Math.toRadians(COMPLEMENTARY_DEGREE)));

        //path
        pathPaint.setPathEffect(null);
        pathPaint.setColor(colorTrack);
        pathPaint.setStrokeWidth(arcWidth);
        // The effect is cleared just before this line, so the baseline is solid even though the
        // previous frame left the dotted effect on the paint.
        canvas.drawLine(0, horizontalLineY, getWidth(), horizontalLineY, pathPaint);

        // Below API 24 the arcs are drawn solid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pathPaint.setPathEffect(pathEffect);
        }

        // remaining track
        arcPath.reset();
        // The track runs back from the right end by (1 - fraction) of 150 degrees; a fraction of
        // 0.25 sweeps -112.5 degrees from 345 to 232.5 and meets the progress arc, which sweeps
        // 37.5 degrees from 195.
        arcPath.addArc(centerX - arcRadius, arcY, centerX + arcRadius, arcY + arcRadius * 2, -COMPLEMENTARY_DEGREE, (1 - leftBottomX) * -ARC_SWAP_DEGREE);
        pathPaint.setColor(colorTrack);
        pathPaint.setStrokeWidth(arcWidth * 2);
        canvas.drawPath(arcPath, pathPaint);

        // elapsed progress
        arcPath.reset();
        arcPath.addArc(centerX - arcRadius, arcY, centerX + arcRadius, arcY + arcRadius * 2, 180 + COMPLEMENTARY_DEGREE, leftBottomX * ARC_SWAP_DEGREE);
        pathPaint.setColor(colorProgress);
        pathPaint.setStrokeWidth(arcWidth * 2);
        canvas.drawPath(arcPath, pathPaint);

        //icon
        pathMeasure.setPath(arcPath, false);
        // arcPath now holds the elapsed arc, so its full length gives the icon's point; at a
        // fraction of 0 the length is 0 and the left end point is used directly.
        float pathMeasureLength = pathMeasure.getLength();
        if (pathMeasureLength == 0) {
            pos[0] = padding;
            pos[1] = horizontalLineY;
        } else {
            pathMeasure.getPosTan(pathMeasureLength, pos, null);
        }
        // The icon grows over the first eighth and shrinks over the last; a fraction of 0.0625
        // gives doublePer 0.5 and an icon of 0.75 drawableSize, while 0.5 gives full size.
        float doublePer = 1;
        if (leftBottomX < 0.125f) {
            doublePer = 8 * leftBottomX;
        } else if (leftBottomX > 0.875f) {
            doublePer = 8 * (1 - leftBottomX);
        }
        float iconSize = MIN_ICON_SIZE + MIN_ICON_SIZE * doublePer;
        Drawable drawable = useSunIcon ? sunDrawable : moonDrawable;
        CanvasUtils.drawDrawable(canvas, drawable, pos[0], pos[1], iconSize * drawableSize, iconSize * drawableSize);

        // ascent is negative, so the baseline sits textPadding plus the text's upper height below
        // the line.
        float textY = horizontalLineY + textPadding - ascent;
        // The rise time is centred on the left end when it fits within 2*padding, otherwise
        // left-aligned at 0 so it stays inside the view; the set time mirrors this at rightX,
        // which is also padding from the edge.
        if (textPaint.measureText(textRise) <= padding * 2) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(textRise, padding, textY, textPaint);
        } else {
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(textRise, 0, textY, textPaint);
        }

        if (textPaint.measureText(textFall) <= (getWidth() - rightX) * 2) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(textFall, rightX, textY, textPaint);
        } else {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(textFall, getWidth(), textY, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        float padding = (drawableSize / 2f);
        float arcRadius = (float) ((size / 2f - padding) / Math.cos(Math.toRadians(COMPLEMENTARY_DEGREE)));
        float horizontalLineY = (float) (padding + arcRadius - arcRadius * Math.sin(Math.toRadians(COMPLEMENTARY_DEGREE)));
        // Uses the same geometry as onDraw with the measured width; the + 1 covers the fraction
        // the int cast drops, and the height spec is not consulted.
        setMeasuredDimension(size, (int) (horizontalLineY + textPadding + descent - ascent + 1));
    }

    public MainAcSunriseBridgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainAcSunriseBridgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MainAcSunriseBridgeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
