/*
 * Shows one temperature unit label, °C by default or °F after setViewTempC(false), and tapping it
 * makes that unit the global setting. The text is white when the global unit matches the label and
 * 0x4dffffff when it does not. When the setting changes, isSettingsTempC flips and a 250 ms
 * animation drives sch from 0 to 1, fading from the old color to the new one through update.
 */
package fenvaro.lib.weather.ui_component.cos_view.cf_switch_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.graphics.ColorUtils;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import app.settings.AppSettings;
import app.weather.ui.util.InflateUtils;

/**
 * A view used to display the raw C or F shape
 * Note that it has the function of clicking
 */
public class CFTextView extends FontScaleTextView implements AppSettings.UnitSettings.UnitSettingsListener {

    /**
     * The unit this label stands for. Clicks write it to the settings.
     */
    private boolean isViewTempC = true;
    /**
     * Last global unit seen. It is read on attach and updated by onUnitSettingsChange.
     */
    private boolean isSettingsTempC;
    private float sch = 1f;
    private ValueAnimator valueAnimator;

    public CFTextView(Context context) {
        super(context);
        init();
    }

    public CFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CFTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setText(isViewTempC ? "°C" : "°F");
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            sch = animation.getAnimatedFraction();
            update();
        });
        setOnClickListener(v -> {
            // Taps that InflateUtils.isFastTap reports are ignored and do not change the setting.
            if(InflateUtils.isFastTap())return;
            AppSettings.UnitSettings.setCelsius(isViewTempC);
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppSettings.UnitSettings.addListener(this);
        // In the editor the setting is not read and Celsius is assumed.
        isSettingsTempC = isInEditMode() || AppSettings.UnitSettings.isCelsius();
        update();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppSettings.UnitSettings.removeListener(this);
        valueAnimator.end();
    }

    @Override
    public void onUnitSettingsChange() {
        boolean isCelsius = AppSettings.UnitSettings.isCelsius();
        if (isCelsius != isSettingsTempC) {
            isSettingsTempC = isCelsius;
            valueAnimator.start();
        }
    }

    public void setViewTempC(boolean viewTempC) {
        isViewTempC = viewTempC;
        // Only the text changes. The color is recalculated on the next update call.
        setText(isViewTempC ? "°C" : "°F");
    }

    public void update() {
        // Because isSettingsTempC has already flipped when the animation starts, sch = 0 gives the
        // old color. For example, when a °F label becomes active, the blend runs from 0x4dffffff
        // to white.
        if (isSettingsTempC == isViewTempC) {
            setTextColor(ColorUtils.blendARGB(0x4dffffff, Color.WHITE, sch));
        } else {
            setTextColor(ColorUtils.blendARGB(Color.WHITE, 0x4dffffff, sch));
        }
    }

}
