/*
 * Binds a ConstraintLayout root and two WheelRvView wheels, exposing the wheels as fields and the
 * root through getRoot.
 */
package app.ui.binding2;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.WheelRvView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

// viewBinding
public final class TwoWheelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WheelRvView firstWheel;

    @NonNull
    public final WheelRvView secondWheel;

    /**
     * The margin text view is accepted but not stored, so only the two wheels are reachable
     * through this binding.
     */
    public TwoWheelBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FontScaleTextView base_time_picker_tv_margin,
            @NonNull WheelRvView firstWheel,
            @NonNull WheelRvView secondWheel) {
        this.rootView = rootView;
        this.firstWheel = firstWheel;
        this.secondWheel = secondWheel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root passed to the constructor.
        return rootView;
    }
}
