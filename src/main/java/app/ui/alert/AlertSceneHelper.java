/*
 * Shows a location's weather alerts and nearby earthquakes in a list, with a detail pane that
 * slides over it when an entry is chosen. refreshItems rebuilds the mixed item list from
 * CityRepository and, when exactly one entry remains, opens its detail at once without animation.
 * showAlert and showWarning set expanded, fill the alert or earthquake layout, and run
 * slideAnimator forward; a back press reverses it. The animator listener keeps the visibility of
 * the list, the empty text, the detail pane and the back-press callback in step with expanded.
 * Colors and text scale from onProgress are stored for rows created later and forwarded to the
 * EarthquakeScene.
 */
package app.ui.alert;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.drawable.LayoutIds;
import app.res.drawable.StringResources;
import app.res.drawable.ViewIds;
import app.res.drawable.WeatherUiApi;
import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.scene.SceneHelper;
import app.settings.AppSettings;
import app.ui.binding4.AlertDetailsBinding;
import app.ui.recycler.ItemViewHolder;
import app.ui.recycler.ValueAnimatorHelper;
import app.ui.recycler.ViewPool;
import app.weather.model.Location2;
import app.weather.model.WeatherAlert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AlertSceneHelper extends SceneHelper {

    public final FragmentActivity activity;

    public final AlertDetailsBinding binding;

    /**
     * Two targets share one timeline: forward slides the list out to the left and the detail pane
     * in, and reverse plays the same frames backward.
     */
    public final ValueAnimatorHelper slideAnimator = new ValueAnimatorHelper();

    public final ViewPool itemViewFactory;

    /**
     * Date and time formatter whose time zone refreshItems resets to the current city's zone.
     */
    public final SimpleDateFormat timeFormat;

    public int locationId;
    /**
     * Text colors and dark mode saved by onProgress so onCreateViewHolder can style new rows.
     */
    public int textColor;
    public int secondaryColor;
    public boolean darkMode;

    /**
     * Scene bound to the earthquake layout; its data holds the current city's WeatherData.
     */
    public final EarthquakeScene airQualityCard;

    public AlertSceneHelper(ViewGroup parent, Lifecycle lifeCycle) {
        // The context is cast and used for the layout inflater and the back-press dispatcher;
        // anything else fails fast with IllegalArgumentException.
        if (!(parent.getContext() instanceof FragmentActivity)) {
            throw new IllegalArgumentException("_AlertSceneHelper:parent.getContext()必须是FragmentActivity，实际=" + parent.getContext());
        }

        activity = (FragmentActivity) parent.getContext();
        binding = AlertDetailsBinding.inflate(activity.getLayoutInflater(), parent, true);

        attachTo(binding.root);

        // Removes item animations so notifyDataSetChanged redraws rows without default change
        // effects.
        binding.list.setItemAnimator(null);
        binding.list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        itemViewFactory = new ViewPool(LayoutIds._base_view_alert_page_item, binding.list, 1);
        binding.list.setAdapter(adapter);

        // Built once from the provider's date pattern plus "HH:mm" or "h:mm a", so a later change
        // of the 24-hour setting takes effect only on a new helper.
        String pattern = WeatherUiApi.provider.getDatePattern() + " "+ (AppSettings.UnitSettings.is24HourFormat() ? "HH:mm" : "h:mm a");
        timeFormat = new SimpleDateFormat(pattern, Locale.US);

        // Runs from 0 to 400 and shifts the list and empty text left by up to one detail-pane
        // width. With a width of 1080, progress 0.5 gives -540.
        slideAnimator.addTarget(new ValueAnimatorHelper.ProgressTarget() {
            @Override
            public void onProgress(float progress) {
                binding.list.setTranslationX(-binding.detailsLayout.getWidth() * progress);
                binding.emptyText.setTranslationX(-binding.detailsLayout.getWidth() * progress);
            }
        }, 0, 400, new AccelerateInterpolator());
        // Runs from 200 to 600 and moves the detail pane from one width off to 0. It overlaps the
        // list's exit from 200 to 400, and in reverse the pane leaves before the list returns.
        slideAnimator.addTarget(new ValueAnimatorHelper.ProgressTarget() {
            @Override
            public void onProgress(float progress) {
                binding.detailsLayout.setTranslationX((1f - progress) * binding.detailsLayout.getWidth());
            }
        }, 200, 600, new DecelerateInterpolator());
        slideAnimator.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                // All three views stay visible during a slide in either direction, and back
                // presses pass to other handlers while it runs.
                binding.detailsLayout.setVisibility(View.VISIBLE);
                binding.list.setVisibility(View.VISIBLE);
                binding.emptyText.setVisibility(View.VISIBLE);
                backPressCallback.setEnabled(false);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                // A cancelled slide settles into the same final state as a finished one.
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Only the expanded flag picks the end state. Because handleOnBackPressed clears
                // it before reverse, the reverse ends with the list shown and the callback
                // disabled.
                binding.detailsLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
                binding.list.setVisibility(expanded ? View.GONE : View.VISIBLE);
                binding.emptyText.setVisibility(expanded ? View.GONE : View.VISIBLE);
                backPressCallback.setEnabled(expanded);
            }
        });
        expanded = false;

        airQualityCard = new EarthquakeScene(binding.earthquakeLayout, lifeCycle);
    }

    @Override
    public void onUpdate(int removeTime, int refreshPoints, boolean refreshOtherPages) {
        // removeTime is compared with locationId as a city id. Bit 0x20 rebuilds the list for the
        // shown location only.
        if (removeTime == locationId) {
            if ((refreshPoints & 0x20) != 0) {
                refreshItems();
            }
        }
        // Bit 0x100 redraws quakes when the scene's own city id matches, independent of
        // locationId.
        if ((refreshPoints & 0x100) != 0) {
            if (airQualityCard.data != null
                    && ((WeatherData) airQualityCard.data).cityData.cityId == removeTime) {
                airQualityCard.drawQuakes();
            }
        }
    }

    @Override
    public void onAttached() {
        // Registered with the activity as lifecycle owner and removed in onDetached, so it is
        // active only while attached; its enabled flag still decides whether it handles back
        // presses.
        activity.getOnBackPressedDispatcher().addCallback(activity, backPressCallback);
    }

    @Override
    public void onDetached() {
        // Ends the slide so the listener applies the final visibility for the current expanded
        // state before the callback is removed.
        slideAnimator.animator.end();
        backPressCallback.remove();
    }

    @Override
    public void onVisibilityChanged(int position) {
        this.locationId = position;
        // The list is rebuilt before the scene gets the same city's data.
        refreshItems();
        airQualityCard.data = CityRepository.findCityById(position);
        airQualityCard.refresh();
    }

    @Override
    public void onProgress(int mainTextColor, int subTextColor, float f,
                           boolean darkMode) {
        // Only rows created after this pick up the new colors and scale; onBindViewHolder doesn't
        // restyle existing rows.
        this.textColor = mainTextColor;
        this.secondaryColor = subTextColor;
        this.textScale = f;
        this.darkMode = darkMode;

        binding.title.setTextColor(mainTextColor);
        binding.emptyText.setTextColor(mainTextColor);
        binding.keyArea.setTextColor(subTextColor);
        binding.keyStart.setTextColor(subTextColor);
        binding.keyEnd.setTextColor(subTextColor);
        binding.keySummary.setTextColor(subTextColor);
        binding.keySource.setTextColor(subTextColor);
        binding.keyText.setTextColor(subTextColor);
        binding.valueArea.setTextColor(mainTextColor);
        binding.valueStart.setTextColor(mainTextColor);
        binding.valueEnd.setTextColor(mainTextColor);
        binding.valueSummary.setTextColor(mainTextColor);
        binding.valueSource.setTextColor(mainTextColor);
        binding.valueText.setTextColor(mainTextColor);
        // Sizes are 15 or 13 dip times f, so f = 1.2 gives 18 and 15.6.
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * f);
        binding.emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * f);
        binding.keyArea.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * f);
        binding.keyStart.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * f);
        binding.keySource.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * f);
        binding.keyEnd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * f);
        binding.valueArea.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * f);
        binding.valueStart.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * f);
        binding.valueEnd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * f);
        binding.valueSource.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * f);
        binding.keySummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * f);
        binding.keyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * f);
        binding.valueSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * f);
        binding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * f);

        // The earthquake scene gets the same colors, scale and dark mode for its own adapter and
        // map.
        airQualityCard.adapter.titleColor = mainTextColor;
        airQualityCard.adapter.valueColor = subTextColor;
        airQualityCard.adapter.scale = f;
        airQualityCard.adapter.dark = darkMode;
        airQualityCard.binding.map.setProgressBarDark(darkMode);
    }

    /**
     * Opens the earthquake detail for one entry. expanded is set before the slide starts so the
     * end listener keeps the pane shown.
     */
    public final void showWarning(Location2 item, boolean animation) {
        expanded = true;
        binding.earthquakeLayout.setVisibility(View.VISIBLE);
        binding.alertLayout.setVisibility(View.GONE);
        airQualityCard.focusQuake(item);
        // Stops any fling so the list doesn't keep scrolling under the slide.
        binding.list.stopScroll();
        if (animation) {
            slideAnimator.animator.start();
        } else {
            // Without animation the views are set directly and back handling stays off, which
            // marks the detail as one opened for a single entry.
            binding.detailsLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
            binding.list.setVisibility(expanded ? View.GONE : View.VISIBLE);
            binding.emptyText.setVisibility(expanded ? View.GONE : View.VISIBLE);
            backPressCallback.setEnabled(false);
        }
    }

    /**
     * Starts disabled and is enabled only when a forward slide ends with expanded true. Back
     * presses during a slide or while detached are swallowed without change.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            if (expanded && !slideAnimator.animator.isRunning() && attached) {
                expanded = false;
                slideAnimator.animator.reverse();
            }
        }
    };

    public final void showAlert(WeatherAlert item, boolean animation) {
        expanded = true;
        binding.alertLayout.setVisibility(View.VISIBLE);
        binding.earthquakeLayout.setVisibility(View.GONE);
        // The id is appended to the title only when WeatherUiApi.isInitialized.
        String title = WeatherUiApi.isInitialized ? item.title + "-" + item.id : item.title;
        binding.title.setText(title);
        binding.valueArea.setText(item.area);
        // A time of 0 means none, and the null text hides that row below. Times are formatted in
        // the zone set by refreshItems.
        binding.valueStart.setText(item.startTime == 0 ? null : timeFormat.format(new Date(item.startTime)));
        binding.valueEnd.setText(item.endTime == 0 ? null : timeFormat.format(new Date(item.endTime)));

        binding.valueSource.setText(item.source);
        binding.valueSummary.setText(item.summary);
        binding.valueText.setText(item.text);

        // Each label and value pair is shown only when its value text is non-empty; null or empty
        // fields hide both views.
        if (binding.valueArea.getText().length() != 0) {
            binding.keyArea.setVisibility(View.VISIBLE);
            binding.valueArea.setVisibility(View.VISIBLE);
        } else {
            binding.keyArea.setVisibility(View.GONE);
            binding.valueArea.setVisibility(View.GONE);
        }

        if (binding.valueStart.getText().length() != 0) {
            binding.keyStart.setVisibility(View.VISIBLE);
            binding.valueStart.setVisibility(View.VISIBLE);
        } else {
            binding.keyStart.setVisibility(View.GONE);
            binding.valueStart.setVisibility(View.GONE);
        }

        if (binding.valueEnd.getText().length() != 0) {
            binding.keyEnd.setVisibility(View.VISIBLE);
            binding.valueEnd.setVisibility(View.VISIBLE);
        } else {
            binding.keyEnd.setVisibility(View.GONE);
            binding.valueEnd.setVisibility(View.GONE);
        }


        if (binding.valueSource.getText().length() != 0) {
            binding.keySource.setVisibility(View.VISIBLE);
            binding.valueSource.setVisibility(View.VISIBLE);
        } else {
            binding.keySource.setVisibility(View.GONE);
            binding.valueSource.setVisibility(View.GONE);
        }

        if (binding.valueSummary.getText().length() != 0) {
            binding.keySummary.setVisibility(View.VISIBLE);
            binding.valueSummary.setVisibility(View.VISIBLE);
        } else {
            binding.keySummary.setVisibility(View.GONE);
            binding.valueSummary.setVisibility(View.GONE);
        }

        if (binding.valueText.getText().length() != 0) {
            binding.keyText.setVisibility(View.VISIBLE);
            binding.valueText.setVisibility(View.VISIBLE);
        } else {
            binding.keyText.setVisibility(View.GONE);
            binding.valueText.setVisibility(View.GONE);
        }

        binding.list.stopScroll();
        // Each alert opens scrolled to its top.
        binding.textScroll.scrollTo(0, 0);
        if (animation) {
            // Forward slide; the end listener then enables back handling, unlike the direct path.
            slideAnimator.animator.start();
        } else {
            binding.detailsLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
            binding.list.setVisibility(expanded ? View.GONE : View.VISIBLE);
            binding.emptyText.setVisibility(expanded ? View.GONE : View.VISIBLE);
            backPressCallback.setEnabled(false);
        }
    }

    /**
     * Alerts come first, then the earthquakes that pass the filter. The adapter and the click
     * listener read entries by type.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    /**
     * True while the detail pane is shown or sliding in; cleared by back press or by refreshItems.
     */
    public boolean expanded = false;
    public float textScale = 1f;

    @SuppressLint("NotifyDataSetChanged")
    public final void refreshItems() {
        // The zone is set before anything below formats times, including the single-entry detail.
        WeatherData wd = CityRepository.findCityById(locationId);
        if (wd != null) {
            timeFormat.setTimeZone(wd.cityData.timeZone);
        } else {
            timeFormat.setTimeZone(TimeZone.getDefault());
        }

        items.clear();
        // A missing city gives no alerts and no quakes, so the list becomes empty.
        ArrayList<WeatherAlert> warnings = wd == null ? null : wd.getWeatherAlerts();
        if (warnings != null) {
            items.addAll(warnings);
        }

        ArrayList<Location2> quakes = wd == null ? null : wd.getEarthquakes();
        if (quakes != null) {
            for (Location2 eq : quakes) {
                // Keeps quakes whose distanceTo the city is below 700000 and whose elevation is at
                // least 3; for example, an elevation of 2.9 is dropped. wd is non-null here
                // because quakes came from it.
                if (eq.distanceTo(wd.cityData) < 700000 && eq.elevation >= 3) {
                    items.add(eq);
                }
            }
        }

        // Full refresh, since the item list was rebuilt in place.
        adapter.notifyDataSetChanged();

        // The empty text is set only when the list is empty; otherwise it is cleared but stays
        // visible under the rows.
        if (adapter.getItemCount() == 0) {
            binding.emptyText.setText(StringResources.Wech_edgemode_provider_severe_empty);
        } else {
            binding.emptyText.setText(null);
        }

        // A single entry is shown directly in the detail view
        if (adapter.getItemCount() == 1) {
            // Runs on every refresh that leaves one entry, so the detail shown directly is
            // refilled with current data.
            Object item = items.get(0);
            if (item instanceof WeatherAlert) {
                showAlert(((WeatherAlert) item), false);
            } else if (item  instanceof Location2) {
                showWarning(((Location2) item), false);
            }
        } else if (expanded && !backPressCallback.isEnabled() && !slideAnimator.animator.isRunning()) {
            // A detail shown directly for a single entry returns to the list once that no longer holds.
            expanded = false;
            // Visibility is switched directly with no reverse slide.
            binding.detailsLayout.setVisibility(View.GONE);
            binding.list.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows come from the view pool and are styled once at creation with the saved colors, scale
     * and dark mode.
     */
    public final RecyclerView.Adapter<ItemViewHolder> adapter = new RecyclerView.Adapter<ItemViewHolder>() {

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = itemViewFactory.obtain();

            ItemViewHolder holder = new ItemViewHolder(view);
            // Each holder gets its own listener bound to this helper.
            holder.setItemClickListener(new AlertItemClickListener(AlertSceneHelper.this));

            AppCompatTextView title = (AppCompatTextView) holder.findView(ViewIds.base_alert_item_tv_title);
            AppCompatTextView des = (AppCompatTextView) holder.findView(ViewIds.base_alert_item_tv_des);

            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textScale * 15);
            des.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textScale * 13);
            title.setTextColor(textColor);
            des.setTextColor(secondaryColor);

            // The divider line is semi-transparent black in dark mode and semi-transparent white
            // otherwise.
            if (darkMode) {
                holder.findView(ViewIds.base_alert_item_line).setBackgroundColor(0x4D000000);
            } else {
                holder.findView(ViewIds.base_alert_item_line).setBackgroundColor(0x4DFFFFFF);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Stored on the holder so the click listener can read the row's entry.
            holder.boundData = items.get(position);

            AppCompatTextView title = (AppCompatTextView) holder.findView(ViewIds.base_alert_item_tv_title);
            AppCompatTextView des = (AppCompatTextView) holder.findView(ViewIds.base_alert_item_tv_des);
            Object item = holder.boundData;
            if (item instanceof WeatherAlert) {
                WeatherAlert alert = (WeatherAlert) item;
                title.setText(alert.title);
                // Falls back to the full text when the summary is null or empty.
                des.setText(TextUtils.isEmpty(alert.summary) ? alert.text : alert.summary);
            } else if (item  instanceof Location2) {
                Location2 quake = (Location2) item;
                title.setText(quake.name);
                // The earthquake's tier is shown as its plain number.
                des.setText(String.valueOf(quake.tier));
            }
        }
    };
}
