/*
 * Binds a ConstraintLayout root with a UV image, a UV text view and a UvIndexBarView. All fields
 * are public, and the root can also be reached through getRoot. The binding does no lookup of its
 * own; the caller passes views it has already found.
 */
package app.ui.binding2;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.base.base_view.uv_index.UvIndexBarView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

// viewBinding
public final class UvIndexBinding implements ViewBinding {
    /**
     * Public here, unlike the private root in other bindings, so callers can also read it
     * directly.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CachedImageView uvImageView;

    @NonNull
    public final FontScaleTextView uvTextView;

    /**
     * The name is kept as it stands; it refers to the UvIndexBarView passed to the constructor.
     */
    @NonNull
    public final UvIndexBarView timeLine_uvIndex;

    public UvIndexBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CachedImageView uvImageView,
            @NonNull FontScaleTextView uvTextView,
            @NonNull UvIndexBarView timeLine_uvIndex) {
        this.rootView = rootView;
        this.uvImageView = uvImageView;
        this.uvTextView = uvTextView;
        this.timeLine_uvIndex = timeLine_uvIndex;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object as the public rootView field.
        return rootView;
    }
}
