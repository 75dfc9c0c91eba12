package app.ui.binding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The layout root is itself a LottieAnimationView, exposed as root.
 */
public final class LottieBinding implements b.d0.a {
    public final LottieAnimationView root;

    public LottieBinding(LottieAnimationView lottieAnimationView) {
        this.root = lottieAnimationView;
    }
}
