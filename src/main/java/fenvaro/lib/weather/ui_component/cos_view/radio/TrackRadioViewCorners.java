package fenvaro.lib.weather.ui_component.cos_view.radio;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The radio mark of a wizard dialog row.
 */
public class TrackRadioViewCorners extends TickRadioButton {
    public TrackRadioViewCorners(Context context) {
        super(context);
    }

    public TrackRadioViewCorners(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
