/*
 * Shows a tabbed daily forecast: a horizontal strip of day tabs above a pager whose pages are each
 * a vertical RecyclerView built from four section adapters joined by a ConcatAdapter.
 * createContentView binds the layout, calls setupTabs and wires the tab indicator drawing and the
 * tab translation that follows the app bar collapse. prepareItems computes the shared temperature
 * range for the tab curves and builds the LayoutViewPool of each section; onHolderCreated then
 * passes those pools to new adapters, so prepareItems must run first. Each page keeps one
 * ItemState in holder.tag, and refreshSections updates it and calls refresh on every section. Each
 * section compares its cached copy with that state and rebinds only on a change; its toggle
 * buttons flip a flag in ItemState and call refreshSections again.
 */
package app.weather.animation;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.transition.ViewGroupUtilsApi14;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.app.weather.weather_03.cos_view.DailyTabCurveItemView;
import fenvaro.app.weather.weather_03.cos_view.MainSunBridgeView;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;
import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import app.ui.binding.TabHostBinding;
import app.ui.binding.ToolbarBinding;
import app.weather.core.data.WeatherData;
import app.weather.model.DailyForecast;
import app.weather.model.ForecastItem;
import app.weather.model.HourlyForecast;
import app.weather.model.ModelConfig;
import app.weather.model.WeatherDetail;
import app.weather.ui.util.InflateUtils;
import app.weather.ui.util.LayoutViewPool;
import app.ui.adapter2.ItemViewHolder;
import app.ui.adapter2.SingleTypeAdapter;
import app.chart.curve.PathCurve;
import app.settings.AppSettings;
import app.city.manage.WeatherTabFragment;

import weather.forecast.barometer.storm.radar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import androidx.core.graphics.ColorUtils;

/**
 * Tab host whose tab items show a day's weekday, date, icon and curve, and whose pages are the
 * per-day RecyclerViews set up in onHolderCreated.
 */
public class DailyWeatherFragment extends WeatherTabFragment {
    public static final String TAG3 = DailyWeatherFragment.class.getSimpleName();

    //预览图数据
    public final PathCurve<DailyForecast> highGetter = new PathCurve<DailyForecast>() {

        // Upper tab curve: one sample per day taken from maxTemp; the vertical scale comes from
        // setData in prepareItems.
        @Override
        public double sample(DailyForecast data) {
            return data.maxTemp;
        }
    };
    /**
     * Lower tab curve, sampling minTemp; it gets the same max and min as highGetter, so both
     * curves are drawn on one scale.
     */
    public final PathCurve<DailyForecast> lowGetter = new PathCurve<DailyForecast>() {

        @Override
        public double sample(DailyForecast data) {
            return data.minTemp;
        }
    };
    /**
     * Short weekday name in the display locale; prepareItems sets its time zone to the city's, so
     * the weekday is the one at the city, not on the device.
     */
    public final SimpleDateFormat weekFormat = new SimpleDateFormat("EE", ViewGroupUtilsApi14.displayLocale());
    /**
     * Short date used both for the tab label and for the today test in updateItem; prepareItems
     * re-applies the pattern from settings and sets the city time zone before any tab is bound.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(AppSettings.UnitSettings.getShortDatePattern(), Locale.US);
    /**
     * Shared by every page RecyclerView through onHolderCreated, so section views recycled on one
     * page can be reused on another.
     */
    public final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * Today's date formatted by dateFormat in the city's zone; updateItem compares each day's
     * formatted date to it as a string.
     */
    public String todayDate;
    /**
     * Incremented once for each page holder passed to onHolderCreated.
     */
    public int bindCount = 0;
    /**
     * Collapse progress of the app bar, from 0 when fully expanded to 1 when fully collapsed; for
     * example an offset of -150 with a scroll range of 300 gives 0.5.
     */
    public float scrollFraction;
    /**
     * Set in createContentView; updateTabTranslation and prepareItems read it, so they depend on
     * that method having run.
     */
    public TabHostBinding binding;

    public DailyWeatherFragment() {
        // The base constructor gets the length of one day in milliseconds, 86,400,000, which fits
        // in an int without overflow.
        super((int) DateUtils.DAY_IN_MILLIS);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to the container; the root is later cast to ConstraintLayout
        // for the binding, so the layout's root must be one.
        View root = inflater.inflate(R.layout.fragment_daily_weather, container, false);
        // look up the layout's views in order; the first missing one is reported
        int missingId = R.id.BannerAdsLayout;
        BannerAdsLayout bannerAdsLayout = root.findViewById(R.id.BannerAdsLayout);
        ToolbarBinding toolbarBinding = null;
        ConstraintLayout tabLayout = null;
        AppBarLayout appBar = null;
        TabRecyclerView tabRecycler = null;
        ViewPager2 pager = null;
        // Each lookup runs only if the previous view was found, so missingId always names the
        // first view that is absent, and pager ends up non-null only when all six were found.
        if (bannerAdsLayout != null) {
            missingId = R.id.div_toolbar;
            View toolbarView = root.findViewById(R.id.div_toolbar);
            if (toolbarView != null) {
                toolbarBinding = ToolbarBinding.bind(toolbarView);
                missingId = R.id.fg_daily_div_tab;
                tabLayout = root.findViewById(R.id.fg_daily_div_tab);
                if (tabLayout != null) {
                    missingId = R.id.fg_daily_tab_AppBarLayout;
                    appBar = root.findViewById(R.id.fg_daily_tab_AppBarLayout);
                    if (appBar != null) {
                        missingId = R.id.fg_daily_tab_RecyclerView;
                        tabRecycler = root.findViewById(R.id.fg_daily_tab_RecyclerView);
                        if (tabRecycler != null) {
                            missingId = R.id.fg_daily_ViewPager;
                            pager = root.findViewById(R.id.fg_daily_ViewPager);
                        }
                    }
                }
            }
        }
        // A null pager therefore means some required view was missing; the message carries the
        // full resource name of the one recorded in missingId.
        if (pager == null) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new TabHostBinding((ConstraintLayout) root, bannerAdsLayout, toolbarBinding, tabLayout, appBar, tabRecycler, pager);
        // The toolbar icon acts as the back button.
        bindBackButton(binding.toolbar.icon);
        // If the base class reports that no data is available, no content view is returned and
        // none of the listeners below are attached.
        try {
            setupTabs(
                    binding.appBar,
                    binding.tabRecycler,
                    R.layout.fragment_daily_weather_tab,
                    binding.pager,
                    R.layout.fragment_daily_weather_page
            );
        } catch (DataNotAvailableException e) {
            return null;
        }

        // A standalone tab item is inflated and measured with its curve view GONE to find the
        // height the tab needs without the curve.
        View itemView = InflateUtils.inflate(inflater, binding.tabRecycler, R.layout.fragment_daily_weather_tab);
        View curveView = itemView.findViewById(R.id.fg_daily_tab_item_DailyTabCurveItemView);
        curveView.setVisibility(View.GONE);
        // The item's layout width is used as an exact width, and an unspecified height lets the
        // item report its natural height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(itemView.getLayoutParams().width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        itemView.measure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = itemView.getMeasuredHeight();

        // That curve-less height becomes the minimum height of binding.contentLayout.
        binding.contentLayout.setMinimumHeight(measuredHeight);

        // Draws the selected tab's highlight as a vertical gradient stretched to fit the indicator
        // rectangle.
        binding.tabRecycler.addIndicatorHelper(new TabRecyclerView.IndicatorHelper() {
            Paint paint;

            @Override
            public void drawIndicator(Canvas canvas, RectF indicator, int offset, int height) {
                // Nothing is drawn when there is no indicator rectangle.
                if (indicator == null) {
                    return;
                }

                // The Paint and its shader are created on the first draw and reused for every
                // later frame.
                if (paint == null) {
                    paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    // The gradient runs from y 0 to y 1000, from white at alpha 0x26 (about 15
                    // percent) to white at alpha 0, which is fully transparent; CLAMP repeats the
                    // end colors beyond that span.
                    paint.setShader(new LinearGradient(0, 0, 0, 1000, new int[]{0x26ffffff, 0xffffff}, null, Shader.TileMode.CLAMP));
                }

                // save and restore keep the translate and scale from leaking into the rest of the
                // canvas drawing.
                canvas.save();
                float top = indicator.top;
                float bottom = indicator.bottom;

                // the gradient reaches from the shifted top down to the indicator's bottom
                float h = bottom - (top - offset);
                // The 1000-unit gradient span is scaled to the real height. Example: top 20,
                // offset 8, bottom 120 gives h 108, a translation of 12 and a scale of 0.108, so
                // local y 1000 lands at 12 + 108 = 120, the bottom.
                float heightScale = h / 1000f;
                canvas.translate(0, top - offset);
                canvas.scale(1, heightScale);
                // The rectangle also covers local y -1000 to 0, where CLAMP fills it with the
                // start color.
                canvas.drawRect(indicator.left, -1000, indicator.right, 1000, paint);
                canvas.restore();
            }
        });

        // A tab child that is attached, whether new or rebound while scrolling, immediately gets
        // the translation matching the current app bar state.
        binding.tabRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
                ItemViewHolder holder = (ItemViewHolder) binding.tabRecycler.findContainingViewHolder(view);
                if (holder != null) {
                    updateTabTranslation(DailyWeatherFragment.this, holder);
                }
            }
        });
        // Recomputes scrollFraction on every app bar offset change and applies it to all tab
        // children currently attached.
        binding.tabRecycler.addAppBarScrollHelper(new TabRecyclerView.AppBarScrollHelper() {
            @Override
            public void onAppBarOffsetChanged(int verticalOffset, int totalScrollRange) {
                // A zero scroll range would divide by zero, so the fraction is forced to 0.
                if (totalScrollRange == 0) {
                    scrollFraction = 0;
                } else {
                    // verticalOffset runs from 0 down to -totalScrollRange, so negating and
                    // dividing gives a value from 0 to 1.
                    scrollFraction = verticalOffset * -1f / totalScrollRange;
                }
                for (int i = 0; i < binding.tabRecycler.getChildCount(); i++) {
                    View child = binding.tabRecycler.getChildAt(i);
                    final ItemViewHolder holder = (ItemViewHolder) binding.tabRecycler.findContainingViewHolder(child);
                    if (holder != null) {
                        updateTabTranslation(DailyWeatherFragment.this, holder);
                    }
                }
            }
        });

        return binding.rootView;
    }

    /**
     * Static and given the fragment, so the attach and scroll listeners share one code path. The
     * text and icon views move down by the distance the app bar has collapsed, while the curve
     * moves up by the same amount. For example, a fraction of 0.5 with a range of 300 gives 150
     * px.
     */
    public static void updateTabTranslation(DailyWeatherFragment fragment, ItemViewHolder holder) {
        View week = holder.getView(R.id.fg_daily_tab_item_tv_week);
        View date = holder.getView(R.id.fg_daily_tab_item_tv_date);
        View prec = holder.getView(R.id.fg_daily_tab_item_tv_prec);
        View prec2 = holder.getView(R.id.fg_daily_tab_item_iv_prec);
        View icon = holder.getView(R.id.fg_daily_tab_item_iv_weather);
        View curve = holder.getView(R.id.fg_daily_tab_item_DailyTabCurveItemView);
        View[] itemViews = new View[]{week, date, prec, prec2, icon};
        float translationY = fragment.scrollFraction * fragment.binding.appBar.getTotalScrollRange();
        for (View view : itemViews) {
            view.setTranslationY(translationY);
        }
        curve.setTranslationY(-translationY);
        // The curve's alpha is the square of (1 - fraction), so it fades faster than the scroll:
        // at 0.5 it is 0.25, and at 1 it is 0.
        float alpha = (1 - fragment.scrollFraction);
        curve.setAlpha(alpha * alpha);
    }

    /**
     * Resets the holder's state when it shows another day, then lets every section refresh itself.
     */
    public static void refreshSections(ItemViewHolder holder, WeatherData weatherData, DailyForecast dayData) {
        // holder.tag must already hold the ItemState set in onHolderCreated.
        ItemState state = (ItemState) holder.tag;
        // Compared by identity. A new day or a new WeatherData object resets every toggle to its
        // default and scrolls the page back to the top; the same objects keep the current toggles.
        if (weatherData != state.weatherData || dayData != state.dayData) {
            state.weatherData = weatherData;
            state.dayData = dayData;
            state.dayMode = true;
            state.expandedHourly = false;
            state.expandedCurrent = false;
            ((RecyclerView) holder.itemView).scrollToPosition(0);
        }
        // Every adapter placed in the ConcatAdapter by onHolderCreated implements Refreshable, so
        // each one is asked to refresh in page order from top to bottom.
        RecyclerView.Adapter adapter = ((RecyclerView) holder.itemView).getAdapter();
        if (adapter instanceof ConcatAdapter) {
            List<?> adapters = ((ConcatAdapter) adapter).getAdapters();
            for (int i = 0; i < adapters.size(); i++) {
                ((Refreshable) adapters.get(i)).refresh();
            }
        }
    }

    @Override
    public void fillItems(WeatherData weatherData, ArrayList destList, ArrayList allHourlyForecastList) {
        // Fills the base class's two lists: destList with the daily weathers and
        // allHourlyForecastList with the selector's daily list.
        destList.addAll(weatherData.getDailyWeathers());
        allHourlyForecastList.addAll(weatherData.dataSelector.getDailyList());
    }

    /**
     * Kept so that refreshTabItem can pass the same WeatherData object to every page; it is set in
     * prepareItems.
     */
    public WeatherData weatherData;

    @SuppressLint("SetTextI18n")
    @Override
    public void prepareItems(WeatherData weatherData, ArrayList hourlyDetailList) {
        // 初始化标题
        binding.toolbar.textTitle.setText(((WeatherActivityBase) this.activity).getResources().getString(R.string.w_Daily_DailyForecast) + "·" + weatherData.cityData.cityName);

        // Elements of this list are read as DailyForecast below; the cast is unchecked.
        ArrayList<DailyForecast> dailyForecastList = (ArrayList) hourlyDetailList;
        this.weatherData = weatherData;

        weekFormat.setTimeZone(weatherData.cityData.timeZone);
        // Re-applying the pattern picks up the current short-date setting before todayDate and the
        // tab dates are formatted.
        dateFormat.applyPattern(AppSettings.UnitSettings.getShortDatePattern());
        dateFormat.setTimeZone(this.weatherData.cityData.timeZone);

        todayDate = dateFormat.format(new Date());

        // Seeded from the first day, so an empty list throws IndexOutOfBoundsException here.
        double maxTemp = PathCurve.maxOf(dailyForecastList.get(0).minTemp, dailyForecastList.get(0).maxTemp);
        double minTemp = PathCurve.minOf(dailyForecastList.get(0).minTemp, dailyForecastList.get(0).maxTemp);

        // Both min and max of every day go through both maxOf and minOf. Example: days (10, 20)
        // and (8, 25) give a range of 8 to 25.
        for (int i = 1; i < dailyForecastList.size(); i++) {
            double min = dailyForecastList.get(i).minTemp;
            double max = dailyForecastList.get(i).maxTemp;
            maxTemp = PathCurve.maxOf(maxTemp, min, max);
            minTemp = PathCurve.minOf(minTemp, min, max);
        }

        // Both curves share one max and min, so the high and low lines are drawn on the same
        // vertical scale.
        highGetter.setData(dailyForecastList, maxTemp, minTemp);
        lowGetter.setData(dailyForecastList, maxTemp, minTemp);

        // The first day's detail groups are used only to size groupSection and currentItemSection
        // below; get(0) on the result needs at least one group.
        ArrayList<ArrayList<WeatherDetail>> currentGroups = ViewGroupUtilsApi14.groupDetails(dailyForecastList.get(0).getDayEntries());

        // This RecyclerView, with a vertical LinearLayoutManager, is passed to the pools below in
        // place of the real page RecyclerViews, which do not exist yet.
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        topSection = new LayoutViewPool(R.layout.fragment_daily_weather_page_top, recyclerView, 6);
        groupSection = new LayoutViewPool(R.layout.fragment_current_weather_item_group, recyclerView, currentGroups.size());
        expandSection = new LayoutViewPool(R.layout.fragment_daily_weather_page_items_expand, recyclerView, 6);

        // One group view is taken to reach its items container, which becomes the parent passed to
        // currentItemSection; CurrentItemsAdapter adds those item views into such containers.
        View groupView = (View) groupSection.acquire();
        ViewGroup group = groupView.findViewById(R.id.fg_current_item_group_div_items);

        // Its third argument is the first group's size times 6, while groupSection's is the group
        // count and the other pools use fixed values.
        currentItemSection = new LayoutViewPool(R.layout.fragment_current_weather_item, group, currentGroups.get(0).size() * 6);
        sunMoonSection = new LayoutViewPool(R.layout.fragment_daily_weather_page_sun_moon, recyclerView, 6);
        hourlyTitleSection = new LayoutViewPool(R.layout.fragment_daily_weather_page_hourly_title, recyclerView, 1);
        hourlySection = new LayoutViewPool(R.layout.fragment_daily_weather_page_hourly, recyclerView, 4);
        hourlyExpandSection = new LayoutViewPool(R.layout.fragment_daily_weather_page_hourly_expand, recyclerView, 1);
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position, ForecastItem forecastItem) {
        // Each page binds through refreshTabItem, which uses the fragment's current weatherData.
        refreshTabItem(holder, (DailyForecast) forecastItem);
    }

    @Override
    public void updateItem(ItemViewHolder holder, int position, ForecastItem forecastItem) {
        DailyForecast dailyForecast = (DailyForecast) forecastItem;

        String date = dateFormat.format(dailyForecast.date);
        TextView tvWeek = holder.getView(R.id.fg_daily_tab_item_tv_week);
        // Because both strings come from dateFormat in the city's zone, the "today" label follows
        // the city's calendar day.
        if (date.equals(todayDate)) {
            tvWeek.setText(((WeatherActivityBase) activity).getString(R.string.w_Daily_today));
        } else {
            tvWeek.setText(weekFormat.format(dailyForecast.date));
        }
        holder.<TextView>getView(R.id.fg_daily_tab_item_tv_date).setText(date);

        // The image resource id is taken from the minHumidity field.
        holder.<AppCompatImageView>getView(R.id.fg_daily_tab_item_iv_weather).setImageResource(dailyForecast.minHumidity);

        // The curve view gets the day's position to draw its part of the shared high and low
        // curves.
        holder.<DailyTabCurveItemView>getView(R.id.fg_daily_tab_item_DailyTabCurveItemView).setPosition(position, dailyForecast);

        TextView tvPrecipitation = holder.getView(R.id.fg_daily_tab_item_tv_prec);
        Group groupPrec = holder.getView(R.id.fg_daily_tab_item_group_prec);
        // Values of 10 or more show the percent text; below that the group becomes INVISIBLE,
        // which keeps its space so the tab's other views stay in place.
        if (dailyForecast.windSpeedMin >= 10) {
            groupPrec.setVisibility(View.VISIBLE);
            tvPrecipitation.setText(ViewGroupUtilsApi14.percentText(dailyForecast.windSpeedMin));
        } else {
            groupPrec.setVisibility(View.INVISIBLE);
            tvPrecipitation.setText(null);
        }
    }

    @Override
    public void onHolderCreated(ItemViewHolder holder) {
        // Runs once per page holder: it configures the page RecyclerView and builds its four
        // section adapters from the fragment's pools.
        bindCount++;
        RecyclerView recyclerView = (RecyclerView) holder.itemView;
        recyclerView.setRecycledViewPool(viewPool);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // With no item view cache, views scrolled off go straight to the shared viewPool instead
        // of staying with this page.
        recyclerView.setItemViewCacheSize(0);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Without change animations, notifyItemChanged from refresh rebinds the view in place
        // instead of cross-fading two copies.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        DailyAdapter dailyAdapter = new DailyAdapter(holder, topSection);
        CurrentItemsAdapter currentItemsAdapter = new CurrentItemsAdapter(holder, groupSection, expandSection, currentItemSection);
        SunMoonAdapter sunMoonAdapter = new SunMoonAdapter(holder, sunMoonSection);
        HourlyAdapter hourlyAdapter = new HourlyAdapter(holder, hourlySection, hourlyTitleSection, hourlyExpandSection, (MainActivity) activity);
        // This order fixes the page from top to bottom and is the order in which refreshSections
        // refreshes the sections.
        RecyclerView.Adapter[] adapters = new RecyclerView.Adapter[]{dailyAdapter, currentItemsAdapter, sunMoonAdapter, hourlyAdapter};
        // With isolateViewTypes off, view types are shared across adapters and the shared pool,
        // which is why each adapter returns its own numbers (10, 20 and 21, 30, 40 and 41); types
        // that collided would hand one section's layout to another.
        recyclerView.setAdapter(new ConcatAdapter(new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), adapters));

        // The state starts with null data; the first refreshSections call fills it in.
        ItemState itemState = new ItemState();
        holder.tag = itemState;
    }

    public void refreshTabItem(ItemViewHolder holder, DailyForecast dayData) {
        // Always passes the fragment's weatherData, so switching cities replaces it and
        // refreshSections resets the page's toggles.
        refreshSections(holder, weatherData, dayData);
    }

    @Override
    public void onHolderRecycled(ItemViewHolder holder) {
        // Gives the tab's curve view the two shared curve sources.
        DailyTabCurveItemView dailyTabCurveItemView = holder.getView(R.id.fg_daily_tab_item_DailyTabCurveItemView);
        dailyTabCurveItemView.setCurveHelper(highGetter, lowGetter);
    }

    /**
     * Built in prepareItems and null until it runs.
     */
    public LayoutViewPool topSection, groupSection,
            expandSection, currentItemSection, sunMoonSection, hourlyTitleSection, hourlySection, hourlyExpandSection;

    /**
     * 描述 holder 内容区域整个状态
     */
    public static class ItemState {
        /**
         * The WeatherData this page shows; refreshSections compares it by identity to detect a new
         * data set.
         */
        public WeatherData weatherData;

        /**
         * 观察的天对象
         */
        public DailyForecast dayData;
        /**
         * 是否日间模式，日间：true，夜间：false
         */
        public boolean dayMode = true;
        /**
         * 是否展开（显示所有） 当前天气
         */
        public boolean expandedCurrent = false;
        /**
         * 是否展开（显示所有） 预览天气
         */
        public boolean expandedHourly = false;

        public ItemState() {
        }
    }

    /**
     * Lists the page day's hourly entries: at most 24, and only hours that have not already ended.
     */
    public static class HourlyAdapter extends SingleTypeAdapter implements Refreshable {

        public final ItemViewHolder itemHolder;
        /**
         * onHolderCreated passes hourlySection, hourlyTitleSection and hourlyExpandSection into
         * these three slots, in that order. View type 40 takes views from afternoonSection, 42
         * from eveningSection and any other type from morningSection.
         */
        public final LayoutViewPool morningSection, afternoonSection, eveningSection;
        public final SimpleDateFormat timeFormat;
        public final MainActivity activity;
        /**
         * Opens the hourly screen for the location and timestamp of the tapped row;
         * onBindViewHolder stores that HourlyForecast in the row's tag, and rapid repeat taps are
         * ignored.
         */
        public final ItemViewHolder.OnItemClickListener itemClickListener = new ItemViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder) {
                if (InflateUtils.isFastTap()) {
                    return;
                }
                HourlyForecast hourlyForecast = (HourlyForecast) holder.tag;
                if (hourlyForecast != null) {
                    activity.showFragment(activity.createHourlyFragment(hourlyForecast.locationId, hourlyForecast.timestamp));
                }
            }
        };
        public WeatherData weatherData;
        public DailyForecast dayData;
        public boolean expanded = false;
        /**
         * Flips expandedHourly in this page's ItemState and refreshes every section; this
         * adapter's refresh then sees a changed flag and rebuilds.
         */
        public final View.OnClickListener moreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InflateUtils.isFastTap()) {
                    return;
                }
                ItemViewHolder holder = itemHolder;
                ItemState state = (ItemState) holder.tag;
                state.expandedHourly = !state.expandedHourly;
                refreshSections(holder, state.weatherData, state.dayData);
            }
        };

        public HourlyAdapter(ItemViewHolder itemHolder, LayoutViewPool morningSection, LayoutViewPool afternoonSection, LayoutViewPool eveningSection, MainActivity activity) {
            this.itemHolder = itemHolder;
            this.morningSection = morningSection;
            this.afternoonSection = afternoonSection;
            this.eveningSection = eveningSection;
            this.activity = activity;
            // The short time pattern is read once, when the adapter is built; refresh only updates
            // the time zone.
            this.timeFormat = new SimpleDateFormat(AppSettings.UnitSettings.getShortTimePattern(), Locale.US);
        }

        @Override
        public void refresh() {
            ItemState itemState = (ItemState) itemHolder.tag;
            // Rebuilds only when the day, the data set or the expanded flag differs from the
            // cached copy.
            if (this.dayData != itemState.dayData || this.weatherData != itemState.weatherData || expanded != itemState.expandedHourly) {
                this.weatherData = itemState.weatherData;
                this.dayData = itemState.dayData;
                this.expanded = itemState.expandedHourly;

                // Row times are formatted in the city's time zone.
                this.timeFormat.setTimeZone(this.weatherData.cityData.timeZone);

                WeatherData.DataSelector dataSelector = this.weatherData.dataSelector;
                DailyForecast dailyForecast = this.dayData;

                List<HourlyForecast> hourlyWeatherList = dataSelector.weatherData.getHourlyWeathers();
                ArrayList<HourlyForecast> itemsX24 = new ArrayList<>(24);
                // Keeps entries from the day's start up to, but not including, the next day's
                // start, and whose hour ends at or after now. With now at 14:30, a 14:00 entry is
                // kept (it ends at 15:00), while a 13:00 entry is dropped (it ends at 14:00).
                long end = dailyForecast.timestamp + DateUtils.DAY_IN_MILLIS;
                long now = System.currentTimeMillis();
                for (int i = 0; i < hourlyWeatherList.size(); i++) {
                    HourlyForecast hourlyForecast = hourlyWeatherList.get(i);
                    if (hourlyForecast.timestamp >= dailyForecast.timestamp &&
                            hourlyForecast.timestamp < end &&
                            hourlyForecast.timestamp + DateUtils.HOUR_IN_MILLIS >= now) {
                        itemsX24.add(hourlyForecast);
                        // Scanning stops as soon as 24 entries have been collected.
                        if (itemsX24.size() >= 24) {
                            break;
                        }
                    }
                }

                this.updateItems(itemsX24, false);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder $holder, int position) {
            ItemViewHolder holder = (ItemViewHolder) $holder;
            AppCompatTextView tvTime = holder.getView(R.id.fg_daily_page_hourly_item_tv_time);
            AppCompatTextView tvPrecipitation = holder.getView(R.id.fg_daily_page_hourly_item_tv_precipitation);
            AppCompatTextView tvDes = holder.getView(R.id.fg_daily_page_hourly_item_tv_des);
            AppCompatTextView tvTemp = holder.getView(R.id.fg_daily_page_hourly_item_tv_temp);
            AppCompatImageView ivIcon = holder.getView(R.id.fg_daily_page_hourly_item_iv_weather_icon);


            HourlyForecast hourlyForecast = (HourlyForecast) this.items.get(position);
            // Read back by itemClickListener to know which hour was tapped.
            holder.tag = hourlyForecast;

            tvTime.setText(timeFormat.format(hourlyForecast.date));

            // Values of 10 or more are shown as a percent; otherwise the view is GONE and takes no
            // space.
            if (hourlyForecast.dewPoint >= 10) {
                tvPrecipitation.setVisibility(View.VISIBLE);
                tvPrecipitation.setText(ViewGroupUtilsApi14.percentText(hourlyForecast.dewPoint));
            } else {
                tvPrecipitation.setVisibility(View.GONE);
            }
            // The icon field supplies the description text, and uvIndex supplies the image
            // resource.
            tvDes.setText(hourlyForecast.icon);
            tvTemp.setText(ViewGroupUtilsApi14.temperatureText(hourlyForecast.temperature, false));
            ivIcon.setImageResource(hourlyForecast.uvIndex);

            // Only some row layouts contain the arrow and the more button, so both are
            // null-checked; the arrow points the other way (180 degrees) while expanded.
            View ivMore = holder.getView(R.id.fg_daily_page_hourly_item_iv_more);
            if (ivMore != null) {
                ivMore.setRotation(expanded ? 180f : 0f);
            }

            View btnMore = holder.getView(R.id.fg_daily_page_hourly_item_btn_more);
            if (btnMore != null) {
                // The listener captures this page's holder, so it is cleared in onViewRecycled;
                // otherwise a row reused on another page through the shared pool would toggle the
                // wrong page.
                btnMore.setOnClickListener(moreClickListener);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemViewHolder holder;
            if (viewType == 40) {
                holder = new ItemViewHolder((View) afternoonSection.acquire());
            } else if (viewType == 42) {
                holder = new ItemViewHolder((View) eveningSection.acquire());
            } else {
                holder = new ItemViewHolder((View) morningSection.acquire());
            }
            // Set once at creation, since the listener reads the bound hour from the row's tag at
            // tap time.
            holder.setClickListener(itemClickListener);
            return holder;
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder $holder) {
            ItemViewHolder holder = (ItemViewHolder) $holder;
            super.onViewRecycled(holder);
            View btnMore = holder.getView(R.id.fg_daily_page_hourly_item_btn_more);
            if (btnMore != null) {
                btnMore.setOnClickListener(null);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 gets type 40, built from afternoonSection; every other row gets 41, built
            // from morningSection.
            if (position == 0) {
                return 40;
            } else {
                return 41;
            }
        }
    }

    /**
     * A single-item section showing the day's sunrise, sunset, moonrise and moonset times.
     */
    public static class SunMoonAdapter extends RecyclerView.Adapter implements Refreshable {

        public final ItemViewHolder itemHolder;
        public final LayoutViewPool sunMoonSection;
        public final SimpleDateFormat timeFormat;
        public WeatherData weatherData;
        public DailyForecast dayData;

        public SunMoonAdapter(ItemViewHolder itemHolder, LayoutViewPool sunMoonSection) {
            this.itemHolder = itemHolder;
            this.sunMoonSection = sunMoonSection;
            // Uses the long time pattern, read once when the adapter is built.
            this.timeFormat = new SimpleDateFormat(AppSettings.UnitSettings.getLongTimePattern(), Locale.US);
        }

        @Override
        public void refresh() {
            ItemState itemState = (ItemState) itemHolder.tag;
            // Rebinds its one item only when the day or the data set changed; the expanded and day
            // or night toggles do not affect it.
            if (dayData != itemState.dayData || weatherData != itemState.weatherData) {
                weatherData = itemState.weatherData;
                dayData = itemState.dayData;

                timeFormat.setTimeZone(weatherData.cityData.timeZone);

                this.notifyItemChanged(0);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder $holder, int position) {
            ItemViewHolder holder = (ItemViewHolder) $holder;
            MainSunBridgeView sunView = holder.itemView.findViewById(R.id.holder_sun_moon_MainSunBridgeView);
            AppCompatTextView tvSunrise = holder.itemView.findViewById(R.id.holder_sun_moon_tv_sunrise_value);
            AppCompatTextView tvSunset = holder.itemView.findViewById(R.id.holder_sun_moon_tv_sunset_value);
            AppCompatTextView tvMoonrise = holder.itemView.findViewById(R.id.holder_sun_moon_tv_moonrise_value);
            AppCompatTextView tvMoonset = holder.itemView.findViewById(R.id.holder_sun_moon_tv_moonset_value);

            // The sun view gets the day and the formatter first; getText then returns the four
            // formatted times, read in the order sunrise, sunset, moonrise, moonset.
            sunView.setData(dayData, timeFormat);
            String[] text = sunView.getText();
            tvSunrise.setText(text[0]);
            tvSunset.setText(text[1]);
            tvMoonrise.setText(text[2]);
            tvMoonset.setText(text[3]);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder((View) sunMoonSection.acquire());
        }

        @Override
        public int getItemCount() {
            // Always exactly one item, of type 30.
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 30;
        }
    }

    /**
     * Lists the day's weather details in groups. When collapsed it shows only the first group; the
     * last group's layout carries the more button.
     */
    public static class CurrentItemsAdapter extends SingleTypeAdapter implements Refreshable {

        public final ItemViewHolder itemHolder;
        public final LayoutViewPool groupSection, expandSection, currentItemSection;
        public WeatherData weatherData;
        public DailyForecast dayData;
        /**
         * Copies ItemState.dayMode: true picks the day entries, false picks the night entries.
         */
        public boolean showAll;
        public boolean expanded;
        public final View.OnClickListener moreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InflateUtils.isFastTap()) {
                    return;
                }
                ItemViewHolder holder = itemHolder;
                ItemState state = (ItemState) holder.tag;
                state.expandedCurrent = !state.expandedCurrent;
                refreshSections(holder, state.weatherData, state.dayData);
            }
        };

        public CurrentItemsAdapter(ItemViewHolder itemHolder, LayoutViewPool groupSection, LayoutViewPool expandSection, LayoutViewPool currentItemSection) {
            this.itemHolder = itemHolder;
            this.groupSection = groupSection;
            this.expandSection = expandSection;
            this.currentItemSection = currentItemSection;
        }

        @Override
        public void refresh() {
            ItemState itemState = (ItemState) itemHolder.tag;
            // Rebuilds when any of the four cached values differs from the page state.
            if (dayData != itemState.dayData || weatherData != itemState.weatherData || showAll != itemState.dayMode || expanded != itemState.expandedCurrent) {
                weatherData = itemState.weatherData;
                dayData = itemState.dayData;
                showAll = itemState.dayMode;
                expanded = itemState.expandedCurrent;

                ArrayList<WeatherDetail> copy;
                if (showAll) {
                    copy = this.dayData.getDayEntries();
                } else {
                    // When ModelConfig.instance.debug is set, asking for night entries of a day
                    // whose isDaytime is false throws instead of continuing.
                    if (ModelConfig.instance.debug && !this.dayData.isDaytime) {
                        throw new IllegalStateException("\u8bf7\u5148\u4f7f\u7528hasNightWeatherData\u5224\u65ad\u662f\u5426\u5b58\u5728\u591c\u95f4\u7684\u6570\u636e\uff0c\u518d\u8bbf\u95eegetItemWeatherDataListNightRecommend()");
                    }
                    copy = new ArrayList<>(this.dayData.nightEntries);
                }

                // Both branches call get(0) on the groups, so at least one group must exist.
                ArrayList<ArrayList<WeatherDetail>> currentGroups = ViewGroupUtilsApi14.groupDetails(copy);

                // Expanded shows every group; collapsed shows only the first.
                if (expanded) {
                    updateItems(currentGroups, false);
                } else {
                    ArrayList<ArrayList<WeatherDetail>> list = new ArrayList<>();
                    list.add(currentGroups.get(0));
                    updateItems(list, false);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The last position uses type 21, built from expandSection, and the others use 20.
            // Example: three groups give types 20, 20, 21, while a collapsed list has one item of
            // type 21.
            if (position == getItemCount() - 1) {
                return 21;
            } else {
                return 20;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder $holder, int position) {
            ItemViewHolder holder = (ItemViewHolder) $holder;
            ArrayList<WeatherDetail> group = (ArrayList<WeatherDetail>) this.items.get(position);
            AppCompatImageView iconView = holder.getView(R.id.fg_current_item_group_iv_icon);
            iconView.setImageResource(group.get(0).iconRes);

            // Rows inside the group are plain child views taken from currentItemSection, reused by
            // index across binds.
            ViewGroup itemsRoot = holder.getView(R.id.fg_current_item_group_div_items);

            // Surplus row views beyond what the group needs are removed and handed back to
            // currentItemSection.
            while (group.size() < itemsRoot.getChildCount() && itemsRoot.getChildCount() > 0) {
                // 多余items
                View childView = itemsRoot.getChildAt(group.size() - 1);
                itemsRoot.removeView(childView);
                currentItemSection.release(childView);
            }


            // Existing rows are rebound in place; missing rows are taken from the pool and
            // appended with width MATCH_PARENT (-1) and height WRAP_CONTENT (-2).
            for (int i = 0; i < group.size(); i++) {
                WeatherDetail detail = group.get(i);
                View itemView;
                if (i < itemsRoot.getChildCount()) {
                    itemView = itemsRoot.getChildAt(i);
                } else {
                    itemView = (View) currentItemSection.acquire();
                    itemsRoot.addView(itemView, -1, -2);
                }
                AppCompatTextView tvKey = itemView.findViewById(R.id.fg_current_item_tv_key);
                AppCompatTextView tvValue = itemView.findViewById(R.id.fg_current_item_tv_value);

                tvKey.setText(detail.label);
                tvValue.setText(ViewGroupUtilsApi14.detailText(detail));
            }

            View ivMore = holder.getView(R.id.fg_daily_page_item_group_iv_more);
            if (ivMore != null) {
                ivMore.setRotation(expanded ? 180f : 0f);
            }

            View btnMore = holder.getView(R.id.fg_daily_page_item_group_btn_more);
            if (btnMore != null) {
                // Cleared in onViewRecycled because the listener belongs to this page's holder and
                // the view may move to another page through the shared pool.
                btnMore.setOnClickListener(moreClickListener);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 21 takes its view from expandSection and every other type from groupSection.
            if (viewType == 21) {
                return new ItemViewHolder((View) expandSection.acquire());
            }
            return new ItemViewHolder((View) groupSection.acquire());
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder $holder) {
            ItemViewHolder holder = (ItemViewHolder) $holder;
            super.onViewRecycled(holder);
            ViewGroup itemsRoot = holder.getView(R.id.fg_current_item_group_div_items);
            // Strips rows down to one before the view returns to the shared pool, releasing each
            // removed row to currentItemSection.
            while (itemsRoot.getChildCount() > 1) {
                View childAt = itemsRoot.getChildAt(itemsRoot.getChildCount() - 1);
                itemsRoot.removeView(childAt);
                currentItemSection.release(childAt);
            }
            View btnMore = holder.getView(R.id.fg_daily_page_item_group_btn_more);
            if (btnMore != null) {
                btnMore.setOnClickListener(null);
            }
        }
    }

    /**
     * A single-item header section showing the day's label, temperature range, icon, descriptions
     * and a day or night switch.
     */
    public static class DailyAdapter extends RecyclerView.Adapter implements Refreshable {

        public final ItemViewHolder itemHolder;
        public final LayoutViewPool daySection;
        /**
         * Long date in the display locale; its time zone is set at bind time, just before use.
         */
        public final SimpleDateFormat dateFormat = new SimpleDateFormat(AppSettings.UnitSettings.getLongDatePattern(), ViewGroupUtilsApi14.displayLocale());
        /**
         * Flips dayMode in this page's ItemState and refreshes every section; this adapter and
         * CurrentItemsAdapter both read that flag.
         */
        public final View.OnClickListener dayNightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InflateUtils.isFastTap()) {
                    return;
                }
                ItemViewHolder holder = itemHolder;
                ItemState state = (ItemState) holder.tag;
                state.dayMode = !state.dayMode;

                refreshSections(holder, state.weatherData, state.dayData);
            }
        };
        public WeatherData weatherData;
        public DailyForecast dayData;
        /**
         * Holds a copy of ItemState.dayMode.
         */
        public boolean isNight;

        public DailyAdapter(ItemViewHolder itemHolder, LayoutViewPool topSection) {
            this.itemHolder = itemHolder;
            this.daySection = topSection;
        }

        @Override
        public void refresh() {
            ItemState itemState = (ItemState) itemHolder.tag;
            // Rebinds its one item when the day, the data set or the copied mode changes.
            if (dayData != itemState.dayData || weatherData != itemState.weatherData || isNight != itemState.dayMode) {
                weatherData = itemState.weatherData;
                dayData = itemState.dayData;
                isNight = itemState.dayMode;

                notifyItemChanged(0);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder $holder, int position) {
            ItemViewHolder holder = (ItemViewHolder) $holder;
            AppCompatTextView tvDay = holder.getView(R.id.fg_daily_page_tv_day);
            AppCompatTextView tvTemp = holder.getView(R.id.fg_daily_page_tv_temp);
            AppCompatTextView tvDes = holder.getView(R.id.fg_daily_page_tv_des);
            AppCompatImageView ivWeather = holder.getView(R.id.fg_daily_page_iv_weather);
            AppCompatTextView tvDesLong = holder.getView(R.id.fg_daily_page_tv_des_long);

            // For a day whose isDaytime is true, the label is the Day string when isNight is true
            // and the Night string otherwise; for other days, the label is the formatted date.
            if (dayData.isDaytime) {
                tvDay.setText(holder.itemView.getResources().getString(isNight ? R.string.w_Daily_Day : R.string.w_Daily_Night));
            } else {
                dateFormat.setTimeZone(weatherData.cityData.timeZone);
                tvDay.setText(dateFormat.format(dayData.date));
            }
            String windSpeedUnit = WeatherAppBase.TAG;
            // Shows the day's max and min temperatures as a range.
            tvTemp.setText(ViewGroupUtilsApi14.temperatureRangeText(dayData.maxTemp, dayData.minTemp, true));
            // isNight chooses the field pairs: summary, minHumidity and icon when true; iconCode,
            // uvIndex and windDirection when false.
            tvDes.setText(isNight ? dayData.summary : dayData.iconCode);
            ivWeather.setImageResource(isNight ? dayData.minHumidity : dayData.uvIndex);
            tvDesLong.setText(isNight ? dayData.icon : dayData.windDirection);
            // The long description is shown only when it has more characters than the short one.
            if (tvDesLong.length() > tvDes.length()) {
                tvDesLong.setVisibility(View.VISIBLE);
            } else {
                tvDesLong.setVisibility(View.GONE);
            }

            holder.getView(R.id.fg_daily_page_btn_day_night).setOnClickListener(dayNightClickListener);

            // The DayNightHolder is created with the view, so the switch keeps its own position
            // across binds. When its isNight equals the adapter's, it is flipped to the opposite
            // and moved there. Example: dayMode becomes false, so isNight is false and dnh.isNight
            // flips to true; if the view is attached and idle, start() runs 0 to 1.
            DayNightHolder dnh = ((DayNightHolder) holder.tag);
            if (dnh.isNight == isNight) {
                dnh.isNight = !isNight;
                if (dnh.thumbView.isAttachedToWindow()) {
                    // A running animation, or a switch moving back toward 0, is reversed; a fresh
                    // move toward 1 is started.
                    if (dnh.toggleAnimator.isRunning() || !dnh.isNight) {
                        dnh.toggleAnimator.reverse();
                    } else {
                        dnh.toggleAnimator.start();
                    }
                } else {
                    // When the view is off screen the animation is cancelled and the end state is
                    // applied directly.
                    dnh.toggleAnimator.cancel();
                    dnh.applyProgress(dnh.isNight ? 1 : 0);
                }
            }

            // INVISIBLE hides the switch for days whose isDaytime is false while keeping its space
            // in the layout.
            if (dayData.isDaytime) {
                holder.getView(R.id.fg_daily_page_btn_day_night).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.fg_daily_page_btn_day_night).setVisibility(View.INVISIBLE);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemViewHolder holder = new ItemViewHolder((View) daySection.acquire());
            // Created once per view holder, so the switch state and animator live as long as the
            // view.
            holder.tag = new DayNightHolder(holder.getView(R.id.fg_daily_page_btn_day_night));
            return holder;
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder $holder) {
            ItemViewHolder holder = (ItemViewHolder) $holder;
            super.onViewRecycled(holder);
            // Drops the listener so a view reused on another page does not toggle this page's
            // state.
            holder.getView(R.id.fg_daily_page_btn_day_night).setOnClickListener(null);
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 10;
        }
    }

    /**
     * Holds the switch views and the animator that moves the thumb between the day side and the
     * night side.
     */
    public static class DayNightHolder {
        public final AppCompatImageView thumbView;
        public final AppCompatImageView dayIconView;
        public final AppCompatImageView nightIconView;
        public final ValueAnimator toggleAnimator;
        public final boolean isRtl;
        public final int dayColor, nightColor;
        public boolean isNight = false;

        /**
         * leftIcon is the day or night button; the thumb and both icons are looked up inside it,
         * and RTL is read from the current configuration.
         */
        public DayNightHolder(View leftIcon) {
            this.thumbView = leftIcon.findViewById(R.id.fg_daily_page_btn_day_night_iv_thumb);
            this.dayIconView = leftIcon.findViewById(R.id.fg_daily_page_btn_day_night_iv_day);
            this.nightIconView = leftIcon.findViewById(R.id.fg_daily_page_btn_day_night_iv_night);
            this.isRtl = leftIcon.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            this.dayColor = leftIcon.getResources().getColor(R.color.shape_color_curve_yellow);
            this.nightColor = leftIcon.getResources().getColor(R.color.shape_color_curve_blue);
            // Runs from 0 to 1 over 250 ms; each update goes to FractionListener, which is given
            // this holder.
            toggleAnimator = ValueAnimator.ofFloat(0, 1);
            toggleAnimator.setDuration(250);
            toggleAnimator.addUpdateListener(new FractionListener(this));
        }

        /**
         * Fraction 0 is the day side and 1 is the night side. The thumb moves by the night icon's
         * start margin plus the day icon's width, negated in RTL. Example: a margin of 8 and a
         * width of 24 give 32 px, so 0.5 moves the thumb 16 px with a half-blended color and both
         * icons at alpha 0.75. Before layout the width is 0, so only the margin counts.
         */
        public final void applyProgress(float fraction) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) nightIconView.getLayoutParams();
            float space = lp.getMarginStart() + dayIconView.getWidth();

            float translationX = space * (isRtl ? -1 : 1);
            thumbView.setTranslationX(translationX * fraction);
            thumbView.setColorFilter(ColorUtils.blendARGB(dayColor, nightColor, fraction));
            dayIconView.setAlpha(0.5f + (1f - fraction) * 0.5f);
            nightIconView.setAlpha(0.5f + fraction * 0.5f);
        }
    }

    /**
     * 用于刷新某个 section 中内容的接口
     */
    public interface Refreshable {
        /**
         * refreshSections calls this on every section; each implementation here returns without
         * work when its cached fields still match ItemState.
         */
        void refresh();
    }
}
