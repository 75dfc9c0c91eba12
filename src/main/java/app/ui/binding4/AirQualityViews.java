/*
 * Holds the views of one inflated air-quality layout as final fields. A constructor takes every
 * view and stores it unchanged, and getRoot hands the root to code that uses the binding through
 * the ViewBinding interface. No method here looks views up or changes them, so filling in text and
 * colours is up to the caller.
 */
package app.ui.binding4;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_helper.cos_view._DashBridgeView;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;

/**
 * Views of the air-quality card: the AQI gauge, level and description, and a colour, name and
 * value per pollutant. Arguments bind by position.
 */
public final class AirQualityViews implements ViewBinding {
    /**
     * getRoot returns this field. Its type is _HelperRootView, not the ConstraintLayout that
     * AirQualityViews2 uses as its root.
     */
    public final _HelperRootView root;
    /**
     * Only this binding holds a Barrier. AirQualityViews2 has none, so its constructor takes 23
     * arguments instead of 24.
     */
    public final Barrier barrier;
    public final _DashBridgeView dashBridgeView;
    /**
     * The pollutant fields come in three parallel sets: colour image, key text and value text.
     * Each set uses the same order, Co, No2, O3, Pm10, Pm25, So2, so a single index picks matching
     * views across the sets.
     */
    public final AppCompatImageView ivColorCo;
    public final AppCompatImageView ivColorNo2;
    public final AppCompatImageView ivColorO3;
    public final AppCompatImageView ivColorPm10;
    public final AppCompatImageView ivColorPm25;
    public final AppCompatImageView ivColorSo2;
    public final AppCompatTextView tvAqi;
    public final AppCompatTextView tvCategory;
    public final AppCompatTextView tvDes;
    public final AppCompatTextView tvKeyCo;
    public final AppCompatTextView tvKeyNo2;
    public final AppCompatTextView tvKeyO3;
    public final AppCompatTextView tvKeyPm10;
    public final AppCompatTextView tvKeyPm25;
    public final AppCompatTextView tvKeySo2;
    public final AppCompatTextView tvValueCo;
    public final AppCompatTextView tvValueNo2;
    public final AppCompatTextView tvValueO3;
    public final AppCompatTextView tvValuePm10;
    public final AppCompatTextView tvValuePm25;
    public final AppCompatTextView tvValueSo2;

    /**
     * All 24 parameters are positional and many share a type, so two swapped AppCompatTextView
     * arguments compile without error and bind the wrong view. The argument order must follow the
     * field order above.
     */
    public AirQualityViews(_HelperRootView root,
            Barrier barrier,
            _DashBridgeView dashBridgeView,
            AppCompatImageView ivColorCo,
            AppCompatImageView ivColorNo2,
            AppCompatImageView ivColorO3,
            AppCompatImageView ivColorPm10,
            AppCompatImageView ivColorPm25,
            AppCompatImageView ivColorSo2,
            AppCompatTextView tvAqi,
            AppCompatTextView tvCategory,
            AppCompatTextView tvDes,
            AppCompatTextView tvKeyCo,
            AppCompatTextView tvKeyNo2,
            AppCompatTextView tvKeyO3,
            AppCompatTextView tvKeyPm10,
            AppCompatTextView tvKeyPm25,
            AppCompatTextView tvKeySo2,
            AppCompatTextView tvValueCo,
            AppCompatTextView tvValueNo2,
            AppCompatTextView tvValueO3,
            AppCompatTextView tvValuePm10,
            AppCompatTextView tvValuePm25,
            AppCompatTextView tvValueSo2) {
        this.root = root;
        this.barrier = barrier;
        this.dashBridgeView = dashBridgeView;
        this.ivColorCo = ivColorCo;
        this.ivColorNo2 = ivColorNo2;
        this.ivColorO3 = ivColorO3;
        this.ivColorPm10 = ivColorPm10;
        this.ivColorPm25 = ivColorPm25;
        this.ivColorSo2 = ivColorSo2;
        this.tvAqi = tvAqi;
        this.tvCategory = tvCategory;
        this.tvDes = tvDes;
        this.tvKeyCo = tvKeyCo;
        this.tvKeyNo2 = tvKeyNo2;
        this.tvKeyO3 = tvKeyO3;
        this.tvKeyPm10 = tvKeyPm10;
        this.tvKeyPm25 = tvKeyPm25;
        this.tvKeySo2 = tvKeySo2;
        this.tvValueCo = tvValueCo;
        this.tvValueNo2 = tvValueNo2;
        this.tvValueO3 = tvValueO3;
        this.tvValuePm10 = tvValuePm10;
        this.tvValuePm25 = tvValuePm25;
        this.tvValueSo2 = tvValueSo2;
    }

    /**
     * Narrows the ViewBinding return type to _HelperRootView, so callers get the concrete type
     * without a cast.
     */
    @Override
    public _HelperRootView getRoot() {
        return root;
    }
}
