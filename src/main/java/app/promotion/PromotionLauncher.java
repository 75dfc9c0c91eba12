/*
 * Gates and starts the app's ad and promotion setup. initialize records the activity and, only
 * after privacy consent, sets up ads, the regional promotion-list path, update checks, the gift
 * badge, daily statistics and analytics. Without consent it registers pendingDismiss, so a later
 * notification-settings change re-runs initialize on the same activity. showAd shows a full-screen
 * or launch ad when allowed, and otherwise jumps to the main fragment at once. The AdCallbacks
 * classes run a rewarded-video request behind a progress dialog, where the load result, a timeout
 * and dismissal all feed one listener guarded by a dismissed flag.
 */
package app.promotion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.transition.ViewGroupUtilsApi14;

import app.ads.callbacks.AdVideoListener;
import com.app.ads.core.manager.Releasable;
import com.app.ads.core.manager.VideoAdManager;
import app.ads.type.AdItem;
import app.gift.AppConfig;
import app.gift.GiftItem;
import app.gift.R;
import app.gift.ResultCallback;
import app.gift.UpdateCheckTask;
import app.gift.region.RegionUtils;
import app.gift.statistics.StatisticsHelper;
import app.gift.statistics.StatisticsTask;
import app.resource.strings.CityRepository;
import app.settings.AppSettings;
import app.ui.dialog.ProgressDialog;
import app.weather.settings.click.DatasourceSettingsHolder;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_settings.RewardedAdCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.update.UpdateManager;
import kotlin.Unit;

public class PromotionLauncher {
    public static final String scenario = "d";
    /**
     * Read once when the class loads, so the application instance must already be set by then;
     * every later use sees that same value.
     */
    public static final WeatherAppBase weatherApp = WeatherAppBase.app;
    public static final AppSettings.NotificationSettings.NotificationListener pendingDismiss;
    /**
     * Premium-state observers; as a HashSet, each observer is held at most once.
     */
    public static final HashSet<Observer> listeners = new HashSet<>();
    /**
     * Set on each initialize call and kept statically, so it holds the last activity passed in
     * until another call replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;

    static {
        // Created once when the class loads, so every deferred initialize registers this same
        // instance.
        pendingDismiss = new ActivityResumeCallback();
    }

    /**
     * Requires consent, at least one city and no block; unlike canShowAdsNow, it does not check
     * the restricted flag.
     */
    public static boolean canShowAds() {
        if (!AppSettings.NotificationSettings.isPrivacyAgreed())
            return false;
        if (CityRepository.cityCount()<=0)
            return false;
        return !AppConfig.isBlocked(weatherApp);
    }

    /**
     * Checked right before an ad is shown; through isNotBlocked it also rejects a restricted
     * configuration.
     */
    public static boolean canShowAdsNow() {
        return AppSettings.NotificationSettings.isPrivacyAgreed() && CityRepository.cityCount() > 0 && isNotBlocked();
    }

    public static boolean isNotBlocked() {
        return !AppConfig.isBlocked(weatherApp) && !AppConfig.isRestricted(weatherApp);
    }

    /**
     * currentActivity is set before the consent check, so the deferred listener can reuse it
     * later; everything else runs only with consent.
     */
    public static void initialize(Activity activity) {
        currentActivity = activity;
        if (AppSettings.NotificationSettings.isPrivacyAgreed()) {
            long startNs = System.nanoTime();
            if (isNotBlocked()) {
                WeatherAppBase app = weatherApp;
                // The ads SDK is initialised before the checks below, which preload ads only when
                // none is ready and load a full-screen ad only when none is held.
                AdsHelper.getInstance(app).init(app);
                if (!AdsHelper.getInstance(weatherApp).isAdReady(weatherApp)) {
                    AdsHelper.getInstance(weatherApp).preloadAds();
                }
                if (!AdsHelper.getInstance(weatherApp).hasFullScreenAd()) {
                    AdsHelper helper = AdsHelper.getInstance(weatherApp);
                    helper.loadFullScreenAd(weatherApp, null);
                }
            }
            // The region block below and the later counter reads use AppConfig.preferences, so it
            // is loaded first.
            AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(weatherApp);
            AppConfig.openTimes = AppConfig.preferences.getInt("open_times", 0);
            AppConfig.launchMode = 2;
            // Region-specific promotion setup runs only when this store-app check passes.
            if (ViewGroupUtilsApi14.hasStoreApp(weatherApp)) {
                List<String> euList = RegionUtils.getEuCountries(weatherApp);
                String country = Locale.getDefault().getCountry();
                String countrySuffix = "";
                ArrayList targetList = new ArrayList(weatherApp == null
                        ? Collections.emptyList()
                        : Arrays.asList(weatherApp.getResources().getStringArray(R.array.target_country)));
                // Suffix choice: a listed target country uses its own lower-case code, an EU
                // country uses "eu", anything else gets an empty suffix; e.g. country "FR" gives
                // "fr" if "fr" is a target, else "eu" if "FR" is in the EU list.
                if (targetList.contains(country.toLowerCase())) {
                    AppConfig.countrySuffix = country.toLowerCase();
                } else {
                    if (euList.contains(country.toUpperCase())) {
                        AppConfig.countrySuffix = "eu";
                    } else {
                        AppConfig.countrySuffix = countrySuffix;
                    }
                }
                // An empty suffix maps to the root list path; otherwise a slash is prefixed, so
                // "eu" becomes "/eu" and the path "V3/eu/ToolAppList.xml".
                if (TextUtils.isEmpty(AppConfig.countrySuffix)) {
                    AppConfig.countrySuffix = "";
                    AppConfig.toolAppListPath = "V3/ToolAppList.xml";
                } else {
                    AppConfig.countrySuffix = "/" + AppConfig.countrySuffix;
                    final StringBuilder builder = new StringBuilder();
                    builder.append("V3");
                    builder.append(AppConfig.countrySuffix);
                    builder.append("/ToolAppList.xml");
                    AppConfig.toolAppListPath = builder.toString();
                }
                // Both cache directories live under the app's files directory and are created
                // here, with any missing parents, when absent.
                AppConfig.iconDir = weatherApp.getFilesDir() + "/icon/";
                AppConfig.flashImageDir = weatherApp.getFilesDir() + "/flashimg/";
                File iconFile = new File(AppConfig.iconDir);
                if (!iconFile.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    iconFile.mkdirs();
                }
                File flashImageFile = new File(AppConfig.flashImageDir);
                if (!flashImageFile.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    flashImageFile.mkdirs();
                }
                AppConfig.preferences.getInt("start_dialog_times", 0);
                // Counters kept across launches are restored into AppConfig from preferences.
                AppConfig.playIconIndex = AppConfig.preferences.getInt("PLAY_ICON_INDEX", 0);
                AppConfig.exitDialogShowedCount = AppConfig.preferences.getInt("exit_dialog_showed_count", 0);
            }

            // Runs when the gift list arrives: it stores the list, then shows the promotion icon
            // and a badge with the new count, or hides the icon when the count is zero.
            ResultCallback callback = new ResultCallback() {
                @Override
                public boolean onResult(ArrayList<GiftItem> gifts) {
                    AppConfig.updateGiftList(gifts);
                    // Any failure while updating views, such as a view missing from this
                    // activity's layout, is swallowed, so the callback still returns true.
                    try {
                        TextView giftNumberView = (TextView) activity.findViewById(R.id.newcount_tv);
                        int newCount = AppConfig.getNewCount();
                        if (newCount > 0) {
                            activity.findViewById(R.id.promotion_icon).setVisibility(View.VISIBLE);
                            // Counts above 9 get the small badge and 9sp text, e.g. 12; counts
                            // from 1 to 9 get the normal badge and 11sp text.
                            if (newCount > 9) {
                                giftNumberView.setBackgroundResource(R.drawable.newcount_bg_little);
                                giftNumberView.setText(newCount+"");
                                giftNumberView.setTextSize(2, 9.0F);
                            } else {
                                giftNumberView.setBackgroundResource(R.drawable.newcount_bg);
                                giftNumberView.setText(newCount+"");
                                giftNumberView.setTextSize(2, 11.0F);
                            }

                            giftNumberView.setVisibility(View.VISIBLE);
                            giftNumberView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.newcount_in));
                        } else {
                            activity.findViewById(R.id.promotion_icon).setVisibility(View.GONE);
                        }
                    } catch (Exception ignored) {
                    }

                    return true;
                }
            };
            // Each initialize call replaces any earlier UpdateManager; the follow-up
            // UpdateCheckTask runs on the main thread 300 ms later.
            AppConfig.updateManager = new UpdateManager();
            AppConfig.updateManager.checkForUpdate(activity);
            new Handler(Looper.getMainLooper()).postDelayed(new UpdateCheckTask(activity), 300L);
            if (activity.getApplication() instanceof AbstractApplication) {
                AbstractApplication application = (AbstractApplication) activity.getApplication();
            }

            // The exit banner is loaded through the activity's application, while the rest of this
            // method uses weatherApp.
            AdsHelper adsHelper = AdsHelper.getInstance(activity.getApplication());
            adsHelper.loadExitBanner(activity, "", null);

            // Move "tomorrow_time" into the statistics preferences and report once it is due.
            StatisticsHelper statisticsHelper = AppConfig.statisticsHelper;
            SharedPreferences statisticsPreferences = activity.getSharedPreferences("statistics", 0);
            SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // Zero means no stored time; the value from default preferences is copied over, so
            // later launches read it from the statistics preferences.
            long tomorrowTime = statisticsPreferences.getLong("tomorrow_time", 0L);
            if (tomorrowTime == 0L) {
                long legacyTomorrowTime = defaultPreferences.getLong("tomorrow_time", 0L);
                if (legacyTomorrowTime != 0L) {
                    statisticsPreferences.edit().putLong("tomorrow_time", legacyTomorrowTime).apply();
                    tomorrowTime = legacyTomorrowTime;
                }
            }
            // The task is due once now reaches the stored time; a time that was never set is 0, so
            // on a first launch it always runs.
            if (System.currentTimeMillis() >= tomorrowTime) {
                // Runs on the statistics helper's executor rather than in this call.
                statisticsHelper.taskRunner.executor.execute(
                        new StatisticsTask(statisticsHelper, activity, defaultPreferences, statisticsPreferences));
            }

            // AppConfig.init receives the gift callback, so the badge update above happens when it
            // reports gifts.
            AppConfig.init(activity.getApplication(), activity.getFilesDir().getPath(), callback);

            long endNs = System.nanoTime();

            // Analytics and crash reporting are turned on only along this consented path.
            FirebaseAnalytics.getInstance(currentActivity).setAnalyticsCollectionEnabled(true);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        } else {
            // Without consent nothing is set up; the shared listener re-runs initialize on the
            // next notification-settings change.
            AppSettings.NotificationSettings.listeners.add(pendingDismiss);
        }
    }

    /**
     * Returns whether an ad was shown. When one is shown, AdCloseWrapper jumps to the main
     * fragment on close; when none is shown, a non-null callback jumps at once, so the caller
     * moves on either way.
     */
    public static boolean showAd(Activity activity, AdDismissCallback callback,
            boolean interstitial) {
        AdCloseWrapper close = new AdCloseWrapper(callback);
        boolean shown = false;
        if (canShowAdsNow()) {
            // interstitial picks the full-screen ad; false picks the launch ad, both shown on the
            // passed activity.
            if (interstitial) {
                shown = AdsHelper.getInstance(weatherApp).showFullScreenAd(activity, "", close);
            } else {
                shown = AdsHelper.getInstance(weatherApp).showLaunchAd(activity, "", close);
            }
        }
        // The callback must be a DatasourceSettingsHolder, or the cast throws.
        if (!shown && callback != null)
            ((DatasourceSettingsHolder) callback).datasource.item.jumpMainFragment();
        return shown;
    }

    public static class AdCallbacks {
        public final CallbackWrapper callbackWrapper = new CallbackWrapper();

        public interface Listener {
            void onResult(@Nullable Unit loader);
        }

        /**
         * Holds no state; it is only passed around as the load target.
         */
        public static class CallbackWrapper {
        }

        /**
         * A rewarded-video request: a loading dialog with a message is shown until the load
         * answers through listener, or until the timeout answers "no ad" in its place.
         */
        public static class Request {
            public final CallbackWrapper loadTarget;
            public final Listener listener;
            public final InterstitialLoader loader;
            @Nullable
            public final Listener onTimeout;

            /**
             * listener is the loader's own loadListener, so the load answer and the timeout answer
             * pass through the same dismissed check.
             */
            public Request(Activity activity, CallbackWrapper loadTarget, PromotionLauncher.Listener adWrapper,
                           @Nullable Listener onTimeout) {
                this.loadTarget = loadTarget;
                this.loader = new InterstitialLoader(activity, loadTarget, adWrapper);
                this.listener = loader.loadListener;
                this.onTimeout = onTimeout;
            }

            public void setLoadingMessage(int messageResId) {
                loader.showMessage(messageResId);
            }

            /**
             * After timeoutMillis it sends null to the loader's listener, which treats it as no
             * video, then tells onTimeout whether or not the loader acted.
             */
            public void setTimeout(long timeoutMillis) {
                loader.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(null);
                        if (onTimeout != null) onTimeout.onResult(null);
                    }
                }, timeoutMillis);
            }
        }

        /**
         * A progress dialog that waits for a rewarded-video load, then shows the video or falls
         * back to a full-screen ad.
         */
        public static class InterstitialLoader extends ProgressDialog {
            public final CallbackWrapper callback;
            public final PromotionLauncher.Listener adWrapper;
            public final DismissListener dismissListener;
            /**
             * Acts only while not dismissed: it closes the dialog and, unless the activity is
             * finishing, uses a non-null result to show a rewarded video and a null result to fall
             * back to showAd.
             */
            public final Listener loadListener = new Listener() {
                @Override
                public void onResult(@Nullable Unit loader) {
                    if (!dismissed) {
                        dismiss();
                        if (!activity.isFinishing()) {
                            if (loader != null) {
                                AdsHelper helper = AdsHelper.getInstance(weatherApp);
                                // Only show when one of the sources has the video ad loaded.
                                boolean loaded = false;
                                Iterator<AdItem> items = helper.adSources.iterator();
                                while (items.hasNext()) {
                                    Releasable manager = items.next().getFactory(3);
                                    if (manager instanceof VideoAdManager && ((VideoAdManager) manager).isVideoLoaded(400)) {
                                        loaded = true;
                                        break;
                                    }
                                }
                                // When no source reports a loaded video, nothing is shown, and
                                // this path makes no fallback call.
                                if (!loaded) {
                                    return;
                                }
                                // The second pass shows the first source whose showVideo returns
                                // true; dismissListener then hears its close.
                                Iterator<AdItem> showItems = helper.adSources.iterator();
                                while (showItems.hasNext()) {
                                    Releasable manager = showItems.next().getFactory(3);
                                    if (manager instanceof VideoAdManager
                                            && ((VideoAdManager) manager).showVideo(activity, 400, "", dismissListener)) {
                                        return;
                                    }
                                }
                                return;
                            }
                            // A null result means no video: adWrapper must be a
                            // RewardedAdCallback, and its activity gets a full-screen ad before
                            // its settings are applied.
                            RewardedAdCallback item = (RewardedAdCallback) adWrapper;
                            showAd(item.item.mActivity, new DatasourceSettingsHolder(item), true);
                            item.item.applySettings();
                        }
                    }
                }
            };
            /**
             * Set by DismissAdapter when the dialog is dismissed; once it is true, later load or
             * timeout results are ignored.
             */
            public boolean dismissed = false;

            public InterstitialLoader(Activity activity, CallbackWrapper callback, PromotionLauncher.Listener listener) {
                super(activity);
                this.callback = callback;
                adWrapper = listener;
                // The video close listener reports to the target, while the dialog's own dismiss
                // listener only sets the dismissed flag.
                this.dismissListener = new DismissListener(listener);
                super.dismissListener = new DismissAdapter(this);
            }

            /**
             * When a rewarded video closes, it jumps to the main fragment only if closed was set
             * to true beforehand; target must be a RewardedAdCallback.
             */
            public static class DismissListener implements AdVideoListener {
                public final PromotionLauncher.Listener target;
                public boolean closed = false;

                public DismissListener(PromotionLauncher.Listener t) {
                    this.target = t;
                }

                @Override
                public void onOpened() {
                }

                @Override
                public void onClosed() {
                    if (closed) {
                        ((RewardedAdCallback) target).item.jumpMainFragment();
                    }
                }
            }
        }
    }

    /**
     * The default is a no-op, so an implementer overrides it only when it cares about premium
     * changes.
     */
    public interface Observer {
        default void onPremiumStateChange(boolean isPremium) {
        }
    }

    /**
     * The base type of showAd callbacks; the code casts each one to DatasourceSettingsHolder
     * before use.
     */
    public abstract static class AdDismissCallback {

    }

    /**
     * The type of the rewarded-ad wrapper; the code casts it to RewardedAdCallback before use.
     */
    public interface Listener {

    }
}
