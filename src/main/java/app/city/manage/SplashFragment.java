/*
 * Shows a splash screen with an animated load-progress bar fed by CityRepository.loadProgress, an
 * optional privacy consent panel and an optional splash ad, then leaves for the main flow.
 * createContentView builds the views and both animators; onVisible records startTime, subscribes
 * the progress observer and schedules the ad poll; onInvisible removes the observer and pending
 * callbacks. The consent button, ad close or error, navigateTask, navigateWhenReady and
 * onActivityResult call navigateToMain, whose isNavigated flag lets only the first call proceed.
 * While the privacy panel is up, progress updates, ad polling and timed navigation are skipped.
 */
package app.city.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import app.ads.callbacks.AdErrorCallback2;
import app.ui.page.DefaultPageFragment;
import app.resource.strings.CityRepository;
import app.res.AppStrings;
import app.weather.lib.main.ColorIds;
import app.res.HourlyWeather;
import app.res.ResourceIds;
import app.promotion.PromotionLauncher;
import app.weather.ui.fragment.BaseLoadingFragment;
import app.settings.AppSettings;
import app.weather.ui.util.InflateUtils;
import app.weather.ui.util.ProgressAnimator;
import gift.lib.core.ui.util.GiftHelper;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;

public class SplashFragment extends BaseLoadingFragment<WeatherActivityBase> {
    public static final String TAG = SplashFragment.class.getSimpleName();

    // No splash ads for DefaultPageFragment.
    public final boolean adsEnabled = !(this instanceof DefaultPageFragment);
    /**
     * Set once the ad is shown; from then on only the ad's close or error callback navigates,
     * because navigateTask and navigateWhenReady check this flag.
     */
    public boolean adShowing = false;

    /**
     * getBaseDelayMillis runs from a field initializer, so an override executes before the
     * subclass's own fields are set and must not rely on them.
     */
    public final int baseDelayMillis = getBaseDelayMillis();

    /**
     * Bound to the main looper, so the ad poll and navigateTask run on the UI thread where they
     * touch views and fragments.
     */
    public final Handler handler2 = new Handler(Looper.getMainLooper());

    public int getBaseDelayMillis() {
        return 1000;
    }

    /**
     * Declared after adsEnabled and baseDelayMillis because field initializers run in order; with
     * ads it is max(1000, 3500) = 3500, without ads max(1000, 0) = 1000.
     */
    public final int timeoutMillis = Math.max(baseDelayMillis, adsEnabled ? 3500 : 0);

    @Override
    public boolean showProgress() {
        return false;
    }

    @Override
    public boolean shouldPreload() {
        // True only within one second after onVisible set startTime; before the first onVisible
        // startTime is 0, so this returns false.
        return System.currentTimeMillis() < this.startTime + 1000L;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Decided before any view is built, because the progress observer, ad poll and navigation
        // all read it to stay out of the consent flow.
        showPrivacy = GiftHelper.isEnabled(activity)
                && !AppSettings.NotificationSettings.isPrivacyAgreed();
        rootView = InflateUtils.inflate(inflater, container, HourlyWeather._base_fragment_splash);
        progressView = rootView.findViewById(ResourceIds._base_fragment_splash_progress);
        progressBar = (ProgressBar) rootView.findViewById(ResourceIds._base_fg_splash_ProgressBar);
        progressText = (AppCompatTextView) rootView.findViewById(ResourceIds._base_fg_splash_tv_progress);

        progressAnimator = new ProgressAnimator();
        // Entry segment over 0–450: the progress block fades in while sliding up from four bar
        // heights below its place to zero.
        progressAnimator.addSegment(new ProgressAnimator.Segment() {
            @Override
            public void onProgress(float progress) {
                progressView.setVisibility(View.VISIBLE);
                progressView.setAlpha(progress);
                progressView.setTranslationY((1 - progress) * (progressBar.getHeight() * 4));
            }
        }, 0, 450, new DecelerateInterpolator());
        // Slow segment over 1000–10000 that pushes the bar from 0 to 100 through updateProgress,
        // so real load progress can overtake it but never be pushed back.
        progressAnimator.addSegment(new ProgressAnimator.Segment() {
            @Override
            public void onProgress(float progress) {
                updateProgress(SplashFragment.this, (int) (progress * 100));
            }
        }, 1000, 10000, new DecelerateInterpolator());

        privacyView = rootView.findViewById(ResourceIds._base_fragment_splash_privacy);
        TextView clauseText = rootView.findViewById(ResourceIds._base_fragment_splash_privacy_tv_clause);
        clauseText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spb = new SpannableStringBuilder();
        String privacyPolicyTitle = activity.getString(AppStrings.fenvaro_setting_privacypolicy_title);
        String term = String.format(activity.getString(AppStrings.promotion_term_of_service_privacy_policy),
                privacyPolicyTitle);
        // The link, colour and underline spans cover exactly the policy title inside the formatted
        // sentence, from its first index to index plus title length.
        int i = term.indexOf(privacyPolicyTitle);
        int j = i + privacyPolicyTitle.length();
        spb.append(term);
        spb.setSpan(new PrivacyLinkSpan(this), i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, ColorIds.splash_color_privacy_highlight)),
                i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.setSpan(new UnderlineSpan(), i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each block starts at the builder's current length, so its bold span covers only the text
        // just appended.
        spb.append("\n\n");
        i = spb.length();
        spb.append(activity.getString(AppStrings.promotion_term_of_service_permission));
        spb.setSpan(new StyleSpan(Typeface.BOLD), i, spb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.append("\n\n");
        i = spb.length();
        spb.append(activity.getString(AppStrings.co_location_permission));
        spb.setSpan(new StyleSpan(Typeface.BOLD), i, spb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.append("(");
        spb.append(activity.getString(AppStrings.Accu_WeWillTargetWeather));
        spb.append(")");
        clauseText.setText(spb);
        rootView.findViewById(ResourceIds._base_fragment_splash_privacy_btn_start)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (InflateUtils.isFastTap())
                            return;
                        // Stores consent and then tells every NotificationSettings listener, so
                        // code that watches settings can react before leaving the splash.
                        AppSettings.getPreferences().edit().putBoolean("privacy.agreed?", true).apply();
                        for (AppSettings.NotificationSettings.NotificationListener listener
                                : AppSettings.NotificationSettings.listeners) {
                            listener.onNotificationChanged();
                        }
                        navigateToMain();
                    }
                });
        rootView.findViewById(ResourceIds._base_fragment_splash_privacy_btn_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (InflateUtils.isFastTap())
                            return;
                        // Closing the consent panel is treated as Back, leaving the choice of what
                        // happens to the activity.
                        SplashFragment.this.activity.onBackPressed();
                    }
                });
        // Entry animation for the consent panel over 0–400, fading it in as it slides up by its
        // own height.
        privacyAnimator = new ProgressAnimator();
        privacyAnimator.addSegment(new ProgressAnimator.Segment() {
            @Override
            public void onProgress(float progress) {
                privacyView.setVisibility(View.VISIBLE);
                privacyView.setAlpha(progress);
                privacyView.setTranslationY((1 - progress) * privacyView.getHeight());
            }
        }, 0, 400, new DecelerateInterpolator());
        return rootView;
    }

    public static void updateProgress(SplashFragment sp, int progress) {
        // Only increases are shown: with 40 displayed, a later 35 from the animator is ignored,
        // and a jump to 60 from loadProgress updates bar and text.
        if (progress > sp.displayedProgress) {
            sp.displayedProgress = progress;
            // The animated setProgress overload exists only from API 24, so older devices set the
            // value directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sp.progressBar.setProgress(progress, true);
            } else {
                sp.progressBar.setProgress(progress);
            }
            sp.progressText.setText(progress + "%");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code with RESULT_OK continues to the main flow; other results leave
        // the splash as it is.
        if (requestCode == 0x1111 && resultCode == Activity.RESULT_OK) {
            navigateToMain();
        }
    }

    public boolean showPrivacy;
    public ProgressAnimator privacyAnimator;
    public View privacyView;
    public boolean progressStarted = false;
    public final Observer<Integer> progressObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer progress) {
            if (showPrivacy)
                return;
            // A null value is treated as 0, so the animator starts and the bar stays empty.
            if (progress == null)
                progress = 0;
            // The first value below 100 starts the slow progress animation just once; a first
            // value of 100 skips it and fills the bar at once.
            if (progress != 100 && !progressStarted) {
                progressStarted = true;
                progressAnimator.animator.start();
            }
            updateProgress(SplashFragment.this, progress);
        }
    };
    public long startTime = 0;
    public int displayedProgress = 0;

    // Polls until the splash ad is ready, then shows it.
    public final Runnable adCheckTask = new Runnable() {
        @Override
        public void run() {
            // When privacy is shown, ads are off or PromotionLauncher refuses, the task ends
            // without rescheduling, so polling stops and leaves navigation to the other paths.
            if (!showPrivacy && adsEnabled && PromotionLauncher.canShowAdsNow()) {
                if (AdsHelper.getInstance(WeatherAppBase.app).isAdReady(SplashFragment.this.activity)) {
                    adShowing = true;
                    AdsHelper.getInstance(WeatherAppBase.app).showAd(SplashFragment.this.activity, new AdErrorCallback2() {

                        @Override
                        public void onOpened() {
                        }

                        @Override
                        public void onClosed() {
                            navigateToMain();
                        }

                        @Override
                        public void onError(String error) {
                            navigateToMain();
                        }
                    });
                } else {
                    // Retries every 100 until the ad is ready or the splash has navigated;
                    // removing first keeps a single pending copy.
                    if (!isNavigated) {
                        handler2.removeCallbacks(this);
                        handler2.postDelayed(this, 100);
                    }
                }
            }
        }
    };

    public boolean deferredNavigate = false;

    @Override
    public void onVisible() {
        // startTime anchors both shouldPreload and the timeout used by navigateWhenReady.
        startTime = System.currentTimeMillis();
        if (showPrivacy && privacyAnimator != null) {
            privacyAnimator.animator.start();
            privacyView.setVisibility(View.VISIBLE);
        }
        CityRepository.loadProgress.observeForever(progressObserver);
        // The first ad check waits baseDelayMillis so the splash shows briefly before any ad.
        handler2.postDelayed(adCheckTask, baseDelayMillis);
        if (deferredNavigate) {
            // A navigation asked for earlier through deferredNavigate is replayed here, measured
            // from the new startTime.
            navigateWhenReady();
        }
    }

    public final Runnable navigateTask = new Runnable() {
        @Override
        public void run() {
            // An ad that opened meanwhile takes over navigation, so this task then does nothing.
            if (!adShowing) {
                navigateToMain();
            }
        }
    };

    public ProgressAnimator progressAnimator;
    public AppCompatTextView progressText;
    public ProgressBar progressBar;
    public View progressView, rootView;

    @Override
    public void onInvisible() {
        CityRepository.loadProgress.removeObserver(progressObserver);
        handler2.removeCallbacks(adCheckTask);
        // The privacy animation is ended, jumping to its final state, while the progress animation
        // is cancelled where it stands.
        if (privacyAnimator != null)
            privacyAnimator.animator.end();
        progressAnimator.animator.cancel();
        handler2.removeCallbacks(navigateTask);
    }

    public boolean isNavigated = false;

    public void navigateWhenReady() {
        // Returns without scheduling anything while an ad or the consent panel is up; those paths
        // navigate on their own.
        if (adShowing || showPrivacy)
            return;
        long time = System.currentTimeMillis();
        // Navigates now if the timeout has passed, else waits the rest: with timeoutMillis 3500
        // and 1200 elapsed, navigateTask runs after 2300.
        if (time >= timeoutMillis + this.startTime) {
            if (!adShowing) {
                navigateToMain();
            }
        } else {
            handler2.postDelayed(navigateTask, timeoutMillis + this.startTime - time);
        }
    }

    public final void navigateToMain() {
        if (isNavigated) {
            return;
        }
        // Set before the activity check, so later calls return even when this one found no
        // activity.
        isNavigated = true;
        WeatherActivityBase activity = (WeatherActivityBase) this.activity;
        if (activity == null) {
            return;
        }
        // The splash is removed by its "splash" tag; commitAllowingStateLoss lets this run from ad
        // callbacks after the activity state was saved.
        Fragment sp = activity.fragmentManager.findFragmentByTag("splash");
        if (sp != null) {
            FragmentManager manager = activity.fragmentManager;
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(sp);
            transaction.commitAllowingStateLoss();
        }
        // No stored city leads to the locate home screen on a cleared back stack; otherwise the
        // activity handles its launch intent.
        if (CityRepository.cityCount() == 0) {
            LocateWeatherFragment homeFragment = activity.createHomeFragment();
            activity.clearBackStack();
            activity.showFragment(homeFragment);
        } else {
            activity.handleIntent(activity.getIntent());
        }
    }
}
