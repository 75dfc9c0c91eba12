package fenvaro.app.weather.weather_03.cos_view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The daily tab's column of the high and low temperature curves.
 */
public class DailyTabCurveItemView extends HourlyTabCurveItemView {
    public DailyTabCurveItemView(Context context) {
        super(context);
    }

    public DailyTabCurveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
