/*
 * On each animation frame, stores the fade fraction that draw turns into alpha, and schedules one
 * invalidate on the owner's main-looper handler after removing any that is still pending.
 */
package app.picture.loader;

import android.animation.ValueAnimator;

public class TransitionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FadePictureView.FadeTransition transition;

    public TransitionUpdateListener(FadePictureView.FadeTransition transition) {
        this.transition = transition;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        transition.fraction = animation.getAnimatedFraction();
        transition.owner.uiHandler.removeCallbacks(transition.owner.invalidateRunnable);
        transition.owner.uiHandler.post(transition.owner.invalidateRunnable);
    }

}
