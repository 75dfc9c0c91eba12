/*
 * Runs one view that draws several weather animations over a background and cross-fades between
 * two cities' sets as the user swipes. setItemWeatherBg maps a forecast to an ordered list of
 * helper classes for a city id and creates any missing helper, keeping one shared instance per
 * class in helperPool. An endless ValueAnimator stores its play time and invalidates the view.
 * onDraw then asks each helper for a frame at that time, with an opacity taken from the transition
 * progress. Helpers get their size through layout before they draw, and their bitmaps load through
 * a submitted task, so each draw method returns early while its drawable is still null.
 */
package fenvaro.app.weather.weather_03.cos_view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.transition.ViewGroupUtilsApi14;

import androidx.core.content.ContextCompat;

import app.weather.model.HourlyForecast;

import fenvaro.lib.weather.base.WeatherAppBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import weather.forecast.barometer.storm.radar.R;

public class WeatherBackgroundAnimView extends WeatherBackgroundBaseView {
    private static final String TAG = WeatherBackgroundAnimView.class.getSimpleName();
    /**
     * 加载图形资源任务
     */
    public static class LoadDrawableTask implements Runnable {
        public final Context context;
        public final int index;
        public final Drawable[] drawables;
        public final int slot;

        public LoadDrawableTask(Context context, int index, Drawable[] drawables, int slot) {
            this.context = context;
            this.index = index;
            this.drawables = drawables;
            this.slot = slot;
        }

        @Override // java.lang.Runnable
        public void run() {
            Drawable[] targets = this.drawables;
            int slotIndex = this.slot;
            Context context = this.context;
            int resId = this.index;
            // Stores the drawable for resource id index into drawables[slot]. Callers pass their
            // helper's own array, so the helper sees the result on a later frame once it is no
            // longer null. The array may be a BitmapDrawable[], so the loaded drawable must be a
            // BitmapDrawable or Java's array store check throws here.
            targets[slotIndex] = ContextCompat.getDrawable(context, resId);
        }
    }


    /**
     * Foreground cloud that scales down from a larger size as it fades in,
     * and back up as it fades out.
     */
    public static class ScalingCloudHelper extends BackgroundAnimHelper {
        /**
         * Filled in the background by getDrawable, so any slot may still be null. drawFrame checks
         * every slot before it lays out or draws.
         */
        public final BitmapDrawable[] drawables;
        public float width;
        public float height;
        public boolean needsLayout;

        /**
         * The 10000 ms cycle is required by the base class, but drawFrame never reads fraction.
         * This cloud moves only when the transition opacity changes.
         */
        public ScalingCloudHelper(Context context, int[] drawableIds) {
            super(10000, new LinearInterpolator());
            this.drawables = new BitmapDrawable[drawableIds.length];

            for(int i = 0; i < drawableIds.length; ++i) {
                getDrawable(context, drawableIds[i], this.drawables, i);
            }

        }

        /**
         * All drawables are stacked at the same origin and share one canvas scale. Nothing here
         * depends on time, so with alpha at 1 the cloud stays still.
         */
        @Override
        public void drawFrame(Canvas canvas, float fraction, float alpha) {
            BitmapDrawable[] drawables = this.drawables;
            //判空
            int i;
            for(i = 0; i < drawables.length; ++i) {
                if (drawables[i] == null) {
                    return;
                }
            }
            //更新bounds
            if (this.needsLayout) {
                this.needsLayout = false;

                for(i = 0; i < drawables.length; ++i) {
                    BitmapDrawable drawable = drawables[i];
                    int w = (int)this.width;
                    // The bitmap is fitted to the view width and keeps its aspect ratio. For
                    // example, an intrinsic 720x400 image in a view 1080 wide gets a height of
                    // 400*1080/720 = 600.
                    int h = drawable.getIntrinsicHeight() * w / drawable.getIntrinsicWidth();
                    drawable.setBounds(0, 0, w, h);
                }
            }
            //开始画
            canvas.save();
            // At full opacity the scale is 1. At alpha 0.5 it is 1+0.5*3 = 2.5, and at alpha 0 it
            // is 4. The cloud therefore grows out past the view edges as it fades, with its pivot
            // at the horizontal center, one third of the way down.
            float scale = 1.0F + (1.0F - alpha) * 3.0F;
            canvas.scale(scale, scale, this.width / 2.0F, this.height / 3.0F);
            int count = drawables.length;

            for(int j = 0; j < count; ++j) {
                BitmapDrawable drawable = drawables[j];
                // The alpha is set on the shared drawable for this draw only. It is put back to
                // 255 afterwards so later frames start from full opacity.
                drawable.setAlpha((int)(alpha * 255.0F));
                drawable.draw(canvas);
                drawable.setAlpha(255);
            }

            canvas.restore();
        }

        /**
         * Size is only recorded when the view reports a change. Bounds are rebuilt lazily on the
         * next drawFrame, because the drawables may not have loaded yet.
         */
        @Override
        public void layout(boolean visibleChanged, int left, int top, int right, int bottom) {
            if (visibleChanged) {
                this.width = (float)(right - left);
                this.height = (float)(bottom - top);
                this.needsLayout = true;
            }

        }
    }
    /**
     * Clouds drifting horizontally across the view.
     */
    public static class DriftingCloud extends BackgroundAnimHelper {
        //图像之间的x轴间隔
        public final float spacing;
        /**
         * Drawing order follows the id order given to the constructor. Index i also sets the phase
         * offset and speed multiple of that layer.
         */
        public final BitmapDrawable[] drawables;
        // 传入目标宽高
        public float width;
        public float height;
        //传入动画是否变化
        public boolean needsLayout;
        //图像最小x偏移
        public float minOffset;
        //图像最大x偏移
        public float maxOffset;

        public DriftingCloud(Context context, float speed, int[] drawableIds) {
            // The cycle length is inversely proportional to speed. A speed of 1 gives 200000 ms
            // per loop of the slowest layer.
            super((int)(200000.0F / speed), new LinearInterpolator());
            this.drawables = new BitmapDrawable[drawableIds.length];

            for(int i = 0; i < drawableIds.length; ++i) {
                getDrawable(context, drawableIds[i], this.drawables, i);
            }

            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the gap is 100 dp in pixels. It is added
            // past both ends so a cloud is fully off screen before it wraps around.
            this.spacing = TypedValue.applyDimension(1, 100.0F, context.getResources().getDisplayMetrics());
            float density = context.getResources().getDisplayMetrics().density;
        }

        /**
         * Each drawable is drawn twice per frame. One copy slides left off screen while a second
         * enters from the right, so the loop has no visible jump.
         */
        @Override
        public void drawFrame(Canvas canvas, float fraction, float alpha) {
            //判空
            BitmapDrawable[] drawables = this.drawables;
            int i;
            for(i = 0; i < drawables.length; ++i) {
                if (drawables[i] == null) {
                    return;
                }
            }

            //更新bounds
            if (this.needsLayout) {
                this.needsLayout = false;
                //所有图片中最大的宽
                float imageMaxWidth = 0.0F;
                drawables = this.drawables;

                int scaledWidth;
                for(i = 0; i < drawables.length; ++i) {
                    BitmapDrawable drawable = drawables[i];
                    // The bitmap's pixel width is scaled as if it were laid out on a 360-wide
                    // reference screen. For example, a 180 px bitmap in a 1080 px view becomes
                    // 180/360*1080 = 540 px wide. The height keeps the aspect ratio.
                    scaledWidth = (int)((float)drawable.getBitmap().getWidth() / 360.0F * width);
                    int h = drawable.getIntrinsicHeight() * scaledWidth / drawable.getIntrinsicWidth();
                    drawable.setBounds(0, 0, scaledWidth, h);
                    imageMaxWidth = Math.max((float)scaledWidth, imageMaxWidth);
                }
                //左端终点
                this.minOffset = -imageMaxWidth - this.spacing;
                //右端起点
                this.maxOffset = Math.max(imageMaxWidth, this.width) + this.spacing;
            }
            //开始画
            BitmapDrawable[] cloudDrawables = this.drawables;

            // The widest image decides both ends of the travel. minOffset places the first copy
            // fully past the left edge, and maxOffset places the second copy just past the right
            // edge or the widest image.
            for(i = 0; i < cloudDrawables.length; ++i) {
                BitmapDrawable drawable = cloudDrawables[i];
                //0=0 ,1=0.25 2=0.5 3= 0.75 进行取值
                float position = (float)i * 0.25F + fraction;
                //取小数部分，第i张图的速度为 i+1 倍
                position -= (float)((int)position);
                // Worked example for i = 1 and fraction 0.5. The position is 0.25+0.5 = 0.75, then
                // 0.75*2 = 1.5, whose fractional part is 0.5. Layer 2 therefore runs through two
                // loops per cycle.
                int layer = i + 1;
                position *= (float)layer;
                position -= (float)((int)position);
                canvas.save();
                // This block only runs during a city transition. Deeper layers zoom more as they
                // fade, by (1-alpha)*layer+1, and the opacity falls as alpha squared. At alpha
                // 0.5, layer 3 scales by 2.5 and draws at about 63/255.
                if (alpha < 1.0F) {
                    float alpha_2 = alpha * alpha;
                    float scale = (1.0F - alpha) * (float)layer + 1.0F;
                    canvas.scale(scale, scale, this.width / 2.0F, this.height / 3.0F);
                    drawable.setAlpha((int)(alpha_2 * 255.0F));
                }

                // At position 0 the first copy sits at x = 0 and the second at maxOffset. At
                // position 1 the first copy reaches minOffset and the second reaches 0. The second
                // translate subtracts offsetP because canvas translations add up, so each wrap
                // lands where the last loop began.
                float offsetP = this.minOffset * position;
                //平移画布
                canvas.translate(offsetP, 0.0F);
                //第一份云朵
                drawable.draw(canvas);
                //第二份云朵，从右侧进入
                canvas.translate((1.0F - position) * this.maxOffset - offsetP, 0.0F);
                drawable.draw(canvas);
                canvas.restore();
                // The alpha is reset after restore, because the fade branch changes the shared
                // drawable and frames at full opacity do not set it again.
                drawable.setAlpha(255);
            }

        }

        @Override
        public void layout(boolean visibleChanged, int left, int top, int right, int bottom) {
            if (visibleChanged) {
                this.width = (float)(right - left);
                this.height = (float)(bottom - top);
                this.needsLayout = true;
            }

        }
    }
    /**
     * 飘雪
     */
    public static class Snowfall extends BackgroundAnimHelper {

        public final Paint paint = new Paint(1);
        public int width;
        public int height;
        /**
         * Each of the 250 flakes holds six random values. Slot 0 is a canvas scale of 1 to 3, slot
         * 1 is an opacity weight of 0.5 to 1, and slot 2 is a size factor of 1 to 2.5. Slot 3 is
         * an x fraction, slot 4 is a tilt of -45 to 45 degrees, and slot 5 is a phase of 0 to 1.
         */
        public final float[][] flakeData = new float[250][6];
        public final BitmapDrawable[] drawables = new BitmapDrawable[1];

        public Snowfall(Context context, float maxTime) {
            // A fall takes longer on taller screens, with a floor of 12800 ms, and it is divided
            // by maxTime. A 2000 px tall display gives 20000 ms at maxTime 1, and about 6666 ms
            // for FastSnowfall's maxTime of 3.
            super((int)(Math.max(10.0F * (float)context.getResources().getDisplayMetrics().heightPixels, 12800.0F) / maxTime), new LinearInterpolator());
            Random random = new Random();

            for(int i = 0; i < 250; ++i) {
                this.flakeData[i][0] = random.nextFloat() * 2.0F + 1.0F;
                this.flakeData[i][1] = 0.5F + random.nextFloat() * 0.5F;
                this.flakeData[i][2] = 1.5F * random.nextFloat() + 1.0F;
                float inverseScale = 1.0F / this.flakeData[i][0];
                // The x fraction is drawn from a band of width 1/scale centered on 0.5. After the
                // canvas is scaled by that factor about the view center, the flake still lands
                // between 0 and the view width. For example, scale 2 gives the band 0.25 to 0.75,
                // which maps to 0 to 1.
                this.flakeData[i][3] = (1.0F - inverseScale) / 2.0F + random.nextFloat() * inverseScale;
                this.flakeData[i][4] = random.nextFloat() * 90.0F - 45.0F;
                this.flakeData[i][5] = random.nextFloat();
            }

            this.paint.setStrokeWidth(1.0F);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.paint.setColor(-1);
            getDrawable(context, R.drawable.bg_anim_snow_flake, this.drawables, 0);
        }

        @Override
        public void drawFrame(Canvas canvas, float fraction, float alpha) {
            // A single shared flake bitmap is reused for all 250 flakes. Its alpha is changed per
            // flake and then reset.
            BitmapDrawable drawable = this.drawables[0];
            if (drawable == null) {
                return;
            }
            canvas.save();
            float alpha_2 = alpha * alpha;
            float[][] flakeData = this.flakeData;
            for(int i =0; i < flakeData.length; ++i) {
                float[] flake = flakeData[i];
                canvas.save();
                //按雪花大小缩放画布
                canvas.scale(flake[0], flake[0], (float)this.width / 2.0F, (float)this.height / 2.0F);
                //旋转画布
                canvas.rotate(flake[4], (float)this.width / 2.0F, (float)this.height / 2.0F);
                //雪花的x位置
                float offsetX = (float)this.width * flake[3];
                //当前进度，超过1则从头开始
                float offset = flake[5] + fraction;
                // The phase and the cycle fraction are both below 1, so one subtraction is enough
                // to wrap their sum into 0..1.
                if (offset > 1.0F) {
                    offset -= 1.0F;
                }
                //雪花的y位置
                float offsetY = (float)this.height / 2.0F * offset;
                // |scale-2| is 0 for mid-sized flakes and 1 for the smallest and largest. Averaged
                // with slot 1, it gives a per-flake weight from 0.25 to 1. That weight is
                // multiplied by the fade 1-offset², so each flake disappears by the end of its
                // path.
                float startY = Math.abs(flake[0] - 2.0F);
                float offsetRatio = (startY + flake[1]) / 2.0F;
                //越往下越透明
                float alphaT = 1.0F - offset * offset;
                float opacity = alphaT * offsetRatio;
                int flakeAlpha = (int)(opacity * 255.0F * alpha_2);
                this.paint.setAlpha(flakeAlpha);
                // The flake size grows with the view width, at slot 2 percent of it. With a 1080
                // px view and a factor of 2, the size is 21.6 px, then it is shrunk by alpha²
                // during a transition.
                float radius = flake[2] * (float)this.width;
                radius /= 100.0F;
                float strokeWidth = radius * alpha_2;
                this.paint.setStrokeWidth(strokeWidth);
                drawable.setAlpha(flakeAlpha);
                // Runs inside the per-flake scale and rotation, so y only spans half the view
                // height in local units. The tilt and scale spread it across the screen.
                ViewGroupUtilsApi14.drawCentred(canvas, drawable, offsetX, offsetY, strokeWidth, strokeWidth);
                drawable.setAlpha(255);
                canvas.restore();
            }
            canvas.restore();
        }

        @Override
        public void layout(boolean visibleChanged, int left, int top, int right, int bottom) {
            if (visibleChanged) {
                // Only the size is kept. The per-flake values are fixed at construction and do not
                // depend on the layout.
                this.width = right - left;
                this.height = bottom - top;
            }
        }
    }


    /**
     * Used for thunder backgrounds when windDirection is 9. Passing 3 makes each fall three times
     * shorter than the standard Snowfall.
     */
    public static class FastSnowfall extends Snowfall {
        public FastSnowfall(Context context) {
            super(context, 3.0F);
        }
    }
    /**
     * Falling rain streaks, slightly tilted.
     */
    public static abstract class RainStreaks extends BackgroundAnimHelper {

        /**
         * Per streak, slot 0 is a canvas scale of 1 to 3, slot 1 is an x fraction centered as in
         * Snowfall, and slot 2 is a phase of 0 to 1. Slot 3 is allocated but never filled.
         */
        public final float[][] streakData = new float[150][4];
        public int width;
        public int height;

        public RainStreaks(Context context, float maxTime) {
            // The duration scales with the display height, with a floor of 2000, divided by
            // maxTime. GradientRainStreaks always passes 1.
            super((int)(Math.max(context.getResources().getDisplayMetrics().heightPixels, 2000.0F) / maxTime), new LinearInterpolator());
            Random random = new Random();

            for(int i = 0; i < 150; ++i) {
                this.streakData[i][0] = random.nextFloat() * 2.0F + 1.0F;
                float inverseScale = 1.0F / this.streakData[i][0];
                this.streakData[i][1] = (1.0F - inverseScale) / 2.0F + random.nextFloat() * inverseScale;
                this.streakData[i][2] = random.nextFloat();
            }

        }

        @Override
        public void drawFrame(Canvas canvas, float fraction, float alpha) {
            canvas.save();
            // The whole field is tilted by -10 degrees about the view center, so every streak
            // falls at the same slant.
            canvas.rotate(-10.0F, (float)this.width / 2.0F, (float)this.height / 2.0F);
            // The stroke paint lives in GradientRainStreaks. drawFrame therefore depends on the
            // concrete helper being that subclass.
            GradientRainStreaks gradientStreaks = (GradientRainStreaks) this;
            gradientStreaks.paint.setAlpha((int)(alpha * 255.0F));
            float[][] rainStreaks = this.streakData;

            for(int i = 0; i < rainStreaks.length; ++i) {
                float[] streaks = rainStreaks[i];
                canvas.save();
                canvas.scale(streaks[0], streaks[0], (float)this.width / 2.0F, (float)this.height / 2.0F);
                float offsetX = (float)this.width * streaks[1];
                float offset = streaks[2] + fraction;
                if (offset > 1.0F) {
                    offset -= 1.0F;
                }

                // The 128 px streak runs from -128 to 0 in local units. Moving it over height+128
                // starts each streak fully above the top and ends it just past the bottom. For
                // example, at offset 0.5 in a 1000 px view the tip is at y 564.
                float offsetY = ((float)this.height + 128.0F) * offset;
                canvas.save();
                canvas.translate(offsetX, offsetY);
                // Scaling by alpha after the translate shortens each streak toward its tip as a
                // transition fades the rain out.
                canvas.scale(alpha, alpha);
                canvas.drawLine(0.0F, -128.0F, 0.0F, 0.0F, gradientStreaks.paint);
                canvas.restore();
                canvas.restore();
            }

            canvas.restore();
        }

        @Override
        public void layout(boolean visibleChanged, int left, int top, int right, int bottom) {
            if (visibleChanged) {
                this.width = right - left;
                this.height = bottom - top;
            }

        }
    }
    public static abstract class GradientRainStreaks extends RainStreaks {
        public final Paint paint;

        public GradientRainStreaks(Context context, int startColor, int endColor) {
            super(context, 1.0F);
            this.paint = new Paint(1);
            // The gradient spans the same -128..0 y range that RainStreaks uses for each line.
            // This makes the shader run along the streak: endColor at the top and startColor at
            // the tip.
            this.paint.setShader(new LinearGradient(0.0F, -128.0F, 0.0F, 0.0F, new int[]{endColor, startColor}, null, Shader.TileMode.CLAMP));
            this.paint.setColor(-1);
            this.paint.setStrokeWidth(1.0F);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.paint.setStyle(Paint.Style.STROKE);
        }
    }
    /**
     * Supplies the fixed gradient colors. This class is what getWeatherAnimClass and
     * createWeatherBackgroundAnimHelper use for rain.
     */
    public static class RainFall extends GradientRainStreaks {
        public RainFall(Context context) {
            super(context, 872415231, 16777215);
        }
    }

    /**
     * 旋转的太阳
     */
    public static class Sun extends BackgroundAnimHelper {
        /**
         * Holds one slot so getDrawable can fill it asynchronously. Only width is stored, because
         * every placement value is derived from it.
         */
        public final Drawable[] drawables;
        public float width;
        public float sunX;
        public float sunY;
        public boolean needsLayout;

        public Sun(Context context) {
            // One back-and-forth sweep of rotation takes 120000 ms.
            super(120000, new LinearInterpolator());
            this.needsLayout = false;
            this.drawables = new Drawable[1];
            getDrawable(context, R.drawable.bg_anim_sunny_day_sun, this.drawables, 0);
        }

        @Override
        public void drawFrame(Canvas canvas, float fraction, float alpha) {
            //判空
            Drawable drawable = this.drawables[0];
            if (drawable == null) {
                return;
            }

            //更新bounds
            if (this.needsLayout) {
                this.needsLayout = false;
                //太阳中心
                this.sunX = this.width / 720.0F * 700.0F;
                this.sunY = this.width / 720.0F * 58.0F;
                //太阳的边长
                float sunSize = this.width * 490.0F / 360.0F;
                // The 490 and 492 ratio keeps the image's aspect ratio. The two offsets then shift
                // the image so the rotation pivot (sunX, sunY) falls at a fixed point inside it,
                // not at its corner.
                float ssh = sunSize / 490.0F * 492.0F;
                //图片相对太阳中心的偏移
                float startOffsetRatio_x = sunSize * 0.33265305F;
                float startOffsetRatio_y = -(ssh * 0.30995935F);
                drawable.setBounds((int)(this.sunX - sunSize + startOffsetRatio_x), (int)(this.sunY + startOffsetRatio_y), (int)(this.sunX + startOffsetRatio_x), (int)(this.sunY + ssh + startOffsetRatio_y));
            }

            canvas.save();
            //旋转角度在 -45° 到 55° 之间往返
            float sunRotate = Math.abs((float)(1.0F - fraction * 2.0F));
            // For example, fraction 0 gives |1-0|*100-45 = 55 degrees, fraction 0.5 gives -45, and
            // fraction 0.25 gives 5. The sun swings through 100 degrees and back each cycle.
            canvas.rotate(-45.0F + sunRotate * 100.0F, this.sunX, this.sunY);
            // The fade scale is pivoted on the top-right corner, so the sun shrinks into that
            // corner during a transition.
            canvas.scale(alpha, alpha, this.width, 0.0F);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public void layout(boolean visibleChanged, int left, int top, int right, int bottom) {
            // needsLayout defers the bounds calculation to drawFrame, because the drawable may
            // still be loading here.
            if (visibleChanged) {
                this.needsLayout = true;
                this.width = (float)(right - left);
            }

        }
    }
    /**
     * Twinkling stars with an occasional comet.
     */
    public static class StarField extends BackgroundAnimHelper {

        /**
         * flareSize (5 dp) sets the star size. flareRadius (4 dp) sets the comet head bounds and,
         * divided by 3, the width of its tail stroke.
         */
        public final float flareSize;
        public final int flareRadius;
        public final Drawable[] drawables = new Drawable[2];
        public final Paint paint = new Paint(1);
        /**
         * Each of the 100 stars holds five values. Slot 0 is an x fraction, slot 1 is a y
         * fraction, slot 2 is a size factor of 1 to 3, slot 3 is a twinkle phase, and slot 4 is a
         * whole-number spin multiplier of 0 to 4.
         */
        public final float[][] starData = new float[100][5];
        public boolean firstLayout = true;
        public int width;
        public int height;

        public StarField(Context context) {
            super(10000, new LinearInterpolator());
            Random random = new Random();

            for(int i = 0; i < 100; ++i) {
                this.starData[i][0] = random.nextFloat();
                float f = random.nextFloat();
                // Multiplying two random values biases stars toward the top. The y fraction is at
                // most 1 and usually smaller.
                this.starData[i][1] = f * (0.5F + random.nextFloat() / 2.0F);
                this.starData[i][2] = 1.0F + 2.0F * random.nextFloat();
                // The phase is the average of the x and y fractions, so nearby stars twinkle at
                // similar times.
                this.starData[i][3] = (this.starData[i][0] + this.starData[i][1]) / 2.0F;
                this.starData[i][4] = (float)random.nextInt(5);
            }

            getDrawable(context, R.drawable.bg_anim_star, this.drawables, 0);
            getDrawable(context, R.drawable.bg_anim_star_comet, this.drawables, 1);
            this.flareSize = TypedValue.applyDimension(1, 5.0F, context.getResources().getDisplayMetrics());
            this.flareRadius = (int)TypedValue.applyDimension(1, 4.0F, context.getResources().getDisplayMetrics());
            this.paint.setStrokeWidth((float)this.flareRadius / 3.0F);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void drawFrame(Canvas canvas, float fraction, float alpha) {
            float alpha_2 = alpha * alpha;

            //画星星
            Drawable d = this.drawables[0];
            if (d != null) {
                float[][] starData = this.starData;
                for(int i =0; i < starData.length; ++i) {
                    float[] starDatum = starData[i];
                    canvas.save();
                    // This keeps a 5 px margin on both sides. For example, a 1080 px view gives x
                    // from 5 to 1075.
                    float x = (float)(this.width - 10) * starDatum[0] + 5.0F;  // Margin
                    // Stars sit only in the top half of the view, plus a 3 px margin.
                    float y = (float)this.height / 2.0F * starDatum[1] + 3.0F; // Margin
                    // This is a half-extent, so a star's square side is factor*flareSize. That is
                    // 5 to 15 dp.
                    float size = starDatum[2] * this.flareSize / 2.0F;
                    canvas.scale(alpha_2, alpha_2, x, y);
                    float startOffset = starDatum[3];
                    float startValue = fraction + startOffset;
                    if (startValue > 1.0F) {
                        startValue -= 1.0F;
                    }
                    //从0到1再到0
                    float doubled = 1.0F - 2.0F * startValue;
                    // peak rises linearly from 0 to 1 and back over a cycle. For example,
                    // startValue 0.25 gives 1-|1-0.5| = 0.5. The fade is then 1-0.25 = 0.75, or
                    // 191 before the alpha² factor. At startValue 0.5 the star is invisible.
                    float distance = Math.abs(doubled);
                    float peak = 1.0F - distance;
                    float peakSquared = peak * peak;
                    //峰值处最透明，形成闪烁
                    float fade = 1.0F - peakSquared;
                    int starAlpha = (int)(fade * 255.0F * alpha_2);
                    Drawable drawable = d;
                    drawable.setAlpha(starAlpha);
                    //星星自旋转
                    float rotate = starDatum[4] * fraction * alpha_2 * 90.0F;
                    // Spin per cycle is multiplier*90 degrees at full opacity, up to 360 degrees.
                    // Stars with a multiplier of 0 do not turn.
                    canvas.rotate(rotate, x, y);
                    drawable.setBounds((int)(x - size), (int)(y - size), (int)(x + size), (int)(y + size));
                    drawable.draw(canvas);
                    drawable.setAlpha(255);
                    canvas.restore();
                }
            }

            //画流星
            Drawable cometDrawable = this.drawables[1];
            if (cometDrawable != null) {
                // The head bounds are a square of side 2*flareRadius centered on the origin. The
                // later translate then puts the head's center at the comet position.
                if (this.firstLayout) {
                    this.firstLayout = false;
                    //限制bounds
                    int i = -this.flareRadius;
                    cometDrawable.setBounds(i, i, this.flareRadius, this.flareRadius);
                }
                //流星只在周期中的一小段时间内出现
                float startValue = fraction * 40.0F;

                // The comet shows only while fraction*40-10 lies between 0 and 2. That is fraction
                // 0.25 to 0.3, or 500 ms of each 10000 ms cycle.
                float cometProgress = startValue - 10.0F;
                if (cometProgress > 0.0F) {
                    if (cometProgress < 2.0F) {
                        canvas.save();
                        int cometAlpha = (int)(alpha_2 * 255.0F);
                        int lineAlpha = (int)(alpha_2 * 255.0F);
                        cometDrawable.setAlpha(cometAlpha);
                        this.paint.setAlpha(lineAlpha);
                        //起点坐标
                        float startDs_x = (float)this.width * (1.0F - cometProgress);
                        float startDs_yx =(float)this.height / 10.0F + cometProgress * ((float)this.height / 10.0F);

                        // As progress goes from 0 to 2, x moves from the right edge to -width and
                        // y from height/10 to 3*height/10. The tail is drawn after the translate,
                        // so the layout gradient starts at the head and runs one view width up and
                        // to the right.
                        canvas.translate(startDs_x, startDs_yx);
                        //画流星头
                        cometDrawable.draw(canvas);
                        //画流星尾
                        canvas.drawLine(0.0F, 0.0F, (float)this.width, -(float)this.height / 10.0F, this.paint);
                        cometDrawable.setAlpha(255);
                        canvas.restore();
                    }
                }
            }
        }

        @Override
        public void layout(boolean visibleChanged, int left, int top, int right, int bottom) {
            if (visibleChanged) {
                this.width = right - left;
                this.height = bottom - top;
                // The tail gradient is rebuilt whenever the size changes, so it always spans
                // exactly one view width.
                LinearGradient lg = new LinearGradient(0.0F, 0.0F, (float)this.width, 0.0F, new int[]{-1, 1316427}, null, Shader.TileMode.CLAMP);
                this.paint.setShader(lg);
            }

        }
    }

    /**
     * Fog, overcast, cloudy and sunny clouds differ only in their drawables. All use speed 1,
     * which gives a 200000 ms drift cycle.
     */
    public static class FogDayCloud extends DriftingCloud {
        public FogDayCloud(Context context) {
            super(context, 1.0F, new int[]{R.drawable.bg_anim_fog_day_cloud});
        }
    }


    public static class FogNightCloud extends DriftingCloud {
        public FogNightCloud(Context context) {
            super(context, 1.0F, new int[]{R.drawable.bg_anim_fog_night_cloud});
        }
    }


    /**
     * With three drawables, the first listed is drawn first and moves slowest. The last is drawn
     * on top and loops three times per cycle.
     */
    public static class OvercastDayCloud extends DriftingCloud {
        public OvercastDayCloud(Context context) {
            super(context, 1.0F, new int[]{R.drawable.bg_anim_overcast_day_cloud1, R.drawable.bg_anim_overcast_day_cloud3, R.drawable.bg_anim_overcast_day_cloud2});
        }
    }
    public static class OvercastNightCloud extends DriftingCloud {
        public OvercastNightCloud(Context context) {
            super(context, 1.0F, new int[]{R.drawable.bg_anim_overcast_night_cloud1, R.drawable.bg_anim_overcast_night_cloud3, R.drawable.bg_anim_overcast_night_cloud2});
        }
    }

    public static class CloudyDayCloud extends DriftingCloud {
        public CloudyDayCloud(Context context) {
            super(context, 1.0F, new int[]{R.drawable.bg_anim_cloudy_day_cloud2, R.drawable.bg_anim_cloudy_day_cloud3, R.drawable.bg_anim_cloudy_day_cloud1});
        }
    }

    public static class CloudyNightCloud extends DriftingCloud {
        public CloudyNightCloud(Context context) {
            super(context, 1.0F, new int[]{R.drawable.bg_anim_cloudy_night_cloud2, R.drawable.bg_anim_cloudy_night_cloud3, R.drawable.bg_anim_cloudy_night_cloud1});
        }
    }

    public static class SunnyDayCloud extends DriftingCloud {
        public SunnyDayCloud(Context context) {
            super(context, 1.0F, new int[]{R.drawable.bg_anim_sunny_day_cloud});
        }
    }


    /**
     * This cloud and the rain and snow clouds below use ScalingCloudHelper. They are still at full
     * opacity and only zoom during a city transition.
     */
    public static class ThunderCloud extends ScalingCloudHelper {
        public ThunderCloud(Context context) {
            super(context, new int[]{R.drawable.bg_fg_thunder_cloud});
        }
    }
    /**
     * Foreground clouds for rain and snow backgrounds.
     */

    public static class RainDayCloud extends ScalingCloudHelper {
        public RainDayCloud(Context context) {
            super(context, new int[]{R.drawable.bg_fg_rain_day_cloud});
        }
    }
    public static class RainNightCloud extends ScalingCloudHelper {
        public RainNightCloud(Context context) {
            super(context, new int[]{R.drawable.bg_fg_rain_night_cloud});
        }
    }
    public static class SnowDayCloud extends ScalingCloudHelper {
        public SnowDayCloud(Context context) {
            super(context, new int[]{R.drawable.bg_fg_snow_day_cloud});
        }
    }
    public static class SnowNightCloud extends ScalingCloudHelper {
        public SnowNightCloud(Context context) {
            super(context, new int[]{R.drawable.bg_fg_snow_night_cloud});
        }
    }


    /**
     * Listed last for thunder, so it drifts over the lightning and the precipitation.
     */
    public static class ThunderDriftCloud extends DriftingCloud {
        public ThunderDriftCloud(Context context) {
            super(context, 1.0F, new int[]{R.drawable.bg_anim_cloud_thunder});
        }
    }

    /**
     * Lightning suddenly flashes on the foreground.
     */
    public static class LightningFlash extends BackgroundAnimHelper {

        /**
         * ridge is the bolt's thickness (2 dp). The top arrays hold the 75-point main bolt, and
         * the bottom arrays hold a 37-point branch that starts on it.
         */
        public final float ridge;
        public final float[] topXs = new float[75];
        public final float[] topYs = new float[75];
        public final float[] bottomXs = new float[37];
        public final float[] bottomYs = new float[37];
        public final Paint paint = new Paint(1);
        public final Path topPath = new Path();
        public final Path bottomPath = new Path();
        public boolean flashing = false;
        /**
         * Shapes the flash opacity. The flash is taken as 1 minus the bounce, so it drops out and
         * flickers back before it goes dark.
         */
        public final BounceInterpolator bounce = new BounceInterpolator();
        public float width;
        public float height;

        public LightningFlash(Context context) {
            super(20000, new LinearInterpolator());
            this.ridge = TypedValue.applyDimension(1, 2.0F, context.getResources().getDisplayMetrics());
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(-1);
            // The shadow layer uses the same color as the fill, with a 9 dp radius around the
            // bolt.
            this.paint.setShadowLayer(TypedValue.applyDimension(1, 9.0F, context.getResources().getDisplayMetrics()), 0.0F, 0.0F, -1);
        }

        /**
         * Builds a closed polygon: it goes down one side offset by +half-thickness, then back up
         * the other side offset by the minus side. The factor 0.5+(length-i)/(length-1)/2 is about
         * 1 at the first point and about 0.5 at the last. The bolt therefore tapers from about
         * ridge thick at the top to about half that at the tip.
         */
        public static void buildPath(Path target, float[] xs, float[] ys, float ridge) {
            int length = xs.length;
            target.reset();
            target.moveTo(xs[0], ys[0]);

            int i;
            for(i = 0; i < length; ++i) {
                target.lineTo(xs[i] + ridge * 0.5F * (0.5F + (float)(length - i) / ((float)length - 1.0F) / 2.0F), ys[i]);
            }

            for(i = length - 1; i >= 0; --i) {
                target.lineTo(xs[i] - ridge * 0.5F * (0.5F + (float)(length - i) / ((float)length - 1.0F) / 2.0F), ys[i]);
            }

            target.close();
        }

        @Override
        public void drawFrame(Canvas canvas, float fraction, float alpha) {
            // The bolt shows only while fraction*20-10 lies in (0,1). That is fraction 0.5 to
            // 0.55, or 1000 ms of each 20000 ms cycle.
            float f1 = fraction * 20.0F;
            float f2 = f1 - 10.0F;
            if (f2 > 0.0F && f2 < 1.0F) {
                float f3 = 1.0F - this.bounce.getInterpolation(f2);
                alpha *= f3;
                this.paint.setAlpha((int)(alpha * 255.0F));
                canvas.drawPath(this.topPath, this.paint);
                canvas.drawPath(this.bottomPath, this.paint);
                this.flashing = true;
            } else if (this.flashing) {
                this.flashing = false;
                this.regenerate();
            }

        }

        @Override
        public void layout(boolean visibleChanged, int left, int top, int right, int bottom) {
            if (visibleChanged) {
                this.width = right - left;
                this.height = bottom - top;
                this.regenerate();
            }

        }

        /**
         * Builds both point lists from the current width and height, so it must run after layout
         * has set them. Both arrays start at 0 if it never has.
         */
        public final void regenerate() {
            Random random = new Random();
            // The bolt starts at y 0, somewhere between half and three quarters of the view width.
            this.topXs[0] = this.width / 2.0F + 1.0F * random.nextFloat() * this.width / 4.0F;

            float h;
            float r;
            int i;
            // r² averages 1/3, so each step moves by (r²-0.5)*width/30 with a mean of -width/180.
            // The main bolt wanders left as it descends.
            for(i = 1; i < 75; ++i) {
                h = r = random.nextFloat();
                h *= r;
                this.topXs[i] = (h - 0.5F) * this.width / 30.0F + this.topXs[i - 1];
            }

            // Points are height/100 apart, so 75 points reach 74% of the height. topYs[0] keeps
            // its initial 0, which matches i*height/100 at i = 0.
            for(i = 1; i < 75; ++i) {
                this.topYs[i] = (float)i * this.height / 100.0F;
            }

            // The branch starts on the main bolt at point 18, or 18% of the height down. It uses
            // 0.5-r², so it drifts right on average and ends about 54% of the way down.
            this.bottomXs[0] = this.topXs[18];
            this.bottomYs[0] = this.topYs[18];

            for(i = 1; i < 37; ++i) {
                h = r = random.nextFloat();
                h *= r;
                this.bottomXs[i] = (0.5F - h) * this.width / 30.0F + this.bottomXs[i - 1];
                this.bottomYs[i] = this.bottomYs[0] + (float)i * this.height / 100.0F;
            }

            // Both paths are rebuilt from the new points. drawFrame only reads the paths, so shape
            // changes take effect on the next flash.
            buildPath(this.topPath, this.topXs, this.topYs, this.ridge);
            buildPath(this.bottomPath, this.bottomXs, this.bottomYs, this.ridge);
        }
    }

    /**
     * The animator's play time in milliseconds, saved on each accepted tick. drawAt reduces it
     * modulo each helper's duration, so all helpers stay in step with one clock.
     */
    private long currentPlayTime;
    /**
     * Set by onDraw when a frame took more than 1 ms. The next animator tick then clears it and
     * neither saves the time nor invalidates.
     */
    private boolean skipNextDraw = false;
    //每个城市对应的动画类列表
    private final SparseArray<ArrayList<Class<? extends WeatherBackgroundAnimView.BackgroundAnimHelper>>> helperListArray = new SparseArray();

    //当前动画对象集合
    private final HashMap<Class<? extends WeatherBackgroundAnimView.BackgroundAnimHelper>, WeatherBackgroundAnimView.BackgroundAnimHelper> helperPool = new HashMap();

    /**
     * Its values are never read. It serves only as an endless frame tick for the update listener
     * added in init.
     */
    private final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    private int fromCityId;
    private int toCityId;
    /**
     * The transition progress from fromCityId to toCityId, from 0 to 1. A value of 1 means the to
     * city is fully shown, and showItemWeatherBg(int) only switches city at that value.
     */
    private float citySch = 1.0F;

    /**
     * All four constructors call init, so the animator has its listener before onAttachedToWindow
     * starts it.
     */
    public WeatherBackgroundAnimView(Context context) {
        super(context);

        this.init();
    }

    public WeatherBackgroundAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public WeatherBackgroundAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public WeatherBackgroundAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init();
    }

    /**
     * The base contract for every animation. layout must see the view size before drawFrame can
     * place anything. drawFrame receives the interpolated cycle fraction and a 0 to 1 opacity for
     * cross-fading.
     */
    public abstract static class BackgroundAnimHelper {
        /**
         * The length of one animation cycle in milliseconds. It must be positive, because drawAt
         * takes time modulo it.
         */
        public final int duration;

        public final TimeInterpolator interpolator;

        public BackgroundAnimHelper(int duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
        }
        /**
         * For example, duration 10000 and time 25000 give 25000%10000 = 5000, a fraction of 0.5.
         * That value goes through the interpolator before drawFrame sees it.
         */
        public static void drawAt(BackgroundAnimHelper helper, Canvas canvas, long time, float currentCitySch) {
            int duration = helper.duration;
            // 当前周期内已播放的时间占周期的比例
            float f0 = (float) (time % ((long) duration));
            float f1 = f0 / ((float) duration);
            helper.drawFrame(canvas, helper.interpolator.getInterpolation(f1), currentCitySch);
        }
        /**
         * alpha is the transition opacity: 1 when the helper is fully shown, falling toward 0 as
         * its city fades out.
         */
        public abstract void drawFrame(Canvas canvas, float fraction, float alpha);
        /**
         * Helpers only read visibleChanged to decide whether to record a new size. A call with
         * false leaves their layout unchanged.
         */
        public abstract void layout(boolean visibleChanged, int left, int top, int right, int bottom);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting on attach and cancelling on detach keeps the ticks running only while the view
        // is in a window.
        this.valueAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.valueAnimator.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The draw time is measured from here to the end of onDraw and used to throttle the next
        // frame.
        long startTime = System.nanoTime();

        //from城市对应的动画集合
        ArrayList<Class<? extends WeatherBackgroundAnimView.BackgroundAnimHelper>> fromCityIdAnimList = helperListArray.get(fromCityId);
        //to城市对应的动画集合
        ArrayList<Class<? extends WeatherBackgroundAnimView.BackgroundAnimHelper>> toCityIdAnimList = helperListArray.get(toCityId);
        // The from city fades out as citySch rises. For example, citySch 0.3 draws from-only
        // helpers at 0.7 and to-only helpers at 0.3.
        float viewAlpha_1 = 1.0F - citySch;
        boolean hasFromCityIdList = false;
        // A list that is missing or empty, or an opacity of 0, skips that side entirely.
        if (fromCityIdAnimList != null && !fromCityIdAnimList.isEmpty() && viewAlpha_1 > 0.0F) {
            hasFromCityIdList = true;
        }

        boolean hasToCityIdList = false;
        if (toCityIdAnimList != null && !toCityIdAnimList.isEmpty() && citySch > 0.0F) {
            hasToCityIdList = true;
        }
        //画from的动画，to中也有的动画在下面画
        if (hasFromCityIdList) {
            Iterator fromCityIdAnimListIt = fromCityIdAnimList.iterator();

            while(fromCityIdAnimListIt.hasNext()) {
                Class helperClass = (Class)fromCityIdAnimListIt.next();
                // A class in both lists shares one instance from helperPool. It is skipped here
                // and drawn once in the to loop, at full opacity.
                if (hasToCityIdList && toCityIdAnimList.contains(helperClass)) {
                    continue;
                }
                // A helper can be missing if a list was stored without its helper being created.
                // It is skipped, not drawn.
                WeatherBackgroundAnimView.BackgroundAnimHelper helper = (WeatherBackgroundAnimView.BackgroundAnimHelper)this.helperPool.get(helperClass);
                if (helper != null) {
                    WeatherBackgroundAnimView.BackgroundAnimHelper.drawAt(helper, canvas, this.currentPlayTime, viewAlpha_1);
                }
            }
        }
        //画to的动画
        if (hasToCityIdList) {
            Iterator toCityIdAnimListIt = toCityIdAnimList.iterator();

            while(toCityIdAnimListIt.hasNext()) {
                Class helperClass = (Class)toCityIdAnimListIt.next();
                WeatherBackgroundAnimView.BackgroundAnimHelper helper = (WeatherBackgroundAnimView.BackgroundAnimHelper)this.helperPool.get(helperClass);
                if (helper != null) {
                    //两边都有的动画保持不透明，否则随切换进度渐显
                    if (hasFromCityIdList && fromCityIdAnimList.contains(helperClass)) {
                        // Shared animations do not flicker during a swipe, because the same
                        // instance is drawn once at opacity 1.
                        WeatherBackgroundAnimView.BackgroundAnimHelper.drawAt(helper, canvas, currentPlayTime, 1.0F);
                    } else {
                        WeatherBackgroundAnimView.BackgroundAnimHelper.drawAt(helper, canvas, currentPlayTime, citySch);
                    }
                }
            }
        }

        //绘制超过1毫秒则跳过下一帧
        this.skipNextDraw = (float)(System.nanoTime() - startTime) / 1000000.0F > 1.0F;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every pooled helper is laid out, including ones for cities not currently shown, so all
        // are sized when they appear.
        Iterator helperIterator = this.helperPool.values().iterator();

        while(helperIterator.hasNext()) {
            WeatherBackgroundAnimView.BackgroundAnimHelper helper = (WeatherBackgroundAnimView.BackgroundAnimHelper)helperIterator.next();
            helper.layout(changed, left, top, right, bottom);
        }

    }


    private void init() {
        // A repeat count of -1 is ValueAnimator.INFINITE. Together with the longest possible
        // duration, the play time keeps growing while the view is attached.
        this.valueAnimator.setRepeatCount(-1);
        this.valueAnimator.setDuration(9223372036854775807L);
        //添加帧监听
        this.valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // A skipped tick leaves currentPlayTime unchanged and requests no redraw. A slow
                // frame therefore gives up one update instead of piling up.
                if (WeatherBackgroundAnimView.this.skipNextDraw) {
                    WeatherBackgroundAnimView.this.skipNextDraw = false;
                } else {
                    WeatherBackgroundAnimView.this.currentPlayTime = animation.getCurrentPlayTime();
                    WeatherBackgroundAnimView.this.invalidate();
                }
            }
        });
    }


    @Override
    public void setItemWeatherBg(int cityId, HourlyForecast weather) {
        //获取当前背景对应的动画集合
        ArrayList<Class<? extends WeatherBackgroundAnimView.BackgroundAnimHelper>> animList = this.getWeatherAnimClass(ViewGroupUtilsApi14.mainBackground(weather), weather != null ? weather.windDirection : 0);

        // Lists are built fresh for each call, while helpers are shared by class through
        // helperPool. Two cities with the same weather reuse the same instances and draw at the
        // same phase.
        int i;
        //动画实体若之前未创建，则进行创建
        for(i = 0; i < animList.size(); ++i) {
            // A helper is created at most once per class. Later calls for the same class reuse the
            // existing instance.
            Class<? extends WeatherBackgroundAnimView.BackgroundAnimHelper> classItem = animList.get(i);
            WeatherBackgroundAnimView.BackgroundAnimHelper helper = (WeatherBackgroundAnimView.BackgroundAnimHelper)this.helperPool.get(classItem);
            // A new helper is laid out with the view's current bounds and visibleChanged true. It
            // can draw correctly even if no onLayout follows.
            if (helper == null) {
                //创建对应的动画实体
                helper = this.createWeatherBackgroundAnimHelper(classItem);
                //按当前布局更新图片大小和偏移量
                helper.layout(true, getLeft(), getTop(), getRight(), getBottom());
                //保存在hashMap中
                this.helperPool.put(classItem, helper);
            }
        }
        //保存到全局集合
        this.helperListArray.put(cityId, animList);
    }
    @Override
    public void showItemWeatherBg(int cityId) {
        // Outside a transition this switches the shown city directly. During one, the call is
        // ignored and the three-argument overload keeps control.
        if (this.citySch == 1.0F) {
            this.toCityId = cityId;
        }

    }
    @Override
    public void showItemWeatherBg(int fromCityId, int toCityId, float citySch) {
        // Called with the ongoing swipe progress. onDraw reads these fields on the next frame to
        // cross-fade the two lists.
        this.fromCityId = fromCityId;
        this.toCityId = toCityId;
        this.citySch = citySch;
    }
    /**
     * @desc  动态的动画集合
     * @param weatherBackground 当前天气对应的静态背景
     * @param windDirection 为 9 时雷暴背景使用快速飘雪，否则使用雨
     */
    private ArrayList<Class<? extends WeatherBackgroundAnimView.BackgroundAnimHelper>> getWeatherAnimClass(int weatherBackground, int windDirection) {
        // List order is draw order, so later entries paint over earlier ones. A background
        // matching none of the branches returns an empty list, and onDraw then draws nothing for
        // that city.
        ArrayList animClassArray = new ArrayList();

        // Sun is added before the cloud, so the cloud drifts over the sun.
        if (weatherBackground == R.drawable.bg_main_sunny_day) {
            animClassArray.add(Sun.class);
            animClassArray.add(SunnyDayCloud.class);
        } else if (weatherBackground == R.drawable.bg_main_sunny_night) {
            //夜晚只有星星运动
            animClassArray.add(StarField.class);
        } else if (weatherBackground == R.drawable.bg_main_sunny_cloudy_day) {
            animClassArray.add(Sun.class);
            animClassArray.add(CloudyDayCloud.class);
        } else if (weatherBackground == R.drawable.bg_main_sunny_cloudy_night) {
            animClassArray.add(CloudyNightCloud.class);
        } else if (weatherBackground == R.drawable.bg_main_overcast_day) {
            animClassArray.add(OvercastDayCloud.class);
        } else if (weatherBackground == R.drawable.bg_main_overcast_night) {
            animClassArray.add(OvercastNightCloud.class);
        } else if (weatherBackground == R.drawable.bg_main_rain_day) {
            animClassArray.add(RainDayCloud.class);
            animClassArray.add(RainFall.class);
        } else if (weatherBackground == R.drawable.bg_main_rain_night) {
            animClassArray.add(RainNightCloud.class);
            animClassArray.add(RainFall.class);
        } else if (weatherBackground == R.drawable.bg_main_snow_day) {
            animClassArray.add(SnowDayCloud.class);
            animClassArray.add(Snowfall.class);
        } else if (weatherBackground == R.drawable.bg_main_snow_night) {
            animClassArray.add(SnowNightCloud.class);
            animClassArray.add(Snowfall.class);
        } else if (weatherBackground == R.drawable.bg_main_fog_day) {
            animClassArray.add(FogDayCloud.class);
        } else if (weatherBackground == R.drawable.bg_main_fog_night) {
            animClassArray.add(FogNightCloud.class);
        } else if (weatherBackground == R.drawable.bg_main_thunder_day || weatherBackground == R.drawable.bg_main_thunder_night) {
            // Thunder draws, from bottom to top: the scaling cloud, precipitation, lightning, then
            // a drifting cloud.
            animClassArray.add(ThunderCloud.class);
            boolean flag;
            if (windDirection == 9) {
                flag = true;
            } else {
                flag = false;
            }

            // Because the classes differ, FastSnowfall and Snowfall get separate instances in
            // helperPool.
            animClassArray.add(flag ? FastSnowfall.class : RainFall.class);
            animClassArray.add(LightningFlash.class);
            animClassArray.add(ThunderDriftCloud.class);
        }

        return animClassArray;
    }

    // 在后台加载图片并放入 drawables[index]
    private static void getDrawable(Context context, int resId, Drawable[] drawables, int index) {
        // The task fills the slot later. Every helper therefore checks its drawables for null
        // before using them.
        WeatherAppBase.logger.execute(new LoadDrawableTask(context, resId, drawables, index));
    }

    /**
     * Maps each class from getWeatherAnimClass to a new instance built with this view's context. A
     * class with no branch here falls back to a Sun, so a new helper type needs both a list entry
     * and a branch.
     */
    private WeatherBackgroundAnimView.BackgroundAnimHelper createWeatherBackgroundAnimHelper(Class<? extends WeatherBackgroundAnimView.BackgroundAnimHelper> classItem) {
        WeatherBackgroundAnimView.BackgroundAnimHelper abackgroundanimhelper;
        if (classItem == Sun.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.Sun(this.getContext());
        } else if (classItem == SunnyDayCloud.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.SunnyDayCloud(this.getContext());
        } else if (classItem == StarField.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.StarField(this.getContext());
        } else if (classItem == CloudyDayCloud.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.CloudyDayCloud(this.getContext());
        } else if (classItem == CloudyNightCloud.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.CloudyNightCloud(this.getContext());
        } else if (classItem == OvercastDayCloud.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.OvercastDayCloud(this.getContext());
        } else if (classItem == OvercastNightCloud.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.OvercastNightCloud(this.getContext());
        } else if (classItem == RainFall.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.RainFall(this.getContext());
        } else if (classItem == Snowfall.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.Snowfall(this.getContext(), 1.0F);
        } else if (classItem == FastSnowfall.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.FastSnowfall(this.getContext());
        } else if (classItem == FogDayCloud.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.FogDayCloud(this.getContext());
        } else if (classItem == FogNightCloud.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.FogNightCloud(this.getContext());
        } else if (classItem == ThunderCloud.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.ThunderCloud(this.getContext());
        } else if (classItem == ThunderDriftCloud.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.ThunderDriftCloud(this.getContext());
        } else if (classItem == LightningFlash.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.LightningFlash(this.getContext());
        } else if (classItem == RainDayCloud.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.RainDayCloud(this.getContext());
        } else if (classItem == RainNightCloud.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.RainNightCloud(this.getContext());
        } else if (classItem == SnowDayCloud.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.SnowDayCloud(this.getContext());
        } else if (classItem == SnowNightCloud.class) {
            abackgroundanimhelper = new WeatherBackgroundAnimView.SnowNightCloud(this.getContext());
        } else {
            String TAG = WeatherAppBase.TAG;
            // Unknown classes get a Sun. It is stored under the requested class key in helperPool,
            // so that key draws a sun.
            abackgroundanimhelper = new WeatherBackgroundAnimView.Sun(this.getContext());
        }

        return abackgroundanimhelper;
    }
}
