/*
 * Binds a ConstraintLayout root and three WheelRvView wheels. The wheels are public fields and the
 * root is reached through getRoot. The caller builds it by passing views already found.
 */
package app.ui.binding2;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.WheelRvView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

// viewBinding
public final class WheelPickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final WheelRvView wheel_picker_first;
    @NonNull
    public final WheelRvView wheel_picker_second;
    @NonNull
    public final WheelRvView wheel_picker_third;

    /**
     * The margin text view argument is accepted but not stored, so only the three wheels are
     * exposed.
     */
    public WheelPickerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FontScaleTextView base_wheel_picker_tv_margin,
            @NonNull WheelRvView wheel_picker_first,
            @NonNull WheelRvView wheel_picker_second,
            @NonNull WheelRvView wheel_picker_third) {
        this.rootView = rootView;
        this.wheel_picker_first = wheel_picker_first;
        this.wheel_picker_second = wheel_picker_second;
        this.wheel_picker_third = wheel_picker_third;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the private root given to the constructor.
        return rootView;
    }


}
