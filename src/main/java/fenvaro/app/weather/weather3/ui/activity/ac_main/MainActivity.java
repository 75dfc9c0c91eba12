/*
 * Runs the app's home screen: a ViewPager with one page per city, plus a toolbar that shows the
 * city name and location or update status, and a weather backdrop behind them. CityManager's city
 * list and locate-state LiveData drive what is shown. Each page reports its status mode, weather
 * data and navigator flag by index, but only reports for the current page repaint the toolbar,
 * background or banner. refreshAll is the single place that resyncs all of these after a page
 * change or a list change. On the first run with no cities, a Locator finds the user's city, and
 * any failure sends the user to the city manager instead.
 */
package fenvaro.app.weather.weather3.ui.activity.ac_main;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;

import fenvaro.app.weather.app_crisis.Crisis;
import fenvaro.app.weather.weather3.ui.activity.ac_launcher.LauncherActivity;
import fenvaro.app.weather.weather3.ui.activity.ac_manager.CityManagerActivity;
import fenvaro.app.weather.weather3.ui.activity.ac_settings.SettingsActivity;
import fenvaro.app.weather.weather3.ui.activity.ac_widgets.WidgetActivity;
import fenvaro.app.weather.weather3.ui.cos_view.json_icon.JsonImageView;
import fenvaro.app.weather.weather3.ui.cos_view.weather_bg.WeatherEffectView;
import fenvaro.app.weather.weather3.ui.service.MainService;
import fenvaro.lib.weather.wwo.activity.LocationWeatherActivityBase;
import fenvaro.lib.weather.wwo.cos_view.ads.BannerAdLayout;
import fenvaro.lib.weather.wwo.cos_view.tab_ac.ViewPagerNavigatorView;

import promo.sdk.core.apps.AppHelper;
import promo.sdk.core.apps.AppInfo;
import promo.sdk.core.apps.AppInfoLoadedCallback;
import promo.sdk.core.apps.BannerAdCallback;

import weather.forecast.barometer.storm.radar.R;

import weatherkit.app.ui.main.helper.ToolbarHelper;
import weatherkit.app.ui.main.helper.views.home.CityPagerAdapter;
import weatherkit.app.ui.main.helper.views.home.GuideOverlay;
import weatherkit.app.ui.main.helper.views.home.Locator;
import weatherkit.lib.data.core.analytics.ErrorLogger;
import weatherkit.lib.data.core.city.City;
import weatherkit.lib.data.core.city.CityHelper;
import weatherkit.lib.data.core.city.CityListChange;
import weatherkit.lib.data.core.city.CityManager;
import weatherkit.lib.data.core.forecast.HourlyWeather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Implements ToolbarHelper.Listener so that unit changes reach the city pages. It registers as a
 * listener in onCreate and unregisters in onDestroy.
 */
public class MainActivity extends LocationWeatherActivityBase
        implements ToolbarHelper.Listener {

    /**
     * Set in onCreate. updateTitle, updateToolbarIcons and updateNavigatorVisibility use it
     * without a null check, so they may only run after onCreate.
     */
    public CityPagerAdapter pagerAdapter;
    /**
     * Spins updatingIcon once every 1500 ms and repeats until cancelled.
     */
    public ValueAnimator rotateAnimator;
    /**
     * Last banner state that was applied. updateNavigatorVisibility starts or reverses
     * slideAnimator only when a page's flag differs from this value.
     */
    public boolean navigatorVisible = false;
    public ViewPager viewPager;
    public AppCompatImageView locationIcon, updateSuccessIcon, updatingIcon;
    public AppCompatTextView cityNameText;
    /**
     * Drawable last handed to the backdrop. A new background crossfades from it.
     */
    public Drawable background;
    /**
     * Holds the ToolbarHelper.backgroundType last applied. refreshBackground rebuilds the drawable
     * only when the two differ.
     */
    public int backgroundResId;
    public WeatherEffectView weatherEffectView;
    public BannerAdLayout bannerAdLayout;
    /**
     * Non-null only during the first-run locate that onCreate starts when there are no cities. The
     * locate observer, abortLocating and onDestroy clear it.
     */
    public Locator locator;
    public GuideOverlay guideOverlay;
    /**
     * Holds the dialog returned by Crisis.showDialog, so a newer message can dismiss it and onStop
     * can close it.
     */
    public a.b.k.b_2 dialog;
    /**
     * Time in wall-clock ms of the last crisis dialog that was actually shown. It starts at 0, so
     * the first message is never throttled.
     */
    public long lastCrisisTime = 0;

    /**
     * City id to select once the adapter has cities. A value of -1 means none is pending.
     */
    public int pendingCityId;
    public final Crisis.CrisisMessageCallback crisisCallback = new Crisis.CrisisMessageCallback() {
        @Override
        public void onCrisisMessage(Crisis crisis) {
            final long cur = System.currentTimeMillis();
            // 判断上次是否已弹窗
            if (lastCrisisTime < cur && lastCrisisTime + 20000 > cur) return;

            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            dialog = Crisis.showDialog(MainActivity.this);
            // The timestamp moves only when showDialog really produced a dialog, so a null result
            // does not start the 20 s quiet period.
            if (dialog != null) lastCrisisTime = cur;
        }
    };

    public final Observer<Integer> locateStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer state) {
            if (state == null) return;
            // State 4 is handled as a failure, but only while the first-run locator exists. Later
            // state changes only refresh the icons.
            if (4 == state) {
                if (locator != null) {
                    abortLocating("LocateFailed");
                    Toast.makeText(MainActivity.this, R.string.w03_Manager_locate_failed, Toast.LENGTH_LONG).show();
                }
            }
            // State 3 ends the first-run locate: the locator is dropped and the main service
            // starts now that a city exists.
            if (3 == state) {
                if (locator != null) {
                    locator.stop();
                    locator = null;
                    MainService.startMainService(MainActivity.this);
                }
            }

            updateToolbarIcons();
        }
    };

    /**
     * Needs API 25 or higher for ShortcutManager. setDynamicShortcuts replaces the whole set, so
     * calling this on every list change never duplicates shortcuts. Both shortcuts open
     * LauncherActivity, with a launchTo extra of 2 or 16.
     */
    public final void updateShortcuts() {
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = (ShortcutManager) getSystemService(SHORTCUT_SERVICE);
            if (shortcutManager == null) return;

            ShortcutInfo s1 = new ShortcutInfo.Builder(this, "shortcut_hourly")
                    .setShortLabel(getResources().getString(R.string.w03_Hourly_HourlyForecast))
                    .setLongLabel(getResources().getString(R.string.w03_Hourly_HourlyForecast))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_desktop_icon_hourly))
                    .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, getApplicationContext(), LauncherActivity.class)
                            .putExtra("launchTo", 2))
                    .build();
            ShortcutInfo s2 = new ShortcutInfo.Builder(this, "shortcut_widget")
                    .setShortLabel(getResources().getString(R.string.w03_Settings_Widgets))
                    .setLongLabel(getResources().getString(R.string.w03_Settings_Widgets))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_desktop_icon_widgets))
                    .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, getApplicationContext(), LauncherActivity.class)
                            .putExtra("launchTo", 16))
                    .build();

            shortcutManager.setDynamicShortcuts(Arrays.asList(s1, s2));
        }
    }

    /**
     * Each list change rebuilds the pages from CityManager. In right-to-left layouts the list is
     * reversed so that swiping order follows reading direction.
     */
    public final Observer<CityListChange> cityListObserver = new Observer<CityListChange>() {
        @Override
        public void onChanged(CityListChange change) {
            ArrayList<City> cities = CityManager.getCities();

            if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                Collections.reverse(cities);
            // These caches are keyed by page index, and after a list change those indexes may
            // point to other cities, so they are emptied before the adapter is refilled.
            weatherDataArray.clear();
            pageModes.clear();
            pagerAdapter.setCities(cities);
            refreshAll();

            // The pending id is used once. It comes from the launch intent or the current city, so
            // the first list delivery opens that city's page.
            int temp = pendingCityId;
            if (temp != -1) {
                selectCityPage(temp);
                pendingCityId = -1;
            }

            // The guide appears at most once, because markGuideShown is recorded right after it is
            // shown, and never over an empty list.
            if (!cities.isEmpty() && CityHelper.shouldShowGuide()) {
                guideOverlay = new GuideOverlay(
                        MainActivity.this) {
                    @Override
                    public void onDismissed() {
                        // Clears the field only if it still refers to this overlay, so a newer
                        // overlay is not lost.
                        if (guideOverlay == this) guideOverlay = null;
                    }
                };
                guideOverlay.show();
                CityHelper.markGuideShown();
            }

            if (!cities.isEmpty()) {
                updateShortcuts();
            }
        }
    };

    /**
     * Status mode per page index. A missing entry reads as 0. In updateToolbarIcons, mode 1 shows
     * the spinner and mode 2 or 4 shows the success tick.
     */
    public final SparseIntArray pageModes = new SparseIntArray();
    /**
     * Navigator flag per page index. A missing entry reads as false, so the banner stays hidden.
     */
    public final SparseBooleanArray pageNavigatorVisible = new SparseBooleanArray();
    /**
     * Latest HourlyWeather per page index, used by refreshBackground for the current page.
     */
    public final SparseArray<HourlyWeather> weatherDataArray = new SparseArray<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs when a crossfade ends and swaps the TransitionDrawable for the plain target drawable.
     */
    public final Runnable backgroundUpdater = new Runnable() {
        @Override
        public void run() {
            setWeatherBackground(background);
        }
    };
    /**
     * Ensures the crisis fetch in onStart happens only once per activity instance.
     */
    public boolean firstStart = true;
    public final ValueAnimator slideAnimator = ValueAnimator.ofFloat(0f, 1f);
    private final ValueAnimator.AnimatorUpdateListener navSlideTick = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Offset = height × (1 − fraction). A fraction of 0 pushes the banner down by its full
            // height, which hides it, and 1 shows it in place. For example, height 150 and
            // fraction 0.4 gives 90 px.
            bannerAdLayout.setTranslationY(bannerAdLayout.getHeight() * (1 - valueAnimator.getAnimatedFraction()));
        }
    };

    public View getBannerAdView() {
        return bannerAdLayout;
    }

    /**
     * Linear search by city id. If no page matches, the current page stays as it is.
     */
    public final void selectCityPage(int id) {
        if (pagerAdapter == null) return;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getCity(i).getInfo().getId() == id) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Here -1 marks a missing cityId. A null intent, such as a result delivered without data, is
     * ignored.
     */
    public final void handleCityIntent(Intent intent) {
        if (null != intent && intent.getIntExtra("cityId", -1) != -1) {
            selectCityPage(intent.getIntExtra("cityId", -1));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // startTime is in System.nanoTime units. Without it, the default is now, so the measured
        // time covers only this onCreate. The extra is removed so that it is read once.
        long x = getIntent().getLongExtra("startTime", System.nanoTime());
        getIntent().removeExtra("startTime");

        AppHelper.init(this, "/ToolAppList.xml");
        AppHelper.loadAppInfo(this, new AppInfoLoadedCallback() {
            @Override
            public boolean onAppInfoLoaded(ArrayList<AppInfo> arrayList) {
                AppHelper.setAppList(arrayList);
                AppHelper.onAppListReady(MainActivity.this);
                return true;
            }
        });

        // Falls back to the stored current city, so a plain launch reopens the last city that was
        // viewed.
        pendingCityId = getIntent().getIntExtra("cityId", CityHelper.CurrentCity.getId());

        setContentView(R.layout.activity_main);
        AppCompatImageView imageView = findViewById(R.id.toolbar_iv_menu);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastClick drops rapid repeat taps, so one gesture opens only one screen.
                if (ToolbarHelper.isFastClick()) return;
                openCityManager();
            }
        });
        imageView = findViewById(R.id.ac_main_iv_widget);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToolbarHelper.isFastClick()) return;
                Intent i = WidgetActivity.startActivityIntent(MainActivity.this);
                ToolbarHelper.launch(MainActivity.this, i);
            }
        });
        imageView = findViewById(R.id.ac_main_iv_settings);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ToolbarHelper.isFastClick()) return;
                Intent i = SettingsActivity.getActivityIntent(MainActivity.this);
                ToolbarHelper.launch(MainActivity.this, i);
            }
        });

        weatherEffectView = findViewById(R.id.ac_main_WeatherEffectView);
        // With the window background cleared, the visible backdrop is whatever
        // setWeatherBackground puts on weatherEffectView.
        getWindow().setBackgroundDrawable(null);

        bannerAdLayout = findViewById(R.id.ac_main_BannerAdLayout);
        bannerAdLayout.setOnBannerAdsCallBack(new BannerAdCallback() {
            @Override
            public void onBannerAdChanged() {
                // A banner change can alter its height, so the slide position is worked out again.
                MainActivity.this.updateNavigatorVisibility();
            }
        });

        cityNameText = findViewById(R.id.toolbar_tv_city_name);
        locationIcon = findViewById(R.id.toolbar_iv_location);
        updateSuccessIcon = findViewById(R.id.toolbar_iv_update_success);
        updatingIcon = findViewById(R.id.toolbar_iv_updating);

        // Icon padding equals the title font's descent, rounded. For example, 7.6 becomes 8.
        int padding = (int) (cityNameText.getPaint().descent() + 0.5f);
        locationIcon.setPadding(padding, padding, padding, padding);
        updateSuccessIcon.setPadding(padding, padding, padding, padding);
        updatingIcon.setPadding(padding, padding, padding, padding);
        rotateAnimator = ValueAnimator.ofFloat(0f, 1f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1500);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float f = valueAnimator.getAnimatedFraction();
                updatingIcon.setRotation(360f * f);
            }
        });

        ViewPagerNavigatorView navigatorView = findViewById(R.id.ac_main_MainAcNavigatorView);
        viewPager = findViewById(R.id.ac_main_ViewPager);
        pagerAdapter = new CityPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page switch resyncs the title, icons, backdrop and banner for the new
                // index.
                refreshAll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        navigatorView.setupWithViewPager(viewPager);

        // observeForever is not tied to the lifecycle, so updates also arrive while the screen is
        // stopped. LiveData delivers any value already set straight away, and onDestroy must
        // remove these observers.
        CityManager.getCityListChange().observeForever(cityListObserver);
        CityManager.getLocateState().observeForever(locateStateObserver);

        ToolbarHelper.addListener(this);

        // Start services
        if (CityManager.getCount() > 0) {
            MainService.startMainService(this);
        }

        // With no cities yet, a Locator starts to find one. If it fails, abortLocating opens the
        // city manager.
        if (CityManager.getCount() > 0) {
            ensureLocationReady(false);
        } else {
            ensureLocationReady(true);
            // Check location permissions and locate
            locator = new Locator(this);
            locator.start();
        }

        // 以下是launch time记录
        x = System.nanoTime() - x;
        float t = x / 1e6f;
        if (t >= 1000) {
            ErrorLogger.log("LaunchTime", "LaunchMainAcTime", "1000+");
        } else {
            ErrorLogger.log("LaunchTime", "LaunchMainAcTime", ((int)(t / 100)) + "00+");
        }

        // Animated icons and effects only on a fast launch and API level > 23
        boolean isAnimated = (t <= 300) && (Build.VERSION.SDK_INT > 23);
        // These are static switches, so they apply to every JsonImageView and WeatherEffectView,
        // not only to this screen.
        JsonImageView.setUseJson(isAnimated);
        WeatherEffectView.setIsAnimated(isAnimated);

        ErrorLogger.report();
        if (CityManager.getCount() != 0)
            ErrorLogger.log("CityCount", "CityCount", "count=" + CityManager.getCount());

        // Prepare for BannerAd toggle transition
        slideAnimator.setDuration(350);
        // The listener is added once here and removed in onDestroy.
        slideAnimator.addUpdateListener(navSlideTick);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (CityManager.getCount() > 0) AppHelper.onStart(this);
        // Registered in onStart and removed in onStop, so crisis dialogs can appear only while the
        // screen is visible.
        Crisis.addCrisisMessageCallback(crisisCallback);
        if (firstStart) {
            Crisis.getCrisisAndBroadcastMsg(2);
            firstStart = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Crisis.removeCrisisMessageCallback(crisisCallback);
        // Closes any open crisis dialog when the screen leaves view, so it cannot outlive the
        // visible activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onUnitChange() {
        // Rebinding every page lets values shown in the old unit redraw in the new one.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLocationPermissionDenied() {
        abortLocating("RefusePermission");
    }

    @Override
    public void onLocationServiceCancelled() {
        abortLocating("RefuseServices");
    }

    @Override
    public void onNetworkUnavailable() {
        abortLocating("NetNotConnect");
    }

    public void openCityManager() {
        // Request code 1. The result's data reaches handleCityIntent through onActivityResult,
        // which selects the city that was chosen.
        startActivityForResult(new Intent(this, CityManagerActivity.class), 1);
    }

    /**
     * Shared exit for every locate failure: permission refused, location service cancelled, no
     * network, or state 4. It stops the locator, sends the user to pick a city by hand, and logs
     * the reason tag.
     */
    public final void abortLocating(String errorTag) {
        if (locator != null) {
            locator.stop();
            locator = null;
        }

        openCityManager();

        // Error state logger
        ErrorLogger.log("LocateFailed", "Reason", errorTag);
    }

    /**
     * Order of steps: the title also stores the current city id, then the icons, backdrop and
     * banner follow for the same page index.
     */
    public final void refreshAll() {
        updateTitle();
        updateToolbarIcons();
        refreshBackground();
        updateNavigatorVisibility();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Shows a dialog that AppHelper queued while the screen was not in front.
        if (AppHelper.hasPendingDialog()) AppHelper.showPendingDialog(this);
    }

    @Override
    public void onBackPressed() {
        // With cities, back shows the exit dialog instead of finishing. With none, it behaves
        // normally.
        if (CityManager.getCount() > 0) {
            AppHelper.showExitDialog(this);
        } else super.onBackPressed();
    }

    public final void setWeatherBackground(Drawable d) {
        weatherEffectView.setBackground(d);
    }

    /**
     * First passes the current page's weather to ToolbarHelper, which sets backgroundType and the
     * effect fields. Then it crossfades over 450 ms only if the type changed.
     */
    public final void refreshBackground() {
        if (viewPager != null) {
            int index = viewPager.getCurrentItem();
            HourlyWeather list = weatherDataArray.get(index);
            if (list != null) ToolbarHelper.updateWeather(list.getWeatherState(), list.getDayState());
        }

        if (backgroundResId != ToolbarHelper.backgroundType) {
            Drawable bg = ToolbarHelper.getBackground(getResources(), ToolbarHelper.backgroundType);
            // Cancels any pending swap from an earlier crossfade, so that swap cannot overwrite
            // this newer background.
            handler.removeCallbacks(backgroundUpdater);
            // With no earlier drawable there is nothing to fade from, so the new one is set
            // directly.
            if (background == null) {
                setWeatherBackground(bg);
            } else {
                TransitionDrawable transition = new TransitionDrawable(new Drawable[]{background, bg});
                setWeatherBackground(transition);
                int tm = 450;
                transition.startTransition(tm);
                handler.postDelayed(backgroundUpdater, tm);
            }
            background = bg;
            backgroundResId = ToolbarHelper.backgroundType;
        }

        // The effect is passed on every call, even when the background type is unchanged.
        weatherEffectView.setWeather(ToolbarHelper.effectWeather, ToolbarHelper.effectDayState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppHelper.onActivityResult(this, requestCode, resultCode);
        handleCityIntent(data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleCityIntent(intent);
    }

    @Override
    public void onDestroy() {

        // Clears the base class location state before the locator and observers are released.
        resetLocationState();

        if (locator != null) {
            locator.stop();
            locator = null;
        }

        if (guideOverlay != null)
            guideOverlay.dismiss();

        // Stops the banner animation and drops its listener, so no update touches the layout after
        // destruction.
        slideAnimator.cancel();
        slideAnimator.removeAllUpdateListeners();

        rotateAnimator.removeAllUpdateListeners();
        rotateAnimator.cancel();

        // Removes every listener and observer added in onCreate. The observers use observeForever
        // and would otherwise keep this activity alive.
        ToolbarHelper.removeListener(this);
        CityManager.getLocateState().removeObserver(locateStateObserver);
        CityManager.getCityListChange().removeObserver(cityListObserver);
        AppHelper.release();
        super.onDestroy();
    }

    /**
     * Stores the flag for any page, but reacts only when that page is on screen.
     */
    public void setPageNavigatorVisible(int index, boolean v) {
        pageNavigatorVisible.put(index, v);
        if (index == viewPager.getCurrentItem())
            updateNavigatorVisibility();
    }

    /**
     * Pages can report data for off-screen indexes. That data is kept for later, but only the
     * current index redraws now.
     */
    public void setPageWeatherData(int index, HourlyWeather hourlyWeather) {
        weatherDataArray.put(index, hourlyWeather);
        if (index == viewPager.getCurrentItem())
            refreshBackground();
    }

    public final void updateNavigatorVisibility() {
        // While the banner has no height yet, or there are no pages, it is parked at its hidden
        // offset. With a height of 0, that offset is 0.
        if (bannerAdLayout.getHeight() == 0 || pagerAdapter.getCount() <= 0) {
            bannerAdLayout.setTranslationY(bannerAdLayout.getHeight());
        }

        final boolean v = pageNavigatorVisible.get(viewPager.getCurrentItem());
        if (v == navigatorVisible) return;
        navigatorVisible = v;
        if (navigatorVisible) {
            slideAnimator.start();
        }
        else {
            // reverse plays from the current fraction back to 0, so a half-finished slide turns
            // around smoothly.
            slideAnimator.reverse();
        }
    }

    public final void updateTitle() {
        if (pagerAdapter.getCount() > 0) {
            int index = viewPager.getCurrentItem();
            // Clamps a stale index after the list shrinks. For example, item 4 with 3 cities uses
            // index 2.
            if (index >= pagerAdapter.getCount())
                index = pagerAdapter.getCount() - 1;
            City city = pagerAdapter.getCity(index);
            cityNameText.setText(city.getInfo().getName());
            // Side effect: this becomes the default for pendingCityId on the next launch.
            CityHelper.CurrentCity.setId(city.getInfo().getId());
        } else {
            cityNameText.setText(R.string.w03_Manager_no_city);
        }
    }

    public final void updateToolbarIcons() {
        if (pagerAdapter.getCount() > 0) {
            int index = viewPager.getCurrentItem();
            if (index >= pagerAdapter.getCount()) index = pagerAdapter.getCount() - 1;

            boolean navLoc = pagerAdapter.getCity(index).getInfo().isLocated();

            // Locate states 1 and 2 count as in progress and state 3 as done. These apply only
            // when the shown city is the located one.
            boolean active = false, updating = false;
            Integer state = CityManager.getLocateState().getValue();
            if (state != null) {
                switch (state) {
                    case 1:
                    case 2:
                    active = true;
                    break;
                    case 3: updating = true;
                    break;
                }
            }

            // Priority: spinner, then tick, then location pin. For example, mode 0 on a located
            // city while the state is 2 shows the spinner.
            boolean isUpdating = pageModes.get(index) == 1 || (navLoc && active);
            boolean isSucceed = pageModes .get(index) == 2 || pageModes .get(index) == 4 || (navLoc && updating);

            if (isUpdating) {
                locationIcon.setVisibility(View.GONE);
                updateSuccessIcon.setVisibility(View.GONE);
                updatingIcon.setVisibility(View.VISIBLE);
                rotateAnimator.start();
            }
            else {
                if (isSucceed) {
                    updateSuccessIcon.setVisibility(View.VISIBLE);
                    locationIcon.setVisibility(View.GONE);
                }
                else {
                    updateSuccessIcon.setVisibility(View.GONE);
                    if (navLoc) {
                        locationIcon.setVisibility(View.VISIBLE);
                    } else {
                        locationIcon.setVisibility(View.GONE);
                    }
                }
                // If updating then stop it
                updatingIcon.setVisibility(View.GONE);
                // Cancelling keeps the infinite rotation from running while its icon is hidden.
                rotateAnimator.cancel();
            }
        } else {
            locationIcon.setVisibility(View.GONE);
            updateSuccessIcon.setVisibility(View.GONE);
            updatingIcon.setVisibility(View.GONE);
            rotateAnimator.cancel();
        }
    }

    /**
     * Records the mode for any index, but redraws the toolbar only when that index is the current
     * page.
     */
    public void setPageMode(int index, int mode) {
        pageModes.put(index, mode);
        if (index == viewPager.getCurrentItem())
            updateToolbarIcons();
    }
}
