/*
 * Runs the app's launch screen: it either shows a terms and privacy panel with Start and Exit
 * buttons, or skips it and starts a countdown timer. The choice is made once in onCreate; the
 * timer path sets timerRunning, which onPause and onResume use to stop the timer and start a
 * shorter one. Both paths warm up full-screen ads through AdsHelper and finish by opening the
 * class returned by getNextActivityClass. When the terms panel is shown, tapping Start saves a
 * preference and either shows an ad or moves on at once.
 */
package net.fenvaro.android.xmlparser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.ViewGroupUtilsApi14;

import ads.sdk.core.base.format.BaseAd;
import com.app.ads.core.manager.FullscreenAdManager;
import ads.sdk.core.base.source.AdItem;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import app.gift.core.base.launch.LaunchAdListener;
import app.gift.core.base.launch.LaunchCountDownTimer;
import app.gift.core.base.launch.PrivacyPolicySpan;
import app.gift.core.base.launch.TermsScrollRunnable;
import app.gift.core.base.util.LaunchUtils;
import app.gift.res.Anims;
import app.gift.res.Colors;
import app.gift.res.Ids;
import app.gift.res.Layouts;
import app.gift.res.Strings;

import java.util.List;

public abstract class AbstractLaunchActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int initialState = 0;
    /**
     * True only on the no-terms path of onCreate; it lets onPause and onResume manage
     * countDownTimer.
     */
    public boolean timerRunning = false;
    /**
     * Countdown length in milliseconds for a fresh launch; resumeDuration is used instead after a
     * pause.
     */
    public long splashDuration = 3500;
    public long resumeDuration = 1000;
    public RelativeLayout containerLayout;
    public ScrollView termOfServiceScrollView;
    public TextView termOfServiceContentTextView;
    public Button startButton;
    public Button exitButton;
    public CountDownTimer countDownTimer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Moves on to the next screen only when request 0x1111 returns RESULT_OK; any other result
        // leaves this screen open.
        if (requestCode == 0x1111 && resultCode == RESULT_OK) {
            launchNextActivity();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.start_button) {
            // Stops a second tap from running the save and the launch again.
            v.setClickable(false);
            // 点击开始后不再显示协议页
            Boolean splashShowAgain = Boolean.FALSE;
            String simpleName = splashShowAgain.getClass().getSimpleName();
            SharedPreferences.Editor editor = getSharedPreferences("music_share_date", MODE_PRIVATE).edit();
            // splashShowAgain is a Boolean, so only the putBoolean branch runs, storing false
            // under is_splash_show_again in the music_share_date preferences.
            if ("String".equals(simpleName)) {
                editor.putString("is_splash_show_again", (String) (Object) splashShowAgain);
            } else if ("Integer".equals(simpleName)) {
                editor.putInt("is_splash_show_again", (Integer) (Object) splashShowAgain);
            } else if ("Boolean".equals(simpleName)) {
                editor.putBoolean("is_splash_show_again", false);
            } else if ("Float".equals(simpleName)) {
                editor.putFloat("is_splash_show_again", (Float) (Object) splashShowAgain);
            } else if ("Long".equals(simpleName)) {
                editor.putLong("is_splash_show_again", (Long) (Object) splashShowAgain);
            }
            editor.apply();
            // If an ad can be shown, LaunchAdListener receives its callbacks; otherwise this
            // method skips the ad, starts loading ads and opens the next screen itself.
            if (AdsHelper.getInstance(getApplication()).canShowFullScreenAd(this)) {
                AdsHelper.getInstance(getApplication()).showFullScreenAd(this, new LaunchAdListener(this));
            } else {
                AdsHelper.getInstance(getApplication()).skipFullScreenAd(this);
                loadAdsIfNeeded();
                AdsHelper.getInstance(getApplication()).preloadAds();
                launchNextActivity();
                finish();
            }
        }
        else if (v.getId() == Ids.exit_button) {
            // The screen is finished first, then the shared AdsHelper instance is released.
            finish();
            AdsHelper.getInstance(getApplication()).release();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 软件已位于后台，从后台重新启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            String action = getIntent().getAction();
            if (Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        int currentApiVersion = Build.VERSION.SDK_INT;
        final Window window = getWindow();
        // 允许内容绘制到导航栏区域，导航栏背景透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(0);

        // Short-edge cutout mode exists only from Android P, so older devices keep their default
        // cutout handling.
        if (currentApiVersion >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams layoutParams =
                    window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode
                    = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
        boolean isSplashShowAgain = (Boolean) ViewGroupUtilsApi14.j0(this, "is_splash_show_again", Boolean.TRUE);
        // The terms panel is shown only when LaunchUtils.shouldShowTerms and isSplashShowAgain are
        // both true; after Start has stored false, later launches take the timer path.
        boolean shouldShowPolicy = LaunchUtils.shouldShowTerms(this) && isSplashShowAgain;
        if (!shouldShowPolicy) {
            loadAdsIfNeeded();
            AdsHelper.getInstance(getApplication()).preloadAds();
            // Ticks every 200 ms over 3500 ms; the early return means no layout is set, so the
            // view fields stay null on this path.
            countDownTimer = new LaunchCountDownTimer(this, splashDuration, 200);
            countDownTimer.start();
            timerRunning = true;
            return;
        }
        setContentView(Layouts.activity_launcher);
        containerLayout = (RelativeLayout) findViewById(Ids.container_layout);
        termOfServiceContentTextView = findViewById(Ids.term_of_service_content_text_view);
        startButton = (Button) findViewById(Ids.start_button);
        exitButton = (Button) findViewById(Ids.exit_button);
        termOfServiceScrollView = findViewById(Ids.term_of_service_scroll_view);

        SpannableStringBuilder termOfServiceContent = new SpannableStringBuilder();
        String privacyPolicyTitle = getString(Strings.fenvaro_setting_privacypolicy_title);
        String privacyPolicyContent = String.format(
                getString(Strings.promotion_term_of_service_privacy_policy),
                privacyPolicyTitle
        );
        // The click, color and underline spans all cover [index, index + length), the first place
        // the title appears in the formatted text.
        int index = privacyPolicyContent.indexOf(privacyPolicyTitle);
        final int length = privacyPolicyTitle.length();
        termOfServiceContent.append(privacyPolicyContent);
        final PrivacyPolicySpan clickableSpan = new PrivacyPolicySpan(this);
        termOfServiceContent.setSpan(
                clickableSpan,
                index,
                index + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(b.i.i.a.b(this, Colors.splashPrivacyTextColor));
        termOfServiceContent.setSpan(colorSpan, index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        termOfServiceContent.setSpan(underlineSpan, index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        List<CharSequence> permissionNames = getPermissionNames();
        // An empty list leaves only the policy paragraph; the returned list must not be null.
        if (!permissionNames.isEmpty()) {
            termOfServiceContent.append("\n\n");
            // The bold span starts after the two newlines, so only the heading text is bold.
            int splitIndex = termOfServiceContent.length();
            termOfServiceContent.append(getString(Strings.promotion_term_of_service_permission));
            termOfServiceContent.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    splitIndex,
                    termOfServiceContent.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            termOfServiceContent.append("\n\n");
            for (int i = 0; i < permissionNames.size(); i++) {
                // Numbers appear only when there are two or more names: names A and B give "1. A",
                // a blank line, then "2. B"; a single name A gives just "A". No separator follows
                // the last name.
                if (permissionNames.size() > 1) {
                    termOfServiceContent.append(String.valueOf(i + 1)).append(". ");
                }
                termOfServiceContent.append(permissionNames.get(i));
                if (i != permissionNames.size() - 1) {
                    termOfServiceContent.append("\n\n");
                }
            }
        }
        termOfServiceContentTextView.setText(termOfServiceContent);
        // LinkMovementMethod lets the ClickableSpan on the title react to taps.
        termOfServiceContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Posted to the scroll view's queue, so it runs after onCreate has returned.
        termOfServiceScrollView.post(new TermsScrollRunnable(this));
        startButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        // The slide-in animation runs only when the container is not already visible.
        if (containerLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        containerLayout.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, Anims.anim_translate);
        containerLayout.startAnimation(loadAnimation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The timer is dropped and not paused, so onResume builds a new one.
        if (timerRunning) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (timerRunning) {
            if (countDownTimer == null) {
                // A resumed launch waits only resumeDuration: pausing 2 s into the 3.5 s countdown
                // gives a fresh 1 s timer instead of the 1.5 s left.
                countDownTimer = new LaunchCountDownTimer(this, resumeDuration, 200);
                countDownTimer.start();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are set again each time the window regains focus, for example after
        // a dialog closes or the user returns from another app.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public final void loadAdsIfNeeded() {
        // Returns at once if AdsHelper already holds a full-screen ad; otherwise it checks each ad
        // source and starts a load only when no source has a ready full-screen manager.
        boolean adLoaded = AdsHelper.getInstance(getApplication()).hasFullScreenAd();
        if (adLoaded) {
            return;
        }
        boolean hasAvailableAd = false;
        for (AdItem adItem : AdsHelper.getInstance(getApplication()).adSources) {
            BaseAd ad = adItem.getAd(1);
            if (ad instanceof FullscreenAdManager && ((FullscreenAdManager) ad).isReady(100)) {
                hasAvailableAd = true;
                break;
            }
        }
        if (!hasAvailableAd) {
            AdsHelper helper = AdsHelper.getInstance(getApplication());
            AdsHelper.loadFullScreenAd(helper, this, null, 2);
        }
    }

    public void launchNextActivity() {
        startActivity(new Intent(this, getNextActivityClass()));
        // Passing 0 for both animations turns off the activity transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Subclasses give the screen that the countdown path, the Start button and a successful 0x1111
     * result all open.
     */
    public abstract Class<? extends Activity> getNextActivityClass();

    /**
     * Each entry becomes one line of the permission section under the bold heading.
     */
    public abstract List<CharSequence> getPermissionNames();
}
