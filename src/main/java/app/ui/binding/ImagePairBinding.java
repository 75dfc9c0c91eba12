/*
 * Holds two CachedImageViews under a ConstraintLayout root. The images are public fields, while
 * the root is private and reached only through getRoot.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import androidx.viewbinding.ViewBinding;

public final class ImagePairBinding implements ViewBinding {
    public final CachedImageView firstImageView;
    public final CachedImageView secondImageView;

    private final ConstraintLayout rootView;

    /**
     * The two image arguments share a type, so position decides the mapping: the first becomes
     * firstImageView and the second secondImageView.
     */
    public ImagePairBinding(ConstraintLayout constraintLayout, CachedImageView cachedImageView, CachedImageView cachedImageView2) {
        this.rootView = constraintLayout;
        this.firstImageView = cachedImageView;
        this.secondImageView = cachedImageView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
