/*
 * Draws the same sunrise arc as MainAcSunriseBridgeView but with 24 instead of 48 as the icon size
 * unit, which also shrinks the arc padding, the text gap and the measured height that derive from
 * it.
 */
package fenvaro.app.weather.weather3.ui.cos_view;

import android.content.Context;
import android.util.AttributeSet;

public class DetailsAcSunriseBridgeView extends MainAcSunriseBridgeView {
    public DetailsAcSunriseBridgeView(Context context) {
        super(context);
    }

    public DetailsAcSunriseBridgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailsAcSunriseBridgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailsAcSunriseBridgeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The parent's init() calls this from its constructor, before this class is set up, so it must
     * return a constant and not read fields.
     */
    @Override
    public float drawableSizeSp() {
        return 24;
    }
}
