/*
 * Builds the main weather screen: a ViewPager with one page per city, each page a vertical list of
 * cards whose view types come from createCards and whose holders come from createCardHolder.
 * createContentView wires the pager, one CardCreator per card type, a PagerChangeListener shared
 * by pager, creators and adapter, the toolbar clicks, and a scroll listener that feeds
 * MainActivity's two background views the cities on either side of a drag. Each view lookup
 * records the sought ID in missingId, breaks out of a labeled block on the first null, and then
 * throws NullPointerException naming that resource. bindView and putView push per-city background
 * data to MainActivity, so the host must be a MainActivity or the casts fail.
 */
package app.main.holder;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;

import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.app.weather.weather_03.cos_view.MainSunBridgeView;
import fenvaro.app.weather.weather_03.cos_view.MainTempDashboardView;
import fenvaro.app.weather.weather_03.cos_view.MainWindDashboardView;
import fenvaro.app.weather.weather_03.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.base_view.WindyRadarMapShortcutView;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.base.base_view.ads.LargeBannerAdsView;
import fenvaro.lib.weather.base.base_view.uv_index.UvIndexBarView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.navigator.PointNavigatorView;
import fenvaro.lib.weather.ui_component.cos_view.nest_scroll.SwipeRefreshConstrainLayout;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import app.city.manage.CityPageHolder;
import app.city.manage.CityPagerFragment;
import app.city.manage.PageItemHolder;
import app.city.manage.PagerChangeListener;
import app.city.manage.AdapterDataObserver;
import app.promotion.PromotionHelper;
import app.res.ResourceIds;
import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.ui.binding.CardPagerBinding;
import app.ui.binding.LargeBannerAdsBinding;
import app.ui.binding.HolderCardBinding;
import app.ui.binding.RootLayoutBinding;
import app.ui.binding.LinearLayoutBinding;
import app.ui.binding.SplitFrameBinding;
import app.ui.binding.JmaVolcanoEarthquakeBinding;
import app.ui.binding.SplitFrameAltBinding;
import app.ui.binding.CardContainerBinding;
import app.ui.binding.DailyForecastBinding;
import app.ui.binding.LottieBinding;
import app.ui.binding.TitleFrameBinding;
import app.ui.binding.SunBridgeBinding;
import app.ui.binding.RefreshListBinding;
import app.ui.binding.TempDashboardBinding;
import app.ui.binding.ForecastCardBinding;
import app.ui.binding.ImagePairBinding;
import app.ui.binding.DualLayoutBinding;
import app.ui.binding.WindDashboardBinding;
import app.ui.binding.RadarShortcutBinding;
import app.ui.binding2.UvIndexBinding;
import app.weather.model.HourlyForecast;
import app.weather.ui.util.InflateUtils;

import java.util.ArrayList;
import java.util.Objects;

import weather.forecast.barometer.storm.radar.R;

/**
 * Uses the inherited activity, inflater, viewPager, recyclerHolders and pagerAdapter fields;
 * createContentView fills most of them, and the overridden callbacks read activity, casting it to
 * MainActivity or WeatherActivityBase.
 */
public class MainFragment extends CityPagerFragment {
    public static final String TAG = MainFragment.class.getSimpleName();

    /**
     * Assigned in this class only by createContentView, and only after all eight views of the
     * layout are found; prepareCity dereferences it, so calling prepareCity before
     * createContentView throws NullPointerException.
     */
    public CardPagerBinding binding;

    @Override
    public void prepareCity(int i, WeatherData weatherData) {
        // The top image is shown only for a located city; GONE removes it from layout instead of
        // leaving an empty gap, so the title can take that space.
        binding.titleTextView.setText(weatherData.cityData.cityName);
        binding.topImageView.setVisibility(weatherData.cityData.isLocated ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs every view lookup first and does all wiring only when they all succeed; if any lookup
     * fails, nothing after the binding is set up and the method ends by throwing.
     */
    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Starts false and becomes true only on API 24 or later when the promotion level is -1 or
        // at least 1; level 0, any level below -1, and any error thrown while reading it leave it
        // false.
        boolean allStart = false;
        View root = layoutInflater.inflate(R.layout.fragment_main, viewGroup, false);
        // Holds the ID of the lookup in progress; it is reassigned before each findViewById so
        // that, when a lookup returns null and the block is left, the message after the block
        // names exactly that view.
        int missingId = R.id.ac_main_iv_settings;
        missingId:
        {
            // Each cast assumes the layout declares that view class under the ID; a different
            // class throws ClassCastException here instead of the NullPointerException that a
            // missing view produces.
            CachedImageView settingsIcon = (CachedImageView) root.findViewById(R.id.ac_main_iv_settings);
            if (settingsIcon == null) {
                break missingId;
            }
            missingId = R.id.ac_main_iv_widget;
            CachedImageView widgetIcon = (CachedImageView) root.findViewById(R.id.ac_main_iv_widget);
            if (widgetIcon == null) {
                break missingId;
            }
            missingId = R.id.ac_main_MainAcNavigatorView;
            PointNavigatorView navigatorView = (PointNavigatorView) root.findViewById(R.id.ac_main_MainAcNavigatorView);
            if (navigatorView == null) {
                break missingId;
            }
            missingId = R.id.fg_weather_ViewPager;
            ViewPager viewPager = (ViewPager) root.findViewById(R.id.fg_weather_ViewPager);
            if (viewPager == null) {
                break missingId;
            }
            missingId = R.id.toolbar;
            ConstraintLayout toolbar = (ConstraintLayout) root.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }
            missingId = R.id.toolbar_iv_location;
            CachedImageView locationIcon = (CachedImageView) root.findViewById(R.id.toolbar_iv_location);
            if (locationIcon == null) {
                break missingId;
            }
            missingId = R.id.toolbar_iv_menu;
            CachedImageView menuIcon = (CachedImageView) root.findViewById(R.id.toolbar_iv_menu);
            if (menuIcon == null) {
                break missingId;
            }
            missingId = R.id.toolbar_tv_city_name;
            MarqueeTextView cityNameText = (MarqueeTextView) root.findViewById(R.id.toolbar_tv_city_name);
            if (cityNameText == null) {
                break missingId;
            }
            // Built only once all eight lookups succeed; the root is cast to ConstraintLayout, so
            // fragment_main must have a ConstraintLayout as its root element.
            binding = new CardPagerBinding((ConstraintLayout) root, settingsIcon, widgetIcon, navigatorView,
                    viewPager, toolbar, locationIcon, menuIcon, cityNameText);

            // Negative view types are ad slots
            ArrayList<PageItemHolder.PageType> typeList = new ArrayList<>();
            // Same types and order that createCards returns when ads are loaded, screenSizeType is
            // not 4 and the country is "JP", so every type createCards can emit gets a CardCreator
            // in the loop; the 18 entries are all distinct.
            typeList.add(new PageItemHolder.PageType(1));
            typeList.add(new PageItemHolder.PageType(2));
            typeList.add(new PageItemHolder.PageType(3));
            typeList.add(new PageItemHolder.PageType(-1));
            typeList.add(new PageItemHolder.PageType(4));
            typeList.add(new PageItemHolder.PageType(5));
            typeList.add(new PageItemHolder.PageType(6));
            typeList.add(new PageItemHolder.PageType(7));
            typeList.add(new PageItemHolder.PageType(8));
            typeList.add(new PageItemHolder.PageType(9));
            typeList.add(new PageItemHolder.PageType(-2));
            typeList.add(new PageItemHolder.PageType(13));
            typeList.add(new PageItemHolder.PageType(14));
            typeList.add(new PageItemHolder.PageType(16));
            typeList.add(new PageItemHolder.PageType(15));
            typeList.add(new PageItemHolder.PageType(-3));
            typeList.add(new PageItemHolder.PageType(11));
            typeList.add(new PageItemHolder.PageType(12));

            // Stores the pager on the inherited field before the listener, creators and adapter
            // are built from this fragment.
            this.viewPager = binding.viewPager;

            // Uses the activity's inflater rather than the layoutInflater parameter; it is stored
            // on the inherited field and handed to every CardCreator.
            inflater = activity.getLayoutInflater();
            // One listener instance is shared: it is added to the pager and passed to every
            // CardCreator and to the adapter.
            PagerChangeListener changeListener = new PagerChangeListener(this);
            // Built in code and never added to a layout; with its vertical LinearLayoutManager it
            // is passed to every CardCreator together with the inflater.
            RecyclerView recyclerView = new RecyclerView(activity);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            final int size = typeList.size();
            // One holder pool per card type; the first type keeps up to 3, one per city
            for (int i = 0; i < size; i++) {
                PageItemHolder.PageType pageType = typeList.get(i);
                int type = pageType.viewType;
                // A negative index means no creator is registered for that type yet, so existing
                // creators are kept; since typeList has no duplicates, this check matters only
                // when recyclerHolders already holds entries.
                if (recyclerHolders.indexOfKey(type) < 0) {
                    int cacheCount;
                    if (i == 0) {
                        // Only the first entry, type 1, can get a larger count: with 5 cities
                        // min(5, 3) gives 3, with 2 cities it gives 2, and with no cities it gives
                        // 0; every other type gets 1.
                        cacheCount = Math.min(CityRepository.cityCount(), 3);
                    } else {
                        cacheCount = 1;
                    }
                    CardCreator cardCreator = new CardCreator(this, inflater, recyclerView, type, cacheCount, changeListener);
                    recyclerHolders.put(type, cardCreator);
                }
            }

            // ViewPager raises any offscreen limit below 1 to its default of 1, so one
            // neighbouring page on each side is still kept alive.
            viewPager.setOffscreenPageLimit(0);
            viewPager.addOnPageChangeListener(changeListener);
            pagerAdapter = new CityPagerAdapter(this, viewPager, changeListener);
            // Register the observer before setAdapter so it sees the pagerAdapter's first data change.
            pagerAdapter.registerDataSetObserver(new AdapterDataObserver(this));
            viewPager.setAdapter(pagerAdapter);
            // Each of the three toolbar click handlers first asks InflateUtils.isFastTap and drops
            // the tap when it returns true, then casts the host to WeatherActivityBase and shows
            // the fragment it creates; this one opens city management.
            binding.bottomImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (InflateUtils.isFastTap()) {
                        return;
                    }
                    WeatherActivityBase weatherActivity = (WeatherActivityBase) activity;
                    weatherActivity.showFragment(weatherActivity.createManagementFragment());
                }
            });
            binding.pointNavigator.setPointsGravity(1);
            binding.pointNavigator.setupWithViewPager(binding.viewPager);

            // Opens settings, with the same fast-tap guard and WeatherActivityBase cast as the
            // management handler.
            binding.leftImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (InflateUtils.isFastTap()) {
                        return;
                    }
                    WeatherActivityBase weatherActivity = (WeatherActivityBase) activity;
                    weatherActivity.showFragment(weatherActivity.createSettingsFragment());
                }
            });
            // Same guard again; opens the widget screen created with argument 0.
            binding.rightImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (InflateUtils.isFastTap()) {
                        return;
                    }
                    WeatherActivityBase weatherActivity = (WeatherActivityBase) activity;
                    weatherActivity.showFragment(weatherActivity.createWidgetFragment(0));
                }
            });
            // A second page-change listener, separate from the shared one, that updates both
            // background views on every scroll step while the user drags between cities.
            binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // ViewPager reports the left-hand page as position and positionOffset rising
                    // from 0 toward 1 as the next page slides in; the city at position goes into
                    // idRight and the one at position + 1 into idLeft, a null city giving id 0.
                    WeatherData dataRight = getCity(position);
                    WeatherData dataLeft = getCity(position + 1);
                    int idLeft = dataLeft == null ? 0 : dataLeft.cityData.cityId;
                    int idRight = dataRight == null ? 0 : dataRight.cityData.cityId;
                    // The host is cast to MainActivity on every scroll callback, and its imageView
                    // and animView fields are dereferenced, so both must be non-null before the
                    // user can swipe.
                    MainActivity activity1 = (MainActivity) activity;
                    // The weight is 1 - positionOffset: at rest it is 1, a quarter of the way to
                    // the next page (offset 0.25) it is 0.75, and it approaches 0 as the next page
                    // settles; both views get identical arguments.
                    activity1.imageView.showItemWeatherBg(idLeft, idRight, 1 - positionOffset);
                    activity1.animView.showItemWeatherBg(idLeft, idRight, 1 - positionOffset);
                }
            });
            // The promotion level is read only on API 24 (Nougat) and above; the catch takes any
            // Throwable, including Errors, and then leaves allStart at false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    int promotionLevel = PromotionHelper.getPromoLevel(activity);
                    if (promotionLevel == -1 || promotionLevel >= 1) {
                        allStart = true;
                    }
                } catch (Throwable e) {
                }
            }
            // Copied into a final local because the anonymous Runnable can only capture
            // effectively final variables, and allStart is reassigned earlier in the method.
            final boolean finalAllStart = allStart;
            // Posting to the main looper defers allStartOrStop to a later main-thread message;
            // when this method itself runs on the main thread, the call happens only after it has
            // returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    WeatherIconImageView.allStartOrStop(finalAllStart);
                }
            });
            // String concatenation turns the flag into "true" or "false" for the broadcast, which
            // is sent right away, before the posted Runnable runs.
            WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("WeatherAnim", "JsonIconAnim", "" + allStart);

            // Called last, after every listener, creator and the adapter are in place, and before
            // the root view is handed back.
            CityRepository.waitForReady();
            return binding.rootView;
        }
        // Reached only through a break, so missingId holds the first ID whose lookup returned
        // null; getResourceName yields the "package:type/entry" form that goes into the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Builds one city's card order. With ads loaded, screenSizeType 4 and a "US" city the list is
     * 1, 2, 3, -1, 4, 5, 6, 8, 9, -2, 13, 11, 12 (13 entries); with no ads, another size and a
     * "JP" city it is 1, 2, 3, 4, 5, 6, 7, 8, 9, 13, 14, 16, 15, 11, 12 (15 entries). weatherData
     * and its cityData must be non-null because countryId is read.
     */
    @Override
    public ArrayList<PageItemHolder.PageType> createCards(WeatherData weatherData, boolean adsLoaded, int screenSizeType) {
        ArrayList<PageItemHolder.PageType> list = new ArrayList<>();
        list.add(new PageItemHolder.PageType(1));
        list.add(new PageItemHolder.PageType(2));
        list.add(new PageItemHolder.PageType(3));
        if (adsLoaded) {
            list.add(new PageItemHolder.PageType(-1));
        }
        list.add(new PageItemHolder.PageType(4));
        list.add(new PageItemHolder.PageType(5));
        list.add(new PageItemHolder.PageType(6));
        // Type 7 is left out only when screenSizeType is exactly 4; every other value keeps it.
        if (screenSizeType != 4) {
            list.add(new PageItemHolder.PageType(7));
        }
        list.add(new PageItemHolder.PageType(8));
        // Both branches add type 9; the loaded-ads branch also appends ad slot -2 right after it.
        if (!adsLoaded) {
            list.add(new PageItemHolder.PageType(9));
        } else {
            list.add(new PageItemHolder.PageType(9));
            list.add(new PageItemHolder.PageType(-2));
        }
        list.add(new PageItemHolder.PageType(13));
        // Objects.equals gives false for a null countryId, so a city without a country code gets
        // none of types 14, 16 and 15; note that 16 is placed before 15.
        if (Objects.equals(weatherData.cityData.countryId, "JP")) {
            list.add(new PageItemHolder.PageType(14));
            list.add(new PageItemHolder.PageType(16));
            list.add(new PageItemHolder.PageType(15));
            // Ad slot -3 needs both a "JP" city and loaded ads; a "JP" city without ads goes
            // straight from 15 to 11.
            if (adsLoaded) {
                list.add(new PageItemHolder.PageType(-3));
            }
        }
        list.add(new PageItemHolder.PageType(11));
        list.add(new PageItemHolder.PageType(12));
        return list;
    }

    @Override
    public PageItemHolder createHolder(LayoutInflater inflater, RecyclerView recyclerView, int viewType) {
        // Delegates to the final createCardHolder, so its switch alone decides the holder for each
        // view type.
        return createCardHolder(inflater, recyclerView, viewType);
    }

    /**
     * Each case inflates with recyclerView as parent but attachToRoot false: the view gets layout
     * params from the parent yet stays unattached, as RecyclerView requires of a new holder's item
     * view. Every holder that takes the activity receives it cast to MainActivity.
     */
    public final PageItemHolder createCardHolder(LayoutInflater inflater, RecyclerView recyclerView, int viewType) {
        switch (viewType) {
            // Top card: twenty-one lookups, passed to DailyForecastBinding in the same order they
            // are found, with the layout root cast to ConstraintLayout.
            case 1: {
                View root = inflater.inflate(R.layout.fragment_main_holder_top, recyclerView, false);
                int missingId = R.id.holder_top_btn_hourly_more;
                missingId:
                {
                    ConstraintLayout hourlyMoreButton = (ConstraintLayout) root.findViewById(R.id.holder_top_btn_hourly_more);
                    if (hourlyMoreButton == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_div_aqi;
                    ConstraintLayout aqiLayout = (ConstraintLayout) root.findViewById(R.id.holder_top_div_aqi);
                    if (aqiLayout == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_div_main;
                    ConstraintLayout mainLayout = (ConstraintLayout) root.findViewById(R.id.holder_top_div_main);
                    if (mainLayout == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_div_message;
                    ConstraintLayout messageLayout = (ConstraintLayout) root.findViewById(R.id.holder_top_div_message);
                    if (messageLayout == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_div_typhoon;
                    ConstraintLayout typhoonLayout = (ConstraintLayout) root.findViewById(R.id.holder_top_div_typhoon);
                    if (typhoonLayout == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_hourly_RecyclerView;
                    RecyclerView hourlyRecyclerView = (RecyclerView) root.findViewById(R.id.holder_top_hourly_RecyclerView);
                    if (hourlyRecyclerView == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_iv_air_quality_leaf;
                    CachedImageView airQualityLeafIcon = (CachedImageView) root.findViewById(R.id.holder_top_iv_air_quality_leaf);
                    if (airQualityLeafIcon == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_iv_hourly_more;
                    CachedImageView hourlyMoreIcon = (CachedImageView) root.findViewById(R.id.holder_top_iv_hourly_more);
                    if (hourlyMoreIcon == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_iv_message_icon;
                    CachedImageView messageIcon = (CachedImageView) root.findViewById(R.id.holder_top_iv_message_icon);
                    if (messageIcon == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_iv_message_more;
                    CachedImageView messageMoreIcon = (CachedImageView) root.findViewById(R.id.holder_top_iv_message_more);
                    if (messageMoreIcon == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_iv_typhoon_icon;
                    CachedImageView typhoonIcon = (CachedImageView) root.findViewById(R.id.holder_top_iv_typhoon_icon);
                    if (typhoonIcon == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_tv_air_quality;
                    FontScaleTextView airQualityText = (FontScaleTextView) root.findViewById(R.id.holder_top_tv_air_quality);
                    if (airQualityText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_tv_daily_temp_0;
                    FontScaleTextView dailyTempText0 = (FontScaleTextView) root.findViewById(R.id.holder_top_tv_daily_temp_0);
                    if (dailyTempText0 == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_tv_daily_temp_1;
                    FontScaleTextView dailyTempText1 = (FontScaleTextView) root.findViewById(R.id.holder_top_tv_daily_temp_1);
                    if (dailyTempText1 == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_tv_hourly_more;
                    FontScaleTextView hourlyMoreText = (FontScaleTextView) root.findViewById(R.id.holder_top_tv_hourly_more);
                    if (hourlyMoreText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_tv_main_des;
                    FontScaleTextView mainDesText = (FontScaleTextView) root.findViewById(R.id.holder_top_tv_main_des);
                    if (mainDesText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_tv_main_temp;
                    FontScaleTextView mainTempText = (FontScaleTextView) root.findViewById(R.id.holder_top_tv_main_temp);
                    if (mainTempText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_tv_main_temp_baseline;
                    FontScaleTextView mainTempBaselineText = (FontScaleTextView) root.findViewById(R.id.holder_top_tv_main_temp_baseline);
                    if (mainTempBaselineText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_tv_main_temp_degree;
                    FontScaleTextView mainTempDegreeText = (FontScaleTextView) root.findViewById(R.id.holder_top_tv_main_temp_degree);
                    if (mainTempDegreeText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_tv_message;
                    FontScaleTextView messageText = (FontScaleTextView) root.findViewById(R.id.holder_top_tv_message);
                    if (messageText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_top_tv_title_hourly;
                    FontScaleTextView hourlyTitleText = (FontScaleTextView) root.findViewById(R.id.holder_top_tv_title_hourly);
                    if (hourlyTitleText == null) {
                        break missingId;
                    }
                    DailyForecastBinding topBinding = new DailyForecastBinding((ConstraintLayout) root, hourlyMoreButton,
                            aqiLayout, mainLayout, messageLayout, typhoonLayout,
                            hourlyRecyclerView, airQualityLeafIcon, hourlyMoreIcon, messageIcon, messageMoreIcon,
                            typhoonIcon, airQualityText, dailyTempText0, dailyTempText1, hourlyMoreText,
                            mainDesText, mainTempText, mainTempBaselineText, mainTempDegreeText, messageText,
                            hourlyTitleText);
                    // MainCard also receives this fragment, unlike DailyForecastHolder in the next
                    // case, which gets only the activity.
                    return new MainCard(topBinding, (MainActivity) activity, this);
                }
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 2: {
                View root = inflater.inflate(R.layout.fragment_main_holder_daily, recyclerView, false);
                Objects.requireNonNull(root, "rootView");
                // The whole layout is the binding: its root must be a LinearLayout, and no child
                // view is looked up here.
                LinearLayoutBinding dailyBinding = new LinearLayoutBinding((LinearLayout) root);
                return new DailyForecastHolder(dailyBinding, (MainActivity) activity);
            }
            case 3: {
                View root = inflater.inflate(R.layout.fragment_main_holder_aqi, recyclerView, false);
                int missingId = R.id.holder_main_aqi_scene;
                missingId:
                {
                    ConstraintLayout sceneLayout = (ConstraintLayout) root.findViewById(R.id.holder_main_aqi_scene);
                    if (sceneLayout == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_tv_title;
                    FontScaleTextView titleText = (FontScaleTextView) root.findViewById(R.id.holder_tv_title);
                    if (titleText == null) {
                        break missingId;
                    }
                    // The AQI card needs only its scene layout and the holder_tv_title ID, which
                    // the sun and moon, UV, radar, windy map and earthquake layouts also use for
                    // their titles.
                    DualLayoutBinding aqiBinding = new DualLayoutBinding((ConstraintLayout) root,
                            sceneLayout, titleText);
                    return new ClickableCardHolder(aqiBinding, (MainActivity) activity, this);
                }
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 4: {
                View root = inflater.inflate(R.layout.fragment_main_holder_sun_moon, recyclerView, false);
                // The guideline is found by an ID from the Material library's R class, not this
                // app's R, so the layout must declare its guideline under that library ID.
                int missingId = com.google.android.material.R.id.guideline;
                missingId:
                {
                    Guideline guideline = (Guideline) root.findViewById(com.google.android.material.R.id.guideline);
                    if (guideline == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_sun_moon_iv_moonrise;
                    // The four sun and moon icons are fetched as plain View, so any view class is
                    // accepted for them; the guideline, bridge view and texts are cast to specific
                    // classes.
                    View moonriseIcon = root.findViewById(R.id.holder_sun_moon_iv_moonrise);
                    if (moonriseIcon == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_sun_moon_iv_moonset;
                    View moonsetIcon = root.findViewById(R.id.holder_sun_moon_iv_moonset);
                    if (moonsetIcon == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_sun_moon_iv_sunrise;
                    View sunriseIcon = root.findViewById(R.id.holder_sun_moon_iv_sunrise);
                    if (sunriseIcon == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_sun_moon_iv_sunset;
                    View sunsetIcon = root.findViewById(R.id.holder_sun_moon_iv_sunset);
                    if (sunsetIcon == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_sun_moon_MainSunBridgeView;
                    MainSunBridgeView sunBridgeView = (MainSunBridgeView) root.findViewById(R.id.holder_sun_moon_MainSunBridgeView);
                    if (sunBridgeView == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_sun_moon_tv_moonrise;
                    MarqueeTextView moonriseText = (MarqueeTextView) root.findViewById(R.id.holder_sun_moon_tv_moonrise);
                    if (moonriseText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_sun_moon_tv_moonrise_value;
                    FontScaleTextView moonriseValueText = (FontScaleTextView) root.findViewById(R.id.holder_sun_moon_tv_moonrise_value);
                    if (moonriseValueText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_sun_moon_tv_moonset;
                    MarqueeTextView moonsetText = (MarqueeTextView) root.findViewById(R.id.holder_sun_moon_tv_moonset);
                    if (moonsetText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_sun_moon_tv_moonset_value;
                    FontScaleTextView moonsetValueText = (FontScaleTextView) root.findViewById(R.id.holder_sun_moon_tv_moonset_value);
                    if (moonsetValueText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_sun_moon_tv_sunrise;
                    MarqueeTextView sunriseText = (MarqueeTextView) root.findViewById(R.id.holder_sun_moon_tv_sunrise);
                    if (sunriseText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_sun_moon_tv_sunrise_value;
                    FontScaleTextView sunriseValueText = (FontScaleTextView) root.findViewById(R.id.holder_sun_moon_tv_sunrise_value);
                    if (sunriseValueText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_sun_moon_tv_sunset;
                    MarqueeTextView sunsetText = (MarqueeTextView) root.findViewById(R.id.holder_sun_moon_tv_sunset);
                    if (sunsetText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_sun_moon_tv_sunset_value;
                    FontScaleTextView sunsetValueText = (FontScaleTextView) root.findViewById(R.id.holder_sun_moon_tv_sunset_value);
                    if (sunsetValueText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_tv_title;
                    FontScaleTextView titleText = (FontScaleTextView) root.findViewById(R.id.holder_tv_title);
                    if (titleText == null) {
                        break missingId;
                    }
                    SunBridgeBinding sunMoonBinding = new SunBridgeBinding((ConstraintLayout) root,
                            guideline, moonriseIcon, moonsetIcon, sunriseIcon, sunsetIcon,
                            sunBridgeView, moonriseText, moonriseValueText, moonsetText, moonsetValueText,
                            sunriseText, sunriseValueText, sunsetText, sunsetValueText, titleText);
                    // HourlyForecastHolder receives only the binding, with neither the activity
                    // nor this fragment.
                    return new HourlyForecastHolder(sunMoonBinding);
                }
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 5: {
                // Cases 5, 6 and 7 first inflate the shared card frame, then inflate their
                // dashboard into its cardContainer without attaching and add it with addView, so
                // the dashboard takes the container's layout params.
                HolderCardBinding cardBinding = HolderCardBinding.inflate(inflater, recyclerView, false);
                ViewGroup container = cardBinding.cardContainer;
                View root = inflater.inflate(R.layout.fragment_main_holder_card_dashboard_temp, container, false);
                container.addView(root);
                // The lookups search the dashboard root, not the card frame, and the dashboard is
                // already added to the container before they run.
                int missingId = R.id.holder_card_temp_MainTempDashboardView;
                missingId:
                {
                    MainTempDashboardView dashboardView = (MainTempDashboardView) root.findViewById(R.id.holder_card_temp_MainTempDashboardView);
                    if (dashboardView == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_card_temp_tv_h;
                    FontScaleTextView hText = (FontScaleTextView) root.findViewById(R.id.holder_card_temp_tv_h);
                    if (hText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_card_temp_tv_humidity;
                    FontScaleTextView humidityText = (FontScaleTextView) root.findViewById(R.id.holder_card_temp_tv_humidity);
                    if (humidityText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_card_temp_tv_humidity_percent;
                    FontScaleTextView humidityPercentText = (FontScaleTextView) root.findViewById(R.id.holder_card_temp_tv_humidity_percent);
                    if (humidityPercentText == null) {
                        break missingId;
                    }
                    TempDashboardBinding temperatureBinding = new TempDashboardBinding((ConstraintLayout) root,
                            dashboardView, hText, humidityText, humidityPercentText);
                    // The holder gets both the dashboard binding and the card frame binding, plus
                    // the activity and this fragment.
                    return new TemperatureCardHolder(temperatureBinding, cardBinding, (MainActivity) activity, this);
                }
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 6: {
                HolderCardBinding cardBinding = HolderCardBinding.inflate(inflater, recyclerView, false);
                ViewGroup container = cardBinding.cardContainer;
                View root = inflater.inflate(R.layout.fragment_main_holder_card_dashboard_wind, container, false);
                container.addView(root);
                Objects.requireNonNull(root, "rootView");
                // The dashboard layout's root is itself the MainWindDashboardView, so the binding
                // wraps the cast root directly and no child is looked up.
                WindDashboardBinding windBinding = new WindDashboardBinding((MainWindDashboardView) root);
                return new WindCardHolder(windBinding, cardBinding, (MainActivity) activity, this);
            }
            case 7: {
                HolderCardBinding cardBinding = HolderCardBinding.inflate(inflater, recyclerView, false);
                ViewGroup container = cardBinding.cardContainer;
                View root = inflater.inflate(R.layout.fragment_main_holder_card_dashboard_precipitation, container, false);
                container.addView(root);
                Objects.requireNonNull(root, "rootView");
                // Likewise, the precipitation layout's root must be a LottieAnimationView.
                LottieBinding precipitationBinding = new LottieBinding((LottieAnimationView) root);
                return new PrecipitationCardHolder(precipitationBinding, cardBinding, (MainActivity) activity, this);
            }
            case 8: {
                // This layout embeds the card frame itself: it is found by ID inside root and
                // bound with HolderCardBinding.bind, rather than inflated separately as in cases 5
                // to 7.
                View root = inflater.inflate(R.layout.fragment_main_holder_card_jump_details, recyclerView, false);
                int missingId = R.id.fragment_main_holder_card;
                missingId:
                {
                    View cardView = root.findViewById(R.id.fragment_main_holder_card);
                    if (cardView == null) {
                        break missingId;
                    }
                    HolderCardBinding cardBinding = HolderCardBinding.bind(cardView);
                    missingId = R.id.fragment_main_holder_card_btn_jump;
                    ConstraintLayout jumpButton = (ConstraintLayout) root.findViewById(R.id.fragment_main_holder_card_btn_jump);
                    if (jumpButton == null) {
                        break missingId;
                    }
                    missingId = R.id.fragment_main_holder_card_iv_jump;
                    CachedImageView jumpIcon = (CachedImageView) root.findViewById(R.id.fragment_main_holder_card_iv_jump);
                    if (jumpIcon == null) {
                        break missingId;
                    }
                    missingId = R.id.fragment_main_holder_card_tv_jump;
                    FontScaleTextView jumpText = (FontScaleTextView) root.findViewById(R.id.fragment_main_holder_card_tv_jump);
                    if (jumpText == null) {
                        break missingId;
                    }
                    CardContainerBinding jumpBinding = new CardContainerBinding((ConstraintLayout) root, cardBinding,
                            jumpButton, jumpIcon, jumpText);
                    ViewGroup container = cardBinding.cardContainer;
                    // The visibility dashboard is inflated into the embedded frame's container,
                    // then checked with its own labeled block and ID variable so that an error
                    // names the view missing from this inner layout.
                    View visibilityRoot = inflater.inflate(R.layout.fragment_main_holder_card_dashboard_visibility,
                            container, false);
                    container.addView(visibilityRoot);
                    int visibilityMissingId = R.id.holder_card_visibility_iv_cloud_1;
                    visibilityMissingId:
                    {
                        CachedImageView cloudIcon1 = (CachedImageView) visibilityRoot.findViewById(R.id.holder_card_visibility_iv_cloud_1);
                        if (cloudIcon1 == null) {
                            break visibilityMissingId;
                        }
                        visibilityMissingId = R.id.holder_card_visibility_iv_cloud_2;
                        CachedImageView cloudIcon2 = (CachedImageView) visibilityRoot.findViewById(R.id.holder_card_visibility_iv_cloud_2);
                        if (cloudIcon2 == null) {
                            break visibilityMissingId;
                        }
                        ImagePairBinding visibilityBinding = new ImagePairBinding(
                                (ConstraintLayout) visibilityRoot, cloudIcon1, cloudIcon2);
                        // VisibilityCardHolder gets the visibility binding and the jump binding,
                        // which itself carries the card frame binding, plus the activity.
                        return new VisibilityCardHolder(visibilityBinding, jumpBinding, (MainActivity) activity);
                    }
                    String resourceName = visibilityRoot.getResources().getResourceName(visibilityMissingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                // Reached only when one of the outer lookups fails, which happens before the
                // visibility layout is inflated.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 9: {
                View root = inflater.inflate(R.layout.fragment_main_holder_uv_index, recyclerView, false);
                int missingId = R.id.holder_tv_title;
                missingId:
                {
                    FontScaleTextView titleText = (FontScaleTextView) root.findViewById(R.id.holder_tv_title);
                    if (titleText == null) {
                        break missingId;
                    }
                    // holder_uv_index_base_view is an included sub-layout; its children are
                    // searched from baseView with IDs taken from ResourceIds rather than R.id.
                    missingId = R.id.holder_uv_index_base_view;
                    View baseView = root.findViewById(R.id.holder_uv_index_base_view);
                    if (baseView == null) {
                        break missingId;
                    }
                    // A separate ID variable and labeled block for the inner lookups, so the
                    // message names the view missing from the sub-layout, resolved through
                    // baseView's resources.
                    int baseMissingId = ResourceIds.base_uv_index_iv_info;
                    baseMissingId:
                    {
                        CachedImageView infoIcon = (CachedImageView) baseView.findViewById(ResourceIds.base_uv_index_iv_info);
                        if (infoIcon == null) {
                            break baseMissingId;
                        }
                        baseMissingId = ResourceIds.base_uv_index_tv_des;
                        FontScaleTextView desText = (FontScaleTextView) baseView.findViewById(ResourceIds.base_uv_index_tv_des);
                        if (desText == null) {
                            break baseMissingId;
                        }
                        baseMissingId = ResourceIds.base_uv_index_UvIndexBarView;
                        UvIndexBarView barView = (UvIndexBarView) baseView.findViewById(ResourceIds.base_uv_index_UvIndexBarView);
                        if (barView == null) {
                            break baseMissingId;
                        }
                        // The inner binding is built first and nested into the outer one; baseView
                        // must be a ConstraintLayout for the cast to succeed.
                        UvIndexBinding uvIndexBinding = new UvIndexBinding((ConstraintLayout) baseView, infoIcon, desText,
                                barView);
                        ForecastCardBinding holderBinding = new ForecastCardBinding((ConstraintLayout) root, titleText,
                                uvIndexBinding);
                        return new UvIndexCard(holderBinding, (MainActivity) activity);
                    }
                    String resourceName = baseView.getResources().getResourceName(baseMissingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 10: {
                View root = inflater.inflate(R.layout.fragment_main_holder_cloud_map, recyclerView, false);
                Objects.requireNonNull(root, "rootView");
                // The layout root must be a ConstraintLayout; TickerHolder receives only this
                // binding.
                RootLayoutBinding brideLinBinding = new RootLayoutBinding((ConstraintLayout) root);
                return new TickerHolder(brideLinBinding);
            }
            case 11: {
                View root = inflater.inflate(R.layout.fragment_main_holder_radar_map, recyclerView, false);
                int missingId = R.id.holder_tv_title;
                missingId:
                {
                    FontScaleTextView titleText = (FontScaleTextView) root.findViewById(R.id.holder_tv_title);
                    if (titleText == null) {
                        break missingId;
                    }
                    // Cases 11, 12 and 13 all look up windy_map_holder_iv_map but cast it
                    // differently: FrameLayout here and in case 13, WindyRadarMapShortcutView in
                    // case 12, so each layout must declare the matching class.
                    missingId = R.id.windy_map_holder_iv_map;
                    FrameLayout mapLayout = (FrameLayout) root.findViewById(R.id.windy_map_holder_iv_map);
                    if (mapLayout == null) {
                        break missingId;
                    }
                    TitleFrameBinding radarBinding = new TitleFrameBinding((ConstraintLayout) root, titleText,
                            mapLayout);
                    // RadarHolder gets this fragment but not the activity.
                    return new RadarHolder(radarBinding, this);
                }
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 12: {
                View root = inflater.inflate(R.layout.fragment_main_holder_windy_map, recyclerView, false);
                int missingId = R.id.holder_tv_title;
                missingId:
                {
                    FontScaleTextView titleText = (FontScaleTextView) root.findViewById(R.id.holder_tv_title);
                    if (titleText == null) {
                        break missingId;
                    }
                    missingId = R.id.windy_map_holder_iv_map;
                    WindyRadarMapShortcutView shortcutView = (WindyRadarMapShortcutView) root.findViewById(R.id.windy_map_holder_iv_map);
                    if (shortcutView == null) {
                        break missingId;
                    }
                    RadarShortcutBinding windyBinding = new RadarShortcutBinding((ConstraintLayout) root, titleText,
                            shortcutView);
                    // WindyMapHolder gets the activity but not this fragment.
                    return new WindyMapHolder(windyBinding, (MainActivity) activity);
                }
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 13: {
                View root = inflater.inflate(R.layout.fragment_main_holder_earthquake, recyclerView, false);
                int missingId = R.id.holder_earthquake_btn_more;
                missingId:
                {
                    ConstraintLayout moreButton = (ConstraintLayout) root.findViewById(R.id.holder_earthquake_btn_more);
                    if (moreButton == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_earthquake_iv_more;
                    CachedImageView moreIcon = (CachedImageView) root.findViewById(R.id.holder_earthquake_iv_more);
                    if (moreIcon == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_earthquake_tv_more;
                    FontScaleTextView moreText = (FontScaleTextView) root.findViewById(R.id.holder_earthquake_tv_more);
                    if (moreText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_tv_title;
                    FontScaleTextView titleText = (FontScaleTextView) root.findViewById(R.id.holder_tv_title);
                    if (titleText == null) {
                        break missingId;
                    }
                    missingId = R.id.windy_map_holder_iv_map;
                    FrameLayout mapLayout = (FrameLayout) root.findViewById(R.id.windy_map_holder_iv_map);
                    if (mapLayout == null) {
                        break missingId;
                    }
                    // SplitFrameBinding takes the five views in lookup order; WidgetCardHolder
                    // gets the activity and this fragment.
                    SplitFrameBinding earthquakeBinding = new SplitFrameBinding((ConstraintLayout) root,
                            moreButton, moreIcon, moreText, titleText, mapLayout);
                    return new WidgetCardHolder(earthquakeBinding, (MainActivity) activity, this);
                }
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 14:
                // Cases 14 and 16 inflate the same JmaVolcanoEarthquakeBinding layout but wrap it
                // in different holders.
                return new AlertHolder(JmaVolcanoEarthquakeBinding.inflate(inflater, recyclerView, false),
                        (MainActivity) activity, this);
            case 15: {
                View root = inflater.inflate(R.layout.fragment_main_holder_jma_map, recyclerView, false);
                int missingId = R.id.holder_jma_btn_more;
                missingId:
                {
                    ConstraintLayout moreButton = (ConstraintLayout) root.findViewById(R.id.holder_jma_btn_more);
                    if (moreButton == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_jma_div_main;
                    // In this layout holder_jma_div_main is a FrameLayout, and no map ID is looked
                    // up, unlike the earthquake card.
                    FrameLayout mainLayout = (FrameLayout) root.findViewById(R.id.holder_jma_div_main);
                    if (mainLayout == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_jma_iv_more;
                    CachedImageView moreIcon = (CachedImageView) root.findViewById(R.id.holder_jma_iv_more);
                    if (moreIcon == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_jma_tv_more;
                    FontScaleTextView moreText = (FontScaleTextView) root.findViewById(R.id.holder_jma_tv_more);
                    if (moreText == null) {
                        break missingId;
                    }
                    missingId = R.id.holder_tv_title;
                    FontScaleTextView titleText = (FontScaleTextView) root.findViewById(R.id.holder_tv_title);
                    if (titleText == null) {
                        break missingId;
                    }
                    SplitFrameAltBinding jmaMapBinding = new SplitFrameAltBinding((ConstraintLayout) root, moreButton,
                            mainLayout, moreIcon, moreText, titleText);
                    return new JmaMapHolder(jmaMapBinding, (MainActivity) activity, this);
                }
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 16:
                return new JmaNewsHolder(JmaVolcanoEarthquakeBinding.inflate(inflater, recyclerView, false),
                        (MainActivity) activity, this);
            default: {
                // Ad slots (negative view types) and any other type
                View root = inflater.inflate(R.layout.fragment_main_holder_ads, recyclerView, false);
                Objects.requireNonNull(root, "rootView");
                // The ads layout's root must be a LargeBannerAdsView; LifecycleHolder receives
                // this fragment but not the activity.
                LargeBannerAdsBinding adsBinding = new LargeBannerAdsBinding((LargeBannerAdsView) root);
                return new LifecycleHolder(adsBinding, this);
            }
        }
    }

    @Override
    public void applyExtras(int pos, WeatherData weatherData, Object extra) {
    }

    /**
     * Switches both of MainActivity's background views to the bound city's ID.
     */
    @Override
    public void bindView(int position, WeatherData weatherData, HourlyForecast forecast) {
        MainActivity mainActivity = (MainActivity) activity;
        int weatherId = weatherData.cityData.cityId;
        mainActivity.imageView.showItemWeatherBg(weatherId);
        mainActivity.animView.showItemWeatherBg(weatherId);
        // The flag lives on the activity, so the window background is cleared once per activity,
        // on the first bind, not once per fragment or city.
        if (!mainActivity.customBackground) {
            mainActivity.customBackground = true;
            mainActivity.getWindow().setBackgroundDrawable(null);
        }
    }

    @Override
    public void putView(int pos, HourlyForecast forecast) {
        // The base putView runs first, then the forecast at pos is handed to both background views
        // of the activity.
        super.putView(pos, forecast);
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.imageView.setItemWeatherBg(pos, forecast);
        mainActivity.animView.setItemWeatherBg(pos, forecast);
    }

    @Override
    public void applyIntValue(int pos, WeatherData weatherData, int valueType) {

    }

    @Override
    public void onCitiesChanged(ArrayList<WeatherData> cityList) {

    }

    /**
     * Each city page inflates fragment_main_page with the pager as parent but unattached; its root
     * must be a SwipeRefreshConstrainLayout holding the list, banner and loading views.
     */
    @Override
    public CityPageHolder createPage(LayoutInflater inflater, ViewPager container) {
        View root = inflater.inflate(R.layout.fragment_main_page, container, false);
        int missingId = R.id.fg_main_page_RecyclerView;
        missingId:
        {
            RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.fg_main_page_RecyclerView);
            if (recyclerView == null) {
                break missingId;
            }
            missingId = R.id.fg_weather_div_banner;
            BannerAdsLayout bannerLayout = (BannerAdsLayout) root.findViewById(R.id.fg_weather_div_banner);
            if (bannerLayout == null) {
                break missingId;
            }
            missingId = R.id.fg_weather_iv_loading;
            CachedImageView loadingIcon = (CachedImageView) root.findViewById(R.id.fg_weather_iv_loading);
            if (loadingIcon == null) {
                break missingId;
            }
            missingId = R.id.fg_weather_tv_loading;
            FontScaleTextView loadingText = (FontScaleTextView) root.findViewById(R.id.fg_weather_tv_loading);
            if (loadingText == null) {
                break missingId;
            }
            RefreshListBinding pageBinding = new RefreshListBinding((SwipeRefreshConstrainLayout) root,
                    recyclerView, bannerLayout, loadingIcon, loadingText);
            // SwipeUpdateHolder receives the page binding, the activity cast to MainActivity and
            // this fragment.
            return new SwipeUpdateHolder(pageBinding, (MainActivity) activity, this);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onScrollOffset(int pos, float consumed, float offset, final SparseIntArray scrollY) {

    }
}
