/*
 * Provides a base view that follows the global temperature unit and animates when it changes.
 * While attached, it listens to the unit settings and reads the current unit on attach, because
 * changes made while detached are not delivered. When a change arrives, isTempC flips and sch runs
 * from 0 to 1 over 400 ms with an invalidate on every frame, so a subclass can blend its drawing
 * between the old and the new unit. Detaching removes the listener and ends any running animation.
 */
package fenvaro.lib.weather.ui_component.cos_view.cf_switch_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.settings.AppSettings;

public abstract class CFSwitchView extends View implements AppSettings.UnitSettings.UnitSettingsListener {

    public boolean isTempC;
    /**
     * Starts at 1, meaning the animation is settled. It only drops toward 0 while a switch is
     * animating.
     */
    public float sch = 1f;
    private ValueAnimator valueAnimator;

    public CFSwitchView(Context context) {
        super(context);
        init();
    }

    public CFSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CFSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CFSwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            sch = animation.getAnimatedFraction();
            invalidate();
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppSettings.UnitSettings.addListener(this);
        isTempC = AppSettings.UnitSettings.isCelsius();
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppSettings.UnitSettings.removeListener(this);
        // Ending the animation jumps sch to its final value, so no switch is left half drawn.
        valueAnimator.end();
    }

    @Override
    public void onUnitSettingsChange() {
        boolean isCelsius = AppSettings.UnitSettings.isCelsius();
        // A notification that leaves the unit unchanged does not restart the animation.
        if (isCelsius != isTempC) {
            isTempC = isCelsius;
            valueAnimator.start();
        }
    }
}
