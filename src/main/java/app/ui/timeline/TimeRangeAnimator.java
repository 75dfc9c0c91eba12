/*
 * Works out how far the current time has moved through the day's sun or moon range and shows that
 * range's start and end times as labels. Subclasses give onProgressChanged, and updateRange fills
 * progress, inRange and both labels before calling it. The animator runs from 0 to 1 and calls
 * onProgressChanged on every frame. dateFormat must be set before updateRange is called with a
 * non-null range.
 */
package app.ui.timeline;

import android.animation.ValueAnimator;

import app.weather.model.DailyForecast;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class TimeRangeAnimator {

    public final ValueAnimator animator;
    public DailyForecast range;
    /**
     * Starts at 0.75 and keeps that value until updateRange overwrites it.
     */
    public float progress = 0.75f;
    public int mode = 0;
    /**
     * True when the sun range was chosen, false when the moon range was.
     */
    public boolean inRange;
    public String startLabel, endLabel;
    public SimpleDateFormat dateFormat;

    public TimeRangeAnimator() {
        animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(1000);
        // The listener passes no value on, so on each frame subclasses read what they need from
        // the public fields, such as animator or progress.
        animator.addUpdateListener(animation -> {
            animation.getAnimatedFraction();
            onProgressChanged();
        });
    }

    public final void updateRange() {
        // With no range nothing is recomputed and onProgressChanged is not called.
        if (range == null) return;
        long sunRise = range.sunrise;
        long sunSet = range.sunset;
        long moonRise = range.moonrise;
        long moonSet = range.moonset;

        // When the sum is zero, a 24-hour span (86,400,000 ms) starting at range.timestamp is used
        // instead.
        if (sunRise + sunSet == 0) {
            //never rise and never set
            sunRise = range.timestamp;
            sunSet = sunRise + 24 * 60 * 60 * 1000L;
        } else if (sunRise == 0) {
            //rise at yesterday
            sunRise = sunSet - 24 * 60 * 60 * 1000L;
        } else if (sunSet == 0) {
            //set at tomorrow
            sunSet = sunRise + 24 * 60 * 60 * 1000L;
        }

        if (moonRise + moonSet == 0) {
            //never rise and never set
            moonRise = range.timestamp;
            moonSet = moonRise + 24 * 60 * 60 * 1000L;

        } else if (moonRise == 0) {
            //rise at yesterday
            moonRise = moonSet - 24 * 60 * 60 * 1000L;
        } else if (moonSet == 0) {
            //set at tomorrow
            moonSet = moonRise + 24 * 60 * 60 * 1000L;
        }

        // Each progress is a fraction from 0 to 1 of the way from rise to set.
        float sunProgress = 0, moonProgress;
        long now = System.currentTimeMillis();
        // Example: with sunrise at 06:00, sunset at 18:00 and now at 12:00, the result is 6 h / 12
        // h = 0.5.
        if (sunRise > now) {
            sunProgress = 0f;
        } else if (sunSet < now) {
            sunProgress = 1f;
        } else {
            // Equal rise and set would divide by zero, so a fixed value is used instead, chosen by
            // moonPhase.
            if (sunRise != sunSet) {
                sunProgress = (now - sunRise) / (float) (sunSet - sunRise);
            } else {
                sunProgress = range.moonPhase > 0 ? 0.5f : 0;
            }
        }
        if (moonRise > now) {
            moonProgress = 0f;
        } else if (moonSet < now) {
            moonProgress = 1f;
        } else {
            if (moonRise != moonSet) {
                moonProgress = (now - moonRise) / (float) (moonSet - moonRise);
            } else {
                // For the moon, the equal-times case always gives 0.
                moonProgress = 0f;
            }
        }
        // mode 1 forces the sun range, mode 2 the moon range; otherwise the sun range
        // is shown unless only the moon range is in progress
        if (mode == 1) inRange = true;
        else if (mode == 2) inRange = false;
        else inRange = sunProgress > 0 && sunProgress < 1f || !(moonProgress > 0 && moonProgress < 1f);
        // Example: with sun progress 1 and moon progress 0.4 in mode 0, the sun is out of progress
        // and the moon is in progress, so the moon range and its labels are chosen.
        if (inRange) {
            progress = sunProgress;
            startLabel = dateFormat.format(new Date(sunRise));
            endLabel = dateFormat.format(new Date(sunSet));
        } else {
            progress = moonProgress;
            startLabel = dateFormat.format(new Date(moonRise));
            endLabel = dateFormat.format(new Date(moonSet));
        }
        // Gives 1000 ms plus 1000 ms times progress. For example, progress 0.75 gives 1750 ms, so
        // the duration always falls between 1000 and 2000 ms.
        animator.setDuration((long) (2000 * progress / 2 + 1000));
        // The animator is not started here; only the callback runs at once with the new values.
        onProgressChanged();
    }

    /**
     * Called from updateRange and from every animator frame, so it must cope with being called
     * many times.
     */
    public abstract void onProgressChanged();
}
