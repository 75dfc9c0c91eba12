/*
 * Drives a two-phase effect through onProgress. A linear main animation repeats forever and
 * reports scale 1 with the cycle fraction as alpha. An accelerate-decelerate exit animation
 * shrinks both values from 1 toward minAlpha. Setting repeating hands over from main to exit at
 * the next cycle boundary, unless paused is set. Starting the main animation again cancels a
 * running exit.
 */
package app.chart.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * 双段动画。
 */
public abstract class DualAnimator {
    /** 为 true 时、在主动画的下一次循环时转入退场动画 */
    public boolean repeating = false;
    /** 是否暂停动画。 */
    public boolean paused;

    public final ValueAnimator mainAnimator = ValueAnimator.ofFloat(0, 1);
    public final ValueAnimator exitAnimator = ValueAnimator.ofFloat(0, 1);

    /** 退场动画进度的下限 */
    public float minAlpha;

    /**
     * 创建一个动画。
     *
     * @param duration   循环所用的时长
     * @param exitScale  退场所用的时长
     */
    public DualAnimator(int duration, int exitScale) {
        mainAnimator.setInterpolator(new LinearInterpolator());
        mainAnimator.setDuration(duration);
        // Because the main animation repeats forever, the hand-over to the exit phase is done in
        // the repeat callback below.
        mainAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mainAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                onProgress(1, animation.getAnimatedFraction());
            }
        });
        mainAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A restart does not run alongside an unfinished exit.
                exitAnimator.cancel();//主动画启动、取消退出动画
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (!paused) {
                    if (repeating) {
                        // The flags are read only at a cycle boundary, so the current cycle
                        // finishes before the exit starts. Main is cancelled first so it stops
                        // reporting.
                        mainAnimator.cancel();
                        exitAnimator.start();
                    }
                }
            }
        });

        exitAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        exitAnimator.setDuration(exitScale);
        exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // Example: with minAlpha 0.5, fraction 0.7 gives max(0.3, 0.5) = 0.5, so both
                // values stop at the floor.
                float process = Math.max(1 - animation.getAnimatedFraction(), minAlpha);
                onProgress(process, process);
            }
        });
    }

    /**
     * 根据进度更新缩放比例和透明度比例。
     *
     * @param scale 缩放比例 1 -> minAlpha
     * @param alpha 透明度比例 1 -> minAlpha
     */
    public abstract void onProgress(float scale, float alpha);

}
