/*
 * Binds one row of the city management list and wires its swipe-to-delete behaviour. The
 * constructor checks that every required child view exists, wraps them in a
 * SwipeExpandItemBinding, and connects click handlers and expand callbacks on the swipe layout.
 * The content area (contentA) opens the city. The delete button (contentB) starts at zero scale: a
 * click while collapsed expands the row, and a click at full scale fires the delete listener.
 * updateVisibility and updateWeatherInfo refresh the row from the shared `settings` WeatherData,
 * so `settings` and both listeners must be assigned before these methods or any click run.
 */
package app.ui.city.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.ViewGroupUtilsApi14;

import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.ui.adapter2.ItemViewHolder;
import app.ui.binding.SwipeExpandItemBinding;
import app.weather.model.HourlyForecast;

import fenvaro.app.weather.weather_03.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.swipe_expand_view.SwipeExpandConstraintLayout;
import fenvaro.lib.weather.ui_component.cos_view.text_view.ClockTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import weather.forecast.barometer.storm.radar.R;

public class CityManagementViewHolder extends ItemViewHolder {
    public static final String TAG = "c";

    /**
     * Assigned only on the success path of the constructor; any missing child throws first, so a
     * constructed holder always has a complete binding.
     */
    public final SwipeExpandItemBinding binding;

    /** 对该项滑动展开的进度。 */
    public float expandProgress;

    /**
     * Both listeners receive this holder and are called without a null check, so a click before
     * they are set throws.
     */
    public OnItemClickListener onDeleteListener, onItemClickListener;
    public ItemCallback itemCallback;
    /**
     * Supplies cityData.isLocated to updateVisibility and dataSelector to updateWeatherInfo; it is
     * dereferenced directly by both methods.
     */
    public WeatherData settings;

    /**
     * The passed view must itself be a SwipeExpandConstraintLayout, because it is cast to that
     * type once all children are found.
     */
    public CityManagementViewHolder(View view) {
        super(view);
        View itemView = this.itemView;
        // 逐个查找子视图，缺少任何一个都会抛出异常。
        int id = R.id.fragment_city_management_item;
        // `id` is reassigned before each lookup, so the exception at the end names the exact view
        // that was null; for example, if the location icon is absent, `id` still holds
        // fragment_city_management_item_iv_location when the nested checks fall through.
        ConstraintLayout contentA = (ConstraintLayout) itemView.findViewById(R.id.fragment_city_management_item);
        if (contentA != null) {
            id = R.id.fragment_city_management_item_btn_delete;
            ConstraintLayout contentB = (ConstraintLayout) itemView.findViewById(R.id.fragment_city_management_item_btn_delete);
            if (contentB != null) {
                id = R.id.fragment_city_management_item_iv_handler;
                CachedImageView handlerImage = (CachedImageView) itemView.findViewById(R.id.fragment_city_management_item_iv_handler);
                if (handlerImage != null) {
                    id = R.id.fragment_city_management_item_iv_location;
                    CachedImageView locationImage = (CachedImageView) itemView.findViewById(R.id.fragment_city_management_item_iv_location);
                    if (locationImage != null) {
                        id = R.id.fragment_city_management_item_iv_weather;
                        WeatherIconImageView weatherImage = (WeatherIconImageView) itemView.findViewById(R.id.fragment_city_management_item_iv_weather);
                        if (weatherImage != null) {
                            id = R.id.fragment_city_management_item_tv_city_name;
                            MarqueeTextView cityNameText = (MarqueeTextView) itemView.findViewById(R.id.fragment_city_management_item_tv_city_name);
                            if (cityNameText != null) {
                                id = R.id.fragment_city_management_item_tv_city_time;
                                ClockTextView cityTimeText = (ClockTextView) itemView.findViewById(R.id.fragment_city_management_item_tv_city_time);
                                if (cityTimeText != null) {
                                    id = R.id.fragment_city_management_item_tv_temp;
                                    FontScaleTextView tempText = (FontScaleTextView) itemView.findViewById(R.id.fragment_city_management_item_tv_temp);
                                    if (tempText != null) {
                                        SwipeExpandConstraintLayout swipeLayout = (SwipeExpandConstraintLayout) itemView;
                                        binding = new SwipeExpandItemBinding(swipeLayout, contentA, contentB,
                                                handlerImage, locationImage, weatherImage, cityNameText, cityTimeText, tempText);

                                        contentB.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                            @Override
                                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                                // Reapplies the stored progress after every layout
                                                // pass of the delete button, because the expand
                                                // distance depends on that button's current width.
                                                binding.swipeLayout.setExpandSch(expandProgress);
                                            }
                                        });

                                        contentB.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Exact float comparison: clicks while the button is
                                                // partly scaled, mid-animation, do nothing.
                                                if (v.getScaleX() == 0) {
                                                    binding.swipeLayout.setDoExpandOrCollapse(true);
                                                } else if (v.getScaleX() == 1) {
                                                    onDeleteListener.onItemClick(CityManagementViewHolder.this);
                                                }
                                            }
                                        });
                                        contentA.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                onItemClickListener.onItemClick(CityManagementViewHolder.this);
                                            }
                                        });

                                        // Starting at zero scale matches the collapsed state that
                                        // the click handler tests for.
                                        contentB.setScaleX(0f);
                                        contentB.setScaleY(0f);

                                        // The distance is the delete button's width plus twice its
                                        // end margin; a width of 120 with marginEnd 16 gives 152.
                                        // Before the button is measured its width is 0 and the row
                                        // cannot expand. The layout params must be
                                        // MarginLayoutParams or the cast fails.
                                        swipeLayout.setCalculateExpandDistanceCallback(new SwipeExpandConstraintLayout.CalculateExpandDistanceCallback() {
                                            @Override
                                            public float calculateExpandDistance() {
                                                if (0 == binding.contentB.getWidth()) return 0f;

                                                ViewGroup.MarginLayoutParams clp = (ViewGroup.MarginLayoutParams) binding.contentB.getLayoutParams();

                                                return binding.contentB.getWidth() + clp.getMarginEnd() * 2;
                                            }
                                        });
                                        swipeLayout.setOnExpandChangeListener(new ExpandChangeHandler());
                                        // Returning here skips the exception below, which is
                                        // reached only when some lookup returned null.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 根据城市数量和是否为定位城市调整删除按钮的可见性。
     */
    public void updateVisibility() {
        // 只有一座城市时不能删除。
        int cityCount = CityRepository.cityCount();
        // True for both zero and one city.
        boolean hideSwipe = cityCount <= 1;

        // 不能删除当前定位城市。
        binding.contentB.setVisibility(hideSwipe || settings.cityData.isLocated ? View.GONE : View.VISIBLE);

        String tag = WeatherAppBase.TAG;
    }

    /**
     * Shows the temperature and icon of the first hourly forecast, or hides both views when
     * dataSelector finds none, so stale values are never left visible.
     */
    public void updateWeatherInfo() {
        HourlyForecast current = settings.dataSelector.findFirstHourlyWeather();

        if (null == current) {
            binding.textValue.setVisibility(View.GONE);
            binding.weatherIcon.setVisibility(View.GONE);
        } else {
            binding.textValue.setVisibility(View.VISIBLE);
            binding.weatherIcon.setVisibility(View.VISIBLE);
            String temp = ViewGroupUtilsApi14.temperatureText(current.temperature, false);
            binding.textValue.setText(temp);
            binding.weatherIcon.setImageResource(current.uvIndex);
        }
    }

    public interface ItemCallback {

    }

    /** The swipe layout's listener; the layout moves this holder's views through it. */
    public class ExpandChangeHandler implements SwipeExpandConstraintLayout.OnExpandChangeListener {
        public final CityManagementViewHolder holder = CityManagementViewHolder.this;
    }
}
