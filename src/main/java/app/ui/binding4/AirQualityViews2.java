/*
 * Holds the views of one inflated air-quality dashboard layout as final fields, set once by the
 * constructor and never changed. getRoot returns the ConstraintLayout root through the ViewBinding
 * interface. The binding has the same kinds of views as AirQualityViews under other names and
 * without the Barrier. Code that moves between the two bindings has to map the names, for example
 * tvValueCo to coText.
 */
package app.ui.binding4;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_helper.cos_view._DashBridgeView;

/**
 * Views of the air-quality page dashboard: the AQI gauge, level and description, and a colour,
 * name (labelA to labelF) and value per pollutant. Arguments bind by position.
 */
public final class AirQualityViews2 implements ViewBinding {
    public final ConstraintLayout root;
    public final _DashBridgeView gauge;
    /**
     * The icons and value texts keep the order co, no2, o3, pm10, pm25, so2, the same order
     * AirQualityViews uses.
     */
    public final AppCompatImageView coIcon;
    public final AppCompatImageView no2Icon;
    public final AppCompatImageView o3Icon;
    public final AppCompatImageView pm10Icon;
    public final AppCompatImageView pm25Icon;
    public final AppCompatImageView so2Icon;
    public final AppCompatTextView aqiValueText;
    public final AppCompatTextView aqiLevelText;
    public final AppCompatTextView descriptionText;
    /**
     * The names labelA to labelF name no pollutant, so which label goes with which pollutant is
     * set only by the view passed into each slot.
     */
    public final AppCompatTextView labelA;
    public final AppCompatTextView labelB;
    public final AppCompatTextView labelC;
    public final AppCompatTextView labelD;
    public final AppCompatTextView labelE;
    public final AppCompatTextView labelF;
    public final AppCompatTextView coText;
    public final AppCompatTextView no2Text;
    public final AppCompatTextView o3Text;
    public final AppCompatTextView pm10Text;
    public final AppCompatTextView pm25Text;
    public final AppCompatTextView so2Text;

    /**
     * There are 23 positional parameters, many of one type, so swapping two AppCompatTextView
     * arguments still compiles. The argument order must match the field list.
     */
    public AirQualityViews2(ConstraintLayout root,
            _DashBridgeView gauge,
            AppCompatImageView coIcon,
            AppCompatImageView no2Icon,
            AppCompatImageView o3Icon,
            AppCompatImageView pm10Icon,
            AppCompatImageView pm25Icon,
            AppCompatImageView so2Icon,
            AppCompatTextView aqiValueText,
            AppCompatTextView aqiLevelText,
            AppCompatTextView descriptionText,
            AppCompatTextView labelA,
            AppCompatTextView labelB,
            AppCompatTextView labelC,
            AppCompatTextView labelD,
            AppCompatTextView labelE,
            AppCompatTextView labelF,
            AppCompatTextView coText,
            AppCompatTextView no2Text,
            AppCompatTextView o3Text,
            AppCompatTextView pm10Text,
            AppCompatTextView pm25Text,
            AppCompatTextView so2Text) {
        this.root = root;
        this.gauge = gauge;
        this.coIcon = coIcon;
        this.no2Icon = no2Icon;
        this.o3Icon = o3Icon;
        this.pm10Icon = pm10Icon;
        this.pm25Icon = pm25Icon;
        this.so2Icon = so2Icon;
        this.aqiValueText = aqiValueText;
        this.aqiLevelText = aqiLevelText;
        this.descriptionText = descriptionText;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.labelD = labelD;
        this.labelE = labelE;
        this.labelF = labelF;
        this.coText = coText;
        this.no2Text = no2Text;
        this.o3Text = o3Text;
        this.pm10Text = pm10Text;
        this.pm25Text = pm25Text;
        this.so2Text = so2Text;
    }

    /**
     * Narrows the return type to ConstraintLayout, so callers can use the root without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
