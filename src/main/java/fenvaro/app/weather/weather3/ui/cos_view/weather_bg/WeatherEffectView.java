/*
 * Draws a stack of particle weather effects on one view and drives redraws from a single endless
 * 0-to-1 animator whose only job is to invalidate each frame. setWeather asks every effect whether
 * it shows for a weather code and day flag. The view animates only if at least one effect is
 * visible, the view is attached and the static animated switch is on. Each effect owns its own
 * endless animator, started and cancelled from its visible and attached flags, and uses that
 * animator's fraction as frame progress. A static set of attached views lets setIsAnimated reach
 * them all; when not animating, effects draw one fixed frame.
 */
package fenvaro.app.weather.weather3.ui.cos_view.weather_bg;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import common.app.weather.core.ui.view.effect.FifthParticleEffect;
import common.app.weather.core.ui.view.effect.FirstParticleEffect;
import common.app.weather.core.ui.view.effect.FourthParticleEffect;
import common.app.weather.core.ui.view.effect.SecondParticleEffect;
import common.app.weather.core.ui.view.effect.SeventhParticleEffect;
import common.app.weather.core.ui.view.effect.SixthParticleEffect;
import common.app.weather.core.ui.view.effect.ThirdParticleEffect;

import java.util.ArrayList;
import java.util.HashSet;

public class WeatherEffectView extends View {
    private static final String TAG = WeatherEffectView.class.getSimpleName();
    /**
     * Attached views only: added in onAttachedToWindow and removed in onDetachedFromWindow.
     */
    private static final HashSet<WeatherEffectView> mWeatherEffectViewSet =
            new HashSet<>();
    private final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.f, 1.f);
    private final ArrayList<ParticleEffect> mParticlesEffectList = new ArrayList<>();
    /**
     * True when at least one effect reported visible in the last setWeather call; it is false
     * before any call, so nothing animates until weather is set.
     */
    private boolean shouldPlay = false;
    /**
     * Shared by all views; when false, effects draw their static frame instead of following their
     * animators.
     */
    private static boolean isAnimated = true;

    public WeatherEffectView(Context context) {
        super(context);
        init();
    }

    public WeatherEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WeatherEffectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each tick only schedules a redraw; the effects read their own animators'
                // fractions in onDraw, so this animator's value is not used.
                invalidate();
            }
        });
        // Effects are drawn in the order they are added.
        mParticlesEffectList.add(new FirstParticleEffect(getContext()));
        mParticlesEffectList.add(new SecondParticleEffect(getContext()));

        mParticlesEffectList.add(new ThirdParticleEffect(getContext()));
        mParticlesEffectList.add(new FourthParticleEffect(getContext()));
        mParticlesEffectList.add(new FifthParticleEffect(getContext()));
        mParticlesEffectList.add(new SixthParticleEffect(getContext()));
        mParticlesEffectList.add(new SeventhParticleEffect(getContext()));

    }

    /**
     * Starts the redraw animator only if it is not already running, so repeated calls keep its
     * phase. Otherwise it cancels it and posts one delayed redraw so the view repaints once in its
     * new state, e.g. the static frame after animation is switched off.
     */
    private void notifyShouldPlay() {
        if (shouldPlay && isAnimated && isAttachedToWindow()) {
            if (!valueAnimator.isRunning()) {
                valueAnimator.start();
            }
        } else {
            valueAnimator.cancel();
            postInvalidateDelayed(60);
        }
    }

    public static void setIsAnimated(final boolean isAnimated) {
        // The flag is stored before notifying so every view's check reads the new value; views are
        // notified even when the value did not change.
        WeatherEffectView.isAnimated = isAnimated;
        for (WeatherEffectView weatherEffectView : mWeatherEffectViewSet)
            weatherEffectView.notifyShouldPlay();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mWeatherEffectViewSet.add(this);
        // Effects are attached before notifyShouldPlay, so their own animators start before the
        // redraw loop does.
        for (ParticleEffect particleEffect : mParticlesEffectList)
            particleEffect.onAttach();
        notifyShouldPlay();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the redraw animator first, then each effect's animator, before the view leaves the
        // shared set.
        valueAnimator.cancel();
        for (ParticleEffect particleEffect : mParticlesEffectList)
            particleEffect.onDetach();
        mWeatherEffectViewSet.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        long startTime = System.nanoTime();
        for (ParticleEffect particleEffect : mParticlesEffectList) {
            // Invisible effects are skipped entirely, so they cost nothing per frame.
            if (ParticleEffect.isVisible(particleEffect))
                ParticleEffect.drawParticle(particleEffect, canvas, isAnimated);
        }
        long endTime = System.nanoTime();
        long usingTime = (endTime - startTime);
        String stringBuilder = "onDraw.useTime=" + usingTime / (float) 1e6;
    }

    public void setWeather(int weatherCode, boolean isDay) {
        // Reset before the loop so shouldPlay ends up as the OR of every effect's new visibility;
        // e.g. if only the third effect matches the code, it is true.
        shouldPlay = false;
        for (ParticleEffect particleEffect : mParticlesEffectList) {
            ParticleEffect.applyWeather(particleEffect, weatherCode, isDay);
            shouldPlay |= ParticleEffect.isVisible(particleEffect);
        }
        notifyShouldPlay();
    }

    /**
     * Base for one particle layer. Subclasses decide visibility from the weather and paint a frame
     * for a progress value; the static helpers only forward to instance methods.
     */
    public abstract static class ParticleEffect {
        /**
         * Runs for ValueAnimator's default duration unless setAnimationDuration changes it; its
         * fraction is the frame progress.
         */
        public final android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0.f, 1.f);
        public boolean visible;
        public boolean attached = false;

        public ParticleEffect(Context context) {
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        }

        public static void applyWeather(ParticleEffect particleEffect, int weatherCode, boolean isDay) {
            particleEffect.updateWeather(weatherCode, isDay);
        }

        public static boolean isVisible(ParticleEffect particleEffect) {
            return particleEffect.visible;
        }

        public static void drawParticle(ParticleEffect particleEffect, Canvas canvas, boolean isAnimated) {
            particleEffect.drawFrame(canvas, isAnimated);
        }

        /**
         * Runs the animator only when the effect is both visible and attached; the isRunning check
         * keeps repeated calls from restarting it at zero.
         */
        public final void updateAnimationState() {
            if (visible && attached) {
                if (!animator.isRunning()) {
                    animator.start();
                }
            } else {
                animator.cancel();
            }
        }

        public void onAttach() {
            attached = true;
            updateAnimationState();
        }

        public void onDetach() {
            attached = false;
            // Cancels directly, since being detached is enough to stop regardless of visibility.
            animator.cancel();
        }

        public final void drawFrame(Canvas canvas, boolean isAnimated) {
            if (isAnimated) {
                // Progress runs linearly from 0 to 1 and wraps each cycle.
                drawParticles(canvas, animator.getAnimatedFraction());
            } else {
                drawStatic(canvas);
            }
        }

        public void drawStatic(Canvas canvas) {
            // A fixed progress of 0.25 gives the same single frame every time; subclasses may
            // override this.
            drawParticles(canvas, 0.25f);
        }

        public abstract void drawParticles(Canvas canvas, float frameProgress);

        public final void updateWeather(int weatherCode, boolean isDay) {
            // Visibility is stored before the animator update so the animator starts or stops to
            // match it.
            visible = computeVisibility(weatherCode, isDay);
            updateAnimationState();
        }

        public abstract boolean computeVisibility(int weatherCode, boolean isDay);

        public void setAnimationDuration(long duration) {
            animator.setDuration(duration);
        }

    }
}
