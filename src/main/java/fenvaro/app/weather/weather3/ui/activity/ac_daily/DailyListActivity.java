/*
 * Shows a city's daily forecast as swipeable pages, each with a tab titled by date and weekday.
 * onCreate resolves the city from the "cityId" extra, finishing if it is missing. It then wires a
 * DailyPagerAdapter into a ViewPager2 and links a TabLayout through TabLayoutMediator, which calls
 * setTabTitle for each page. scrollToTargetDay loads the day list into the adapter and, on the
 * first load only, jumps to the day matching the "targetTime" extra. The same method runs again
 * whenever the city's update state reports 2 or 4.
 */
package fenvaro.app.weather.weather3.ui.activity.ac_daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import appcore.app.weather.ui.common.ToolbarHelper;
import appcore.app.weather.ui.common.pages.daily.DailyPagerAdapter;
import appcore.lib.weather.data.model.DailyWeather;
import appcore.lib.weather.data.city.City;
import appcore.lib.weather.data.city.CityManager;
import appcore.lib.weather.data.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import weather.forecast.barometer.storm.radar.R;

public class DailyListActivity extends WeatherActivityBase {

    /**
     * "targetTime" is written only when a day is given; otherwise onCreate reads 0 and no jump
     * happens.
     */
    public static Intent getActivityIntent(Context context, int cityId, DailyWeather dailyWeather) {
        Intent intent = new Intent(context, DailyListActivity.class);
        intent.putExtra("cityId", cityId);
        if (dailyWeather != null) {
            intent.putExtra("targetTime", dailyWeather.getTime());
        }
        intent.putExtra("startAcTime", System.nanoTime());
        return intent;
    }

    public City city;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public DailyPagerAdapter adapter;
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat weekdayFormat;
    public long targetTime;

    /**
     * A single Date that setTabTitle overwrites for each tab before formatting.
     */
    public final Date reusableDate = new Date();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent().getLongExtra("startAcTime", System.nanoTime());
        int cityId = getIntent().getIntExtra("cityId", 0);
        targetTime = getIntent().getLongExtra("targetTime", 0);

        city = CityManager.getCity(cityId);

        if (city == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_daily_list);

        ToolbarHelper.setupToolbar(this, getString(R.string.w03_Daily_DailyForecast));

        adapter = new DailyPagerAdapter(this, city);

        // Both formatters use the city's time zone, so tab titles show the city's local date
        // rather than the device's.
        dateFormat = TimeUtils.getDateFormat(city);
        dateFormat.setTimeZone(city.getCityInfo().getTimeZone());
        // The "E" pattern gives the weekday name in short form for the app's locale.
        weekdayFormat = new SimpleDateFormat("E", TimeUtils.getLocale());
        weekdayFormat.setTimeZone(city.getCityInfo().getTimeZone());

        viewPager = findViewById(R.id.ac_daily_ViewPager);
        tabLayout = findViewById(R.id.ac_daily_TabLayout);

        // Nested scrolling is turned off on the pager and, if present, on its first child when
        // that child is a RecyclerView.
        viewPager.setNestedScrollingEnabled(false);
        if (viewPager.getChildCount() > 0) {
            View child = viewPager.getChildAt(0);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).setNestedScrollingEnabled(false);
            }
        }

        viewPager.setAdapter(adapter);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);

        // With auto-refresh on, the tabs are rebuilt whenever the adapter's data changes, and each
        // rebuilt tab calls setTabTitle again.
        new TabLayoutMediator(tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                setTabTitle(tab, position);
            }
        }).attach();

        // Update-state values other than 2 and 4 are ignored.
        city.getUpdateState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                switch (type) {
                    case 2:
                    case 4:
                        scrollToTargetDay();
                        break;
                }
            }
        });

        // The first data load runs after the adapter and mediator are in place, so the tabs are
        // built from this list.
        scrollToTargetDay();

        // The offscreen page limit of 1 is applied only after 2000 ms; until then the pager keeps
        // its default.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setOffscreenPageLimit(1);
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The tab label is two lines: the date, a line break, then the weekday.
     */
    public final void setTabTitle(@NonNull TabLayout.Tab tab, int position) {
        DailyWeather day = adapter.getDailyWeather(position);
        reusableDate.setTime(day.getTime());
        String dateStr = dateFormat.format(reusableDate) + "\n" + weekdayFormat.format(reusableDate);
        tab.setText(dateStr);
    }

    public final void scrollToTargetDay() {

        ArrayList<DailyWeather> dailyWeatherList = city.getDailyWeathers(10);

        adapter.setDailyWeathers(dailyWeatherList);

        int targetIndex = 0;

        // Days are matched by calendar day in the city's time zone, not by exact time, so any time
        // within that local day matches.
        if (targetTime != 0) {
            for (int i = 0; i < dailyWeatherList.size(); i++) {
                DailyWeather day = dailyWeatherList.get(i);
                if (TimeUtils.isSameDay(day.getTime(), targetTime, city.getCityInfo().getTimeZone())) {
                    targetIndex = i;
                    break;
                }
            }
        }

        // Index 0 is the pager's starting page, so no move is made for it, and a refresh does not
        // pull the user back to the first page. Example: a target on the third day gives index 2
        // and an immediate jump without animation.
        if (targetIndex != 0) {
            viewPager.setCurrentItem(targetIndex, false);
        }

        // Clearing the target means later calls from the update observer keep the current page.
        targetTime = 0;
    }
}
