/*
 * City page holder for a pull-to-refresh weather list with a spinning header above it and an ad
 * banner below. Pulling drives rotationAnimator through the refresh layout's callbacks, and a full
 * pull asks the city for new data. The city's update state, observed between attachCity and
 * detachCity, sets the header text and keeps the spin going while updating. Separately,
 * fadeAnimator slides the banner in or out depending on whether the list's first negative-type
 * item sits above the banner. The last item's bottom offset tracks how much of the banner is
 * showing.
 */
package app.main.holder;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.animation.DualAnimator;
import app.city.manage.CityPageHolder;
import app.city.manage.CityPagerFragment;
import app.promotion.EmptyHolder;
import app.weather.core.data.WeatherData;
import app.ui.binding.RefreshListBinding;
import app.ui.binding.StatsTextBinding;
import app.common.text.util.StringUtils;

import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.ui_component.cos_view.nest_scroll.SwipeRefreshConstrainLayout;

import weather.forecast.barometer.storm.radar.R;

public class SwipeUpdateHolder extends CityPageHolder {


    public final RefreshListBinding binding;
    public final StatsTextBinding headerBinding;
    public final EmptyHolder weatherSource;
    /**
     * Banner slide amount from 0 (fully shown) to 1 (pushed down by its height plus one pixel);
     * starting at 1 keeps it out of view until the first visibility check.
     */
    public float fraction = 1;
    /**
     * Whether the header item counts as visible; it starts true to match fraction 1, and
     * updateHeaderVisibility only animates when this value flips.
     */
    public boolean headerVisible = true;

    public SwipeUpdateHolder(RefreshListBinding binding, MainActivity activity, CityPagerFragment pageHost) {
        super(binding.refreshLayout, binding.list, activity, pageHost);

        this.binding = binding;


        // The divider is added only if the drawable resolves; otherwise the list gets no divider
        // decoration.
        Drawable divider = ContextCompat.getDrawable(activity, R.drawable.shape_main_rv_divider);
        if (divider != null) {
            DividerItemDecoration decoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(divider);
            binding.list.addItemDecoration(decoration);
        }
        binding.refreshLayout.setTargetRecyclerView(binding.list);
        binding.refreshLayout.setOnTriggerUpdateListener(new SwipeRefreshConstrainLayout.OnTriggerUpdateListener() {
            @Override
            public void onTriggerUpdate() {
                // A full pull asks for fresh forecasts; the update state then drives the header.
                if (city != null) city.updateWeatherData(true, 8);
            }

            // progress is capped at 1 for position but passed raw as spin, so pulling past the
            // trigger point keeps turning the icon while it stays in place.
            @Override
            public void indexAlphaControl(float progress) {
                // While pulling, the header follows the finger and turns with it.
                rotationAnimator.onProgress(Math.min(progress, 1f), progress);
            }
        });
        // 下一个循环再绑定广告条的生命周期
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                binding.adsBanner.bindLifecycle(pageHost.getLifecycle());
            }
        });

        // 广告条布局变化时，更新位移与显示状态
        binding.adsBanner.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateTranslation(SwipeUpdateHolder.this);
                updateHeaderVisibility(SwipeUpdateHolder.this);
            }
        });

        // Scrolling moves the header item relative to the banner, so visibility is re-evaluated on
        // every scroll step.
        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                updateHeaderVisibility(SwipeUpdateHolder.this);
            }
        });





        binding.list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the last adapter item gets extra bottom space, equal to the visible part of
                // the banner, so it can scroll clear of it. Example: height 150 and fraction 0.5
                // give translation 75.5 and an offset of (int) 74.5 = 74; a fully shown banner
                // gives 150. Nothing is added before the banner has a height.
                int adsHeight = binding.adsBanner.getHeight();
                if (adsHeight > 0) {
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos == parent.getAdapter().getItemCount() - 1) { // 最后一项多offset一段
                        outRect.bottom = (int) (adsHeight - binding.adsBanner.getTranslationY());
                    }
                }
            }
        });

        String debugSource = WeatherAppBase.TAG;
        headerBinding = null;
        weatherSource = null;
    }

    /**
     * translationY is (height + 1) * fraction. The decoration invalidation is posted to the list
     * rather than run here, so offsets are recomputed on a later main-thread pass with the new
     * translation.
     */
    public static void updateTranslation(SwipeUpdateHolder holder) {
        holder.binding.adsBanner.setTranslationY((holder.binding.adsBanner.getHeight() + 1) * holder.fraction);
        holder.binding.list.post(holder.invalidateDecorations);
    }

    public static void updateHeaderVisibility(SwipeUpdateHolder holder) { // 类型为负的第一个子项移到广告条上方时移出广告条，否则移回
        for (int i = 0; i < holder.binding.list.getChildCount(); i++) {
            View child = holder.binding.list.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = holder.binding.list.getChildViewHolder(child);
            // Only items with a negative view type count as the header; the first such attached
            // child decides, and the method then returns.
            if (viewHolder.getItemViewType() >= 0) {
                continue;
            }

            // The banner's top is shifted by the list's top before it is compared with the child's
            // top, which is in list coordinates; a child 1 px tall or less counts as hidden.
            boolean visible = child.getHeight() > 1 && child.getTop() + 1 < holder.binding.adsBanner.getTop() - holder.binding.list.getTop();
            if (visible) {
                if (!holder.headerVisible) {
                    holder.headerVisible = true;
                    // Becoming visible plays 0 to 1, which slides the banner out; if a hide is
                    // still running, it is reversed from its current point instead of restarting.
                    if (holder.fadeAnimator.isRunning()) {
                        holder.fadeAnimator.reverse();
                    } else {
                        holder.fadeAnimator.start();
                    }

                }
            } else if (holder.headerVisible) {
                holder.headerVisible = false;
                holder.fadeAnimator.reverse();
            }
            return;
        }

        // No negative-type child is attached, for example after it scrolled away, so the header
        // counts as hidden and the banner slides back in.
        if (holder.headerVisible) {
            holder.headerVisible = false;
            holder.fadeAnimator.reverse();
        }
    }

    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0, 1);
    public final Runnable invalidateDecorations = new Runnable() {
        @Override
        public void run() {
            binding.list.invalidateItemDecorations();
        }
    };

    {
        // Each frame stores the animated fraction, which runs 1 to 0 when reversed, and reapplies
        // the banner translation.
        fadeAnimator.setDuration(150);
        fadeAnimator.setInterpolator(new DecelerateInterpolator());
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                fraction = animation.getAnimatedFraction();
                updateTranslation(SwipeUpdateHolder.this);
            }
        });
    }

    public final DualAnimator rotationAnimator = new DualAnimator(1000, 350) {
        @Override
        public void onProgress(float progress, float spin) {
            // Before the header is measured, both views are parked far above and the text is
            // hidden, so nothing flashes in the wrong spot.
            if (binding.imageHeader.getHeight() == 0) { // 还没测量
                binding.imageHeader.setTranslationY(-1000);
                binding.textHeader.setTranslationY(-1000);
                binding.textHeader.setAlpha(0);
            } else {
                // A spin of 1 is one full turn. transY comes from StringUtils.lerp over the image
                // height, destY and progress, and is applied to both views so they move together.
                // Text alpha is the square root of progress, so 0.25 gives 0.5 and the text
                // appears faster than it moves.
                binding.imageHeader.setRotation(360 * spin);
                float destY = -binding.imageHeader.getHeight(); // 退出Y
                float transY = StringUtils.lerp(binding.imageHeader.getHeight(), destY, progress, destY);
                binding.imageHeader.setTranslationY(transY);
                binding.textHeader.setTranslationY(transY);
                binding.textHeader.setAlpha((float) Math.sqrt(progress));
            }
        }
    };

    @Override
    public void attachCity(int index, @Nullable WeatherData data) {
        super.attachCity(index, data);
        // Only the first attach after a detach changes the animator: if an update is already in
        // progress (paused), the main animation restarts; otherwise the header is reset to
        // progress 0.
        if (!rotationAnimator.repeating) {
            rotationAnimator.repeating = true;
            if (rotationAnimator.paused) {
                rotationAnimator.mainAnimator.start();
            } else {
                rotationAnimator.onProgress(0, 0);
            }
        }
        // observeForever has no lifecycle owner, so detachCity must remove this observer; city is
        // read right after super.attachCity and must be non-null there.
        city.hourlyDailyHelper.liveData.observeForever(updateStateObserver);
        String debugSource = WeatherAppBase.TAG;
    }

    @Override
    public void detachCity() {
        super.detachCity();
        // Mirror of attachCity: the observer is removed and both animators cancelled, and the
        // header returns to progress 0 so a reattached page starts from rest.
        city.hourlyDailyHelper.liveData.removeObserver(updateStateObserver);
        if (rotationAnimator.repeating) {
            rotationAnimator.repeating = false;
            rotationAnimator.mainAnimator.cancel();
            rotationAnimator.exitAnimator.cancel();
            rotationAnimator.onProgress(0, 0);
        }
        String debugSource = WeatherAppBase.TAG;
    }

    public final Observer<Integer> updateStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer state) {
            // A null state is handled as 0. State 1 marks the animator paused and, while attached,
            // restarts its main animation. Any state without a case, such as 2, keeps the current
            // header text.
            if (state == null) {
                state = 0;
            }
            rotationAnimator.paused = state == 1;
            if (rotationAnimator.repeating && rotationAnimator.paused) {
                rotationAnimator.mainAnimator.start();
            }
            switch (state) {
                case 0:
                    binding.textHeader.setText(R.string.w_common_swipe_update);
                    break;
                case 1:
                    binding.textHeader.setText(R.string.w_common_updating_weather);
                    break;
                case 5:
                    binding.textHeader.setText(R.string.w_common_update_data_up_to_date);
                    break;
                case 3:
                    binding.textHeader.setText(R.string.w_common_update_data_successful);
                    break;
                case 4:
                    binding.textHeader.setText(R.string.w_common_update_data_failed);
                    break;
            }
        }
    };

    /**
     * Each label observer shows its label and writes a fixed prefix followed by
     * WeatherData.LiveDataHolder.stateToString(state) into headerBinding.
     */
    public final Observer<Integer> hourlyObserver = new Observer<Integer>() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onChanged(@Nullable Integer state) {
            headerBinding.labelD.setVisibility(View.VISIBLE);
            headerBinding.labelD.setText(StringUtils.newBuilder("hourly:").append(WeatherData.LiveDataHolder.stateToString(state)).toString());
        }
    };

    public final Observer<Integer> alertObserver = new Observer<Integer>() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onChanged(@Nullable Integer state) {
            headerBinding.labelB.setVisibility(View.VISIBLE);
            headerBinding.labelB.setText(StringUtils.newBuilder("Alert:").append(WeatherData.LiveDataHolder.stateToString(state)).toString());
        }
    };

    public final Observer<Integer> aqiObserver = new Observer<Integer>() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onChanged(@Nullable Integer state) {
            headerBinding.labelA.setVisibility(View.VISIBLE);
            headerBinding.labelA.setText(StringUtils.newBuilder("AQI:").append(WeatherData.LiveDataHolder.stateToString(state)).toString());
        }
    };

    public final Observer<Integer> lifeIndexObserver = new Observer<Integer>() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onChanged(@Nullable Integer state) {
            headerBinding.labelE.setVisibility(View.VISIBLE);
            headerBinding.labelE.setText(StringUtils.newBuilder("LifeIndex:").append(WeatherData.LiveDataHolder.stateToString(state)).toString());
        }
    };

    public final Observer<Integer> brideLinObserver = new Observer<Integer>() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onChanged(@Nullable Integer state) {
            headerBinding.labelC.setVisibility(View.VISIBLE);
            headerBinding.labelC.setText(StringUtils.newBuilder("BrideLin:").append(WeatherData.LiveDataHolder.stateToString(state)).toString());
        }
    };


}
