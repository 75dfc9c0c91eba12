/*
 * Runs the city search screen and fetching weather for a picked city. onCreate wires the search
 * field, its container and the clear button to listener objects built with this activity, opens
 * the keyboard, and sets up a vertical result list fed from the inherited cities list. A progress
 * dialog stands for a pending request: refreshWeather shows it, queues a CityRequest on a shared
 * executor and keeps the task in searchTask. When the dialog is dismissed it starts that task if
 * one exists, or otherwise clears searchKeyword and hides progress.
 */
package fenvaro.app.weather.weather_03.fragment.city_search;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

import app.ui.city.search.CitySearchAdapter;
import app.resource.strings.CityRepository;
import app.resource.strings.WeatherDataState;
import app.resource.strings.CityRequest;
import app.res.AppStrings;
import app.city.manage.ClearSearchClickListener;
import app.city.manage.ClearTextClickListener;
import app.city.manage.SearchEditorActionListener;
import app.city.manage.SearchScrollListener;
import app.city.manage.SearchTextWatcher;
import app.weather.model.CityInfo;
import app.weather.ui.util.InflateUtils;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.ProgressDialog;

import weather.forecast.barometer.storm.radar.R;

public class CitySearchActivity extends CitySearchActivityBase {
    public static final int DEFAULT_INDEX = 0;

    public ProgressDialog searchController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window background matches the fallback image used by the weather background view.
        getWindow().setBackgroundDrawableResource(R.drawable.bg_main_overcast_day);
        setContentView(R.layout.fragment_city_search);
        findViewById(R.id.toolbar_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeated taps so the back action isn't run twice.
                if (InflateUtils.isFastTap()) {
                    return;
                }
                onBackPressed();
            }
        });
        View searchBox = findViewById(R.id.div_search_EditText);
        AppCompatEditText searchText = findViewById(R.id.et_search_EditText);
        AppCompatImageView clearBtn = findViewById(R.id.btn_search_clear);
        // Stored in the inherited fields that the listener classes work on through this activity.
        this.searchEditText = searchText;
        this.clearIcon = clearBtn;
        searchBox.setOnClickListener(new ClearSearchClickListener(this));
        searchEditText.setShowSoftInputOnFocus(true);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearBtn.setOnClickListener(new ClearTextClickListener(this));
        showKeyboard();
        RecyclerView recyclerView = findViewById(R.id.rv_search_result);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        this.cityAdapter = new CitySearchAdapter(this, recyclerView, 10);
        recyclerView.setAdapter(this.cityAdapter);
        recyclerView.setHasFixedSize(true);
        // No item animator, so replaced search results swap in without change animations.
        recyclerView.setItemAnimator(null);
        // Not focusable, so the list does not take focus from the search field.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.addOnScrollListener(new SearchScrollListener(this));
        // The list starts with whatever cities already holds.
        cityAdapter.setItems(cities);
        searchController = new ProgressDialog(this);
        searchController.dismissListener = new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss(BaseDialog dialog) {
                // A pending task is started on dismissal; with none, the search state is reset.
                if (searchTask != null) {
                    searchTask.start();
                } else {
                    searchKeyword = null;
                    hideProgress();
                }
            }
        };
    }

    @Override
    public void onCityChosen(int currentLocationIndex, String placeIndex) {
        searchController.messageView.setText(placeIndex);
        searchController.show();
        // Keeps the dialog from being dismissed for 5000L so the request can proceed.
        searchController.disableDismissFor(5000L);
    }

    @Override
    public void hideProgress() {
        searchController.dismiss();
    }

    public void refreshWeather(CityInfo city) {
        // A false result from start() on the earlier task cancels this new request, with no
        // keyboard or dialog change.
        if (searchTask != null) {
            if (!searchTask.start()) {
                return;
            }
        }
        hideKeyboard();
        onCityChosen(2, getString(AppStrings.w_common_updating_weather));
        currentCity = city;
        CityRepository.CitySearchTask citySearchTask = new CityRepository.CitySearchTask(city, noOpListener);
        WeatherDataState.executor.execute(new CityRequest(city, false, citySearchTask));
        // Stored last so the dialog's dismiss listener can start this task.
        searchTask = citySearchTask;
    }

}
