/*
 * Hosts the main weather screen in one container whose content is swapped with fragment
 * transactions. The constructor watches fragment attaches: it makes the window full screen while
 * the "splash" fragment is attached, and on the first other fragment it restores the bars, calls
 * onSplashDismissed and stops listening. handleIntent reads the "launchTo" and "cityId" extras,
 * clears the back stack and opens one page. showFragment queues the page as a PendingAction and
 * posts runPendingActions 250 ms later, and onStart drains the queue as well, so work requested
 * while state is saved waits. The back-stack listener and the popping flag decide whether an empty
 * stack shows the main pager or finishes. Back at the top level finishes, shows a rate dialog or
 * asks to confirm exit, and onDestroy resets shared promotion and cache state.
 */
package fenvaro.lib.weather.base.base_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.transition.ViewGroupUtilsApi14;

import androidx.fragment.app.FragmentOnAttachListener;
import androidx.fragment.app.FragmentTransaction;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

import lib.weather.core.base.AnimIds;
import app.res.AppStrings;
import app.res.IconPreloadTask;
import app.res.HourlyWeather;
import app.res.ResourceIds;
import app.res.SystemInfoCollector;
import app.promotion.LocationIndex;
import app.promotion.PromotionLauncher;
import app.city.manage.CityListFragment;
import app.city.manage.CityPagerFragment;
import app.city.manage.EmptyCityFragment;
import app.city.manage.HomeSettingsFragment;
import app.city.manage.LocateWeatherFragment;
import app.city.manage.PageBase;
import app.city.manage.PlaceholderFragment;
import app.city.manage.SimpleWeatherFragment;
import app.city.manage.SplashFragment;
import app.city.manage.WeatherTabFragment;
import app.bridelin.ShortcutUpdater;
import app.resources.drawable.DrawableCache;
import app.settings.AppSettings;
import app.weather.ui.fragment.BaseLoadingFragment;
import app.weather.ui.util.TaskExecutor;
import app.ui.dialog.DismissClickListener;
import app.ui.dialog.ForwardingClickListener;
import app.ui.dialog.MessageDialog;
import app.resource.strings.CityRepository;
import app.location.fuse.LocationController;
import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;

import app.gift.AppConfig;
import app.gift.GiftItem;
import promo.sdk.gift.core.ui.dialog.RateDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

public abstract class WeatherActivityBase extends BaseFragmentActivity {
    public static final String TAG2 = WeatherActivityBase.class.getSimpleName();

    /**
     * 主Fragment
     */
    public CityPagerFragment mainFragment;

    /**
     * Taken in a field initializer so the constructor can already register the attach listener on
     * it.
     */
    public final FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * 页面容器的id
     */
    public final int containerId = ResourceIds._base_ac_weather_div_fragment;
    /**
     * 主线程Handler，用于延迟显示页面
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so showFragment can remove and repost it; several calls in quick
     * succession collapse into one run 250 ms after the last call.
     */
    public final Runnable delayedShowRunnable = new Runnable() {
        @Override
        public void run() {
            runPendingActions();
        }
    };
    /**
     * 弹栈标记，如果通过popBackStack弹栈，要将其改为true
     */
    public boolean popping = false;

    /**
     * Ordered queue of fragment work. Adding a show-main or clear entry drops everything queued
     * before it.
     */
    public final ArrayList<PendingAction> pendingActions = new ArrayList<>();

    /**
     * True only while runPendingActions iterates the queue; clearBackStack checks it so it does
     * not empty the list the loop is reading.
     */
    public boolean dispatching = false;

    /**
     * Runs when K() reaches 0. clearBackStack sets popping before it pops, so that pop is absorbed
     * here and the flag is reset. Any other return to getBackStackEntryCount() == 0 shows main if at least one city
     * exists and finishes otherwise.
     */
    public final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager
            .OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            if (fragmentManager.getBackStackEntryCount() == 0) { // 界面已返回到主界面
                if (popping) {
                    popping = false;
                } else {
                    if (CityRepository.cityCount() > 0) {
                        showMain();
                    } else {
                        finish();
                    }
                }
            }
        }
    };

    public WeatherActivityBase() {
        // Reacts to every fragment attach until the first non-splash fragment arrives.
        FragmentOnAttachListener attachListener = new FragmentOnAttachListener() {
            @Override
            public void onAttachFragment(FragmentManager fm, Fragment f) {
                if ("splash".equals(f.getTag())) {
                    Activity activity = WeatherActivityBase.this;
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    View decorView = activity.getWindow().getDecorView();
                    int systemUiVisibility = decorView.getSystemUiVisibility();
                    int newSystemUiVisibility = systemUiVisibility
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    // The visibility flags are written only when they actually change, to avoid a
                    // redundant system UI update.
                    if (systemUiVisibility != newSystemUiVisibility) {
                        decorView.setSystemUiVisibility(newSystemUiVisibility);
                    }
                } else {
                    Activity activity = WeatherActivityBase.this;
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    View decorView = activity.getWindow().getDecorView();
                    int systemUiVisibility = decorView.getSystemUiVisibility();
                    int newSystemUiVisibility = systemUiVisibility
                            & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            & ~View.SYSTEM_UI_FLAG_FULLSCREEN
                            & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    if (systemUiVisibility != newSystemUiVisibility) {
                        decorView.setSystemUiVisibility(newSystemUiVisibility);
                    }

                    // Runs once, because the listener removes itself right after; later attaches,
                    // including a second splash, no longer touch the window.
                    onSplashDismissed();
                    // 忽略后面的变化
                    fragmentManager.removeFragmentOnAttachListener(this);
                }
            }
        };
        fragmentManager.addFragmentOnAttachListener(attachListener);
    }

    /**
     * 获取CitySearchActivity的class
     *
     * @return CitySearchActivity的class
     */
    public abstract Class<? extends CitySearchActivityBase> getCitySearchActivityClass();

    /**
     * 创建地区/天气管理的fragment
     *
     * @return 地区管理Fragment
     */
    public abstract CityListFragment createManagementFragment();

    /**
     * 创建主界面
     *
     * @return 主界面
     */
    public abstract CityPagerFragment createMainFragment();

    /**
     * 创建欢迎界面
     *
     * @return 欢迎界面
     */
    public SplashFragment createSplashFragment() {
        SplashFragment splashFragment = new SplashFragment();
        // Gives the splash fragment this activity as its host; the second argument is passed as
        // null.
        splashFragment.init(this, null);
        return splashFragment;
    }

    /**
     * 创建详情界面
     *
     * @param cityIndex 索引
     * @return 详情Fragment
     */
    public abstract PageBase createDetailFragment(int cityIndex);

    /**
     * 创建设置fragment
     *
     * @return 设置Fragment
     */
    public abstract PlaceholderFragment createSettingsFragment();

    /**
     * 创建每小时详细
     */
    public abstract WeatherTabFragment<HourlyForecast> createHourlyFragment(int cityId, long hourIndex);

    /**
     * 创建每日详细
     */
    public abstract WeatherTabFragment<DailyForecast> createDailyFragment(int cityId, long dailyIndex);

    /**
     * 实时天气
     */
    public abstract EmptyCityFragment createCurrentFragment(int index);

    /**
     * 小插件页面
     */
    public abstract HomeSettingsFragment createWidgetFragment(int widgetId);

    /**
     * 天气预警
     */
    public abstract SimpleWeatherFragment createAlertFragment(int cityId, String identifier);

    public abstract LocateWeatherFragment createHomeFragment();

    public abstract void onSplashDismissed();

    public abstract void refreshData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.nanoTime();
        System.nanoTime();

        WeatherAppBase app = WeatherAppBase.app;
        Objects.requireNonNull(app);
        TaskExecutor executor = WeatherAppBase.logger;
        // Icon preloading runs on the shared TaskExecutor, off the main thread.
        executor.execute(new IconPreloadTask(app));

        PromotionLauncher.initialize(this);

        setContentView(HourlyWeather._base_activity_weather);

        // Location checks start here only once privacy consent is recorded.
        if (AppSettings.NotificationSettings.isPrivacyAgreed()) {
            checkLocationAvailable(false);
        }

        // After recreation the restored fragment tagged "main" is reused, so a second pager is not
        // created alongside it.
        CityPagerFragment existing = (CityPagerFragment) fragmentManager.findFragmentByTag("main");
        mainFragment = existing == null ? createMainFragment() : existing;
        fragmentManager.addOnBackStackChangedListener(backStackListener);
        // The splash is added only on a fresh start; after recreation restored fragments exist, so
        // the splash is skipped and onSplashDismissed fires on the first restored attach.
        if (fragmentManager.getFragments().isEmpty()) {
            SplashFragment splashFragment = createSplashFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(AnimIds.fg_open_enter, AnimIds.fg_open_exit, AnimIds.fg_close_enter, AnimIds.fg_close_exit);
            transaction.replace(containerId, splashFragment, "splash");
            transaction.commitAllowingStateLoss();
        }
        System.nanoTime();

        WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("WeatherActivity", "Usage", "onCreate");
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "startBy" extra is reported as "Launcher".
            String startBy = intent.getStringExtra("startBy");
            if (startBy == null) {
                startBy = "Launcher";
            }
            WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("WeatherActivity", "startBy", startBy);
        }

        executor.execute(new SystemInfoCollector());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);

        if (intent != null) {
            String startBy = intent.getStringExtra("startBy");
            if (startBy == null) {
                startBy = "Launcher";
            }
            WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("WeatherActivity", "startBy", startBy);
        }
        WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("WeatherActivity", "Usage", "onNewIntent");
    }

    public final void handleIntent(Intent intent) {
        // A finishing activity ignores the intent; a null intent just shows the main pager.
        if (isFinishing()) return;
        if (intent == null) {
            showMain();
            return;
        }
        String launchTo = intent.getStringExtra("launchTo");
        int cityId = intent.getIntExtra("cityId", -1);
        // -1 marks an absent "cityId"; any other value becomes the current index, and the pager is
        // told to select it.
        if (cityId != -1) {
            LocationIndex.currentIndex = cityId;
            mainFragment.selectPendingCity();
        }

        // With no saved cities the intent changes nothing beyond the city index set above.
        if (CityRepository.cityCount() > 0) {
            if (launchTo == null) {
                // Without "launchTo", main is shown only when nothing is stacked, so an open page
                // stays open.
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    showMain();
                }
            } else {
                if (cityId == -1) {
                    // Pages that need a city fall back to LocationIndex.findDefaultIndex().
                    cityId = LocationIndex.findDefaultIndex();
                }
                switch (launchTo) {
                    case "management": {
                        CityListFragment fragment = createManagementFragment();
                        // Each page case clears the stack first. Example: the stack holds an
                        // hourly page and "daily" arrives. clearBackStack sets popping and pops
                        // all entries, so the listener sees 0, resets popping and does not show
                        // main; the daily page is then added 250 ms later. Pressing back pops it
                        // to 0 with popping false, so main is shown.
                        clearBackStack();
                        showFragment(fragment);
                        break;
                    }
                    case "hourly": {
                        WeatherTabFragment<HourlyForecast> fragment =
                                createHourlyFragment(cityId, intent.getLongExtra("timestamp", 0L));
                        clearBackStack();
                        showFragment(fragment);
                        break;
                    }
                    case "main":
                        showMain();
                        break;
                    case "alert": {
                        SimpleWeatherFragment fragment = createAlertFragment(cityId, intent.getStringExtra("dataId"));
                        clearBackStack();
                        showFragment(fragment);
                        break;
                    }
                    case "daily": {
                        WeatherTabFragment<DailyForecast> fragment =
                                createDailyFragment(cityId, intent.getLongExtra("timestamp", 0L));
                        clearBackStack();
                        showFragment(fragment);
                        break;
                    }
                    case "current": {
                        EmptyCityFragment fragment = createCurrentFragment(cityId);
                        clearBackStack();
                        showFragment(fragment);
                        break;
                    }
                    case "widgets": {
                        // The widget page is always opened with widget id 0.
                        HomeSettingsFragment fragment = createWidgetFragment(0);
                        clearBackStack();
                        showFragment(fragment);
                        break;
                    }
                    case "settings": {
                        PlaceholderFragment fragment = createSettingsFragment();
                        clearBackStack();
                        showFragment(fragment);
                        break;
                    }
                    // Unknown "launchTo" values are ignored.
                    default:
                        break;
                }
            }
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onLocationAvailable(boolean locationEnabled) {
        // The locationEnabled flag is not consulted; locating starts either way.
        LocationController.startLocating();
    }

    @Override
    public void onPermissionRefused(String message) {
        WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("LocateFailed", "reason", message);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Drains actions queued while the state was saved, for example a show-main request that
        // arrived during a stop.
        runPendingActions();

        updateWeather();
    }

    @Override
    public void onOverlayPermissionPending() {
        AdsHelper.getInstance(PromotionLauncher.weatherApp).suppressed = true;
    }

    private void updateWeather() {
        // 从后台回来时，通知服务中的组件刷新
        if (WeatherServiceBase.instance != null) {
            // Each component of the running service gets onRefresh; nothing happens when no
            // service instance exists.
            for (int i = 0; i < WeatherServiceBase.instance.components.size(); i++) {
                WeatherServiceBase.instance.components.get(i).onRefresh();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        WeatherAppBase.logger.execute(new ShortcutUpdater(getClass()));

        // With no saved cities, ads are suppressed when the screen is left.
        if (CityRepository.cityCount() == 0) {
            onOverlayPermissionPending();
        }

        // Restricting the broadcast to this package keeps the DISMISS_RATE signal inside the app.
        sendBroadcast(new Intent(getPackageName() + ".DISMISS_RATE")
                .setPackage(getPackageName()));
    }

    public final void clearBackStack() {
        // Once state is saved, popping is not done; the clear is queued instead, and queueing it
        // drops all earlier actions.
        if (fragmentManager.isStateSaved()) {
            addPendingAction(PendingAction.ACTION_CLEAR, null);
            return;
        }
        // Outside dispatch, queued actions are discarded because clearing makes them stale; during
        // dispatch the loop clears the list itself when it finishes.
        if (!dispatching) {
            pendingActions.clear();
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Set before the pop so backStackListener treats the resulting empty stack as part of
            // this clear rather than a user return.
            popping = true;
            FragmentManager.BackStackEntry first = fragmentManager.getBackStackEntryAt(0);
            // Popping inclusive from the first entry's id removes every entry in one call.
            fragmentManager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void showMain() {
        if (fragmentManager.isStateSaved()) {
            addPendingAction(PendingAction.ACTION_SHOW_MAIN, null);
            return;
        }
        clearBackStack();
        // Main is added only when absent. It replaces the container without a back-stack entry,
        // under tag "main" so onCreate can find it after recreation.
        if (!mainFragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(AnimIds.fg_open_enter, AnimIds.fg_open_exit, AnimIds.fg_close_enter, AnimIds.fg_close_exit);
            transaction.replace(containerId, mainFragment, "main");
            transaction.commit();
        }
    }

    /**
     * 显示Fragment（普通）
     *
     * @param fragment 需要显示的Fragment
     */
    public void showFragment(Fragment fragment) {
        // A null fragment is ignored, so nothing is queued or posted.
        if (fragment == null) {
            return;
        }
        fragment.getClass().getSimpleName();
        addPendingAction(PendingAction.ACTION_SHOW_FRAGMENT, fragment);
        handler.removeCallbacks(delayedShowRunnable);
        handler.postDelayed(delayedShowRunnable, 250L);
    }

    /**
     * 显示Fragment（带广告）
     *
     * @param fragment 需要显示的Fragment
     */
    public void showFragmentWithAd(Fragment fragment) {
        // 先显示广告
        boolean needRefresh;

        if (fragment instanceof BaseLoadingFragment) {
            BaseLoadingFragment base = (BaseLoadingFragment) fragment;
            // The shared timing map is read under its own lock.
            HashMap durations = BaseLoadingFragment.initTimes;
            Long duration;
            synchronized (durations) {
                duration = (Long) durations.get(base.getClass());
            }
            // 记录的加载时长为纳秒，换算为毫秒
            long durationMillis = (duration == null ? 0L : duration.longValue()) / 1000000L;
            // Example: createTime 10 000 ms, recorded 3 000 000 000 ns (3000 ms), now 11 000 ms
            // gives 10 000 + 3000 − 11 000 = 2000 ms left; needRefresh is true only if that
            // exceeds adDelayThreshold.
            needRefresh = base.createTime + durationMillis - System.currentTimeMillis() > WeatherAppBase.adDelayThreshold;
        } else {
            needRefresh = false;
        }

        // The ad is requested before the page is queued, so it comes up during the 250 ms delay.
        PromotionLauncher.showAd(this, null, needRefresh);
        // 显示新页面
        showFragment(fragment);
    }

    public final void addPendingAction(int actionType, Fragment fragment) {
        // Show-main and clear wipe the queue first, since they would undo earlier entries.
        // Example: [show A, show B] followed by a clear becomes [clear].
        switch (actionType) {
            case PendingAction.ACTION_SHOW_MAIN:
                pendingActions.clear();
                break;
            case PendingAction.ACTION_CLEAR:
                pendingActions.clear();
                break;
            case PendingAction.ACTION_SHOW_FRAGMENT:
                fragment.getClass().getSimpleName();
                break;
        }
        pendingActions.add(new PendingAction(actionType, fragment));
    }

    public final void runPendingActions() {
        // Runs nothing when the queue is empty or state is saved; the queue is kept for onStart or
        // the next posted run.
        if (!pendingActions.isEmpty() && !fragmentManager.isStateSaved()) {
            dispatching = true;
            // Entries run in insertion order; show-main and clear call back into showMain and
            // clearBackStack, which leave the list alone while dispatching is true.
            for (int i = 0; i < pendingActions.size(); i++) {
                PendingAction action = pendingActions.get(i);
                switch (action.type) {
                    case PendingAction.ACTION_SHOW_MAIN:
                        showMain();
                        break;
                    case PendingAction.ACTION_SHOW_FRAGMENT:
                        action.fragment.getClass().getSimpleName();
                        Fragment fragment = action.fragment;
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Each page goes on the back stack, tagged with its class name, so back
                        // pops it and an empty stack brings main back through backStackListener.
                        transaction.addToBackStack(null);
                        transaction.setCustomAnimations(AnimIds.fg_open_enter, AnimIds.fg_open_exit, AnimIds.fg_close_enter, AnimIds.fg_close_exit);
                        transaction.replace(containerId, fragment, fragment.getClass().getName());
                        transaction.commit();
                        break;
                    case PendingAction.ACTION_CLEAR:
                        clearBackStack();
                        break;
                }
            }
            // The queue is emptied only after every entry has run, then dispatching is released.
            pendingActions.clear();
            dispatching = false;
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The last entry of getFragments() is treated as the page in front.
        Fragment fragment = fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
        boolean needLog = false;
        // A back press is consumed when the last fragment from getFragments() is a BaseLoadingFragment whose
        // shouldPreload() returns true.
        if (fragment instanceof BaseLoadingFragment) {
            needLog = ((BaseLoadingFragment) fragment).shouldPreload();
        }
        if (needLog) {
            return;
        }

        // Top level means no splash, an empty back stack and at least one saved city.
        if (fragmentManager.findFragmentByTag("splash") == null && fragmentManager.getBackStackEntryCount() == 0 && CityRepository.cityCount() > 0) {
            // 首页按返回键
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape, back at the top level always finishes without any dialog.
                finish();
            } else {
                // Preferences are loaded lazily, because AppConfig.preferences may not be set yet.
                if (AppConfig.preferences == null) {
                    AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
                }
                boolean rated = AppConfig.preferences.getBoolean("APP_RATE", false);
                Objects.requireNonNull((AbstractApplication) getApplication());
                ArrayList<GiftItem> gifts = AppConfig.gifts;
                if (rated) {
                    if (AppConfig.hasRated(this)) {
                        finish();
                        return;
                    }
                    // A rated user also leaves directly when there is no store app or no gifts,
                    // and the banner container is missing or empty.
                    if ((!ViewGroupUtilsApi14.hasStoreApp(this) || gifts == null || gifts.isEmpty())
                            && (AdsHelper.getInstance(getApplication()).bannerContainer == null
                            || AdsHelper.getInstance(getApplication()).bannerContainer.getChildCount() == 0)) {
                        finish();
                        return;
                    }
                }
                // 推荐的应用全部已安装时直接退出
                boolean allInstalled = false;
                // allInstalled ends true only if every gift is installed. Example: [a installed, b
                // not] stops at b with false, so the dialog shows; a null or empty list also
                // leaves it false.
                if (gifts != null) {
                    for (GiftItem gift : gifts) {
                        allInstalled = ViewGroupUtilsApi14.isInstalled(this, gift
                                .packageName);
                        if (!allInstalled)
                            break;
                    }
                }
                if (allInstalled) {
                    finish();
                } else {
                    RateDialog rateDialog = new RateDialog();
                    Bundle bundle = new Bundle();
                    // The dialog is told whether a rating was already recorded.
                    bundle.putBoolean("is_rated", rated);
                    rateDialog.setArguments(bundle);
                    rateDialog.show(getSupportFragmentManager(), RateDialog.TAG);
                }
            }
        } else if (CityRepository.cityCount() == 0 && fragmentManager.getBackStackEntryCount() <= 1) {
            MessageDialog messageDialog = new MessageDialog(this);
            String message = messageDialog.activity.getString(AppStrings.w_common_exit_app_comfirm);
            messageDialog.binding.messageView.setText(message);
            String confirmText = messageDialog.activity.getString(AppStrings.w_common_exit);
            messageDialog.binding.confirmButton.setText(confirmText);
            messageDialog.binding.confirmButton.setOnClickListener(new ForwardingClickListener(messageDialog));
            messageDialog.binding.confirmButton.setVisibility(View.VISIBLE);
            String cancelText = messageDialog.activity.getString(AppStrings.w_common_cancel);
            messageDialog.binding.cancelButton.setText(cancelText);
            messageDialog.binding.cancelButton.setOnClickListener(new DismissClickListener(messageDialog));
            messageDialog.binding.cancelButton.setVisibility(View.VISIBLE);
            messageDialog.buttonListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            };
            messageDialog.show();
        } else {
            // Everywhere else, back pops the stack as usual.
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removed first so back-stack changes during teardown no longer reach showMain or finish.
        fragmentManager.removeOnBackStackChangedListener(backStackListener);
        Objects.requireNonNull(WeatherAppBase.app);
        SparseArray<Drawable> drawables = DrawableCache.drawables;
        synchronized (drawables) {
            // The drawable cache is cleared under its own lock, since other code locks on the same
            // array.
            drawables.clear();
        }

        AppSettings.NotificationSettings.listeners.remove(PromotionLauncher.pendingDismiss);
        PromotionLauncher.currentActivity = null;
        WeatherAppBase app = PromotionLauncher.weatherApp;
        AdsHelper.getInstance(app).suppressed = true;

        // 保存并重置推广相关的状态
        AppConfig.active = false;
        SharedPreferences prefs = AppConfig.preferences;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // The stored exit-dialog count becomes the in-memory count plus one (2 is stored as 3)
            // before the in-memory value is reset to 0 below.
            editor.putInt("exit_dialog_showed_count", AppConfig.exitDialogShowedCount + 1);
            editor.putInt("PLAY_ICON_INDEX", AppConfig.playIconIndex);
            editor.apply();
        }
        AppConfig.loaded = false;
        AppConfig.gifts = null;
        AppConfig.iconCache = null;
        AppConfig.giftCache = null;
        AppConfig.clickCount = 0;
        AppConfig.callback = null;
        AppConfig.exitDialogShowedCount = 0;
        AppConfig.selectedPosition = -1;
        AppConfig.lastPosition = -1;
        AdsHelper.getInstance(app).release();

        LocationController.stopLocating();

        WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("WeatherActivity", "Usage", "onDestroy");
        // Removing the posted runnable keeps a queued page from committing after the activity is
        // destroyed.
        handler.removeCallbacks(delayedShowRunnable);
        super.onDestroy();
    }

    /**
     * Immutable queue entry; fragment is set only for ACTION_SHOW_FRAGMENT and is null for the
     * other two types.
     */
    public static class PendingAction {
        /**
         * Private, but the enclosing activity can still use them because it is the outer class.
         */
        private static final int ACTION_SHOW_MAIN = 0x0;
        private static final int ACTION_SHOW_FRAGMENT = 0x1;
        private static final int ACTION_CLEAR = 0x2;

        public final int type;
        public final Fragment fragment;

        private PendingAction(int type, Fragment fragment) {
            this.type = type;
            this.fragment = fragment;
        }
    }
}
