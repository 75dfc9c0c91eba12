/*
 * Visibility card built directly on PageItemHolder: a container with an icon and two images, whose
 * value rows show entries 22 and 24 of the first hourly forecast. Two looping animations, an icon
 * slide-in and an image drift, run only while the card is attached to a window. Tapping the
 * content opens the current-conditions screen for the bound city. bindPage and flag callbacks with
 * bit 8 set all go through updateValues, which skips work when the forecast object is unchanged.
 */
package app.main.holder;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.ViewGroupUtilsApi14;

import app.weather.ui.util.InflateUtils;
import app.weather.ui.util.ProgressAnimator;
import app.city.manage.PageItemHolder;
import app.weather.core.data.WeatherData;
import app.ui.binding.CardContainerBinding;
import app.ui.binding.ImagePairBinding;
import app.weather.model.HourlyForecast;
import app.weather.model.WeatherDetail;

import fenvaro.app.weather.weather_03.MainActivity;

import weather.forecast.barometer.storm.radar.R;

public class VisibilityCardHolder extends PageItemHolder {
    public static final int VIEW_TYPE = 0;
    public WeatherData currentData;
    /**
     * True only during bindPage, so updateValues redraws even an unchanged forecast when a change
     * was pending.
     */
    public boolean forceRefresh;
    /**
     * Sentinel that no forecast, null included, can equal, so the first updateValues always writes
     * the rows.
     */
    public Object lastData = new Object();
    public final ImagePairBinding imageBinding;
    public final CardContainerBinding layoutBinding;
    public final MainActivity activity;
    public final ProgressAnimator motionHelper;
    public final ValueAnimator shimmerAnimator;

    public VisibilityCardHolder(ImagePairBinding imageBinding, CardContainerBinding container, MainActivity activity) {
        super(container.getRoot());
        this.imageBinding = imageBinding;
        layoutBinding = container;
        this.activity = activity;

        container.cardHolder.titleTextView.setText(R.string.Wech_visibility);
        container.cardHolder.keyOneTextView.setText(R.string.Wech_visibility);
        container.cardHolder.keyTwoTextView.setText(R.string.Accu_CloudCover);


        container.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InflateUtils.isFastTap()) return;
                // Reads currentData from bindPage, so a tap needs a prior bind to have a city to
                // open.
                activity.showFragmentWithAd(activity.createCurrentFragment(currentData.cityData.cityId));
            }
        });

        motionHelper = new ProgressAnimator();
        motionHelper.duration = 2500;
        motionHelper.addSegment(new ProgressAnimator.Segment() {
            @Override
            public void onProgress(float progress) {

                int dir = container.iconImageView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -1 : 1;
                // dir flips the slide for right-to-left layouts. With width 48 in LTR, progress 0
                // gives -48 (one width toward the start) and progress 1 gives 0, while alpha rises
                // from 0 to 1 alongside.
                container.iconImageView.setTranslationX(-1 * dir * (container.iconImageView.getWidth()) * (1 - progress));
                container.iconImageView.setAlpha(progress);
            }
        }, 0, 750, new DecelerateInterpolator());
        // The segment is registered for 0 to 750 on a helper with duration 2500, and the helper's
        // animator repeats forever.
        motionHelper.animator.setRepeatCount(ValueAnimator.INFINITE);

        shimmerAnimator = ValueAnimator.ofFloat(0, 1);
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAnimator.setRepeatMode(ValueAnimator.REVERSE);
        shimmerAnimator.setDuration(3500);
        shimmerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                // REVERSE repeat makes the images drift apart and back over 3500 ms each way: with
                // widths of 200, the first moves up to 60 px left and the second up to 66 px
                // right.
                imageBinding.firstImageView.setTranslationX(-imageBinding.firstImageView.getWidth() * 0.3f * value);
                imageBinding.secondImageView.setTranslationX(imageBinding.secondImageView.getWidth() * 0.33f * value);
            }
        });

        container.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Starting on attach and cancelling on detach keeps both infinite animators from
                // running for a recycled, off-screen card.
                motionHelper.animator.start();
                shimmerAnimator.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                motionHelper.animator.cancel();
                shimmerAnimator.cancel();
            }
        });

    }

    @Override
    public void bindPage(PageType pageType, int position, @Nullable WeatherData item) {
        forceRefresh = consumeChange();
        currentData = item;
        updateValues();
        forceRefresh = false;
    }

    @Override
    public void setAttached(boolean attached) {

    }

    @Override
    public void onRefreshFlags(int flags) {
        if ((flags & 8) != 0) {
            updateValues();
        }
    }

    @Override
    public void onWeatherUpdated(int flags) {
        if ((flags & 8) != 0) {
            updateValues();
        }

    }

    public final void updateValues() {
        // currentData must have been set by bindPage before a flag callback reaches here.
        HourlyForecast
                data = currentData.dataSelector.findFirstHourlyWeather();
        if (lastData == data && !forceRefresh) return;
        lastData = data;
        if(data==null){
            layoutBinding.cardHolder.valueOneTextView.setText("--");
            layoutBinding.cardHolder.valueTwoTextView.setText("--");
            return;
        }

        WeatherDetail visibility = data.getEntry(22);
        layoutBinding.cardHolder.valueOneTextView.setText(ViewGroupUtilsApi14.detailText(visibility));

        WeatherDetail cloudCover = data.getEntry(24);
        layoutBinding.cardHolder.valueTwoTextView.setText(ViewGroupUtilsApi14.detailText(cloudCover));
    }


    @Override
    public int getCityPosition() {
        return 8;
    }
}
