/*
 * Fills a fixed set of daily forecast rows, one for each child of the root layout, and opens a
 * DailyWeatherFragment for a day when its row is tapped. The constructor finds each row's views,
 * wraps them in a WeatherItemBinding and throws if any view is missing. bindPage stores the city's
 * WeatherData, puts the date and weekday formatters on the city's time zone and calls
 * updateDailyItems. The refresh and weather-update hooks also call updateDailyItems when flag bit
 * 8 is set. Rows are redrawn only when the first or last forecast object changes, or when bindPage
 * saw a pending change.
 */
package app.main.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.ViewGroupUtilsApi14;

import app.city.manage.PageItemHolder;
import app.weather.core.data.WeatherData;
import app.settings.AppSettings;
import app.ui.binding.LinearLayoutBinding;
import app.ui.binding.WeatherItemBinding;
import app.common.text.util.StringUtils;
import app.weather.animation.DailyWeatherFragment;
import app.weather.model.DailyForecast;
import app.weather.ui.fragment.BaseLoadingFragment;
import app.weather.ui.util.InflateUtils;

import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.app.weather.weather_03.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import weather.forecast.barometer.storm.radar.R;

public class DailyForecastHolder extends PageItemHolder {

    public static final int viewType = 0;

    /**
     * Holds one binding per child row, in layout order; its size is the number of days asked of
     * the data selector.
     */
    public final ArrayList<WeatherItemBinding> itemHolders = new ArrayList<>();
    /**
     * Maps each row view to the forecast it now shows, so the click listener can find the day to
     * open; a render overwrites the entry for each shown row.
     */
    public final HashMap<View, DailyForecast> viewToForecast = new HashMap<>();

    public final LinearLayoutBinding binding;
    public final MainActivity activity;

    /**
     * These start as fresh Objects, not null, so an empty forecast list (first and last both null)
     * still counts as a change on the first render and hides every row.
     */
    public Object lastFirstItem = new Object();
    public Object lastLastItem = new Object();

    public DailyForecastHolder(LinearLayoutBinding viewBinding, MainActivity activity) {
        super(viewBinding.rootView);
        this.binding = viewBinding;
        this.activity = activity;
        for (int i = 0; i < binding.rootView.getChildCount(); i++) {
            View rootView = binding.rootView.getChildAt(i);
            // bind the item views; a missing one is reported by its resource name
            int missingId;
            // A failed lookup leaves the labelled block by break, and missingId then holds the id
            // that failed. A row whose views are all found ends with continue and never reaches
            // the throw after the block.
            bind:
            {
                missingId = R.id.guidelineCenter;
                View guidelineCenter = rootView.findViewById(R.id.guidelineCenter);
                if (guidelineCenter == null) break bind;
                missingId = R.id.holder_daily_item_div_date;
                LinearLayout divDate = (LinearLayout) rootView.findViewById(R.id.holder_daily_item_div_date);
                if (divDate == null) break bind;
                missingId = R.id.holder_daily_item_iv_weather_icon;
                WeatherIconImageView iconView = (WeatherIconImageView) rootView.findViewById(R.id.holder_daily_item_iv_weather_icon);
                if (iconView == null) break bind;
                missingId = R.id.holder_daily_item_tv_date;
                MarqueeTextView dateView = (MarqueeTextView) rootView.findViewById(R.id.holder_daily_item_tv_date);
                if (dateView == null) break bind;
                missingId = R.id.holder_daily_item_tv_des;
                MarqueeTextView desView = (MarqueeTextView) rootView.findViewById(R.id.holder_daily_item_tv_des);
                if (desView == null) break bind;
                missingId = R.id.holder_daily_item_tv_precipitation;
                FontScaleTextView precipitationView = (FontScaleTextView) rootView.findViewById(R.id.holder_daily_item_tv_precipitation);
                if (precipitationView == null) break bind;
                missingId = R.id.holder_daily_item_tv_temp_max;
                FontScaleTextView tempMaxView = (FontScaleTextView) rootView.findViewById(R.id.holder_daily_item_tv_temp_max);
                if (tempMaxView == null) break bind;
                missingId = R.id.holder_daily_item_tv_temp_min;
                FontScaleTextView tempMinView = (FontScaleTextView) rootView.findViewById(R.id.holder_daily_item_tv_temp_min);
                if (tempMinView == null) break bind;
                missingId = R.id.holder_daily_item_tv_week;
                MarqueeTextView weekView = (MarqueeTextView) rootView.findViewById(R.id.holder_daily_item_tv_week);
                if (weekView == null) break bind;

                // The child is cast to ConstraintLayout, so every child of the root must be one.
                itemHolders.add(new WeatherItemBinding((ConstraintLayout) rootView, guidelineCenter, divDate, iconView,
                        dateView, desView, precipitationView, tempMaxView, tempMinView, weekView));

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (InflateUtils.isFastTap()) {
                            return;
                        }
                        // The key is the tapped row view itself, the same view that
                        // updateDailyItems stores in viewToForecast.
                        DailyForecast forecast = viewToForecast.get(v);
                        if (forecast != null) {
                            WeatherActivityBase weatherActivity = DailyForecastHolder.this.activity;
                            // Reads the holder's weatherData at tap time, so the city id is the
                            // one from the latest bindPage.
                            int cityId = weatherData.cityData.cityId;
                            long timestamp = forecast.timestamp;
                            Objects.requireNonNull(weatherActivity);
                            BaseLoadingFragment<WeatherActivityBase> fragment = new DailyWeatherFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("cityId", cityId);
                            bundle.putLong("timestamp", timestamp);
                            fragment.init(weatherActivity, bundle);
                            weatherActivity.showFragment(fragment);
                        }
                    }
                });
                continue;
            }
            // Reached only by break bind. For example, if the icon view is absent, missingId is
            // holder_daily_item_iv_weather_icon and its full resource name goes into the message.
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Built from the unit setting's pattern; bindPage applies the pattern again on each bind, so a
     * changed setting takes effect at the next bind.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(AppSettings.UnitSettings.getShortDatePattern(), Locale.US);
    /**
     * Weekday names use the display locale, while dates use Locale.US.
     */
    public final SimpleDateFormat weekFormat = new SimpleDateFormat("EE", ViewGroupUtilsApi14.displayLocale());

    public boolean forceRefresh;
    public WeatherData weatherData;

    @Override
    public void bindPage(PageType pageType, int cityPosition, WeatherData weatherData) {
        // consumeChange() is read once per bind and held in forceRefresh only while
        // updateDailyItems runs. It is then cleared, so updates from the hooks go through the
        // same-items check.
        forceRefresh = consumeChange();
        this.weatherData = weatherData;
        dateFormat.applyPattern(AppSettings.UnitSettings.getShortDatePattern());
        // Both formatters take the city's time zone, so date and weekday follow the city's local
        // day, not the device's.
        dateFormat.setTimeZone(weatherData.cityData.timeZone);
        weekFormat.setTimeZone(weatherData.cityData.timeZone);
        updateDailyItems();
        forceRefresh = false;
    }

    @Override
    public void setAttached(boolean attached) {
    }

    @Override
    public void onRefreshFlags(int flags) {
        // Only bit 8 of flags causes a redraw; other bits are ignored.
        if ((flags & 8) != 0) updateDailyItems();
    }

    @Override
    public void onWeatherUpdated(int flags) {
        if ((flags & 8) != 0) updateDailyItems();
    }

    public final void updateDailyItems() {
        // Asks the selector for at most one day per row. If that list is empty, it falls back to
        // the top items of the full daily list with the same limit.
        ArrayList<DailyForecast> dailyForecasts = weatherData.dataSelector.getDailyList(itemHolders.size());
        if (dailyForecasts.isEmpty()) {
            WeatherData.DataSelector selector = weatherData.dataSelector;
            int size = itemHolders.size();
            dailyForecasts = selector.selectTopItems(selector.weatherData.getDailyWeathers(), size);
        }

        DailyForecast firstItem = dailyForecasts.isEmpty() ? null : dailyForecasts.get(0);
        DailyForecast lastItem = dailyForecasts.isEmpty() ? null : dailyForecasts.get(dailyForecasts.size() - 1);
        // Compared by reference: a new list with the same first and last objects counts as
        // unchanged, so a change to a middle day alone is not drawn unless forceRefresh is set.
        if (firstItem == lastFirstItem && lastItem == lastLastItem && !forceRefresh) {
            return;
        }
        lastFirstItem = firstItem;
        lastLastItem = lastItem;

        for (int i = 0; i < itemHolders.size(); i++) {
            WeatherItemBinding holder = itemHolders.get(i);
            // Rows past the forecast count are hidden; for example, 7 rows and 5 forecasts show
            // rows 0 to 4 and hide rows 5 and 6.
            if (i < dailyForecasts.size()) {
                DailyForecast forecast = dailyForecasts.get(i);
                holder.rootView.setVisibility(View.VISIBLE);

                viewToForecast.put(holder.rootView, forecast);

                long now = System.currentTimeMillis();
                // Compares the current time with this day's sunset value; isDaytime picks which of
                // each pair of forecast fields fills the icon, summary and wind label below.
                boolean isDaytime = (now < forecast.sunset);

                // 日期
                holder.valueOneTextView.setText(dateFormat.format(forecast.date));
                // 星期
                holder.footerTextView.setText(weekFormat.format(forecast.date));

                // 天气图标
                holder.iconImageView.setImageResource(isDaytime ? forecast.minHumidity : forecast.uvIndex);

                // 天气总结
                holder.valueTwoTextView.setText(isDaytime ? forecast.summary : forecast.iconCode);
                // 最高温度
                holder.descriptionTextView.setText(ViewGroupUtilsApi14.temperatureText(forecast.maxTemp, false));
                // 最低温度
                holder.subtitleTextView.setText(StringUtils.newBuilder("/").append(ViewGroupUtilsApi14.temperatureText(forecast.minTemp, true)).toString());

                // The label shows the chosen value, formatted by percentText, only when it is at
                // least 10.0; 8.0 hides it and 12.0 shows it. Its text is set either way.
                double wind = isDaytime ? forecast.windSpeedMin : forecast.windSpeedMax;
                holder.titleTextView.setVisibility(wind >= 10.0 ? View.VISIBLE : View.GONE);
                holder.titleTextView.setText(ViewGroupUtilsApi14.percentText(wind));
            } else {
                holder.rootView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getCityPosition() {
        return 8;
    }
}
