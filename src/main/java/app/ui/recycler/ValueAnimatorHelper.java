/*
 * Drives several progress targets from one animator that runs from 0 to 1. Each target is given
 * its own time window in milliseconds, and the animation lasts until the latest window ends.
 */
package app.ui.recycler;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import java.util.HashSet;

public class ValueAnimatorHelper {
    public final ValueAnimator animator;
    public final HashSet<ProgressTarget> targets = new HashSet<>();
    public int duration = 0;

    public ValueAnimatorHelper() {
        final ValueAnimatorHelper that = this;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Converts the fraction to elapsed milliseconds. For example, fraction 0.5 of a
                // 400 ms duration gives 200.
                float progress = animation.getAnimatedFraction() * animation.getDuration();
                for (ProgressTarget target : that.targets) {
                    final float scaledProgress;
                    // Each target's progress is clamped to its window. With a window of 100 to
                    // 300, time 200 gives 0.5, anything up to 100 gives 0 and anything from 300
                    // gives 1. When start equals end, nothing is divided by zero.
                    if (progress <= target.startValue) {
                        scaledProgress = 0;
                    } else if (progress >= target.endValue) {
                        scaledProgress = 1;
                    } else {
                        scaledProgress = (progress - target.startValue) / (target.endValue - target.startValue);
                    }
                    // Without an interpolator the target gets linear progress within its window.
                    target.onProgress(target.interpolator == null ?
                                    scaledProgress :
                                    target.interpolator.getInterpolation(scaledProgress));
                }
            }
        });
    }

    public void addTarget(ProgressTarget target, int startValue, int endValue, TimeInterpolator interpolator) {
        // targets is a set, so adding the same target again only updates its window and
        // interpolator.
        targets.add(target);
        target.startValue = startValue;
        target.endValue = endValue;
        target.interpolator = interpolator;
        // The duration never shrinks. For example, windows ending at 300 and 500 give a 500 ms
        // animation.
        duration = Math.max(endValue, duration);
        animator.setDuration(duration);
    }

    public abstract static class ProgressTarget {
        public int startValue;
        public int endValue;
        public TimeInterpolator interpolator;

        public abstract void onProgress(float progress);
    }
}
