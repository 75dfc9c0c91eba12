/*
 * Drives several timed segments from one 0-to-1 ValueAnimator: addSegment stores a segment's
 * window in milliseconds and stretches the animator to the latest end, and each frame maps elapsed
 * time to every segment's own 0-to-1 progress.
 */
package app.weather.ui.util;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import java.util.HashSet;

/**
 * 进度分段动画
 */
public class ProgressAnimator {
    public final HashSet<Segment> segments = new HashSet<>();
    public final ValueAnimator animator;
    public int duration = 0;

    public ProgressAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Elapsed time is the animator's interpolated fraction times its duration, so
                // windows follow that eased time. A segment from 200 to 600 gives 0.5 at 400
                // before its own interpolator, 0 at or before 200 and 1 at or after 600, so start
                // equal to end never divides by zero.
                float animationProcess = animation.getAnimatedFraction() * animation.getDuration();
                float localProgress;
                // HashSet iteration has no set order, so segments get no guaranteed update order
                // among themselves.
                for (Segment segment : segments) {
                    localProgress = 0f;
                    if (animationProcess <= segment.start) {
                        localProgress = 0f;
                    } else if (animationProcess >= segment.end) {
                        localProgress = 1f;
                    } else {
                        localProgress = (animationProcess - segment.start) / (segment.end - segment.start);
                    }
                    if (segment.interpolator != null) {
                        localProgress = segment.interpolator.getInterpolation(localProgress);
                    }
                    segment.onProgress(localProgress);
                }
            }
        });
    }

    /**
     * @param segment     动画片段
     * @param start       全局开始时间
     * @param end         全局结束时间
     * @param interpolate 时间插值器
     */
    public void addSegment(Segment segment, int start, int end, TimeInterpolator interpolate) {
        segments.add(segment);
        segment.start = start;
        segment.end = end;
        segment.interpolator = interpolate;
        // Duration only grows; re-adding a segment overwrites its window but keeps the longer
        // duration.
        duration = Math.max(duration, end);
        animator.setDuration(duration);
    }

    public abstract static class Segment {
        public int start;
        public int end;
        public TimeInterpolator interpolator;

        /**
         * @param localProgress 每段进度，都是从[0->1]
         */
        public abstract void onProgress(float localProgress);
    }
}
