/*
 * Builds and drives the hourly forecast screen: a horizontal strip of hour tabs inside a
 * collapsing app bar, above a pager of per-hour detail pages. createContentView inflates and
 * checks the layout, hands the strip and pager to setupTabs, and installs listeners that move tab
 * contents and the selection cursor on horizontal scroll and app-bar collapse. prepareItems has to
 * run before holders are created or bound, because it sets the formatters' time zone, computes the
 * shared curve range and sizes the view pools and detail groups from the first hour. Tab holders
 * are filled by updateItem and onHolderRecycled, and page holders by onHolderCreated and bindPage.
 * The listeners, applyItemOffset and updateCursorPosition all read the shared scrollProgress.
 */
package app.weather.animation;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.math.MathUtils;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewGroupUtilsApi14;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import fenvaro.app.weather.weather_03.cos_view.HourlyTabCurveItemView;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import app.ui.binding.CurrentItemGroupBinding;
import app.ui.binding.MainPagerBinding;
import app.ui.binding.ToolbarBinding;
import app.city.manage.WeatherTabFragment;
import app.weather.ui.util.InflateUtils;
import app.weather.ui.util.LayoutViewPool;
import app.weather.core.data.WeatherData;
import app.weather.model.ForecastItem;
import app.weather.model.HourlyForecast;
import app.weather.model.WeatherDetail;
import app.chart.curve.PathCurve;
import app.settings.AppSettings;
import app.ui.adapter2.ItemViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * Displays the hourly forecast as a scrollable tab strip with a curve and per-hour detail pages.
 */

public class HourlyFragment extends WeatherTabFragment {

    public static final String TAG4 = HourlyFragment.class.getSimpleName();
    /**
     * Assigned in createContentView; the listeners, applyItemOffset and updateCursorPosition all
     * read it, so none of them may run before inflation.
     */
    public MainPagerBinding binding;
    /**
     * Raised once per onHolderCreated call and not read anywhere in this class.
     */
    public int bindCount;
    /**
     * Raw PathCurve, so sample receives Object and casts it; setData in prepareItems gives it the
     * hour list and value range, and onHolderRecycled hands it to each curve view.
     */
    public final PathCurve<HourlyForecast> tempGetter = new PathCurve() {
        @Override
        public double sample(Object object) {
            // Temperature drives the first curve series.
            return ((HourlyForecast) object).temperature;
        }
    };
    /**
     * Shares the maximum and minimum that prepareItems computes from temperature and feels-like
     * values, so this series is scaled on the temperature range rather than its own.
     */
    public final PathCurve<HourlyForecast> precipGetter = new PathCurve() {
        @Override
        public double sample(Object object) {
            // Detail entry 10 drives the second curve series.
            return ViewGroupUtilsApi14.detailNumber(((HourlyForecast) object).getEntry(10));
        }
    };
    /**
     * The pattern is rebuilt and the city time zone applied in prepareItems, so formatting before
     * that uses the settings at construction time and the default zone.
     */
    public final SimpleDateFormat timeFormat;
    public final SimpleDateFormat dateFormat;
    /**
     * Holds the four header views from createContentView; the app-bar helper sets each one's alpha
     * to 1 - scrollProgress.
     */
    public final HashSet<View> fadingViews;
    /**
     * Formatted with dateFormat when prepareItems runs, so it marks the city's calendar day at
     * that moment, and updateItem compares each hour's formatted date against it.
     */
    public String todayKey;
    /**
     * Collapse fraction of the app bar, -y / range, e.g. y = -50 with range 200 gives 0.25; it is
     * 0 when the range is 0.
     */
    public float scrollProgress;
    /**
     * 16dp in pixels; the width of the band at each end of the header area where the cursor fades
     * in or out.
     */
    public float edgeFadePx;
    public WeatherData weatherData;
    /**
     * Detail groups of the first hour; they fix how many group and row views each page holder gets
     * in onHolderCreated.
     */
    public ArrayList<ArrayList<WeatherDetail>> itemGroups;
    public final SimpleDateFormat fullTimeFormat;
    /**
     * Created in prepareItems with six views per group; onHolderCreated acquires group roots from
     * it.
     */
    public LayoutViewPool groupPool;
    /**
     * Created in prepareItems with six views per detail row; onHolderCreated acquires one row per
     * detail in each group.
     */
    public LayoutViewPool itemPool;

    public HourlyFragment() {
        // One day in milliseconds.
        super(86400000);
        // Locale.US keeps digits and month names independent of the device locale; prepareItems
        // later reapplies the patterns and the city time zone.
        timeFormat = new SimpleDateFormat(AppSettings.UnitSettings.getShortTimePattern(), Locale.US);
        dateFormat = new SimpleDateFormat(AppSettings.UnitSettings.getShortDatePattern(), Locale.US);
        fadingViews = new HashSet<>();
        fullTimeFormat = new SimpleDateFormat(AppSettings.UnitSettings.getLongDatePattern() + " " + AppSettings.UnitSettings.getShortTimePattern(), Locale.US);
        bindCount = 0;
    }

    /**
     * Takes the fragment explicitly so listeners can call it on any visible tab holder. Worked
     * example: scrollProgress 0.5 and total scroll range 200 give offset 100, so text and icons
     * move down 100px, the curve moves up 100px and its alpha is 0.5 * 0.5 = 0.25.
     */
    public static void applyItemOffset(HourlyFragment fragment, ItemViewHolder holder) {
        View timeView = holder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_item_tv_time);
        View precipitationTextView = holder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_item_tv_prec);
        View precipitationIconView = holder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_item_iv_prec);
        View weatherIconView = holder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_item_iv_weather);
        View curveView = holder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_item_HourlyTabCurveItemView);
        // Text and icons follow the collapsing app bar while the curve moves the opposite way.
        float offset = fragment.scrollProgress * fragment.binding.appBarLayout.getTotalScrollRange();
        timeView.setTranslationY(offset);
        precipitationTextView.setTranslationY(offset);
        precipitationIconView.setTranslationY(offset);
        weatherIconView.setTranslationY(offset);
        curveView.setTranslationY(-offset);
        // Squaring makes the curve fade faster than the header views, e.g. progress 0.2 gives
        // alpha 0.64 rather than 0.8.
        float visibility = 1.0f - fragment.scrollProgress;
        curveView.setAlpha(visibility * visibility);
        // The cursor's vertical position depends on scrollProgress, so it is recomputed together
        // with the offsets.
        fragment.updateCursorPosition(holder);
    }

    /**
     * Each required view is looked up in turn and a missing one throws a NullPointerException
     * naming its resource, so a broken layout fails at inflation rather than later. The root must
     * be a ConstraintLayout for the binding cast. If setupTabs reports no data, null is returned
     * and none of the listeners below are installed.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View contentView;
        int id;
        // Inflate the fragment layout.
        contentView = inflater.inflate(weather.forecast.barometer.storm.radar.R.layout.fragment_hourly_weather, container, false);
        // The ID is kept in a local so the failure branch can resolve its resource name for the
        // message.
        int i = weather.forecast.barometer.storm.radar.R.id.BannerAdsLayout;
        BannerAdsLayout bannerAdsLayout = contentView.findViewById(weather.forecast.barometer.storm.radar.R.id.BannerAdsLayout);
        if (bannerAdsLayout == null) {
            Resources resources = contentView.getResources();
            id = i;
            // Resolve resource names so missing-view failures identify the broken template quickly.
            String resourceName = resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        int j = weather.forecast.barometer.storm.radar.R.id.div_toolbar;
        View toolbarView = contentView.findViewById(weather.forecast.barometer.storm.radar.R.id.div_toolbar);
        if (toolbarView == null) {
            Resources resources = contentView.getResources();
            id = j;
            // Resolve resource names so missing-view failures identify the broken template quickly.
            String resourceName = resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bound only after the null check, so ToolbarBinding.bind always receives a real view
        // here.
        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
        int k = weather.forecast.barometer.storm.radar.R.id.fg_hourly_div_tab;
        ConstraintLayout constraintLayout = (ConstraintLayout) contentView.findViewById(weather.forecast.barometer.storm.radar.R.id.fg_hourly_div_tab);
        if (constraintLayout == null) {
            Resources resources = contentView.getResources();
            id = k;
            // Resolve resource names so missing-view failures identify the broken template quickly.
            String resourceName = resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        int l = weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_AppBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) contentView.findViewById(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_AppBarLayout);
        if (appBarLayout == null) {
            Resources resources = contentView.getResources();
            id = l;
            // Resolve resource names so missing-view failures identify the broken template quickly.
            String resourceName = resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        int m = weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_iv_feel_like;
        CachedImageView cachedImageView = (CachedImageView) contentView.findViewById(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_iv_feel_like);
        if (cachedImageView == null) {
            Resources resources = contentView.getResources();
            id = m;
            // Resolve resource names so missing-view failures identify the broken template quickly.
            String resourceName = resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        int n = weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_iv_temp;
        CachedImageView cachedImageView1 = (CachedImageView) contentView.findViewById(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_iv_temp);
        if (cachedImageView1 == null) {
            Resources resources = contentView.getResources();
            id = n;
            // Resolve resource names so missing-view failures identify the broken template quickly.
            String resourceName = resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        int i1 = weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_RecyclerView;
        TabRecyclerView tabRecyclerView = (TabRecyclerView) contentView.findViewById(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_RecyclerView);
        if (tabRecyclerView == null) {
            Resources resources = contentView.getResources();
            id = i1;
            // Resolve resource names so missing-view failures identify the broken template quickly.
            String resourceName = resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        int i2 = weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_tv_feel_like;
        FontScaleTextView fontScaleTextView = (FontScaleTextView) contentView.findViewById(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_tv_feel_like);
        if (fontScaleTextView == null) {
            Resources resources = contentView.getResources();
            id = i2;
            // Resolve resource names so missing-view failures identify the broken template quickly.
            String resourceName = resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        int i3 = weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_tv_temp;
        FontScaleTextView fontScaleTextView1 = (FontScaleTextView) contentView.findViewById(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_tv_temp);
        if (fontScaleTextView1 == null) {
            Resources resources = contentView.getResources();
            id = i3;
            // Resolve resource names so missing-view failures identify the broken template quickly.
            String resourceName = resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        int i4 = weather.forecast.barometer.storm.radar.R.id.fg_hourly_ViewPager;
        ViewPager2 viewPager2 = (ViewPager2) contentView.findViewById(weather.forecast.barometer.storm.radar.R.id.fg_hourly_ViewPager);
        if (viewPager2 == null) {
            Resources resources = contentView.getResources();
            id = i4;
            // Resolve resource names so missing-view failures identify the broken template quickly.
            String resourceName = resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The binding must exist before setupTabs and the listeners, since both read views through
        // it.
        binding = new MainPagerBinding((ConstraintLayout) contentView, bannerAdsLayout, toolbarBinding, constraintLayout, appBarLayout, cachedImageView, cachedImageView1, tabRecyclerView, fontScaleTextView, fontScaleTextView1, viewPager2);

        bindBackButton(toolbarBinding.icon);
        try {
            // The strip uses the tab item layout and the pager the page layout; setupTabs may
            // throw DataNotAvailableException, which ends setup early.
            setupTabs(binding.appBarLayout, binding.tabRecyclerView, weather.forecast.barometer.storm.radar.R.layout.fragment_hourly_weather_tab, binding.viewPager, weather.forecast.barometer.storm.radar.R.layout.fragment_hourly_weather_page);
        } catch (DataNotAvailableException ignored) {
            return null;
        }
        // Only chrome-like views fade with scroll progress; tab content controls itself.
        fadingViews.add(binding.subtitleTextView);
        fadingViews.add(binding.bottomImageView);
        fadingViews.add(binding.titleTextView);
        fadingViews.add(binding.topImageView);
        // Needs the activity's display metrics, so it is computed only once the fragment has an
        // activity.
        edgeFadePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, activity.getResources().getDisplayMetrics());
        // Measure one tab item without its curve to size the collapsed header.
        View tabView = InflateUtils.inflate(activity.getLayoutInflater(), binding.tabRecyclerView, weather.forecast.barometer.storm.radar.R.layout.fragment_hourly_weather_tab);
        tabView.findViewById(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_item_HourlyTabCurveItemView).setVisibility(View.GONE);
        // The width spec uses the layout's declared width as an exact size, so the tab item layout
        // needs a fixed width for this measurement to be meaningful.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(tabView.getLayoutParams().width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tabView.measure(widthSpec, heightSpec);
        int itemHeight = tabView.getMeasuredHeight();
        // Keeps at least one curve-less tab row of height visible when the app bar is fully
        // collapsed.
        binding.contentLayout.setMinimumHeight(itemHeight);
        // The gradient spans 0 to 1000 in local units and the canvas is scaled so that span covers
        // the selected item from its scrolled top to its bottom. Example: top 0, scrollY 50,
        // bottom 300 gives a translation of -50 and scale 0.35, so the gradient runs from -50 to
        // 300 on screen. Above that CLAMP repeats the translucent start colour, since the
        // rectangle reaches -1000 local units.
        binding.tabRecyclerView.addIndicatorHelper(new TabRecyclerView.IndicatorHelper() {
            Paint paint;

            @Override
            public void drawIndicator(Canvas canvas, RectF selected, int scrollY, int backgroundColor) {
                if (selected == null) {
                    return;
                }
                // The paint and shader are built once on first draw and reused for every later
                // frame.
                if (paint == null) {
                    paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    // Translucent white fading to transparent.
                    paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, 1000.0f, new int[]{0x27FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
                }
                canvas.save();
                canvas.translate(0.0f, selected.top - scrollY);
                canvas.scale(1.0f, (selected.bottom - (selected.top - scrollY)) / 1000.0f);
                canvas.drawRect(selected.left, -1000.0f, selected.right, 1000.0f, paint);
                canvas.restore();
            }
        });
        // A tab attached while the app bar is partly collapsed or the strip is scrolled would
        // otherwise show stale offsets until the next scroll event.
        binding.tabRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
                ItemViewHolder holder = (ItemViewHolder) binding.tabRecyclerView.findContainingViewHolder(view);
                if (holder != null) {
                    applyItemOffset(HourlyFragment.this, holder);
                    updateCursorPosition(holder);
                }
            }
        });
        // Horizontal scrolling changes each item's left edge, which the cursor clamp and fade
        // depend on, so every visible child is recomputed.
        binding.tabRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                for (int index = 0; index < binding.tabRecyclerView.getChildCount(); ++index) {
                    ItemViewHolder holder2 = (ItemViewHolder) binding.tabRecyclerView.findContainingViewHolder(binding.tabRecyclerView.getChildAt(index));
                    if (holder2 != null) {
                        updateCursorPosition(holder2);
                    }
                }
            }
        });
        // The helper reports the current offset y and the total range i; the progress drives the
        // header fade and the per-item offsets.
        binding.tabRecyclerView.addAppBarScrollHelper(new TabRecyclerView.AppBarScrollHelper() {
            @Override
            public void onAppBarOffsetChanged(int y, int i) {
                scrollProgress = i == 0 ? 0.0f : y * -1.0f / i;
                float alpha = 1.0f - scrollProgress;
                for (View v : fadingViews) {
                    v.setAlpha(alpha);
                }
                for (int index = 0; index < HourlyFragment.this.binding.tabRecyclerView.getChildCount(); ++index) {
                    ItemViewHolder holder2 = (ItemViewHolder) HourlyFragment.this.binding.tabRecyclerView.findContainingViewHolder(HourlyFragment.this.binding.tabRecyclerView.getChildAt(index));
                    if (holder2 != null) {
                        applyItemOffset(HourlyFragment.this, holder2);
                    }
                }
            }
        });

        return binding.rootView;
    }
    /**
     * Adds the hourly weathers to the first list and the data selector's hourly list to the
     * second; both lists are supplied by the caller.
     */
    @Override
    public void fillItems(WeatherData weatherData, ArrayList hourlyForecasts, ArrayList dailyForecasts) {
        hourlyForecasts.addAll(weatherData.getHourlyWeathers());
        dailyForecasts.addAll(weatherData.dataSelector.getHourlyList());
    }
    /**
     * Reads the first hour unconditionally, so the list must not be empty. The range loop takes
     * both temperature and feels-like of every hour, e.g. hours (10, 8) and (12, 13) give maximum
     * 13 and minimum 8. Pool sizes are six times the counts, e.g. 3 groups and 10 details give 18
     * group views and 60 row views.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void prepareItems(WeatherData weatherData, ArrayList hourlyForecasts) {
        binding.toolbarBinding.textTitle.setText(activity.getResources().getString(weather.forecast.barometer.storm.radar.R.string.w_Hourly_HourlyForecast) + "·" + weatherData.cityData.cityName);
        this.weatherData = weatherData;
        // Patterns are reapplied because the unit settings may have changed since construction,
        // and all three formatters get the city's time zone so times show in local city time.
        timeFormat.applyPattern(AppSettings.UnitSettings.getShortTimePattern());
        timeFormat.setTimeZone(this.weatherData.cityData.timeZone);
        // Precompute "Today" so each hourly row can compare cheaply by calendar day.
        dateFormat.applyPattern(AppSettings.UnitSettings.getShortDatePattern());
        dateFormat.setTimeZone(this.weatherData.cityData.timeZone);
        todayKey = dateFormat.format(new Date());
        fullTimeFormat.applyPattern(AppSettings.UnitSettings.getLongDatePattern() + " " + AppSettings.UnitSettings.getShortTimePattern());
        fullTimeFormat.setTimeZone(this.weatherData.cityData.timeZone);
        double temperature = ((HourlyForecast) hourlyForecasts.get(0)).temperature;
        double feelsLike = ((HourlyForecast) hourlyForecasts.get(0)).feelsLike;
        double maximum = PathCurve.maxOf(temperature, feelsLike);
        double minimum = PathCurve.minOf(temperature, feelsLike);
        for (int index = 1; index < hourlyForecasts.size(); ++index) {
            double v2 = ((HourlyForecast) hourlyForecasts.get(index)).temperature;
            double v1 = ((HourlyForecast) hourlyForecasts.get(index)).feelsLike;
            double v3 = PathCurve.maxOf(maximum, v2, v1);
            minimum = PathCurve.minOf(minimum, v2, v1);
            maximum = v3;
        }
        tempGetter.setData(hourlyForecasts, maximum, minimum);
        precipGetter.setData(hourlyForecasts, maximum, minimum);
        ArrayList<WeatherDetail> detailItems = ((HourlyForecast) hourlyForecasts.get(0)).getValidEntries();
        itemGroups = ViewGroupUtilsApi14.groupDetails(detailItems);
        // Only serves as the parent passed to the pools; it is not attached to the screen in this
        // class.
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int groupCount = itemGroups.size();
        int itemCount = detailItems.size();
        groupPool = new LayoutViewPool(weather.forecast.barometer.storm.radar.R.layout.fragment_current_weather_item_group, linearLayout, groupCount * 6);
        itemPool = new LayoutViewPool(weather.forecast.barometer.storm.radar.R.layout.fragment_current_weather_item, linearLayout, itemCount * 6);
    }
    /**
     * Page holders are bound with the hour's full details; the index is not used.
     */
    @Override
    public void bindItem(ItemViewHolder itemViewHolder, int index, ForecastItem forecastItem) {
        bindPage(itemViewHolder, (HourlyForecast) forecastItem);
    }
    /**
     * The identity check on holder.tag skips rebinding when the holder already shows this exact
     * forecast object. The tag also feeds updateCursorPosition, which returns early until a
     * forecast is stored here.
     */
    @Override
    public void updateItem(ItemViewHolder holder, int index, ForecastItem forecastItem) {
        HourlyForecast hourlyForecast = (HourlyForecast) forecastItem;
        if (holder.tag == hourlyForecast) {
            return;
        }
        holder.tag = hourlyForecast;
        ((AppCompatTextView) holder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_item_tv_time)).setText(timeFormat.format(hourlyForecast.date));
        ((AppCompatImageView) holder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_item_iv_weather)).setImageResource(hourlyForecast.uvIndex);
        HourlyTabCurveItemView curveItemView = (HourlyTabCurveItemView) holder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_item_HourlyTabCurveItemView);
        // Passes the index so the curve view can draw its slice of the shared curve data.
        curveItemView.setPosition(index, hourlyForecast);
        TextView textViewDate = (AppCompatTextView) holder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_item_tv_date);
        String string = dateFormat.format(hourlyForecast.date);
        if (todayKey.equals(string)) {
            textViewDate.setText(weather.forecast.barometer.storm.radar.R.string.w_Daily_today);
        } else {
            textViewDate.setText(string);
        }

        TextView precipitationTextView = (AppCompatTextView) holder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_item_tv_prec);
        Group precipitationGroup = (Group) holder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_item_group_prec);
        // The value shown as a percentage comes from the dewPoint field; values of 10 or more show
        // the group, e.g. 35 shows "35%"-style text via percentText, while 5 hides it.
        double precipitationProbability = hourlyForecast.dewPoint;
        if (precipitationProbability >= 10.0) {
            precipitationGroup.setVisibility(View.VISIBLE);
            precipitationTextView.setText(ViewGroupUtilsApi14.percentText(precipitationProbability));
        } else {
            // INVISIBLE rather than GONE keeps the row height the same for every tab.
            precipitationGroup.setVisibility(View.INVISIBLE);
            precipitationTextView.setText(null);
        }
    }
    /**
     * Builds a fixed layout per page holder from itemGroups: one group view per group and one row
     * per detail, each added with MATCH_PARENT width and WRAP_CONTENT height. itemGroups comes
     * from prepareItems, which therefore must run first; bindPage later hides any groups or rows
     * an hour does not use.
     */
    @Override
    public void onHolderCreated(ItemViewHolder itemViewHolder) {
        // The nanoTime results are discarded and affect nothing.
        System.nanoTime();
        ++bindCount;
        ArrayList<CurrentItemGroupBinding> holders = new ArrayList<CurrentItemGroupBinding>(itemGroups.size());
        for (ArrayList<WeatherDetail> detailGroup : itemGroups) {
            // 每组拿一个 group 绑定
            CurrentItemGroupBinding groupBinding = CurrentItemGroupBinding.bind((View) groupPool.acquire());
            ((ViewGroup) itemViewHolder.itemView).addView(groupBinding.rootView, -1, -2);

            // 循环 detailGroup，每次从 itemPool 拿一个 View
            for (int i = 0; i < detailGroup.size(); i++) {
                LinearLayout liner = groupBinding.itemsLayout;
                liner.addView((View) itemPool.acquire(), -1, -2);
            }
            holders.add(groupBinding);
        }
        // 将组列表暂存在 tag 里
        itemViewHolder.tag = holders;
        System.nanoTime();
    }
    /**
     * Gives the tab's curve view both curve getters and caches the cursor view in payload, which
     * updateCursorPosition requires; until this runs that method returns early.
     */
    @Override
    public void onHolderRecycled(ItemViewHolder itemViewHolder) {
        ((HourlyTabCurveItemView) itemViewHolder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_item_HourlyTabCurveItemView)).setCurveHelper(tempGetter, precipGetter);
        itemViewHolder.payload = itemViewHolder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_tab_item_div_cursor);
    }
    /**
     * The forecast's humidity field is used as the hour index, 0 to 23, which bounds how far the
     * cursor can slide. LTR example: humidity 5 and cursor width 40 allow -200 to 720; an item
     * whose left edge is at -100 gives an offset of 100, clamped to 100, so the cursor stays
     * pinned at the strip's left edge. RTL measures the offset from the right edge instead.
     */
    public final void updateCursorPosition(ItemViewHolder holder) {
        // Reposition the selection cursor using each item's logical hour index instead of raw view position.
        HourlyForecast forecast = (HourlyForecast) holder.tag;
        View cursor = (View) holder.payload;
        // A zero width means the cursor has not been laid out yet, and every bound below would
        // collapse to zero.
        if (forecast == null || cursor == null || cursor.getWidth() == 0) {
            return;
        }
        boolean isRtl;
        int direction = cursor.getLayoutDirection();
        int i = View.LAYOUT_DIRECTION_RTL;
        boolean z4 = direction == i;
        if (z4) {
            isRtl = true;
        } else {
            isRtl = false;
        }
        /****Limited by width of entire sliding window **/
        int minOffset;
        int maxOffset;
        int offsetLeft;
        if (isRtl) {
            int startIndex = forecast.humidity;
            maxOffset = cursor.getWidth() * startIndex;
            int clipOffset = -(23 - forecast.humidity);
            minOffset = cursor.getWidth() * clipOffset;
            offsetLeft = binding.tabRecyclerView.getWidth() - holder.itemView.getRight();
        } else {
            minOffset = -forecast.humidity * cursor.getWidth();
            int endIndex = 23 - forecast.humidity;
            maxOffset = cursor.getWidth() * endIndex;
            offsetLeft = -holder.itemView.getLeft();
        }
        // The raw offset is passed to clamp together with the min and max offsets computed above.
        int translationX = MathUtils.clamp(offsetLeft, minOffset, maxOffset);
        cursor.setTranslationX(translationX);
        int itemWidth = holder.itemView.getWidth();
        // Cursor edges are in strip coordinates, so they can be compared with the header views'
        // edges.
        float absoluteLeft = holder.itemView.getLeft() + translationX;
        float absoluteRight = itemWidth + absoluteLeft;
        // Start and end of the header area swap in RTL so the band is always taken from the
        // leftmost to the rightmost view edge.
        float whiteStart = isRtl ? binding.titleTextView.getLeft() : binding.bottomImageView.getLeft();
        float whiteEnd = isRtl ? binding.bottomImageView.getRight() : binding.titleTextView.getRight();
        float alpha;
        // Outside the header area the cursor is fully shown; inside it, alpha rises from 0 over
        // the band near each end. Example: start 100, band 40, cursor right edge 120 gives (140 -
        // 120) / 40 = 0.5.
        if (absoluteRight > whiteStart && absoluteLeft < whiteEnd) {
            if (absoluteRight < whiteStart + edgeFadePx) {
                alpha = (whiteStart + edgeFadePx - absoluteRight) / edgeFadePx;
            } else if (absoluteLeft > whiteEnd - edgeFadePx) {
                alpha = (absoluteLeft - (whiteEnd - edgeFadePx)) / edgeFadePx;
            } else {
                alpha = 0.0f;
            }
        } else {
            alpha = 1.0f;
        }
        // Collapse pushes the result toward 1, e.g. alpha 0.5 with progress 0.5 gives 0.75, so a
        // collapsed header always shows the cursor.
        float finalAlpha = (1.0f - scrollProgress) * alpha + scrollProgress;
        // Visibility is expressed as a lift: 1 leaves the cursor in place, 0 raises it by the
        // title's full height.
        cursor.setTranslationY((1.0f - finalAlpha) * -binding.titleTextView.getHeight());
    }
    /**
     * The holder's tag must hold the group bindings from onHolderCreated. This hour's groups are
     * matched to them by index; a missing or empty group hides its binding, and rows beyond a
     * group's detail count are hidden. Groups beyond the pre-built count are not shown.
     */
    public void bindPage(ItemViewHolder holder, HourlyForecast hourlyForecast) {
        TextView timeView = (AppCompatTextView) holder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_page_tv_time);
        TextView tempText = (AppCompatTextView) holder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_page_tv_temp);
        TextView descText1 = (AppCompatTextView) holder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_page_tv_des);
        AppCompatImageView downloadView2 = (AppCompatImageView) holder.getView(weather.forecast.barometer.storm.radar.R.id.fg_hourly_page_iv_weather);
        // Sets the prefix first, then appends the formatted time, so the text always starts with
        // the prefix.
        timeView.setText("→_→");
        timeView.append(fullTimeFormat.format(hourlyForecast.date));
        tempText.setText(ViewGroupUtilsApi14.temperatureText(hourlyForecast.temperature, true));
        // The description text is taken from the forecast's icon field.
        descText1.setText(hourlyForecast.icon);
        downloadView2.setImageResource(hourlyForecast.uvIndex);

        // 读取预创建的组集合
        ArrayList<CurrentItemGroupBinding> groupBindings = (ArrayList<CurrentItemGroupBinding>) holder.tag;
        ArrayList<ArrayList<WeatherDetail>> groupedDetailList = ViewGroupUtilsApi14.groupDetails(hourlyForecast.getValidEntries());

        for (int groupIndex = 0; groupIndex < groupBindings.size(); ++groupIndex) {
            CurrentItemGroupBinding groupBinding = groupBindings.get(groupIndex);
            ArrayList<WeatherDetail> detailGroup = (groupIndex < groupedDetailList.size()) ? groupedDetailList.get(groupIndex) : null;
            if (detailGroup == null || detailGroup.isEmpty()) {
                groupBinding.rootView.setVisibility(View.GONE);
                continue;
            }
            groupBinding.rootView.setVisibility(View.VISIBLE);
            WeatherDetail firstItem = detailGroup.get(0);
            // The group's icon comes from its first detail only.
            groupBinding.icon.setImageResource(firstItem.iconRes);

            // 读取预创建的明细 View 列表
            for (int index2 = 0; index2 < groupBinding.itemsLayout.getChildCount(); ++index2) {
                View itemView2 = groupBinding.itemsLayout.getChildAt(index2);
                WeatherDetail weatherDetailItem = (index2 < detailGroup.size()) ? detailGroup.get(index2) : null;
                if (weatherDetailItem == null) {
                    itemView2.setVisibility(View.GONE);
                    continue;
                }

                itemView2.setVisibility(View.VISIBLE);
                TextView itemKey = (AppCompatTextView) itemView2.findViewById(weather.forecast.barometer.storm.radar.R.id.fg_current_item_tv_key);
                TextView itemValue = (AppCompatTextView) itemView2.findViewById(weather.forecast.barometer.storm.radar.R.id.fg_current_item_tv_value);

                itemKey.setText(weatherDetailItem.label);
                itemValue.setText(ViewGroupUtilsApi14.detailText(weatherDetailItem));
            }
        }

        String item = WeatherAppBase.TAG;
    }
}
