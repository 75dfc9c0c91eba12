package app.ui.binding;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;

/**
 * The layout root is itself a LottieAnimationView, exposed as animationView.
 */
public final class LottieBinding implements ViewBinding {
    public final LottieAnimationView animationView;

    public LottieBinding(LottieAnimationView lottieAnimationView) {
        this.animationView = lottieAnimationView;
    }

    @Override
    public LottieAnimationView getRoot() {
        return animationView;
    }
}
