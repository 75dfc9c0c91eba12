/*
 * Draws a UV index scale: a bar drawable across the width, labels 0 to 12 in steps of 2, and a
 * cursor drawable with the current index on it, mirrored in RTL layouts. onDraw and onMeasure
 * derive the same geometry from the text metrics taken in init, so the measured height fits the
 * drawing.
 */
package fenvaro.lib.weather.base.base_view.uv_index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.transition.ViewGroupUtilsApi14;

import androidx.core.content.ContextCompat;

import app.res.Drawables;

public class UvIndexBarView extends View {

    private Paint textPaint;        // 文字画笔
    /**
     * These are read once in init, since the text size never changes afterwards.
     */
    private float descent, ascent;  // 文字高度参数

    private float cursorPadding;    // 指示符与进度条的 Padding

    private int uvIndex;                  // UV指数值
    private Drawable barDrawable;     // 进度条的Drawable

    private Drawable cursorDrawable;  // 指示符的Drawable

    public UvIndexBarView(Context context) {
        super(context);
        init();
    }

    public UvIndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UvIndexBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UvIndexBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        descent = textPaint.descent();
        ascent = textPaint.ascent();
        cursorPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        barDrawable = ContextCompat.getDrawable(getContext(), Drawables.base_ic_uv_index_bar);
        cursorDrawable = ContextCompat.getDrawable(getContext(), Drawables.base_ic_uv_index_cursor);

    }

    @Override
    public void onDraw(Canvas canvas) {
        boolean isRTL = getLayoutDirection() == LAYOUT_DIRECTION_RTL;

        float textHeight = descent - ascent;
        // The cursor is a square twice the text height. The bar is inset by half of it on each
        // side, so a cursor at 0 or 12 stays inside the view, and the bar is 20/630 as tall as it
        // is wide. For example, width 330 and text height 16 give cursor 32, hc 16, barWidth 298,
        // barHeight ≈ 9.5.
        float cursorWidth = textHeight * 2, cursorHeight = cursorWidth / 48 * 48, hc = cursorHeight / 2;
        float barWidth = getWidth() - hc * 2;
        float barHeight = barWidth / 630 * 20;

        // 绘制进度条
        ViewGroupUtilsApi14.drawInto(canvas, barDrawable, hc, 0f, hc + barWidth, barHeight);

        // 绘制下部分的标示数值
        float fy = cursorWidth / 2 + barHeight + cursorPadding;
        // Labels and cursor share fy, which is half a cursor below the bar plus the padding.
        int i = 0;
        while (i <= 12) {
            if (isRTL) { // 适配RTL
                // Value i sits i/12 along the bar from its left inset, so 6 lands at 165, the
                // centre. RTL mirrors this with getWidth() − x.
                ViewGroupUtilsApi14.drawTextCentred(canvas, "" + i, getWidth() - ((i * barWidth / 12) + hc), fy, textPaint, false);
            } else {
                ViewGroupUtilsApi14.drawTextCentred(canvas, "" + i, (i * barWidth / 12) + hc, fy, textPaint, false);
            }
            i += 2;
        }
        // The same mapping as the labels, so the cursor lines up with its label.
        float x = isRTL ? getWidth() - ((uvIndex * barWidth / 12) + hc) : (uvIndex * barWidth / 12) + hc;

        // 绘制指示符
        ViewGroupUtilsApi14.drawCentred(canvas, cursorDrawable, x, fy, cursorHeight, cursorWidth);
        ViewGroupUtilsApi14.drawTextCentred(canvas, "" + uvIndex, x, fy, textPaint, false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float textHeight = descent - ascent;
        float cursorWidth = textHeight * 2, cursorHeight = cursorWidth / 48 * 48, hc = cursorHeight / 2;
        float barWidth = width - hc * 2;

        // This equals fy + cursorWidth / 2, plus 1 before the int cast truncates. The height spec
        // is ignored.
        int defaultHeight = (int) (((barWidth / 630 * 20)) + cursorWidth + cursorPadding + 1);

        // 计算自定义View的宽高

        int resultHeightSize = defaultHeight; // 测量得到的实际高度

        // 将测量的宽高传递给系统
        setMeasuredDimension(width, resultHeightSize);
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
        // The measured height does not depend on uvIndex, so a redraw is enough.
        invalidate();
    }


}
