/*
 * Shows air quality readings as a horizontal list. In each item a curve draws the average value
 * and two bars draw the min and max values, all scaled by a shared animation value. Three tab
 * buttons (1, 2, 6) choose whether the daily, hourly or alert points of the current forecast are
 * shown. refreshData finds the forecast for dayIndex and either shows a spinner or passes it to
 * showCity, which calls setData. setData computes value ranges across the whole list and starts
 * the grow-in animation, or marks it pending until the scene is attached. While the animation
 * runs, each progress step rebinds every on-screen holder through updateItemBinding.
 */
package app.airquality.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_helper.cos_view._DashBarView;
import fenvaro.lib.weather.ui_helper.cos_view._DashCurveView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import app.settings.AppSettings;
import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.weather.model.WeatherForecast;
import app.res.drawable.DrawableIds;
import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;
import app.res.drawable.WeatherUiApi;
import app.ui.binding4.DashboardCardBinding;
import app.ui.binding4.ForecastPanelBinding;
import app.scene.SceneCallback;
import app.ui.recycler.ItemViewHolder;
import app.ui.recycler.ValueAnimatorHelper;
import app.ui.recycler.ViewPool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Air quality page that shows per-day values as bars and a curve in a horizontal list.
 */
public class DailyAirQualityPage extends SceneCallback {
    public final Context context;
    public final ForecastPanelBinding binding;

    /**
     * Index of the city this page shows, set by onVisibilityChanged and used both as the lookup
     * key and to filter onUpdate calls.
     */
    public int dayIndex;

    public int textColor;
    public int subTextColor;
    public float textScale = 1f;
    /**
     * Tab button backgrounds for the current theme, set in onProgress and used by switchTab to
     * build its cross-fades.
     */
    public Drawable activeBackground;
    public Drawable inactiveBackground;

    /**
     * Compared by identity in refreshData. Starting with a fresh Object means the first call
     * always counts as a change, even when the forecast is null, so the spinner appears at once.
     */
    public Object lastCityData = new Object();

    /**
     * The tab value is also passed to WeatherForecast.aqiColor, so it picks both the data list and
     * the colour scale.
     */
    public int selectedTab;
    public WeatherForecast currentCityData;

    public final SimpleDateFormat dateFormat;
    public final SimpleDateFormat weekFormat;
    public final ViewPool itemLayoutHelper;
    public final ArrayList<WeatherForecast.DailyPoint> dataList = new ArrayList<>();
    public final RecyclerView.Adapter<ItemViewHolder> adapter = new RecyclerView.Adapter<ItemViewHolder>() {
        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Text sizes, colours and bar weights are read from the current fields only here, when
            // the holder is created.
            ItemViewHolder holder = new ItemViewHolder(itemLayoutHelper.obtain());
            View itemView = holder.itemView;
            // Look up the item views; a missing one is reported by its resource name.
            int id = ViewIds.base_air_quality_daily_DashBarView_max;
            _DashBarView dashBarHigh = (_DashBarView) itemView.findViewById(id);
            if (dashBarHigh != null) {
                id = ViewIds.base_air_quality_daily_DashBarView_min;
                _DashBarView dashBarLow = (_DashBarView) itemView.findViewById(id);
                if (dashBarLow != null) {
                    id = ViewIds.base_air_quality_daily_DashCurveView;
                    _DashCurveView curve = (_DashCurveView) itemView.findViewById(id);
                    if (curve != null) {
                        id = ViewIds.base_air_quality_daily_tv_date;
                        AppCompatTextView label = (AppCompatTextView) itemView.findViewById(id);
                        if (label != null) {
                            id = ViewIds.base_air_quality_daily_tv_week;
                            MarqueeTextView marquee = (MarqueeTextView) itemView.findViewById(id);
                            if (marquee != null) {
                                DashboardCardBinding binding = new DashboardCardBinding((ConstraintLayout) itemView,
                                        dashBarHigh, dashBarLow, curve, label, marquee);
                                binding.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textScale * 12);
                                binding.marquee.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textScale * 12);
                                binding.label.setTextColor(textColor);
                                binding.marquee.setTextColor(subTextColor);
                                binding.dashBarHigh.setTextStyle(textColor, 1f);
                                binding.dashBarLow.setTextStyle(textColor, 1f);
                                binding.curve.setTextStyle(textColor, textScale);
                                binding.dashBarHigh.setBarWeight(0.125f, 1f / 3f);
                                binding.dashBarLow.setBarWeight(0.125f, 2f / 3f);
                                holder.boundData = binding;
                                return holder;
                            }
                        }
                    }
                }
            }
            // id still holds the last view looked up, so the exception names the first view that
            // was not found.
            String resourceName = itemView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int position) {
            WeatherForecast.DailyPoint item = dataList.get(position);
            DashboardCardBinding binding = (DashboardCardBinding) itemViewHolder.boundData;
            // timestamp is used as epoch milliseconds. Both formats use Locale.US, so the date and
            // weekday texts do not follow the device language.
            binding.label.setText(dateFormat.format(new Date(item.timestamp)));
            binding.marquee.setText(weekFormat.format(new Date(item.timestamp)));
            // Values and colours are set in updateItemBinding, so binding and animation steps draw
            // an item the same way.
            updateItemBinding(itemViewHolder);
        }
    };

    /**
     * Shared ranges for all items, computed in setData, so every bar and curve point is scaled
     * against the same bounds.
     */
    public double maxBar;
    public double minBar;
    public double maxCurve;
    public double minCurve;

    /**
     * Animation factors multiplied into both the drawn heights and the shown numbers. They start
     * at 1, so a list that is never animated shows full values.
     */
    public float barScale = 1f;
    public float barScale2 = 1f;
    public float curveScale = 1f;
    /**
     * Holders currently attached to the window. Only these are redrawn on each animation step,
     * which keeps off-screen holders out of the work.
     */
    public final HashSet<ItemViewHolder> visibleHolders = new HashSet<>();

    public final ValueAnimatorHelper animator;
    /**
     * Set when data arrives while the scene is not attached, so the animation can start later from
     * onAttached.
     */
    public boolean pendingAnimation = false;

    public DailyAirQualityPage(@NonNull ForecastPanelBinding binding) {
        this.binding = binding;
        this.context = binding.getRoot().getContext();
        dateFormat = new SimpleDateFormat(AppSettings.UnitSettings.getShortDatePattern(), Locale.US);
        weekFormat = new SimpleDateFormat("EE", Locale.US);

        // Without an item animator, notifyDataSetChanged and rebinds do not run RecyclerView's own
        // change animations on top of the grow-in animation.
        binding.list.setItemAnimator(null);
        binding.list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.list.setAdapter(adapter);
        binding.list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                ItemViewHolder holder = (ItemViewHolder) binding.list.findContainingViewHolder(view);
                if (holder != null) {
                    visibleHolders.add(holder);
                    // A reattached holder may be showing scale values from an older frame, so it
                    // is redrawn with the current ones straight away.
                    updateItemBinding(holder);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                ItemViewHolder holder = (ItemViewHolder) binding.list.findContainingViewHolder(view);
                if (holder != null) {
                    visibleHolders.remove(holder);
                }
            }
        });
        itemLayoutHelper = new ViewPool(LayoutIds._base_view_air_quality_page_daily_item, binding.list, 6);

        animator = new ValueAnimatorHelper();
        animator.addTarget(new ValueAnimatorHelper.ProgressTarget() {
            @Override
            public void onProgress(float value) {
                // Each progress value is copied into all three scale fields, then every visible
                // holder is redrawn, so bars, curve and labels all grow together.
                barScale = value;
                barScale2 = value;
                curveScale = value;
                for (ItemViewHolder holder : visibleHolders) {
                    updateItemBinding(holder);
                }
            }
        }, 0, 3500, new LinearInterpolator());

        // Tab 1 is the default, so the daily points are shown first.
        selectedTab = 1;
        binding.footerText.setOnClickListener(view -> {
            if (WeatherUiApi.isThrottled()) {
                return;
            }
            switchTab(1);
        });
        binding.valueText.setOnClickListener(view -> {
            if (WeatherUiApi.isThrottled()) {
                return;
            }
            switchTab(2);
        });
        binding.headerText.setOnClickListener(view -> {
            if (WeatherUiApi.isThrottled()) {
                return;
            }
            switchTab(6);
        });
    }

    @Override
    public void onVisibilityChanged(int dayIndex) {
        this.dayIndex = dayIndex;
        refreshData();
    }

    @Override
    public void onUpdate(int dayIndex, int updateFlags, boolean isCurrentDay) {
        if (dayIndex != this.dayIndex) {
            return;
        }
        if ((updateFlags & 0x40) != 0) {
            refreshData();
        }
    }

    @Override
    public void onAttached() {
        if (!pendingAnimation) {
            return;
        }
        if (attached) {
            animator.animator.start();
        } else {
            pendingAnimation = true;
        }
    }

    @Override
    public void onDetached() {
        // stopAnimation clears pendingAnimation, so the flag is saved first and restored
        // afterwards. A running or pending animation is cancelled now and replayed from the start
        // on the next onAttached.
        boolean resume = pendingAnimation || animator.animator.isRunning();
        stopAnimation();
        pendingAnimation = resume;
    }

    @Override
    public void onProgress(int textColor, int subTextColor, float textScale, boolean isDark) {
        this.textColor = textColor;
        this.subTextColor = subTextColor;
        this.textScale = textScale;
        activeBackground = ContextCompat.getDrawable(context, isDark ?
                DrawableIds._base_air_quality_daily_btn_bg_dark_on : DrawableIds._base_air_quality_daily_btn_bg_on);
        inactiveBackground = ContextCompat.getDrawable(context, isDark ?
                DrawableIds._base_air_quality_daily_btn_bg_dark_off : DrawableIds._base_air_quality_daily_btn_bg_off);

        binding.statusText.setTextColor(textColor);
        binding.statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textScale * 18);
        binding.progressBar.setIndeterminateTintList(ColorStateList.valueOf(isDark ? 0xFFFF8A00 : 0xFFFFFFFF));

        binding.footerText.setTextColor(textColor);
        binding.valueText.setTextColor(textColor);
        binding.headerText.setTextColor(textColor);
        binding.footerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textScale * 14);
        binding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textScale * 14);
        binding.headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textScale * 14);

        binding.footerText.setBackgroundDrawable(selectedTab == 1 ? activeBackground : inactiveBackground);
        binding.valueText.setBackgroundDrawable(selectedTab == 2 ? activeBackground : inactiveBackground);
        binding.headerText.setBackgroundDrawable(selectedTab == 6 ? activeBackground : inactiveBackground);
    }

    public final void switchTab(int tab) {
        // Clicking the active tab does nothing. Any value other than 2 or 6 maps to the footer
        // button.
        if (selectedTab == tab) {
            return;
        }
        AppCompatTextView oldButton = selectedTab == 2 ? binding.valueText :
                (selectedTab == 6 ? binding.headerText : binding.footerText);
        selectedTab = tab;
        AppCompatTextView newButton = selectedTab == 2 ? binding.valueText :
                (selectedTab == 6 ? binding.headerText : binding.footerText);

        // Over 350 ms the new button fades from the inactive to the active background and the old
        // one fades back the other way. Then the current forecast is shown again for the new tab.
        int duration = 350;
        TransitionDrawable drawable = createCrossFade(true);
        newButton.setBackgroundDrawable(drawable);
        drawable.startTransition(duration);

        drawable = createCrossFade(false);
        oldButton.setBackgroundDrawable(drawable);
        drawable.startTransition(duration);

        if (currentCityData != null) {
            showCity(currentCityData);
        }
    }

    public final TransitionDrawable createCrossFade(boolean fadeOut) {
        // startTransition shows the second layer, so true fades from the inactive to the active
        // background and false from the active to the inactive one.
        TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{
                fadeOut ? inactiveBackground : activeBackground, fadeOut ? activeBackground : inactiveBackground
        });
        drawable.setCrossFadeEnabled(true);
        return drawable;
    }

    public final void updateItemBinding(@NonNull ItemViewHolder holder) {
        // Skips holders with no adapter position (-1) or a position past the end of the list,
        // which can happen while the list is being replaced.
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        WeatherForecast.DailyPoint item = dataList.get(position);
        DashboardCardBinding binding = (DashboardCardBinding) holder.boundData;
        double itemAvg = item.avgValue;
        // The neighbours' averages let the curve join adjacent items, with NaN at the ends. For
        // averages [40, 55, 30], item 0 gets (NaN, 40, 55) and item 2 gets (55, 30, NaN).
        double lastAvg = position == 0 ? Double.NaN : dataList.get(position - 1).avgValue;
        double nextAvg = position == dataList.size() - 1 ? Double.NaN : dataList.get(position + 1).avgValue;
        binding.curve.setValue(lastAvg, itemAvg, nextAvg, minCurve, maxCurve, curveScale);
        binding.dashBarHigh.setValue(item.minValue, minBar, maxBar, barScale);
        binding.dashBarLow.setValue(item.maxValue, minBar, maxBar, barScale);

        // The shown text and colour follow the scaled value. At curveScale 0.5 an average of 40 is
        // coloured and labelled as 20, so the numbers count up with the animation.
        double aqi = itemAvg * curveScale;
        binding.curve.setCurveColor(0xFFFFFFFF, WeatherForecast.aqiColor(selectedTab, aqi));
        binding.curve.setText(WeatherForecast.formatAqi(aqi));
        // dashBarHigh takes minValue and dashBarLow takes maxValue, both against the
        // minBar..maxBar range set in setData.
        aqi = item.minValue * barScale;
        binding.dashBarHigh.setBarColor(WeatherForecast.aqiColor(selectedTab, aqi));
        binding.dashBarHigh.setText(WeatherForecast.formatAqi(aqi));
        aqi = item.maxValue * barScale2;
        binding.dashBarLow.setBarColor(WeatherForecast.aqiColor(selectedTab, aqi));
        binding.dashBarLow.setText(WeatherForecast.formatAqi(aqi));
    }

    public final void stopAnimation() {
        if (animator.animator.isRunning()) {
            animator.animator.cancel();
        }
        pendingAnimation = false;
    }

    public final void refreshData() {
        // Nothing changes unless getAirQuality returns a different object from last time. Equal
        // but separate objects still cause a redraw.
        WeatherData weatherData = CityRepository.findCityById(dayIndex);
        WeatherForecast forecast = weatherData == null ? null : weatherData.getAirQuality();
        if (lastCityData != forecast) {
            lastCityData = forecast;
            if (forecast == null) {
                stopAnimation();
                // While there is no forecast, the list is hidden but keeps its layout space, and
                // the spinner stands in for it.
                binding.list.setVisibility(View.INVISIBLE);
                binding.progressBar.setVisibility(View.VISIBLE);
            } else {
                showCity(forecast);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setData(int type, List<WeatherForecast.DailyPoint> list) {
        // An empty or null list clears the items and stops any animation. Only maxBar is reset (to
        // 1), and the other ranges keep their old values.
        if (list == null || list.isEmpty()) {
            this.selectedTab = type;
            maxBar = 1;
            dataList.clear();
            adapter.notifyDataSetChanged();
            stopAnimation();
            return;
        }
        this.selectedTab = type;
        // The ranges start from the first item and are widened by each later one. For averages
        // [40, 55, 30], maxCurve ends at 55 and minCurve at 30. maxBar tracks the largest minValue
        // and minBar the smallest maxValue.
        maxBar = list.get(0).minValue;
        minBar = list.get(0).maxValue;
        maxCurve = minCurve = list.get(0).avgValue;
        for (int i = 1; i < list.size(); i++) {
            maxBar = Math.max(list.get(i).minValue, maxBar);
            minBar = Math.min(list.get(i).maxValue, minBar);
            maxCurve = Math.max(list.get(i).avgValue, maxCurve);
            minCurve = Math.min(list.get(i).avgValue, minCurve);
        }
        dataList.clear();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
        // The animation replays on every new data set, including tab switches, but only runs right
        // away when the scene is attached.
        if (attached) {
            animator.animator.start();
        } else {
            pendingAnimation = true;
        }
    }

    public final void showCity(@NonNull WeatherForecast cityData) {
        this.currentCityData = cityData;
        binding.list.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
        // An unknown tab falls back to the daily points, yet selectedTab keeps its value, because
        // setData receives it unchanged.
        switch (selectedTab) {
            default:
                // Fall through.
            case 1: {
                setData(selectedTab, cityData.dailyPoints);
                break;
            }
            case 2: {
                setData(selectedTab, cityData.hourlyPoints);
                break;
            }
            case 6: {
                setData(selectedTab, cityData.alertPoints);
                break;
            }
        }
    }
}
