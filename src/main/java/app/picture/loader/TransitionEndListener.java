/*
 * When a fade finishes, the new picture is fully opaque over the older ones, so the previous
 * transition is cleared through Glide and unlinked, which also stops draw from walking further
 * back.
 */
package app.picture.loader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import com.bumptech.glide.Glide;

public class TransitionEndListener extends AnimatorListenerAdapter {
    public final FadePictureView.FadeTransition transition;

    public TransitionEndListener(FadePictureView.FadeTransition transition) {
        this.transition = transition;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (transition.previous != null) {
            Glide.with(transition.context)
                    .clear(transition.previous);
            transition.previous = null;
        }
    }

}
