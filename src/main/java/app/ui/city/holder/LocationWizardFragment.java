/*
 * Runs the location-permission wizard screen and animates it according to the locate states that
 * the LocateWeatherFragment base reports. createContentView inflates and checks the layout, hands
 * messageText and statusText to the base class, attaches the permission and retry click handlers,
 * and registers timed segments on two ProgressAnimators. onIdle starts the enter animation once.
 * The first onLocating or onUpdating after that ends the enter animation and starts the exit
 * animation. Two flags ensure each animation starts at most once per instance. The success and
 * failure callbacks only change the icon's state.
 */
package app.ui.city.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.city.manage.LocateWeatherFragment;
import app.city.manage.LocationPermissionClickListener;
import app.city.manage.RetryLocateClickListener;
import app.ui.binding.LocationWizardBinding;
import app.weather.ui.util.ProgressAnimator;

import fenvaro.app.weather.weather_03.cos_view.LocationWizardIconView;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import weather.forecast.barometer.storm.radar.R;

public class LocationWizardFragment extends LocateWeatherFragment {

    /**
     * The enter animator grows the description and title from zero. The exit animator shrinks them
     * and moves and enlarges the icon. The title's window (300 to 500) sits 100 after the
     * description's (200 to 400), so the two appear staggered.
     */
    public final ProgressAnimator enterAnimator = new ProgressAnimator(), exitAnimator = new ProgressAnimator();
    /**
     * Neither flag is reset anywhere here, so after the exit animation has run once, later state
     * callbacks only update the icon.
     */
    public boolean animationStarted = false, locatingStarted = false;
    /**
     * Null until createContentView succeeds; every state callback dereferences it, so they must
     * not arrive before the view is created.
     */
    public LocationWizardBinding binding;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to the parent here; the root is returned for the caller to attach. It must
        // be a ConstraintLayout, since the binding casts it.
        View view = inflater.inflate(R.layout.fragment_location_wizard, parent, false);
        // 逐个查找子视图，缺少任何一个都会抛出异常。
        int id = R.id.fg_location_btn_debug_failed;
        // `id` follows each lookup so the exception below names the first missing view.
        Button debugFailedButton = (Button) view.findViewById(R.id.fg_location_btn_debug_failed);
        if (debugFailedButton != null) {
            id = R.id.fg_location_btn_debug_start;
            Button debugStartButton = (Button) view.findViewById(R.id.fg_location_btn_debug_start);
            if (debugStartButton != null) {
                id = R.id.fg_location_btn_debug_succeed;
                Button debugSucceedButton = (Button) view.findViewById(R.id.fg_location_btn_debug_succeed);
                if (debugSucceedButton != null) {
                    id = R.id.fg_location_btn_manual;
                    FontScaleTextView manualButton = (FontScaleTextView) view.findViewById(R.id.fg_location_btn_manual);
                    if (manualButton != null) {
                        id = R.id.fg_location_btn_ok;
                        FontScaleTextView okButton = (FontScaleTextView) view.findViewById(R.id.fg_location_btn_ok);
                        if (okButton != null) {
                            id = R.id.fg_location_LocationWizardIconView;
                            LocationWizardIconView iconView = (LocationWizardIconView) view.findViewById(R.id.fg_location_LocationWizardIconView);
                            if (iconView != null) {
                                id = R.id.fg_location_tv_explain;
                                FontScaleTextView explainText = (FontScaleTextView) view.findViewById(R.id.fg_location_tv_explain);
                                if (explainText != null) {
                                    id = R.id.fg_location_tv_state;
                                    FontScaleTextView stateText = (FontScaleTextView) view.findViewById(R.id.fg_location_tv_state);
                                    if (stateText != null) {
                                        binding = new LocationWizardBinding((ConstraintLayout) view, debugFailedButton, debugStartButton,
                                                debugSucceedButton, manualButton, okButton, iconView, explainText, stateText);

                                        // messageText and statusText are not declared in this
                                        // class, so the base class receives its text targets here;
                                        // statusText comes from the binding rather than a local
                                        // variable.
                                        messageText = explainText;
                                        // Both listeners are given this fragment so they can act
                                        // on it when tapped.
                                        okButton.setOnClickListener(new LocationPermissionClickListener(this));
                                        manualButton.setOnClickListener(new RetryLocateClickListener(this));

                                        statusText = binding.footerTextView;

                                        String tag = WeatherAppBase.TAG;

                                        // Scaled to zero so both views stay hidden until the enter
                                        // segments grow them.
                                        binding.descriptionTextView.setScaleX(0f);
                                        binding.descriptionTextView.setScaleY(0f);
                                        binding.titleTextView.setScaleX(0f);
                                        binding.titleTextView.setScaleY(0f);

                                        enterAnimator.addSegment(new ProgressAnimator.Segment() {
                                            @Override
                                            public void onProgress(float progress) {
                                                // Progress is used directly as scale, so 0 to 1
                                                // grows the view from nothing to full size.
                                                binding.descriptionTextView.setScaleX(progress);
                                                binding.descriptionTextView.setScaleY(progress);
                                            }
                                        }, 200, 400, new DecelerateInterpolator());
                                        enterAnimator.addSegment(new ProgressAnimator.Segment() {
                                            @Override
                                            public void onProgress(float progress) {
                                                binding.titleTextView.setScaleX(progress);
                                                binding.titleTextView.setScaleY(progress);
                                            }
                                        }, 300, 500, new DecelerateInterpolator());

                                        exitAnimator.addSegment(new ProgressAnimator.Segment() {
                                            @Override
                                            public void onProgress(float progress) {
                                                // Mirrors the enter segment with 1 - progress,
                                                // shrinking from full size back to zero.
                                                binding.descriptionTextView.setScaleX(1f - progress);
                                                binding.descriptionTextView.setScaleY(1f - progress);
                                            }
                                        }, 0, 200, new DecelerateInterpolator());
                                        exitAnimator.addSegment(new ProgressAnimator.Segment() {
                                            @Override
                                            public void onProgress(float progress) {
                                                binding.titleTextView.setScaleX(1f - progress);
                                                binding.titleTextView.setScaleY(1f - progress);
                                            }
                                        }, 100, 300, new DecelerateInterpolator());
                                        exitAnimator.addSegment(new ProgressAnimator.Segment() {
                                            @Override
                                            public void onProgress(float progress) {
                                                // Recomputed on every frame from the current layout.
                                                // For example, with icon top 400, icon height 200
                                                // and root height 1600, the icon's centre is 500 and
                                                // offsetY is (800 - 500) / 2 = 150, half the
                                                // distance to the root's centre. offsetDescriptionY
                                                // is 200 × 0.20000005 / 2 ≈ 20, which is how far the
                                                // icon's bottom edge drops when it scales to 1.2
                                                // about its centre, so the hint moves with the
                                                // enlarged icon.
                                                float oldCenterY = binding.iconView.getHeight() / 2f + binding.iconView.getTop();
                                                float offsetY = (binding.rootView.getHeight() / 2f - oldCenterY) / 2;
                                                float offsetDescriptionY = binding.iconView.getHeight() * 0.20000005f / 2;

                                                binding.iconView.setTranslationY(offsetY * progress);
                                                binding.hintTextView.setTranslationY(offsetDescriptionY * progress + offsetY * progress);

                                                // At progress 1 the icon reaches about 1.2 times its
                                                // size.
                                                binding.iconView.setScaleX(1f + progress * 0.20000005f);
                                                binding.iconView.setScaleY(1f + progress * 0.20000005f);

                                            }
                                        }, 0, 300, new AccelerateInterpolator());

                                        return binding.rootView;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onIdle() {
        // The icon returns to idle on every call; only the enter animation is limited to one
        // start.
        binding.iconView.idle();

        if (!animationStarted) {
            enterAnimator.animator.start();
            animationStarted = true;
        }
    }

    @Override
    public void onLocating() {
        binding.iconView.locating();

        // A locating call before any onIdle starts nothing and leaves locatingStarted false. end()
        // jumps the enter animation to its final state so the exit animation starts from full
        // size.
        if (animationStarted && !locatingStarted) {
            enterAnimator.animator.end();
            exitAnimator.animator.start();
            locatingStarted = true;
        }
    }

    @Override
    public void onUpdating() {
        binding.iconView.locating();

        // Same handling as onLocating; the updating state reuses the locating icon.
        if (animationStarted && !locatingStarted) {
            enterAnimator.animator.end();
            exitAnimator.animator.start();
            locatingStarted = true;
        }
    }

    @Override
    public void onLocateSucceeded() {
        // Only the icon changes; neither animator is touched.
        binding.iconView.succeed();
    }

    @Override
    public void onLocateFailed() {
        binding.iconView.failed();
    }
}
