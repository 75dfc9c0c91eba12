/*
 * Shows one hour of a city's forecast, together with the day it belongs to. The calling screen
 * builds the launch Intent through getActivityIntent, passing the city id and, optionally, an
 * hour's time. onCreate resolves the city, the hour and the day, and finishes early if any of them
 * cannot be found. Only after that does it inflate the layout, so updateUi can rely on all three
 * fields being set. updateUi fills a header and two columns of eleven detail rows each, using
 * addDetailItem to create a row and setDetailValue to fill it.
 */
package fenvaro.app.weather.weather3.ui.activity.ac_current_weather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.app.weather.weather3.ui.cos_view.DetailsAcSunriseBridgeView;
import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;
import fenvaro.lib.weather.wwo.cos_view.MarqueeTextView;

import appcore.app.weather.ui.common.ToolbarHelper;
import appcore.lib.weather.data.model.DailyWeather;
import appcore.lib.weather.data.model.HourlyWeather;
import appcore.lib.weather.data.city.City;
import appcore.lib.weather.data.city.CityManager;
import appcore.lib.weather.data.util.TimeUtils;
import appcore.lib.weather.data.util.UvUtils;

import java.util.ArrayList;

import weather.forecast.barometer.storm.radar.R;

public class CurrentWeatherActivity extends WeatherActivityBase {

    /**
     * The "targetTime" extra is written only when an hour is given. Without it, onCreate reads 0
     * and falls back to the first hour.
     */
    public static Intent getActivityIntent(Context context, int cityId, HourlyWeather hourWeather) {
        Intent intent = new Intent(context, CurrentWeatherActivity.class);
        intent.putExtra("cityId", cityId);
        if (hourWeather != null) {
            intent.putExtra("targetTime", hourWeather.getTime());
        }
        intent.putExtra("startAcTime", System.nanoTime());
        return intent;
    }

    public City city;
    public long targetTime;
    public HourlyWeather hourWeather;
    public DailyWeather dailyWeather;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent().getLongExtra("startAcTime", System.nanoTime());

        int cityId = getIntent().getIntExtra("cityId", 0);
        // 0 when no hour was passed. Unless some hour's time equals 0, the search below then finds
        // nothing.
        targetTime = getIntent().getLongExtra("targetTime", 0);

        city = CityManager.getCity(cityId);

        if (city == null) {
            finish();
            return;
        }

        // An empty list ends the activity, because the fallback below reads element 0.
        ArrayList<HourlyWeather> hourWeatherList = city.getHourlyWeathers(240);
        if (hourWeatherList.isEmpty()) {
            finish();
            return;
        }

        // Exact equality on the time value; the first matching hour wins.
        for (HourlyWeather hw : hourWeatherList) {
            if (hw.getTime() == targetTime) {
                hourWeather = hw;
                break;
            }
        }
        // Example: no "targetTime" extra gives targetTime 0, no match, and the first hour in the
        // list is shown.
        if (hourWeather == null) {
            hourWeather = hourWeatherList.get(0);
        }

        // The day is looked up by the chosen hour's day time. A null result ends the activity
        // before any view is inflated.
        dailyWeather = city.getDailyWeather(hourWeather.getDayTime());
        if (dailyWeather == null) {
            finish();
            return;
        }

        // Reached only with city, hourWeather and dailyWeather all non-null, which updateUi
        // depends on.
        setContentView(R.layout.activity_current_weather);

        ToolbarHelper.setupToolbar(CurrentWeatherActivity.this, getString(R.string.w03_CurrentWeather));

        updateUi();
    }

    /**
     * Every detail row is created before any value is written. setDetailValue silently does
     * nothing for an index that has no row yet, so reversing the order would leave the values
     * blank.
     */
    public final void updateUi() {
        DetailsAcSunriseBridgeView sunriseBridgeView = findViewById(R.id.ac_current_MainAcSunriseBridgeView);
        AppCompatTextView mainTempTextView = findViewById(R.id.ac_current_tv_temp);
        MarqueeTextView describeTextView = findViewById(R.id.ac_current_tv_des);

        // The time format comes from the city, so the sunrise view formats times for that city.
        sunriseBridgeView.setDailyWeather(dailyWeather, TimeUtils.getTimeFormat(city));
        mainTempTextView.setText(UvUtils.formatTemperature(hourWeather.getTemperature()));
        describeTextView.setText(hourWeather.getDescription());

        // Each column holds rows 0 to 10. The index passed to addDetailItem and the one passed to
        // setDetailValue must name the same row for a label and its value to line up.
        LinearLayout mainLeftDivDataLayout = findViewById(R.id.fg_hourly_div_data_left);
        LinearLayout mainRightDivDataLayout = findViewById(R.id.fg_hourly_div_data_right);

        // Indices go up from 0, so when each row is inserted its index equals the layout's current
        // child count.
        addDetailItem(mainLeftDivDataLayout, 0, R.drawable.ic_data_01_feels_like, R.string.w03_data_01_feel_like);
        addDetailItem(mainLeftDivDataLayout, 1, R.drawable.ic_data_03_dew_point, R.string.w03_data_03_dew_point);
        addDetailItem(mainLeftDivDataLayout, 2, R.drawable.ic_data_05_wind_speed, R.string.w03_data_05_wind_speed);
        addDetailItem(mainLeftDivDataLayout, 3, R.drawable.ic_data_07_wind_direction, R.string.w03_data_07_wind_direction);
        addDetailItem(mainLeftDivDataLayout, 4, R.drawable.ic_data_09_precipitation, R.string.w03_data_09_precipitation);
        addDetailItem(mainLeftDivDataLayout, 5, R.drawable.ic_data_11_visibility, R.string.w03_data_11_visibility);
        addDetailItem(mainLeftDivDataLayout, 6, R.drawable.ic_data_13_cloud_coverage, R.string.w03_data_13_cloud_coverage);
        addDetailItem(mainLeftDivDataLayout, 7, R.drawable.ic_data_15_chance_of_windy, R.string.w03_data_15_chance_of_windy);
        addDetailItem(mainLeftDivDataLayout, 8, R.drawable.ic_data_17_chance_of_sunny, R.string.w03_data_17_chance_of_sunny);
        addDetailItem(mainLeftDivDataLayout, 9, R.drawable.ic_data_19_chance_of_snowy, R.string.w03_data_19_chance_of_snowy);
        addDetailItem(mainLeftDivDataLayout, 10, R.drawable.ic_data_21_chance_of_frosty, R.string.w03_data_21_chance_of_frosty);

        addDetailItem(mainRightDivDataLayout, 0, R.drawable.ic_data_02_heat_index, R.string.w03_data_02_heat_index);
        addDetailItem(mainRightDivDataLayout, 1, R.drawable.ic_data_04_wind_chill, R.string.w03_data_04_wind_chill);
        addDetailItem(mainRightDivDataLayout, 2, R.drawable.ic_data_06_wind_gust, R.string.w03_data_06_gust_speed);
        addDetailItem(mainRightDivDataLayout, 3, R.drawable.ic_data_23_chance_of_high_temp, R.string.w03_data_23_chance_of_high_temp);
        addDetailItem(mainRightDivDataLayout, 4, R.drawable.ic_data_10_humidity, R.string.w03_data_10_humidity);
        addDetailItem(mainRightDivDataLayout, 5, R.drawable.ic_data_12_atmospheric_pressure, R.string.w03_data_12_atmospheric_pressure);
        addDetailItem(mainRightDivDataLayout, 6, R.drawable.ic_data_14_chance_of_rainy, R.string.w03_data_14_chance_of_rainy);
        addDetailItem(mainRightDivDataLayout, 7, R.drawable.ic_data_16_chance_of_cloudy, R.string.w03_data_16_chance_of_cloudy);
        addDetailItem(mainRightDivDataLayout, 8, R.drawable.ic_data_18_chance_of_foggy, R.string.w03_data_18_chance_of_foggy);
        addDetailItem(mainRightDivDataLayout, 9, R.drawable.ic_data_20_chance_of_thundery, R.string.w03_data_20_chance_of_thundery);
        addDetailItem(mainRightDivDataLayout, 10, R.drawable.ic_data_22_chance_of_remdry, R.string.w03_data_22_chance_of_remdry);

        // Values are written by the same indices as the labels above.
        setDetailValue(mainLeftDivDataLayout, 0, UvUtils.formatTemperature(hourWeather.getFeelsLike()));
        setDetailValue(mainLeftDivDataLayout, 1, UvUtils.formatTemperature(hourWeather.getDewPoint()));
        setDetailValue(mainLeftDivDataLayout, 2, UvUtils.formatWindSpeed(hourWeather.getWindSpeed()));
        // The wind direction is shown as the string the model returns, with no formatter.
        setDetailValue(mainLeftDivDataLayout, 3, hourWeather.getWindDirection());
        setDetailValue(mainLeftDivDataLayout, 4, UvUtils.formatPrecipitation(hourWeather.getPrecipitation()));
        setDetailValue(mainLeftDivDataLayout, 5, UvUtils.formatVisibility(hourWeather.getVisibility()));
        setDetailValue(mainLeftDivDataLayout, 6, UvUtils.formatPercent(hourWeather.getCloudCoverage()));
        setDetailValue(mainLeftDivDataLayout, 7, UvUtils.formatPercent(hourWeather.getChanceOfWindy()));
        setDetailValue(mainLeftDivDataLayout, 8, UvUtils.formatPercent(hourWeather.getChanceOfSunny()));
        setDetailValue(mainLeftDivDataLayout, 9, UvUtils.formatPercent(hourWeather.getChanceOfSnowy()));
        setDetailValue(mainLeftDivDataLayout, 10, UvUtils.formatPercent(hourWeather.getChanceOfFrosty()));

        setDetailValue(mainRightDivDataLayout, 0, UvUtils.formatTemperature(hourWeather.getHeatIndex()));
        setDetailValue(mainRightDivDataLayout, 1, UvUtils.formatTemperature(hourWeather.getWindChill()));
        setDetailValue(mainRightDivDataLayout, 2, UvUtils.formatWindSpeed(hourWeather.getWindGust()));
        setDetailValue(mainRightDivDataLayout, 3, UvUtils.formatPercent(hourWeather.getChanceOfHighTemp()));
        setDetailValue(mainRightDivDataLayout, 4, UvUtils.formatPercent(hourWeather.getHumidity()));
        setDetailValue(mainRightDivDataLayout, 5, UvUtils.formatPressure(hourWeather.getPressure()));
        setDetailValue(mainRightDivDataLayout, 6, UvUtils.formatPercent(hourWeather.getChanceOfRainy()));
        setDetailValue(mainRightDivDataLayout, 7, UvUtils.formatPercent(hourWeather.getChanceOfCloudy()));
        setDetailValue(mainRightDivDataLayout, 8, UvUtils.formatPercent(hourWeather.getChanceOfFoggy()));
        setDetailValue(mainRightDivDataLayout, 9, UvUtils.formatPercent(hourWeather.getChanceOfThundery()));
        setDetailValue(mainRightDivDataLayout, 10, UvUtils.formatPercent(hourWeather.getChanceOfRemdry()));
    }

    /**
     * Inflates a row only when the slot at index is empty. If a child already exists there, its
     * icon and label are left as they are, so repeated updateUi calls keep the existing rows. The
     * row is inflated without being attached and then inserted at index, so it takes its layout
     * params from the column.
     */
    public final void addDetailItem(LinearLayout layout, int index, int iconRes, int tvKeyRes) {
        View child = layout.getChildAt(index);
        if (child == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View item = inflater.inflate(R.layout.item_ac_hourly_detail, layout, false);
            layout.addView(item, index);

            AppCompatImageView iconImageView = item.findViewById(R.id.item_ac_hourly_detail_iv_icon);
            AppCompatTextView tvKey = item.findViewById(R.id.item_ac_hourly_detail_tv_key);
            iconImageView.setImageResource(iconRes);
            tvKey.setText(tvKeyRes);
        }
    }

    /**
     * Finds the value text view inside the row at index. When no row exists there, nothing
     * happens.
     */
    public final void setDetailValue(LinearLayout layout, int index, String text) {
        View view = layout.getChildAt(index);
        if (view != null) {
            AppCompatTextView textView = view.findViewById(R.id.item_ac_hourly_detail_tv_value);
            textView.setText(text);
        }
    }
}
