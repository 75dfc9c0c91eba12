/*
 * Shows the user's saved cities as a list, with the current-location city kept apart in its own
 * row above it, and opens the search screen to add more cities. Two LiveData observers drive the
 * screen. The city-change observer recounts the cities, moves the located city out of the list
 * into the top row through updateLocatedCity, and applies the change to the adapter. The
 * location-status observer calls updateLocateStatus, which sets that row's text, icon and spinning
 * indicator. Because updateLocatedCity ends by calling updateLocateStatus, the row's text always
 * reflects both the current locatedCity and the current status. onDestroy stops the animator and
 * cancels any running CityLocateTask.
 */
package fenvaro.app.weather.weather3.ui.activity.ac_manager;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.app.weather.weather3.ui.activity.ac_manager.ac_search.CitySearchActivity;
import fenvaro.lib.weather.wwo.activity.LocationWeatherActivityBase;

import app.client.weather.main.common.ToolbarHelper;
import app.client.weather.main.common.screen.manager.CityLocateTask;
import app.client.weather.main.common.screen.manager.CityManagerAdapter;
import app.lib.weather.core.AppLogger;
import app.lib.weather.core.city.City;
import app.lib.weather.core.city.CityChangeEvent;
import app.lib.weather.core.city.CityManager;
import app.lib.weather.core.model.HourlyWeather;
import app.lib.weather.core.util.UvUtils;

import java.util.ArrayList;

import weather.forecast.barometer.storm.radar.R;

public class CityManagerActivity extends LocationWeatherActivityBase {

    public static final String TAG = CityManagerActivity.class.getSimpleName();
    /**
     * Only non-located cities count toward this cap. For example, with ten normal cities and one
     * located city, the add button shows a toast instead of opening the search screen.
     */
    public static final int MAX_NORMAL_CITY_COUNT = 10;

    public RecyclerView recyclerView;
    public CityManagerAdapter adapter;
    public CityLocateTask locateTask;
    /**
     * Compared by identity to ignore an event the observer has already handled, which happens when
     * LiveData delivers its current value again to a re-attached observer. While it is null
     * (before the first event), the adapter receives the whole list.
     */
    public CityChangeEvent lastChangeEvent;
    public AppCompatImageView locatedHandlerView;
    public AppCompatImageView locateFuncView;
    public AppCompatImageView locatingView;
    public AppCompatTextView cityNameView;
    public AppCompatTextView cityTempView;
    public ValueAnimator rotateAnimator;

    public int locatedCityCount = 0;
    public int normalCityCount = 0;
    /**
     * Starts as a plain Object, which is neither a City nor null. The first
     * updateLocatedCity(null) call therefore passes the identity check and sets up the row; after
     * that the field holds either a City or null.
     */
    public Object locatedCity = new Object();

    @Override
    public void onLocationPermissionDenied() {
    }

    @Override
    public void onNetworkUnavailable() {
    }

    @Override
    public void onLocationServiceCancelled() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preload the top city list in the background.
        AppLogger.executor.execute(CitySearchActivity.mLoadTopCityListRunnable);

        setContentView(R.layout.activity_city_manager);

        // The top toolbar.
        ToolbarHelper.setupToolbar(this, getString(R.string.w03_Manager_Management));
        findViewById(R.id.toolbar).setBackgroundResource(ToolbarHelper.toolbarBackgroundRes);
        getWindow().setStatusBarColor(ToolbarHelper.statusBarColor);
        findViewById(R.id.toolbar_iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToolbarHelper.isFastClick()) {
                    return;
                }
                // Uses the count from the most recent city-change event.
                if (normalCityCount >= MAX_NORMAL_CITY_COUNT) {
                    Toast.makeText(CityManagerActivity.this, R.string.w03_Manager_MaxCityCount, Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(CityManagerActivity.this, CitySearchActivity.class));
            }
        });

        // The RecyclerView.
        recyclerView = findViewById(R.id.ac_manager_RecyclerView);
        adapter = new CityManagerAdapter(this);

        // RecycleView and Adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The Located City.
        View locateCityContainer = findViewById(R.id.ac_manager_div_located_city);
        locatedHandlerView = locateCityContainer.findViewById(R.id.item_ac_manager_iv_handler);
        locateFuncView = locateCityContainer.findViewById(R.id.item_ac_manager_iv_func);
        locatingView = findViewById(R.id.item_ac_manager_iv_locating);
        cityNameView = locateCityContainer.findViewById(R.id.item_ac_manager_tv_city_name);
        cityTempView = locateCityContainer.findViewById(R.id.item_ac_manager_tv_temp);
        // Handler locate-functional view click.
        locateFuncView.setImageResource(R.drawable.ic_manager_locate_idle);
        locateFuncView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToolbarHelper.isFastClick()) {
                    return;
                }
                // Locate again.
                ensureLocationReady(true);
            }
        });
        // Handler container click.
        locateCityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToolbarHelper.isFastClick()) {
                    return;
                }
                // False both for the initial placeholder and for null, so any row without a
                // located city starts locating instead of returning a result.
                if (locatedCity instanceof City) {
                    // The located city has been generated.
                    returnCityResult((City) locatedCity);
                } else {
                    // Locate for the first time.
                    ensureLocationReady(true);
                }
            }
        });

        // Observe the change-event.
        CityManager.getCurrentCityLiveData().observe(this, new Observer<CityChangeEvent>() {

            @Override
            public void onChanged(CityChangeEvent cityChangeEvent) {
                // Skip an event that has already been applied so that inserts and removals are not
                // applied twice.
                if (cityChangeEvent == lastChangeEvent) {
                    return;
                }

                ArrayList<City> cityList = CityManager.getCityList();

                // Both counts are taken before the located city is removed from the list. For
                // example, three cities with one located give locatedCityCount 1 and
                // normalCityCount 2.
                locatedCityCount = 0;
                normalCityCount = 0;
                for (int i = 0; i < cityList.size(); i++) {
                    if (cityList.get(i).getCityInfo().isCurrentLocation()) {
                        locatedCityCount++;
                    } else {
                        normalCityCount++;
                    }
                }

                // Also uses the size before removal. A located city plus one normal city (size 2)
                // shows the header; a single city of either kind hides it.
                boolean showHeader = cityList.size() > 1;
                adapter.setShowHeader(showHeader);

                // Find the one located.
                City located = null;
                // Removes only the first located city. The loop breaks straight after the remove,
                // because continuing a for-each loop over an ArrayList after a structural change
                // throws ConcurrentModificationException.
                for (City city : cityList) {
                    if (city.getCityInfo().isCurrentLocation()) {
                        cityList.remove(city);
                        located = city;
                        break;
                    }
                }
                // Passing null when no city is located switches the row back to its "find me"
                // state.
                updateLocatedCity(located);

                // Later events are applied one step at a time by type. An insert is looked up by
                // id in the list that no longer holds the located city, so inserting the located
                // city itself adds nothing to the adapter. Any other type replaces the whole list.
                if (lastChangeEvent == null) {
                    adapter.setCityList(cityList);
                } else {
                    switch (cityChangeEvent.type) {
                        case 1:
                            // A city was inserted.
                            for (City city : cityList) {
                                if (cityChangeEvent.cityId == city.getCityInfo().getId()) {
                                    adapter.insertCity(city);
                                    break;
                                }
                            }
                            break;
                        case 2:
                            // A city was removed.
                            adapter.removeCityById(cityChangeEvent.cityId);
                            break;
                        default:
                            adapter.setCityList(cityList);
                            break;
                    }
                }

                // Recorded only after the event is applied, so the identity check above skips it
                // if it is delivered again.
                lastChangeEvent = cityChangeEvent;
            }
        });

        // Observe location-status.
        CityManager.getLocationStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateLocateStatus();
            }
        });
    }

    // Location status: 0 idle, 1 and 2 locating, 3 successful, 4 failed.
    @SuppressLint("SetTextI18n")
    public final void updateLocateStatus() {
        // Treated as idle when the LiveData has no value yet.
        int status = 0;
        Integer locationStatus = (Integer) CityManager.getLocationStatus().getValue();
        if (locationStatus != null) {
            status = locationStatus;
        }

        // With a located city, the status text goes into the temperature line and the city name
        // stays visible. Without one, the status text takes the place of the name.
        if (locatedCity instanceof City) {
            // Located city has been generated!
            switch (status) {
                case 0:
                    // Only the first entry is read. Its formatted temperature and summary are
                    // joined with ", " into a single line.
                    ArrayList<HourlyWeather> hourlyWeatherList = ((City) locatedCity).getHourlyWeathers(1);
                    if (hourlyWeatherList.isEmpty()) {
                        // No hourly weather yet.
                        cityTempView.setText(R.string.w03_common_loading);
                    } else {
                        HourlyWeather currentWeather = hourlyWeatherList.get(0);
                        cityTempView.setText(UvUtils.formatTemperature(currentWeather.getTemperature()) + ", " + currentWeather.getSummary());
                    }
                    break;
                case 1:
                case 2:
                    cityTempView.setText(R.string.w03_Manager_locate_locating);
                    break;
                case 3:
                    cityTempView.setText(R.string.w03_Manager_locate_successful);
                    break;
                case 4:
                    cityTempView.setText(R.string.w03_Manager_locate_failed);
                    break;
            }
        } else {
            switch (status) {
                case 0:
                    // Located city not exist!
                    cityNameView.setText(R.string.w03_Manager_locate_find_me);
                    break;
                case 1:
                case 2:
                    cityNameView.setText(R.string.w03_Manager_locate_locating);
                    break;
                case 3:
                    cityNameView.setText(R.string.w03_Manager_locate_successful);
                    break;
                case 4:
                    cityNameView.setText(R.string.w03_Manager_locate_failed);
                    break;
            }
        }

        // While locating, the spinner replaces the function icon. A status outside 0 to 4 counts
        // as not locating and leaves the text and icon as they were.
        boolean isLocating = status == 1 || status == 2;
        locateFuncView.setVisibility(isLocating ? View.GONE : View.VISIBLE);
        locatingView.setVisibility(isLocating ? View.VISIBLE : View.GONE);
        setLocatingAnimation(isLocating);

        switch (status) {
            case 0:
                locateFuncView.setImageResource(R.drawable.ic_manager_locate_idle);
                break;
            case 1:
            case 2:
                locateFuncView.setImageResource(R.drawable.ic_manager_locate_loading);
                break;
            case 3:
                locateFuncView.setImageResource(R.drawable.ic_manager_locate_success);
                break;
            case 4:
                locateFuncView.setImageResource(R.drawable.ic_manager_locate_failure);
                break;
        }
    }

    /**
     * Does nothing if the same object is passed again. A city here comes from the city-change
     * observer. With null, the name text is set by updateLocateStatus rather than here.
     */
    @SuppressLint("SetTextI18n")
    public final void updateLocatedCity(City city) {
        if (city == locatedCity) {
            return;
        }
        locatedCity = city;

        if (city == null) {
            locatedHandlerView.setAlpha(1.0f);
            locatedHandlerView.setImageResource(R.drawable.ic_manager_locate_click);
            cityTempView.setVisibility(View.GONE);
        } else {
            locatedHandlerView.setAlpha(0.5f);
            locatedHandlerView.setImageResource(R.drawable.ic_manager_item_handler);
            cityTempView.setVisibility(View.VISIBLE);
            cityNameView.setText(city.getCityInfo().getName());
        }

        updateLocateStatus();
    }

    /**
     * The animator is created lazily and turns the spinner one full turn every 1750 ms, repeating
     * until stopped. Stopping removes the listener, cancels the animator and drops it, so the next
     * start builds a new one. It will not start once the activity is finishing.
     */
    public final void setLocatingAnimation(boolean working) {
        if (working) {
            if (isFinishing()) {
                return;
            }
            if (rotateAnimator == null) {
                rotateAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setDuration(1750);
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        locatingView.setRotation(animation.getAnimatedFraction() * 360);
                    }
                });
            }
            rotateAnimator.start();
        } else if (rotateAnimator != null) {
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Gives the caller the chosen city's id under "cityId" with RESULT_OK, then closes this
     * screen.
     */
    public void returnCityResult(City city) {
        Intent data = new Intent();
        data.putExtra("cityId", city.getCityInfo().getId());
        setResult(RESULT_OK, data);
        // Close the activity.
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops the animator before the views are torn down, so its update listener no longer
        // rotates locatingView.
        setLocatingAnimation(false);

        if (locateTask != null) {
            locateTask.cancel();
        }
        super.onDestroy();
    }

    /**
     * Cancels any previous task first, so at most one task is referenced by locateTask and all of
     * them can be cancelled in onDestroy.
     */
    public void startCityLocateTask(City city, int flags) {
        if (locateTask != null) {
            locateTask.cancel();
        }
        locateTask = new CityLocateTask(this, city);
        locateTask.execute();
    }
}
