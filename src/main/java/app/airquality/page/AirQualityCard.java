/*
 * Builds and drives one air-quality card. The constructor inflates a layout into the parent, looks
 * up every required child view, bundles them into AirQualityViews, and registers three progress
 * targets on one ValueAnimatorHelper. Data comes in through refreshData, which looks up the city
 * by index, redraws the readings when the forecast object changes, and asks for a reload of
 * missing air data. The aqi field is shared state: setAqiAnimated stores it and the targets read
 * it on every frame, so a replay always animates toward the latest value. The animation can only
 * start while the card is attached; otherwise pendingAnimation defers it until onAttached.
 */
package app.airquality.page;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.graphics.ColorUtils;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.ui_helper.cos_view._DashBridgeView;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;

import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.weather.model.WeatherForecast;
import app.res.drawable.LayoutIds;
import app.res.drawable.StringResources;
import app.res.drawable.ViewIds;
import app.res.drawable.WeatherUiApi;
import app.ui.recycler.ValueAnimatorHelper;
import app.scene.SceneHelper;
import app.ui.binding4.AirQualityViews;

import java.util.Objects;

/**
 * Overrides the SceneHelper lifecycle callbacks below; attachTo and the attached flag read in
 * setAqiAnimated come from that base class.
 */
public class AirQualityCard extends SceneHelper {

    /**
     * Holds every child view. It is final and assigned only on the constructor's success path,
     * which otherwise throws, so the methods below use it without null checks.
     */
    public final AirQualityViews views;
    /**
     * One animator is shared by the dial and the two number phases, so starting, ending or
     * cancelling it affects all three targets together.
     */
    public final ValueAnimatorHelper animator;
    /**
     * Key passed to CityRepository.findCityById and compared in onUpdate. Only onVisibilityChanged
     * sets it, so before that call it keeps Java's default of 0.
     */
    public int index;
    /**
     * Last forecast drawn. It starts as a fresh Object so the first refreshData sees a change even
     * when the lookup yields null, which makes the placeholder state draw once; after that it
     * holds the last forecast or null.
     */
    public Object currentData = new Object();
    /**
     * Target value that all three progress targets and the click handler read on every use; only
     * setAqiAnimated writes it.
     */
    public double aqi;
    /**
     * True when setAqiAnimated ran while detached; onAttached consumes it and starts the animation
     * then.
     */
    public boolean pendingAnimation = false;

    /**
     * Inflating with attachToRoot false returns the inflated root itself, which is then added to
     * the parent by hand and kept for the lookups below.
     */
    public AirQualityCard(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(LayoutIds._base_view_air_quality_card, parent, false);
        parent.addView(root);

        // Each lookup is nested inside the previous null check, so the first missing view stops
        // the chain and no later lookup runs.
        int id = ViewIds.base_air_quality_Barrier;
        Barrier base_air_quality_Barrier = root.findViewById(id);
        if (base_air_quality_Barrier != null) {
            id = ViewIds.base_air_quality_DashBridgeView;
            _DashBridgeView base_air_quality_DashBridgeView = root.findViewById(id);
            if (base_air_quality_DashBridgeView != null) {
                id = ViewIds.base_air_quality_iv_color_co;
                AppCompatImageView base_air_quality_iv_color_co = root.findViewById(id);
                if (base_air_quality_iv_color_co != null) {
                    id = ViewIds.base_air_quality_iv_color_no2;
                    AppCompatImageView base_air_quality_iv_color_no2 = root.findViewById(id);
                    if (base_air_quality_iv_color_no2 != null) {
                        id = ViewIds.base_air_quality_iv_color_o3;
                        AppCompatImageView base_air_quality_iv_color_o3 = root.findViewById(id);
                        if (base_air_quality_iv_color_o3 != null) {
                            id = ViewIds.base_air_quality_iv_color_pm10;
                            AppCompatImageView base_air_quality_iv_color_pm10 = root.findViewById(id);
                            if (base_air_quality_iv_color_pm10 != null) {
                                id = ViewIds.base_air_quality_iv_color_pm25;
                                AppCompatImageView base_air_quality_iv_color_pm25 = root.findViewById(id);
                                if (base_air_quality_iv_color_pm25 != null) {
                                    id = ViewIds.base_air_quality_iv_color_so2;
                                    AppCompatImageView base_air_quality_iv_color_so2 = root.findViewById(id);
                                    if (base_air_quality_iv_color_so2 != null) {
                                        id = ViewIds.base_air_quality_tv_aqi;
                                        AppCompatTextView base_air_quality_tv_aqi = root.findViewById(id);
                                        if (base_air_quality_tv_aqi != null) {
                                            id = ViewIds.base_air_quality_tv_category;
                                            AppCompatTextView base_air_quality_tv_category = root.findViewById(id);
                                            if (base_air_quality_tv_category != null) {
                                                id = ViewIds.base_air_quality_tv_des;
                                                AppCompatTextView base_air_quality_tv_des = root.findViewById(id);
                                                if (base_air_quality_tv_des != null) {
                                                    id = ViewIds.base_air_quality_tv_key_co;
                                                    AppCompatTextView base_air_quality_tv_key_co = root.findViewById(id);
                                                    if (base_air_quality_tv_key_co != null) {
                                                        id = ViewIds.base_air_quality_tv_key_no2;
                                                        AppCompatTextView base_air_quality_tv_key_no2 = root.findViewById(id);
                                                        if (base_air_quality_tv_key_no2 != null) {
                                                            id = ViewIds.base_air_quality_tv_key_o3;
                                                            AppCompatTextView base_air_quality_tv_key_o3 = root.findViewById(id);
                                                            if (base_air_quality_tv_key_o3 != null) {
                                                                id = ViewIds.base_air_quality_tv_key_pm10;
                                                                AppCompatTextView base_air_quality_tv_key_pm10 = root.findViewById(id);
                                                                if (base_air_quality_tv_key_pm10 != null) {
                                                                    id = ViewIds.base_air_quality_tv_key_pm25;
                                                                    AppCompatTextView base_air_quality_tv_key_pm25 = root.findViewById(id);
                                                                    if (base_air_quality_tv_key_pm25 != null) {
                                                                        id = ViewIds.base_air_quality_tv_key_so2;
                                                                        AppCompatTextView base_air_quality_tv_key_so2 = root.findViewById(id);
                                                                        if (base_air_quality_tv_key_so2 != null) {
                                                                            id = ViewIds.base_air_quality_tv_value_co;
                                                                            AppCompatTextView base_air_quality_tv_value_co = root.findViewById(id);
                                                                            if (base_air_quality_tv_value_co != null) {
                                                                                id = ViewIds.base_air_quality_tv_value_no2;
                                                                                AppCompatTextView base_air_quality_tv_value_no2 = root.findViewById(id);
                                                                                if (base_air_quality_tv_value_no2 != null) {
                                                                                    id = ViewIds.base_air_quality_tv_value_o3;
                                                                                    AppCompatTextView base_air_quality_tv_value_o3 = root.findViewById(id);
                                                                                    if (base_air_quality_tv_value_o3 != null) {
                                                                                        id = ViewIds.base_air_quality_tv_value_pm10;
                                                                                        AppCompatTextView base_air_quality_tv_value_pm10 = root.findViewById(id);
                                                                                        if (base_air_quality_tv_value_pm10 != null) {
                                                                                            id = ViewIds.base_air_quality_tv_value_pm25;
                                                                                            AppCompatTextView base_air_quality_tv_value_pm25 = root.findViewById(id);
                                                                                            if (base_air_quality_tv_value_pm25 != null) {
                                                                                                id = ViewIds.base_air_quality_tv_value_so2;
                                                                                                AppCompatTextView base_air_quality_tv_value_so2 = root.findViewById(id);
                                                                                                if (base_air_quality_tv_value_so2 != null) {
                                                                                                    // The root is cast to _HelperRootView, so a layout
                                                                                                    // whose root is another view type fails here with a
                                                                                                    // ClassCastException rather than the missing-view
                                                                                                    // error. The argument order must match the
                                                                                                    // AirQualityViews constructor.
                                                                                                    views = new AirQualityViews((_HelperRootView) root, base_air_quality_Barrier, base_air_quality_DashBridgeView, base_air_quality_iv_color_co, base_air_quality_iv_color_no2, base_air_quality_iv_color_o3, base_air_quality_iv_color_pm10, base_air_quality_iv_color_pm25, base_air_quality_iv_color_so2, base_air_quality_tv_aqi, base_air_quality_tv_category, base_air_quality_tv_des, base_air_quality_tv_key_co, base_air_quality_tv_key_no2, base_air_quality_tv_key_o3, base_air_quality_tv_key_pm10, base_air_quality_tv_key_pm25, base_air_quality_tv_key_so2, base_air_quality_tv_value_co, base_air_quality_tv_value_no2, base_air_quality_tv_value_o3, base_air_quality_tv_value_pm10, base_air_quality_tv_value_pm25, base_air_quality_tv_value_so2);
                                                                                                    attachTo((_HelperRootView) root);
                                                                                                    base_air_quality_DashBridgeView.setBridgeStrokeWidth(6);
                                                                                                    // The click handler is added only if WeatherUiApi is
                                                                                                    // initialized when the card is built; a later
                                                                                                    // initialization does not add it. A tap replays the
                                                                                                    // animation toward the current aqi.
                                                                                                    if (WeatherUiApi.isInitialized)
                                                                                                        base_air_quality_DashBridgeView.setOnClickListener(new View.OnClickListener() {
                                                                                                            @Override
                                                                                                            public void onClick(View v) {
                                                                                                                setAqiAnimated(aqi);
                                                                                                            }
                                                                                                        });
                                                                                                    // Targets are added with a start and an end point on
                                                                                                    // one shared timeline. The dial spans 0 to 2500, and
                                                                                                    // the number uses 0 to 1666 and then 1666 to 2500,
                                                                                                    // so the count finishes together with the dial.
                                                                                                    animator = new ValueAnimatorHelper();
                                                                                                    animator.addTarget(new ValueAnimatorHelper.ProgressTarget() {
                                                                                                                           @Override
                                                                                                                           public void onProgress(float progress) {
                                                                                                                               // The color moves from the fixed start value at
                                                                                                                               // progress 0 to the level color for aqi at progress
                                                                                                                               // 1. The second color passed to setColor stays fixed
                                                                                                                               // and is the same value refreshData uses for
                                                                                                                               // placeholders.
                                                                                                                               int color = ColorUtils.blendARGB(0xff1bd49c, WeatherForecast.getAqiLevelColor(aqi), progress);
                                                                                                                               views.dashBridgeView.setColor(color, 0xffbcbcbc);
                                                                                                                               // Fills the dial up to aqi on a scale of at least
                                                                                                                               // 500 that always leaves 100 of headroom. For aqi
                                                                                                                               // 50, max(150, 500) is 500, so the final fill is 50
                                                                                                                               // of 500. For aqi 450 the scale is 550.
                                                                                                                               views.dashBridgeView.setProgress(progress * aqi, Math.max(aqi + 100.0, 500.0));
                                                                                                                           }
                                                                                                                       }, 0, 2500,
                                                                                                            new AccelerateDecelerateInterpolator());
                                                                                                    // The number counts up to aqi - 8 first, then eases through the last 8.
                                                                                                    animator.addTarget(new ValueAnimatorHelper.ProgressTarget() {
                                                                                                        // Last progress seen, so repeated values return
                                                                                                        // early instead of setting the same text again.
                                                                                                        // Because it starts at 0, a first call at progress 0
                                                                                                        // also returns without setting any text.
                                                                                                        public float previousProgress = 0;

                                                                                                        @Override
                                                                                                        public void onProgress(float progress) {
                                                                                                            if (previousProgress == progress)
                                                                                                                return;
                                                                                                            else
                                                                                                                previousProgress = progress;
                                                                                                            // Worked example for aqi 50: the text runs from 0 to
                                                                                                            // 42 as progress goes from 0 to 1. For aqi 5,
                                                                                                            // max(-3, 0) is 0, so this phase shows 0 throughout
                                                                                                            // and the second phase carries the whole count.
                                                                                                            views.tvAqi.setText(WeatherForecast.formatAqi(Math.max(aqi - 8, 0) * progress));
                                                                                                        }
                                                                                                    }, 0, 1666, new AccelerateInterpolator());
                                                                                                    // This window starts exactly where the first one
                                                                                                    // ends, at 1666, and ends with the dial at 2500. Its
                                                                                                    // previousProgress is separate from the first
                                                                                                    // target's.
                                                                                                    animator.addTarget(new ValueAnimatorHelper.ProgressTarget() {
                                                                                                        public float previousProgress = 0;

                                                                                                        @Override
                                                                                                        public void onProgress(float progress) {
                                                                                                            // Same duplicate filter as the first phase. For aqi
                                                                                                            // 50 at progress 0.5 the value is 42 + 0.5 × 8 = 46.
                                                                                                            // For aqi 5 at progress 0.5 it is 0 + 0.5 × 5 = 2.5
                                                                                                            // before formatAqi formats it.
                                                                                                            if (previousProgress == progress)
                                                                                                                return;
                                                                                                            else
                                                                                                                previousProgress = progress;
                                                                                                            // At progress 0 this shows aqi - 8 (or 0 when aqi is
                                                                                                            // below 8) and at progress 1
                                                                                                            // it shows aqi, so it picks up where the first phase
                                                                                                            // stopped.
                                                                                                            views.tvAqi.setText(WeatherForecast.formatAqi(Math.max(aqi - 8, 0) + progress * Math.min(aqi, 8)));
                                                                                                        }
                                                                                                    }, 1666, 2500, new DecelerateInterpolator());
                                                                                                    // The success path ends here; without this return,
                                                                                                    // execution would fall through to the missing-view
                                                                                                    // exception below.
                                                                                                    return;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; id holds the one that was not found.
        String name = root.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its resource name for the message. For an id
        // with no matching resource, that call throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Reacts only when the update is for this card's index and bit 0x40 (64) is set in the flags.
     * This is the same bit that refreshData passes to getMissingFlags and updateWeatherData.
     */
    @Override
    public void onUpdate(int index, int weatherDataUpdateInterval, boolean isResume) {
        if (index == this.index)
            if ((weatherDataUpdateInterval & 0x40) != 0)
                refreshData();
    }

    /**
     * The flag is cleared first. setAqiAnimated then checks attached again, so the stored aqi is
     * replayed through the same path as a direct call.
     */
    @Override
    public void onAttached() {
        if (pendingAnimation) {
            pendingAnimation = false;
            setAqiAnimated(aqi);
        }
    }

    /**
     * Ends a running animation when the card is detached, so it does not keep running while
     * detached. pendingAnimation is not changed here.
     */
    @Override
    public void onDetached() {
        if (animator.animator.isRunning())
            animator.animator.end();
    }

    /**
     * The new index is stored before refreshing so that the lookup uses it; this is the only place
     * index changes.
     */
    @Override
    public void onVisibilityChanged(int index) {
        this.index = index;
        refreshData();
    }

    /**
     * textColor goes to every label and value, and subTextColor only to the description. Progress
     * scales sizes linearly: at 0.5 the category height is 20 dp and the texts are 6 dp, and at 0
     * both the category height and the text sizes are 0.
     */
    @Override
    public void onProgress(int textColor, int subTextColor, float progress, boolean decimalFormat) {
        views.tvAqi.setTextColor(textColor);
        views.tvCategory.setTextColor(textColor);
        views.tvDes.setTextColor(subTextColor);
        views.tvKeyPm25.setTextColor(textColor);
        views.tvKeyPm10.setTextColor(textColor);
        views.tvKeySo2.setTextColor(textColor);
        views.tvKeyNo2.setTextColor(textColor);
        views.tvKeyO3.setTextColor(textColor);
        views.tvKeyCo.setTextColor(textColor);
        views.tvValuePm25.setTextColor(textColor);
        views.tvValuePm10.setTextColor(textColor);
        views.tvValueSo2.setTextColor(textColor);
        views.tvValueNo2.setTextColor(textColor);
        views.tvValueO3.setTextColor(textColor);
        views.tvValueCo.setTextColor(textColor);

        // applyDimension converts dp to pixels for the current display, and the int cast drops the
        // fraction. The same params object is set back because changing its height field alone
        // does not request a new layout.
        views.tvCategory.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40 * progress, views.root.getResources().getDisplayMetrics());
        views.tvCategory.setLayoutParams(views.tvCategory.getLayoutParams());
        views.tvDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * progress);
        views.tvValuePm25.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * progress);
        views.tvValuePm10.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * progress);
        views.tvValueSo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * progress);
        views.tvValueNo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * progress);
        views.tvValueO3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * progress);
        views.tvValueCo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * progress);
        views.tvKeyPm25.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * progress);
        views.tvKeyPm10.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * progress);
        views.tvKeySo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * progress);
        views.tvKeyNo2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * progress);
        views.tvKeyO3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * progress);
        views.tvKeyCo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * progress);
    }

    /**
     * Redraws only when the looked-up forecast is a different object by reference, not by equals.
     * A new object with equal values still redraws and restarts the animation, while the same
     * object is skipped entirely.
     */
    public final void refreshData() {
        // This throws if pageProvider is null. The cast also requires it to be a
        // WeatherAppBase.ProviderImpl.
        Objects.requireNonNull((WeatherAppBase.ProviderImpl) WeatherUiApi.provider);
        // index is used as the city id. A null city is handled the same way as a city without air
        // quality.
        final WeatherData weatherData = CityRepository.findCityById(index);
        final WeatherForecast airQuality = weatherData != null ? weatherData.getAirQuality() : null;
        if (currentData != airQuality) {
            currentData = airQuality;
            // Placeholder state: the animation is cancelled and any deferred start is dropped, so
            // a later attach cannot replay an old aqi. Every value then shows -- and every swatch
            // gets the fixed placeholder color.
            if (airQuality == null) {
                animator.animator.cancel();
                pendingAnimation = false;
                views.dashBridgeView.setColor(0xff1bd49c, 0xffbcbcbc);
                views.dashBridgeView.setLoading();
                views.tvAqi.setText("--");
                views.tvCategory.setText(StringResources.Accu_Loading);
                views.tvDes.setText(StringResources.Accu_AirQualityDescription);
                views.tvValuePm25.setText("--");
                views.tvValuePm10.setText("--");
                views.tvValueSo2.setText("--");
                views.tvValueNo2.setText("--");
                views.tvValueO3.setText("--");
                views.tvValueCo.setText("--");
                views.ivColorPm25.setColorFilter(0xffbcbcbc);
                views.ivColorPm10.setColorFilter(0xffbcbcbc);
                views.ivColorSo2.setColorFilter(0xffbcbcbc);
                views.ivColorNo2.setColorFilter(0xffbcbcbc);
                views.ivColorO3.setColorFilter(0xffbcbcbc);
                views.ivColorCo.setColorFilter(0xffbcbcbc);
            } else {
                // Started before the text fields are set. The number in tvAqi is left to the
                // animation targets, while the other values are written directly without
                // animation.
                setAqiAnimated(airQuality.aqiValue);
                views.tvCategory.setText(airQuality.aqiLevel);
                views.tvDes.setText(airQuality.dominantPollutant);

                // Each pollutant reading is formatted with formatAqi and colored with
                // getAqiLevelColor, the same helpers used for the overall AQI.
                views.tvValuePm25.setText(WeatherForecast.formatAqi(airQuality.pm25));
                views.tvValuePm10.setText(WeatherForecast.formatAqi(airQuality.pm10));
                views.tvValueSo2.setText(WeatherForecast.formatAqi(airQuality.so2));
                views.tvValueNo2.setText(WeatherForecast.formatAqi(airQuality.no2));
                views.tvValueO3.setText(WeatherForecast.formatAqi(airQuality.o3));
                views.tvValueCo.setText(WeatherForecast.formatAqi(airQuality.co));

                views.ivColorPm25.setColorFilter(WeatherForecast.getAqiLevelColor(airQuality.pm25));
                views.ivColorPm10.setColorFilter(WeatherForecast.getAqiLevelColor(airQuality.pm10));
                views.ivColorSo2.setColorFilter(WeatherForecast.getAqiLevelColor(airQuality.so2));
                views.ivColorNo2.setColorFilter(WeatherForecast.getAqiLevelColor(airQuality.no2));
                views.ivColorO3.setColorFilter(WeatherForecast.getAqiLevelColor(airQuality.o3));
                views.ivColorCo.setColorFilter(WeatherForecast.getAqiLevelColor(airQuality.co));
            }
        }
        // Runs on every call, including when nothing was redrawn. If bit 64 is reported missing
        // for this city, a refresh for that bit is requested, with true as the first argument.
        if (weatherData != null && weatherData.getMissingFlags(64) != 0) {
            weatherData.updateWeatherData(true, 64);
        }
    }

    /**
     * aqi is stored before starting because the targets read the field on each frame instead of
     * taking a parameter. When attached, the animation starts at once and any deferral is cleared;
     * when not, only the value is kept and onAttached starts it later. Repeated calls while
     * detached keep just the latest value.
     */
    public final void setAqiAnimated(double aqi) {
        this.aqi = aqi;
        if (attached) {
            pendingAnimation = false;
            animator.animator.start();
        } else
            pendingAnimation = true;
    }
}
