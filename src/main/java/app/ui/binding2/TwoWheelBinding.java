package app.ui.binding2;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.WheelRvView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

// viewBinding
public final class TwoWheelBinding implements ViewBinding {
    /**
     * Private. Callers reach it through getRoot().
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WheelRvView base_time_picker_hour;

    @NonNull
    public final WheelRvView base_time_picker_minute;

    /**
     * The margin text view is accepted but not stored. The hour and minute wheels share one type,
     * so swapping them still compiles.
     */
    public TwoWheelBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FontScaleTextView base_time_picker_tv_margin,
            @NonNull WheelRvView base_time_picker_hour,
            @NonNull WheelRvView base_time_picker_minute) {
        this.rootView = rootView;
        this.base_time_picker_hour = base_time_picker_hour;
        this.base_time_picker_minute = base_time_picker_minute;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
