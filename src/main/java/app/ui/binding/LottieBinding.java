package app.ui.binding;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;

/**
 * The layout root is itself a LottieAnimationView, exposed as root.
 */
public final class LottieBinding implements ViewBinding {
    public final LottieAnimationView root;

    public LottieBinding(LottieAnimationView lottieAnimationView) {
        this.root = lottieAnimationView;
    }

    @Override
    public LottieAnimationView getRoot() {
        return root;
    }
}
