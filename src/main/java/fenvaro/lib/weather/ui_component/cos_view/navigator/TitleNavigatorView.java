/*
 * Draws page titles as one horizontal strip that slides with the pager, so the current title, or a
 * blend toward the next while dragging, sits at the view centre. Title centres are built in onDraw
 * and reused until the text size or titles change, which null them. A gradient shader keeps a
 * solid band as wide as the current title and fades toward the edges, other titles are drawn
 * smaller, and a location icon marks one title. Taps go through the same scroll offset to report a
 * title index.
 */
package fenvaro.lib.weather.ui_component.cos_view.navigator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import support.util.math.interp.InterpolationUtils;
import app.resources.drawable.DrawableIds;
import app.settings.AppSettings.FontScaleSettings;
import app.fontscale.FontScale;
import app.fontscale.TextScaleListener;

import java.util.ArrayList;

public class TitleNavigatorView extends ViewPagerNavigatorView implements TextScaleListener {
    /**
     * Titles away from the current page are drawn at 1 - 0.25 = 0.75 of full size.
     */
    private static final float EXTRA_SIZE = 0.25f;
    private static final String TAG = TitleNavigatorView.class.getSimpleName();
    /**
     * Gradient colours from left to right; the two edge entries have zero alpha, so titles fade
     * out toward the view edges until setColors replaces them.
     */
    private final int[] colors = {0xFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFF};
    private final float[] positions = new float[colors.length];
    private final ArrayList<String> mTitleArray = new ArrayList<>();
    private Drawable locateIconDrawable;
    private float textMinMargin;
    private float textDescent, textAscent;
    private Paint mPaint;
    private OnItemClickListener onItemClickListener;
    /**
     * Centre x of each title in unscrolled strip coordinates; null means onDraw must rebuild it
     * and the widths.
     */
    private float[] textCenterXArray = null;
    private float[] textWidthArray = null;
    private int locatedCityPosition = -1;
    private float downX;

    public TitleNavigatorView(Context context) {
        super(context);
        init();
    }

    public TitleNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TitleNavigatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void init() {
        textMinMargin =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // mPaint must exist first, because this call reads and sets the paint's text size.
        onTextScaleSettingChange();//手动设置字体大小
        textDescent = mPaint.descent();
        textAscent = mPaint.ascent();
        locateIconDrawable =
                getResources().getDrawable(DrawableIds._base_ic_title_navigator_view_location);
    }


    /**
     * 点击事件
     */
    private void onItemClick(float downX, float upX) {
        // Centres exist only once onDraw has built them; with fewer than two titles no click is
        // reported.
        if (textCenterXArray == null || textCenterXArray.length <= 1) {
            return;
        }
        // Same scroll as onDraw, so a touch x plus scrollX lands in strip coordinates.
        float scrollX = textCenterXArray[mPosition] - getWidth() / 2f;
        if (mPositionOffset > 0 && mPosition + 1 < textCenterXArray.length) {
            scrollX = InterpolationUtils.addScaledDifference(textCenterXArray[mPosition + 1], textCenterXArray[mPosition], mPositionOffset, scrollX);
        }

        //需要判断我们是否按下了哪一个文字.
        for (int i = 0; i < textCenterXArray.length; i++) {
            float downMianJiao = textCenterXArray[i] - textWidthArray[i] / 2;
            float upMianJiao = textCenterXArray[i] + textWidthArray[i] / 2;
            // Both the down and the up x must fall within one title's measured, unscaled width, so
            // a swipe across titles reports nothing; the first match wins.
            if (downX + scrollX >= downMianJiao && upX + scrollX <= upMianJiao) {
                onItemClick(i);
                break;
            }
        }
    }

    /** 点击事件被触发的地方 */
    private void onItemClick(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick2(position);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A tap's down and up positions go to onItemClick; with a listener the touch is kept, so its
        // up arrives here.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            onItemClick(downX, event.getX());
        }
        return super.dispatchTouchEvent(event) || onItemClickListener != null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and removed in onDetachedFromWindow; the immediate call
        // applies any level change made while detached.
        FontScale.listeners.add(this);
        onTextScaleSettingChange();
    }

    @Override
    public void onDetachedFromWindow() {
        FontScale.listeners.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long l = System.nanoTime();
        if (mCount == 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        //最小的边距
        if (textCenterXArray == null) {
            // Built here because the layout needs the view width. Example: width 400, title widths
            // 100 and 60, margin 48 px: centre 0 is 200, centre 1 is 200 + 50 + 30 + 48 = 328, or
            // 200 - 128 = 72 in RTL.
            textWidthArray = new float[mTitleArray.size()];
            for (int i = 0; i < mTitleArray.size(); i++) {
                //1.  測量每个标题文字的长度
                textWidthArray[i] = mPaint.measureText(mTitleArray.get(i));
            }
            //2. 遍历标题数组
            textCenterXArray = new float[mTitleArray.size()];
            for (int i = 0; i < mTitleArray.size(); i++) {
                if (i == 0) {
                    //第一个的时候
                    textCenterXArray[0] = width / 2f;
                } else {
                    float l0 = textWidthArray[i - 1];//左边的标题的长度
                    float l1 = textWidthArray[i];//当前的标题的长度
                    if (isRtl()) {
                        textCenterXArray[i] = textCenterXArray[i - 1] - l0 / 2 - l1 / 2 - textMinMargin;
                    } else {
                        textCenterXArray[i] = l1 / 2 + (l0 / 2 + textCenterXArray[i - 1]) + textMinMargin;
                    }
                }
            }
        }
        //滑动的比例
        canvas.save();
        //第一个的立即中心点和View的中心点的距离
        float scrollX;
        {
            float[] xArray = textCenterXArray;
            // Shift that puts the current title's centre at the view centre; the canvas moves by
            // minus this amount. mPosition must be a valid title index here.
            scrollX = xArray[mPosition] - width / 2f;
            if (mPositionOffset > 0 && mPosition + 1 < xArray.length) {
                scrollX = InterpolationUtils.addScaledDifference(xArray[mPosition + 1], xArray[mPosition], mPositionOffset, scrollX);
            }
            //根据滑动比例进度, 滑动.
            canvas.translate(-scrollX, 0);
        }

        float textWidth;
        if (mPositionOffset > 0 && mPosition + 1 < mTitleArray.size()) {
            //下一个.
            textWidth = textWidthArray[mPosition] * (1 - mPositionOffset) + textWidthArray[mPosition + 1] * mPositionOffset;
        } else {
            //当前的
            textWidth = textWidthArray[mPosition];
        }
        positions[0] = 0;
        // Half the blended width as a fraction of the view. Example: view 400 and text 80 give
        // offset 0.1 and stops 0, 0.4, 0.6, 1, so the solid band covers view x 160 to 240.
        float offset = (textWidth / width / 2);
        positions[1] = 0.5f - offset;
        positions[2] = 0.5f + offset;
        positions[3] = 1;
        float y = height / 2f;
        Shader shader =
                new LinearGradient(scrollX, y, scrollX + width, y, colors, positions, Shader.TileMode.CLAMP);
        mPaint.setShader(shader);
        // Baseline that centres the text box on y; ascent is negative, so descent - ascent is the
        // full line height.
        float yy = y + (textDescent - textAscent) / 2 - textDescent;
        int languageDirection = getLayoutDirection();
        for (int i = 0; i < mTitleArray.size(); i++) {
            String title = mTitleArray.get(i);
            canvas.save();
            float scale;
            // The current title shrinks from 1 to 0.75 as the offset grows, while the next one
            // grows from 0.75 to 1.
            if (i == mPosition) {
                scale = 1f - mPositionOffset * EXTRA_SIZE;
            } else if (i == mPosition + 1) {
                scale = 1 - (1 - mPositionOffset) * EXTRA_SIZE;
            } else {
                scale = 1f - EXTRA_SIZE;
            }
            float v = textWidthArray[i] * scale;
            if (v > width) {
                scale = width / (textWidthArray[i]);
            }
            // Scaling about the title centre and baseline keeps the title in place; the icon below
            // is drawn inside the same scale.
            canvas.scale(scale, scale, textCenterXArray[i], yy);

            canvas.drawText(title, textCenterXArray[i], yy, mPaint);


            // The icon is a square as tall as the ascent, set just before the title's start, or
            // after its end in RTL, and shifted down by half the descent.
            if (i == locatedCityPosition) {
                float textWidth1 = textWidthArray[i];
                float iconBottom = textDescent / 2 + yy;
                float iconTop = textDescent / 2 + (textAscent + yy);
                float iconHeight = iconBottom - iconTop;
                float iconCenterX;
                if (languageDirection == View.LAYOUT_DIRECTION_RTL) {
                    iconCenterX = (textCenterXArray[i]) + textWidth1 / 2 + iconHeight / 2;
                } else {
                    iconCenterX = (textCenterXArray[i]) - textWidth1 / 2 - iconHeight / 2;
                }
                locateIconDrawable.setBounds((int) (iconCenterX - iconHeight / 2 + 0.5F), (int) (iconTop + 0.5f),
                        (int) (iconCenterX + iconHeight / 2 + 0.5F), (int) (iconBottom + 0.5F));
                // Icon alpha follows the pager: full when its title is current with no offset,
                // fading as the pager leaves or approaches it, and hidden otherwise.
                if (locatedCityPosition == mPosition) {
                    locateIconDrawable.setAlpha((int) (255 * (1 - mPositionOffset)));
                } else if (locatedCityPosition == mPosition + 1) {
                    locateIconDrawable.setAlpha((int) (255 * mPositionOffset));
                } else {
                    locateIconDrawable.setAlpha(0);
                }
                locateIconDrawable.draw(canvas);
            }


            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // WRAP_CONTENT 或者 不知道测量模式
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            float actual = mPaint.descent() - mPaint.ascent(); // 实际需求
            actual += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            if (heightMode == MeasureSpec.AT_MOST) {//父给的, 我不能超出
                actual = Math.min(actual, MeasureSpec.getSize(heightMeasureSpec));
            }
            //MeasureSpec.UNSPECIFIED 父亲不给我指定.随便用, 不用考虑测量的大小.
            //MeasureSpec.AT_MOST 给我的就那么多, 不用考虑测量的大小.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) actual, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onTextScaleSettingChange() {
        // Edit mode always uses level 0. Level 0 is 20 sp and so follows the system font scale,
        // levels 1 to 4 are fixed 20 to 26 dp, and any other level keeps the current size.
        int progress = 0;
        if (!isInEditMode()) {
            progress = FontScaleSettings.getFontScaleLevel();
        }
        float textSize;
        switch (progress) {
            case 0:
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
                break;
            case 1:
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
                break;
            case 2:
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                break;
            case 3:
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
                break;
            case 4:
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
                break;
            default:
                textSize = mPaint.getTextSize();
                break;
        }
        mPaint.setTextSize(textSize);
        //字体尺寸改变了, 应该重新计算.
        textDescent = mPaint.descent();
        textAscent = mPaint.ascent();
        // Centres depend on text widths, so they are dropped for the next draw; requestLayout is
        // needed because onMeasure derives the height from the text size.
        textCenterXArray = null;
        requestLayout();
        invalidate();
    }

    /**
     * 设置高亮和正常颜色. 会导致重绘
     *
     * @param highLight 高亮的颜色
     * @param normal    正常的颜色
     */
    public void setColors(int highLight, int normal) {
        // The highlight fills the middle band and the normal colour the edges, replacing the
        // default transparent edges.
        colors[1] = highLight;
        colors[2] = highLight;
        colors[0] = normal;
        colors[3] = normal;
        // 重绘
        invalidate();
    }

    /**
     * 设置点击事件监听器
     *
     * @param listener listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setTitleArray(ArrayList<String> ts, int locatedCityPosition) {
        // Titles are copied into the view's own list; locatedCityPosition indexes this list, and a
        // value outside it shows no icon.
        mTitleArray.clear();
        mTitleArray.addAll(ts);
        this.locatedCityPosition = locatedCityPosition;
        // Centres are rebuilt on the next draw; no relayout is requested, as the measured height
        // does not depend on the titles.
        textCenterXArray = null;
        invalidate();
    }

    public interface OnItemClickListener {
        void onItemClick2(int position);
    }
}
