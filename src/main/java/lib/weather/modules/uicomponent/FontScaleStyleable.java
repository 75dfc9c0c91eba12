/*
 * Re-exports the FontScaleTextView styleable array and its attribute indexes from the UI
 * component's R class, so a view can read android:textSize, debugMsg and the three larger sizes
 * from one TypedArray.
 */
package lib.weather.modules.uicomponent;

import fenvaro.lib.weather.ui_component.R;

/** The attributes of FontScaleTextView. */
public final class FontScaleStyleable {
    private FontScaleStyleable() {}

    public static final int[] FontScaleTextView = R.styleable.FontScaleTextView;
    public static final int FontScaleTextView_android_textSize = R.styleable.FontScaleTextView_android_textSize;
    public static final int FontScaleTextView_debugMsg = R.styleable.FontScaleTextView_debugMsg;
    public static final int FontScaleTextView_textSizeL = R.styleable.FontScaleTextView_textSizeL;
    public static final int FontScaleTextView_textSizeXL = R.styleable.FontScaleTextView_textSizeXL;
    public static final int FontScaleTextView_textSizeXXL = R.styleable.FontScaleTextView_textSizeXXL;
}
