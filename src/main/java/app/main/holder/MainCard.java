/*
 * Binds the top summary card of a city page: current temperature and date, today's high and low, a
 * horizontal strip of hourly items, an air-quality card, a warning card and a wind-risk card.
 * bindPage stores the WeatherData and resets both date formats to the city's time zone, then runs
 * the five update methods; onRefreshFlags and onWeatherUpdated rerun only those whose flag bits
 * are set. Most updates compare the selected data object by identity with the one last drawn and
 * skip the redraw when it is the same, unless forceRefresh is set during bindPage. Card clicks
 * open detail fragments through MainActivity, keyed by the city id.
 */
package app.main.holder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewGroupUtilsApi14;

import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import app.ui.binding.DailyForecastBinding;
import app.ui.alert2.AlertDetailFragment;
import app.ui.alert2.TyphoonFragment;
import app.weather.ui.fragment.BaseLoadingFragment;
import app.ui.adapter2.ItemViewHolder;
import app.ui.adapter2.SingleTypeAdapter;
import app.settings.AppSettings.UnitSettings;
import app.weather.ui.util.InflateUtils;
import app.weather.ui.util.LayoutViewPool;
import app.weather.core.data.WeatherData;
import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;
import app.weather.model.Location2;
import app.weather.model.WeatherAlert;
import app.weather.model.WeatherForecast;
import app.city.manage.PageItemHolder;
import app.common.text.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import weather.forecast.barometer.storm.radar.R;

public class MainCard extends PageItemHolder {
    public static final int VIEW_TYPE = 0;

    public final DailyForecastBinding binding;
    public final MainActivity activity;
    public WeatherData cityInfo;
    public boolean forceRefresh;

    /**
     * Pixel size of each hourly item, fixed once in the constructor; onCreateViewHolder applies it
     * to every item view it creates.
     */
    public final int itemWidth, itemHeight;
    public final LayoutViewPool itemViewFactory;

    /**
     * The patterns given here last only until the first bind, because bindPage reapplies the
     * user's pattern and the city's time zone to both formats on every call.
     */
    public final SimpleDateFormat hourFormat = new SimpleDateFormat(UnitSettings.getShortTimePattern(), Locale.US);
    public final SimpleDateFormat dayFormat = new SimpleDateFormat(UnitSettings.getShortDatePattern() + "EEEE", Locale.US);


    public MainCard(DailyForecastBinding binding, MainActivity activity, MainFragment fragment) {
        super(binding.rootView);
        this.binding = binding;
        this.activity = activity;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The count starts at 6 columns on screens wider than 1000 px and at 5 otherwise, and the
        // loop below can only raise it.
        int columns = dm.widthPixels > 1000 ? 6 : 5;
        float itemSize;
        // Add columns until the item height fits within 22% of the screen height
        while ((itemSize = (float) dm.widthPixels / columns) * 1.618f >= dm.heightPixels * 0.22f) {
            columns++;
        }
        // On a 1080 x 2340 screen, 6 columns give items 180 px wide and 180 * 1.618 = 291 px high,
        // which is under 2340 * 0.22 = 514.8, so the loop never runs. With a height of 1200 the
        // limit is 264, so the loop moves to 7 columns, giving items 154 wide and 249 high.
        itemWidth = (int) itemSize;
        itemHeight = (int) (itemSize * 1.618f);
        // The list is exactly one item tall, so the strip shows a single horizontal row and its
        // size does not depend on the adapter's contents, which setHasFixedSize relies on.
        this.binding.list.getLayoutParams().height = itemHeight;
        this.binding.list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        this.binding.list.setHasFixedSize(true);
        this.binding.list.setItemAnimator(null);
        // Item views come from a pool built for the hourly item layout and given the column count;
        // onCreateViewHolder acquires from this pool instead of inflating.
        itemViewFactory = new LayoutViewPool(R.layout.fragment_main_holder_top_item, this.binding.list, columns);
        this.binding.list.setAdapter(hourlyAdapter);

        // Each click handler returns early on a quick repeated tap, as judged by
        // InflateUtils.isFastTap. This one opens the hourly screen at the current time and reads
        // cityInfo directly, so bindPage must have run first.
        this.binding.cardA.setOnClickListener(v -> {
            if (InflateUtils.isFastTap()) return;
            activity.showFragment(activity.createHourlyFragment(cityInfo.cityData.cityId, System.currentTimeMillis()));
        });
        this.binding.cardB.setOnClickListener(v -> {
            if (InflateUtils.isFastTap()) return;
            activity.showFragment(activity.createDetailFragment(cityInfo.cityData.cityId));
        });
        this.binding.cardD.setOnClickListener(v -> {
            if (InflateUtils.isFastTap()) return;
            // lastWarning holds the object updateWarnings last drew. The alert screen receives
            // only the city id and a null dataId, not which warning was shown.
            if (lastWarning != null) {
                WeatherActivityBase base = activity;
                int cityId = cityInfo.cityData.cityId;
                Objects.requireNonNull(base);
                BaseLoadingFragment<WeatherActivityBase> alertFragment = new AlertDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("cityId", cityId);
                bundle.putString("dataId", null);
                alertFragment.init(base, bundle);
                base.showFragment(alertFragment);
            }
        });
        this.binding.cardC.setOnClickListener(v -> {
            if (InflateUtils.isFastTap()) return;
            // The cardC and cardE handlers do nothing until a city has been bound. Like the alert
            // screen, each passes the city id to its fragment through a Bundle.
            if (cityInfo != null) {
                activity.showFragment(activity.createCurrentFragment(cityInfo.cityData.cityId));
            }
        });
        this.binding.cardE.setOnClickListener(v -> {
            if (InflateUtils.isFastTap()) return;
            if (cityInfo != null) {
                BaseLoadingFragment<WeatherActivityBase> fragment2 = new TyphoonFragment();
                final Bundle bundle = new Bundle();
                bundle.putInt("cityId", cityInfo.cityData.cityId);
                fragment2.init(activity, bundle);
                activity.showFragment(fragment2);
            }
        });
    }


    @Override
    public void bindPage(PageType type, int index, WeatherData cityInfo) {
        // forceRefresh is true only while this call runs. It makes updateCurrent and
        // updateDailyRange redraw even when the object is unchanged, and it makes updateHourly
        // replace the adapter's items outright. Later flag-driven updates run with it false.
        this.forceRefresh = consumeChange();
        this.cityInfo = cityInfo;
        // Patterns and time zone are reset on every bind, so a holder reused for another city, or
        // after a settings change, formats times in the new city's zone.
        hourFormat.applyLocalizedPattern(UnitSettings.getShortTimePattern());
        hourFormat.setTimeZone(cityInfo.cityData.timeZone);
        dayFormat.applyLocalizedPattern(UnitSettings.getShortDatePattern() + " EEEE");
        dayFormat.setTimeZone(cityInfo.cityData.timeZone);
        updateCurrent();
        updateHourly();
        updateDailyRange();
        updateAlert();
        updateWarnings();
        forceRefresh = false;
    }

    @Override
    public void setAttached(boolean attached) {
    }

    @Override
    public void onRefreshFlags(int flags) {
        // Bit 0x8 refreshes the current, hourly and daily views, 0x40 the air-quality card, and
        // either 0x20 or 0x100 the warning cards. Several bits in one call run each matching
        // group, so 0x48 runs four updates.
        if ((flags & 8) != 0) {
            updateCurrent();
            updateHourly();
            updateDailyRange();
        }
        if ((flags & 0x40) != 0) {
            updateAlert();
        }
        if ((flags & 0x20) != 0 || (flags & 0x100) != 0) {
            updateWarnings();
        }
    }

    @Override
    public int getCityPosition() {
        return 360;
    }

    @Override
    public void onWeatherUpdated(int updatedFlags) {
        // Weather updates go through the same flag handling as refreshes.
        onRefreshFlags(updatedFlags);
    }

    /**
     * Each last* field starts as a fresh Object that no selector can return. The first identity
     * check therefore always differs, even when the selector returns null.
     */
    public Object lastCurrent = new Object();


    public Object lastAlert = new Object();

    public final void updateAlert() {
        // The card is redrawn only when getAirQuality returns a different object. Null hides the
        // card; otherwise the card shows the description and applies aqiStandard as the icon's
        // color filter.
        WeatherForecast alert = cityInfo.getAirQuality();
        if (alert != lastAlert) {
            lastAlert = alert;
            if (alert == null) {
                binding.cardB.setVisibility(View.GONE);
            } else {
                binding.cardB.setVisibility(View.VISIBLE);
                binding.textOne.setText(alert.aqiDescription);
                binding.icon.setColorFilter(alert.aqiStandard);
            }
        }
    }

    public Object lastWarning = new Object();

    public final void updateWarnings() {
        // A current alert from the selector takes precedence, and nearby earthquakes are used only
        // as a fallback.
        Object warning = cityInfo.dataSelector.findCurrentAlert();
        WeatherData.DataSelector selector = cityInfo.dataSelector;
        ArrayList<Location2> originList = selector.weatherData.getEarthquakes();
        ArrayList<Location2> list = new ArrayList<>();
        for (Location2 quake : originList) {
            // Keeps earthquakes with an elevation of at least 3 and a distanceTo the city under
            // 700000, in source order. An elevation of 4 at 500000 qualifies; an elevation of 2,
            // or a distance of exactly 700000, does not.
            if (quake.elevation >= 3 && quake.distanceTo(selector.weatherData.cityData) < 700000) {
                list.add(quake);
            }
        }
        // Without an alert, fall back to the first nearby earthquake
        if (warning == null) {
            if (!list.isEmpty()) {
                warning = list.get(0);
            }
        }
        // The card is redrawn only when the chosen object changes by identity. A WeatherAlert
        // shows its title, an earthquake shows its name, and null hides the card.
        if (warning != lastWarning) {
            lastWarning = warning;
            if (warning instanceof WeatherAlert) {
                binding.textSix.setText(((WeatherAlert) warning).title);
                binding.cardD.setVisibility(View.VISIBLE);
            } else if (warning != null) {
                binding.textSix.setText(((Location2) warning).name);
                binding.cardD.setVisibility(View.VISIBLE);
            } else {
                binding.cardD.setVisibility(View.GONE);
            }
        }
        // The wind-risk card is recomputed on every call, with no identity check. It shows only
        // for cities whose country id is JP and that have an alert with a non-empty lastAction and
        // a title containing the shown text; the first match ends the scan.
        boolean typhoonRisk = false;
        if (Objects.equals(cityInfo.cityData.countryId, "JP")) {
            ArrayList<WeatherAlert> alerts = cityInfo.getWeatherAlerts();
            for (int i = 0; i < alerts.size(); i++) {
                WeatherAlert alert = alerts.get(i);
                if (!TextUtils.isEmpty(alert.lastAction) && alert.title.contains("強風")) {
                    typhoonRisk = true;
                    break;
                }
            }
        }
        binding.cardE.setVisibility(typhoonRisk ? View.VISIBLE : View.GONE);
    }

    public Object lastDaily = new Object();

    @SuppressLint("SetTextI18n")
    public final void updateDailyRange() {
        DailyForecast today = cityInfo.dataSelector.findFirstDailyWeather();
        // The high and low come from the first daily entry, with the low prefixed by a slash. Both
        // views are hidden when there is no daily entry.
        if (today != lastDaily || forceRefresh) {
            lastDaily = today;
            if (today == null) {
                binding.textTwo.setVisibility(View.GONE);
                binding.textThree.setVisibility(View.GONE);
            } else {
                binding.textTwo.setText(ViewGroupUtilsApi14.temperatureText(today.maxTemp, false));
                binding.textThree.setText(StringUtils.newBuilder("/").append(ViewGroupUtilsApi14.temperatureText(today.minTemp, true)).toString());
                binding.textTwo.setVisibility(View.VISIBLE);
                binding.textThree.setVisibility(View.VISIBLE);
            }
        }
    }

    public final SingleTypeAdapter<HourlyForecast> hourlyAdapter = new SingleTypeAdapter<HourlyForecast>() {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Views are taken from the pool and resized to the computed item size, and every
            // holder shares one click listener.
            View view = (View) itemViewFactory.acquire();
            view.getLayoutParams().width = itemWidth;
            view.getLayoutParams().height = itemHeight;
            ItemViewHolder holder = new ItemViewHolder(view);
            holder.setClickListener(hourlyClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            HourlyForecast forecast = items.get(position);
            // The forecast is stored on the holder so that the shared click listener can read it
            // back.
            holder.tag = forecast;
            AppCompatTextView tvTime = (AppCompatTextView) holder.getView(R.id.holder_top_hourly_item_tv_time);
            AppCompatTextView tvPrec = (AppCompatTextView) holder.getView(R.id.holder_top_hourly_item_tv_prec);
            AppCompatTextView tvTemp = (AppCompatTextView) holder.getView(R.id.holder_top_hourly_item_tv_temp);
            AppCompatImageView ivIcon = (AppCompatImageView) holder.getView(R.id.holder_top_hourly_item_iv_weather_icon);

            tvTime.setText(hourFormat.format(forecast.date));
            tvPrec.setText(ViewGroupUtilsApi14.percentText(forecast.dewPoint));
            tvTemp.setText(ViewGroupUtilsApi14.temperatureText(forecast.temperature, false));
            ivIcon.setImageResource(forecast.uvIndex);
            // The percent text is always set but is hidden below 10: a dewPoint of 5 hides it and
            // 30 shows it.
            boolean showPrec = forecast.dewPoint >= 10;
            tvPrec.setVisibility(showPrec ? View.VISIBLE : View.GONE);
            String appTag = WeatherAppBase.TAG;
        }
    };

    public final ItemViewHolder.OnItemClickListener hourlyClickListener = new ItemViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(ItemViewHolder holder) {
            if (InflateUtils.isFastTap()) return;
            Object tag = holder.tag;
            // Opens the hourly screen at the tapped hour, using the forecast's own locationId and
            // timestamp rather than cityInfo.
            if (tag instanceof HourlyForecast) {
                activity.showFragment(activity.createHourlyFragment(((HourlyForecast) tag).locationId, ((HourlyForecast) tag).timestamp));
            }
        }
    };

    public final void updateHourly() {
        // getHourlyList is tried first, and the fallback runs only when it returns an empty list.
        ArrayList<HourlyForecast> data = cityInfo.dataSelector.getHourlyList(new int[]{24});
        if (data.isEmpty()) {
            WeatherData.DataSelector selector = cityInfo.dataSelector;
            // If the first source is empty, take selectTopItems with 24 over getHourlyWeathers.
            data = selector.selectTopItems(selector.weatherData.getHourlyWeathers(), 24);
        }
        // On bind the adapter's list is replaced outright; on later refreshes updateItems receives
        // the new list with false. The hourly card hides when both sources are empty.
        if (forceRefresh) {
            hourlyAdapter.setItems(data);
        } else {
            hourlyAdapter.updateItems(data, false);
        }
        binding.cardA.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
    }


    public final void updateCurrent() {
        HourlyForecast curr = cityInfo.dataSelector.findFirstHourlyWeather();
        // With no hourly entry the temperature shows "--", the label shows the updating text and
        // the date line is cleared. Otherwise the label comes from curr.icon and the date from
        // dayFormat in the city's zone.
        if (curr != lastCurrent || forceRefresh) {
            lastCurrent = curr;
            if (curr == null) {
                binding.textFive.setText("--");
                binding.textFour.setText(R.string.w_common_updating_weather);
                binding.textSeven.setText(null);
            } else {
                binding.textFive.setText(ViewGroupUtilsApi14.temperatureNumber(curr.temperature));
                binding.textFour.setText(curr.icon);
                binding.textSeven.setText(dayFormat.format(curr.date));
            }
        }
    }

}
