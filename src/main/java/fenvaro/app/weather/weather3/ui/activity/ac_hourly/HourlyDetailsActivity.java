/*
 * Shows a city's hourly forecast as swipeable pages, with one tab per hour, opened on a chosen
 * target hour. Callers build the launch intent with a getActivityIntent overload, which stores the
 * city id and the target hour's time. onCreate resolves the city, wires the pager, tabs and
 * previous/next buttons, and calls refreshItems. refreshItems asks getHourlyWindow for a slice of
 * about 48 hours around the target and gives it to the adapter, jumping to the target page only on
 * the first load. Later refreshes come from the city's update-state observer, and bindTabTitle
 * labels each tab from the adapter's items.
 */
package fenvaro.app.weather.weather3.ui.activity.ac_hourly;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import lib.app.weather.ui.common.ToolbarHelper;
import lib.app.weather.ui.common.pages.hourly.HourlyPagerAdapter;
import lib.base.weather.core.request.WeatherRequest;
import lib.base.weather.core.model.DailyWeather;
import lib.base.weather.core.model.HourlyWeather;
import lib.base.weather.core.city.City;
import lib.base.weather.core.city.CityManager;
import lib.base.weather.core.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import weather.forecast.barometer.storm.radar.R;

public class HourlyDetailsActivity extends WeatherActivityBase {
    public ViewPager2 viewPager;
    public HourlyPagerAdapter adapter;
    public AppCompatImageView previousButton;
    public AppCompatImageView nextButton;
    public ValueAnimator animator;
    /**
     * hourFormat and weekdayFormat both get the city's time zone in onCreate, so tab labels show
     * the city's local hour rather than the device's.
     */
    public SimpleDateFormat hourFormat;
    public SimpleDateFormat weekdayFormat;

    public City city;
    public LinkedList<WeatherRequest> pendingRequests = new LinkedList<>();
    /**
     * Compared for exact equality with HourlyWeather.getTime(); 0 means no target was passed in
     * the intent.
     */
    public long targetTime;
    /**
     * One Date is shared by every bindTabTitle call, so its value only holds for the duration of a
     * single call.
     */
    public final Date tabDate = new Date();
    /**
     * Set to false by the first refreshItems, so only that call looks up the target page and jumps
     * to it; later refreshes leave the current page alone.
     */
    public boolean initialLoad = true;

    public HourlyDetailsActivity() {
    }

    /**
     * A null targetHourly leaves out "targetTime", so onCreate reads 0 and the window starts from
     * index 0 of the list.
     */
    public static Intent getActivityIntent(Context context, int cityId, HourlyWeather targetHourly) {
        Intent intent = new Intent(context, HourlyDetailsActivity.class);
        intent.putExtra("cityId", cityId);
        if (targetHourly != null)
            intent.putExtra("targetTime", targetHourly.getTime());
        intent.putExtra("startAcTime", System.nanoTime());
        return intent;
    }

    public static Intent getActivityIntent(Context context, int cityId, DailyWeather daily) {
        if (daily == null)
            return getActivityIntent(context, cityId, (HourlyWeather) null);

        // 设置目标小时为第七小时（索引06）
        ArrayList<HourlyWeather> hourlyList = daily.getHourlyList();
        // For example, a 24-hour day opens on index 6, a 3-hour day on index 0, and an empty list
        // or null day passes no target at all.
        if (hourlyList.size() >= 7) {
            return getActivityIntent(context, cityId, hourlyList.get(6));
        } else {
            if (!hourlyList.isEmpty())
                return getActivityIntent(context, cityId, hourlyList.get(0));
            return getActivityIntent(context, cityId, (HourlyWeather) null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long startAcTime = getIntent().getLongExtra("startAcTime", System.nanoTime());
        int cityId = getIntent().getIntExtra("cityId", 0);
        targetTime = getIntent().getLongExtra("targetTime", 0L);

        // When "cityId" is missing, the lookup uses 0. An unknown city finishes before
        // setContentView, so none of the view fields are assigned.
        city = CityManager.getCity(cityId);
        if (city == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_hourly_details);
        ToolbarHelper.setupToolbar(this, getString(R.string.w03_Hourly_HourlyForecast));
        viewPager = findViewById(R.id.ac_hourly_ViewPager);
        TabLayout tabLayout = findViewById(R.id.ac_hourly_TabLayout);

        adapter = new HourlyPagerAdapter(this, city);

        previousButton = findViewById(R.id.ac_hourly_iv_previous);
        nextButton = findViewById(R.id.ac_hourly_iv_next);
        // The isDoubleClick guard drops a rapid repeat tap, so a quick double tap moves one page
        // instead of two.
        previousButton.setOnClickListener(v -> {
            if (ToolbarHelper.isDoubleClick())
                return;
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        });

        nextButton.setOnClickListener(v -> {
            if (ToolbarHelper.isDoubleClick())
                return;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        });

        hourFormat = TimeUtils.createHourFormat(city);
        hourFormat.setTimeZone(city.getLocation().getTimeZone());

        weekdayFormat = new SimpleDateFormat("E", TimeUtils.getLocale());
        weekdayFormat.setTimeZone(city.getLocation().getTimeZone());

        // The child check only catches the inner RecyclerView if the pager has already created it
        // at this point.
        viewPager.setNestedScrollingEnabled(false);
        if (viewPager.getChildCount() > 0) {
            View view = viewPager.getChildAt(0);
            if (view instanceof RecyclerView) {
                view.setNestedScrollingEnabled(false);
            }
        }
        // Dims and disables previous on page 0 and next on the last page, using the adapter's
        // count at selection time.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                previousButton.setAlpha(position == 0 ? 0.3f : 1.f);
                previousButton.setEnabled(position != 0);
                nextButton.setAlpha(position == adapter.getItemCount() - 1 ? 0.3f : 1.f);
                nextButton.setEnabled(position != adapter.getItemCount() - 1);
            }
        });
        viewPager.setAdapter(adapter);

        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        // autoRefresh is true, so the tabs are rebuilt when the adapter's data changes, and
        // bindTabTitle runs again for every position.
        new TabLayoutMediator(tabLayout, viewPager, true, this::bindTabTitle).attach();

        // 更新状态为2或4时刷新列表
        city.getUpdateState().observe(this, updateState -> {
            // The observer is bound to this activity as its lifecycle owner. Any state other than
            // 2 or 4 leaves the pages as they are.
            switch (updateState) {
                case 2:
                case 4:
                    refreshItems();
                    break;
            }
        });

        // This direct call is the one that still sees initialLoad as true.
        refreshItems();

        // 延迟设置预加载页数
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only after the 2000 ms delay does the pager keep one page on each side alive.
                viewPager.setOffscreenPageLimit(1);
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        // animator is still null if animateButtons never ran. Its listeners are removed before
        // cancel, so a final update doesn't rescale the buttons.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        super.onDestroy();
        pendingRequests.clear();
    }

    public final void bindTabTitle(@NonNull TabLayout.Tab tab, int position) {
        // The adapter must hold an item at every position the mediator asks for.
        HourlyWeather hourly = adapter.getItem(position);
        tabDate.setTime(hourly.getTime());
        // Builds a two-line label with the weekday above the hour, both formatted in the city's
        // zone.
        tab.setText(weekdayFormat.format(tabDate) + "\n" + hourFormat.format(tabDate));
    }

    /**
     * Picks the hours to show: 12 before the target and 36 after it, shifted left if that runs
     * past the end, and never starting before the current hour.
     */
    public final ArrayList<HourlyWeather> getHourlyWindow(City city, long targetTime) {
        ArrayList<HourlyWeather> hourlyList = city.getHourlyList();
        // Lists of 48 or fewer are returned whole, and it is the same list object the city holds.
        if (hourlyList.size() <= 48)
            return hourlyList;

        // A targetTime of 0 counts as found at index 0, so the loop only has to find the current
        // hour.
        int targetIndex = targetTime == 0 ? 0 : -1;
        long now = System.currentTimeMillis();
        int nowIndex = -1;
        for (int i = 0; i < hourlyList.size(); i++) {
            HourlyWeather h = hourlyList.get(i);
            long time = h.getTime();
            if (time == targetTime) {
                targetIndex = i;
            }
            if (TimeUtils.isSameHour(now, time, city.getLocation().getTimeZone())) {
                nowIndex = i;
            }
            // The loop stops once both indexes are found. If either is missing, the whole list is
            // scanned and that index falls back to 0.
            if (nowIndex >= 0 && targetIndex >= 0)
                break;
        }
        if (nowIndex == -1)
            nowIndex = 0;
        if (targetIndex == -1)
            targetIndex = 0;

        // 以目标小时为准向前12小时、向后36小时截取, 区间不超出列表末尾
        int start = targetIndex - 12;
        // Example with 100 hours, target 70 and now 0: end 106 exceeds 99, so start goes from 58
        // down to 51 and end becomes 99.
        int end = targetIndex + 36;
        if (end > hourlyList.size() - 1) {
            start -= end - (hourlyList.size() - 1);
            end = hourlyList.size() - 1;
        }

        // 起点不能早于当前小时
        if (start < nowIndex) {
            // Moves end forward by as much as start moves, so the width stays the same. Example:
            // target 5 and now 10 give start -7 and end 41, which become 10 and 58.
            end += nowIndex - start;
            if (end > hourlyList.size() - 1)
                end = hourlyList.size() - 1;
            start = nowIndex;
        }
        ArrayList<HourlyWeather> result = new ArrayList<>(end - start + 1);
        // Copies indices start through end-1. For example, 51..99 yields items 51..98, which is 48
        // hours.
        for (int i = start; i < end; ++i) {
            result.add(hourlyList.get(i));
        }
        return result;
    }

    /**
     * Rebuilds the pager from the current hourly window. It can run any number of times, but only
     * the first run positions the pager.
     */
    public final void refreshItems() {
        ArrayList<HourlyWeather> hourlyList = getHourlyWindow(city, targetTime);

        int initialPos = -1;
        if (initialLoad) {
            for (int i = 0; i < hourlyList.size(); i++) {
                if (hourlyList.get(i).getTime() == targetTime) {
                    initialPos = i;
                    break;
                }
            }
        }

        // initialPos stays -1 on later refreshes, or when the target hour is outside the window.
        adapter.setItems(hourlyList, initialPos);
        if (initialLoad) {
            viewPager.setCurrentItem(initialPos, false);
            initialLoad = false;
            // The buttons are scaled to zero only when the target was found. animateButtons grows
            // them back from 0 to 1.
            if (initialPos != -1) {
                previousButton.setScaleX(0.f);
                previousButton.setScaleY(0.f);
                nextButton.setScaleX(0.f);
                nextButton.setScaleY(0.f);
            }
        }
    }

    /**
     * The first call creates the animator with the given duration, and later calls restart it with
     * that same duration. previous scales by the square of the fraction so it trails next: at 0.5,
     * next is 0.5 and previous is 0.25.
     */
    public void animateButtons(int duration) {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float value = animation.getAnimatedFraction();
                    nextButton.setScaleX(value);
                    nextButton.setScaleY(value);
                    previousButton.setScaleX(value * value);
                    previousButton.setScaleY(value * value);
                }
            });
        }
        animator.start();
    }
}
