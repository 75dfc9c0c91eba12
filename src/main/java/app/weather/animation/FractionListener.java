/*
 * Forwards the animated fraction of each ValueAnimator frame to the DayNightHolder given at
 * construction, through its applyProgress method.
 */
package app.weather.animation;

import android.animation.ValueAnimator;

public class FractionListener implements ValueAnimator.AnimatorUpdateListener {
    public final DailyWeatherFragment.DayNightHolder binding;

    public FractionListener(DailyWeatherFragment.DayNightHolder dayNightHolder){
        binding = dayNightHolder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        binding.applyProgress(animation.getAnimatedFraction());
    }
}
