/*
 * Drives a cloud map card: it inflates the card layout into a parent, binds its views, and plays a
 * forecast's images frame by frame with a seek bar and time labels. Listeners for weather updates,
 * unit changes and a mode LiveData either call refresh or switch between the image and the loading
 * bar. refresh asks the weather controller whether cloud data is missing, fades between two
 * layouts, rebuilds the labels and passes the bundle to setForecast. Playback state lives in
 * playing and frameIndex, plus a main-looper Handler that reposts frameAdvancer every second. Each
 * frame image is loaded through Glide into a CloudImageTarget chained to the previous target.
 */
package app.bridelin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import app.settings.AppSettings.UnitSettings;
import app.weather.ui.util.InflateUtils;
import app.weather.ui.util.ProgressAnimator;
import app.weather.core.data.WeatherData;
import app.weather.model.ForecastBundle;
import app.weather.lib.main.ColorIds;
import app.res.Drawables;
import app.res.HourlyWeather;
import app.res.ResourceIds;
import app.ui.binding2.ProgressSliderDialogBinding;

import androidx.lifecycle.Observer;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * weatherController is not set by the constructor, so it must be assigned before refresh runs or
 * the refresh button is tapped, because both dereference it.
 */
public class BrideLinCard {

    public final Context context;
    public final ProgressSliderDialogBinding views;
    /**
     * Both success and failure refresh the card, so a failed load still leads refresh to show the
     * missing-data state; 0x80 is the same value 128 that is passed to updateWeatherData and
     * getMissingFlags.
     */
    public final WeatherData.UpdateDataCallback settingsListener = new WeatherData.UpdateDataCallback() {
        // Only updates carrying the cloud map flag (0x80) matter here.
        @Override
        public void onUpdateResult(int code, boolean hasNetwork) {
            if ((code & 0x80) != 0) {
                refresh();
            }
        }

        @Override
        public void onUpdateFailed(int code) {
            if ((code & 0x80) != 0) {
                refresh();
            }
        }
    };
    /**
     * Any unit change refreshes the card, which lets buildTimeLabels pick up a new long time
     * pattern.
     */
    public final UnitSettings.UnitSettingsListener unitListener = new UnitSettings.UnitSettingsListener() {
        @Override
        public void onUnitSettingsChange() {
            refresh();
        }
    };
    /**
     * A null value counts as 0. Values 0 and 4 show the image view and hide the loading bar, and
     * any other value does the reverse; for example, 2 shows only the loading bar.
     */
    public final Observer<Integer> modeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer message) {
            int type = 0;
            if (message != null) {
                type = message;
            }

            if (type == 0 || type == 4) {
                views.imageView.setVisibility(View.VISIBLE);
                views.loadingBar.setVisibility(View.GONE);
            } else {
                views.imageView.setVisibility(View.GONE);
                views.loadingBar.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Target of the latest frame load, kept so clearImage can cancel it and so the next target can
     * clear it once that target's image arrives.
     */
    public CloudImageTarget currentTarget;
    /**
     * Bundle that showFrame and frameAdvancer index into; only setForecast sets it, and only with
     * a non-null bundle, so after a null it still holds the last bundle.
     */
    public ForecastBundle forecast;
    /**
     * Bundle object and pattern that the time labels were last built for, compared to skip
     * needless rebuilds.
     */
    public Object shownForecast;
    public Object shownPattern;
    /**
     * Created lazily by the first animateFade call that actually changes state, then reused.
     */
    public ProgressAnimator fadeAnimator;
    /**
     * Target state of the fade; it is updated before the animation ends, so the end listener reads
     * the new value.
     */
    public boolean expanded = false;
    /**
     * Starts as a fresh Object so that the first setForecast call, even with null, differs from it
     * and runs.
     */
    public Object currentForecast = new Object();
    /**
     * True between play and pause; the play/pause icon follows this flag.
     */
    public boolean playing = false;
    /**
     * play schedules frameAdvancer only when this is true; otherwise play just swaps the icon.
     */
    public boolean autoPlay = false;
    /**
     * -1 means no forecast frame is shown.
     */
    public int frameIndex = -1;
    /**
     * Posts to the main looper, so frameAdvancer updates views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable frameAdvancer = new Runnable() {
        @Override
        public void run() {
            // With 3 entries, index 2 becomes 3 and fails the bound, so playback pauses and
            // rewinds to frame 0 instead of looping.
            frameIndex++;

            if (frameIndex < forecast.getCount()) {
                showFrame(frameIndex);
                // Removing before posting keeps at most one advance pending.
                handler.removeCallbacks(frameAdvancer);
                handler.postDelayed(frameAdvancer, 1000);
            } else {
                pause();
                frameIndex = 0;
                showFrame(0);
            }
        }
    };
    public WeatherData weatherController;

    /**
     * Inflates without attaching and then adds the view itself. Each required view is looked up in
     * turn, and id always holds the last one tried, so the exception at the end names the first
     * missing view.
     */
    public BrideLinCard(ViewGroup group) {
        context = group.getContext();

        View view = LayoutInflater.from(group.getContext()).inflate(HourlyWeather._base_view_cloud_map_card, group, false);
        group.addView(view);

        int id = ResourceIds.base_cloud_map_btn_loading;
        CachedImageView iconView = view.findViewById(id);
        if (iconView != null) {
            id = ResourceIds.base_cloud_map_btn_play;
            AppCompatImageView actionIcon = view.findViewById(id);
            if (actionIcon != null) {
                id = ResourceIds.base_cloud_map_div_control_bar;
                ConstraintLayout bottomLayout = view.findViewById(id);
                if (bottomLayout != null) {
                    id = ResourceIds.base_cloud_map_div_loading;
                    ConstraintLayout loadingBar = view.findViewById(id);
                    if (loadingBar != null) {
                        id = ResourceIds.base_cloud_map_iv_cloud_map;
                        AppCompatImageView imageView = view.findViewById(id);
                        if (imageView != null) {
                            id = ResourceIds.base_cloud_map_ll_seek_text;
                            LinearLayout itemsLayout = view.findViewById(id);
                            if (itemsLayout != null) {
                                id = ResourceIds.base_cloud_map_ProgressBar;
                                ContentLoadingProgressBar progressBar = view.findViewById(id);
                                if (progressBar != null) {
                                    id = ResourceIds.base_cloud_map_SeekBar;
                                    AppCompatSeekBar seekBar = view.findViewById(id);
                                    if (seekBar != null) {
                                        views = new ProgressSliderDialogBinding((ConstraintLayout) view, iconView, actionIcon, bottomLayout, loadingBar, imageView, itemsLayout, progressBar, seekBar);
                                        // Rapid repeat taps are dropped by isFastTap before
                                        // toggling between play and pause.
                                        actionIcon.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (InflateUtils.isFastTap()) {
                                                    return;
                                                }

                                                if (playing) {
                                                    pause();
                                                } else {
                                                    play();
                                                }
                                            }
                                        });
                                        iconView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (InflateUtils.isFastTap()) {
                                                    return;
                                                }

                                                // Requests new data with flag 128, the bit that
                                                // settingsListener reacts to.
                                                weatherController.updateWeatherData(true, 128);
                                            }
                                        });
                                        // This return is reached only when every view was found;
                                        // any missing view falls through to the throw.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Blanks the displayed frame and cancels the current Glide load; currentTarget keeps its
     * reference.
     */
    public final void clearImage() {
        views.actionIcon.setImageDrawable(null);
        if (currentTarget != null) {
            Glide.with(context.getApplicationContext()).clear(currentTarget);
        }
    }

    /**
     * A nonzero result for flag 128 means cloud data is missing, so the card collapses and
     * playback is cleared. Otherwise the card expands and shows the controller's current cloud
     * bundle.
     */
    public final void refresh() {
        if (weatherController.getMissingFlags(128) != 0) {
            animateFade(false);
            buildTimeLabels(null);
            setForecast(null);
        } else {
            animateFade(true);
            ForecastBundle cloudForecast = weatherController.cloudMaps.getValue();
            buildTimeLabels(cloudForecast);
            setForecast(cloudForecast);
        }
    }

    /**
     * A null bundle is skipped and the old labels stay, as does the same bundle object already
     * laid out with an equal pattern. Otherwise the seek bar range is set to the last index and
     * one label is built per entry, with a zero-width, weight-1 spacer between neighbours so the
     * labels spread evenly; 3 entries yield label, spacer, label, spacer, label.
     */
    public final void buildTimeLabels(ForecastBundle forecast) {
        if (forecast == null) {
            return;
        }

        String pattern = UnitSettings.getLongTimePattern();

        if (forecast == shownForecast && Objects.equals(shownPattern, pattern)) {
            return;
        }

        shownForecast = forecast;
        shownPattern = pattern;

        views.seekBar.setMax(forecast.getCount() - 1);
        views.itemsLayout.removeAllViews();

        // Timestamps are formatted in the city's time zone with US locale rules, not the device
        // defaults.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(weatherController.cityData.timeZone);
        for (int i = 0; i < forecast.getCount(); i += 1) {
            FontScaleTextView textView = new FontScaleTextView(context);
            textView.setTextColor(context.getResources().getColor(ColorIds.base_cloud_map_text_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(format.format(new Date(forecast.entries.get(i).timestamp)));
            views.itemsLayout.addView(textView);
            if (i < forecast.getCount() - 1) {
                View span = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 1);
                params.weight = 1;
                span.setLayoutParams(params);
                views.itemsLayout.addView(span);
            }
        }
    }

    /**
     * A negative index clears the image and shows the default drawable. Otherwise the seek bar
     * moves to index, animated on API 24 and up, and the entry's name is loaded as the image URL.
     */
    public final void showFrame(int index) {
        if (index < 0) {
            clearImage();
            views.actionIcon.setImageResource(Drawables.cloud_map_default);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            views.seekBar.setProgress(index, true);
        } else {
            views.seekBar.setProgress(index);
        }

        String url = forecast.entries.get(index).name;

        // The new target clears the previous one once its own image is ready.
        currentTarget = new CloudImageTarget(views.actionIcon, currentTarget, context, index, null);

        Context application = context.getApplicationContext();
        Glide.with(application).load(url).into(currentTarget);
    }

    /**
     * Does nothing when the card is already in the requested state. Progress 0 is the collapsed
     * look and 1 the expanded one; at 0.5 both layouts have alpha 0.5 and the top one sits 24dp
     * below its resting place.
     */
    public final void animateFade(boolean expand) {
        if (expanded == expand) {
            return;
        }

        if (fadeAnimator == null) {
            fadeAnimator = new ProgressAnimator();
            // The segment covers the range 0 to 600 with ease-in-out, and 48dp is converted to
            // pixels on every progress step.
            fadeAnimator.addSegment(new ProgressAnimator.Segment() {
                @Override
                public void onProgress(float progress) {
                    views.bottomLayout.setAlpha(1 - progress);
                    views.topLayout.setAlpha(progress);
                    float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            48,
                            context.getResources().getDisplayMetrics());
                    views.topLayout.setTranslationY(distance * (1 - progress));
                }
            }, 0, 600, new AccelerateDecelerateInterpolator());
            fadeAnimator.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    views.bottomLayout.setVisibility(View.VISIBLE);
                    views.topLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reads expanded, which the end of animateFade has already set to the target,
                    // so a reversed run still ends with the correct layout visible.
                    views.topLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
                    views.bottomLayout.setVisibility(expanded ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled run settles visibility the same way a finished one does.
                    onAnimationEnd(animation);
                }
            });
        }

        // A running animation is turned around midway rather than restarted, so the views do not
        // jump; when idle, start expands and reverse collapses.
        if (fadeAnimator.animator.isRunning()) {
            fadeAnimator.animator.reverse();
        } else if (expand) {
            fadeAnimator.animator.start();
        } else {
            fadeAnimator.animator.reverse();
        }

        expanded = expand;
    }

    /**
     * A second call while already playing does nothing. The first advance is scheduled one second
     * out, the same delay frameAdvancer uses between frames.
     */
    public final void play() {
        if (playing) {
            return;
        }

        playing = true;
        views.iconView.setImageResource(Drawables.base_ic_cloud_map_pause);

        if (autoPlay) {
            handler.removeCallbacks(frameAdvancer);
            handler.postDelayed(frameAdvancer, 1000);
        }
    }

    /**
     * Compares by identity, so passing the same bundle object keeps the current frame and play
     * state. A new bundle restarts from frame 0 and plays, while null pauses and shows the default
     * image; pause runs before the index reset so that a pending advance cannot step past it.
     */
    public final void setForecast(ForecastBundle forecast) {
        if (currentForecast == forecast) {
            return;
        }
        currentForecast = forecast;

        if (forecast == null) {
            pause();
            frameIndex = -1;
            showFrame(-1);
        } else {
            this.forecast = forecast;

            pause();
            frameIndex = 0;
            showFrame(0);
            play();
        }
    }

    /**
     * Removes any pending advance so no frame changes after pausing.
     */
    public final void pause() {
        if (!playing) {
            return;
        }

        playing = false;
        handler.removeCallbacks(frameAdvancer);
        views.iconView.setImageResource(Drawables.base_ic_cloud_map_play);
    }

    /**
     * Each target holds the previous frame's target and hands it to clear exactly once, on delivery or
     * in onLoadCleared.
     */
    public static final class CloudImageTarget extends CustomTarget<Drawable> {
        public final Context context;
        public final int index;
        /**
         * Previous frame's target; it is set to null after clearing so this target never clears it
         * twice.
         */
        public CloudImageTarget pendingTarget;
        public final AppCompatImageView imageView;

        public CloudImageTarget(AppCompatImageView imageView, CloudImageTarget pendingTarget, Context context, int index, Object extra) {
            super();
            this.imageView = imageView;
            this.pendingTarget = pendingTarget;
            this.context = context;
            this.index = index;
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            Drawable drawable = resource;

            // The new image is set before the old target is cleared, so the view does not go blank
            // between frames.
            imageView.setImageDrawable(drawable);

            Context application = context.getApplicationContext();
            Glide.with(application).clear(pendingTarget);
            pendingTarget = null;
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            Context application = context.getApplicationContext();
            Glide.with(application).clear(pendingTarget);
            pendingTarget = null;
        }
    }
}
