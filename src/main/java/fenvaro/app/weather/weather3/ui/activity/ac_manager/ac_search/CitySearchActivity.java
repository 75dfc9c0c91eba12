/*
 * Lets the user search for a city by name and add it to their saved list. When the query is empty,
 * the list shows top cities from a static cache that all instances share. The manager screen's
 * runnable may fill this cache in advance; otherwise TopCityLoader fills it, and in that case the
 * adapter is attached and the input focused only in the loader's callback. The keyboard search
 * action runs performSearch, whose results replace the list. onCitySelected rejects a city already
 * in the list and otherwise runs AddCityTask, which closes the screen when it succeeds. Each task
 * is kept in a field, cancelled before it is replaced and again in onDestroy.
 */
package fenvaro.app.weather.weather3.ui.activity.ac_manager.ac_search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import app.client.weather.main.common.ToolbarHelper;
import app.client.weather.main.common.screen.manager.search.AddCityTask;
import app.client.weather.main.common.screen.manager.search.SearchCityTask;
import app.client.weather.main.common.screen.manager.search.SearchResultAdapter;
import app.client.weather.main.common.screen.manager.search.TopCityLoader;
import app.lib.weather.core.city.City;
import app.lib.weather.core.city.CityManager;
import app.lib.weather.core.city.CityRepository;
import app.lib.weather.core.model.CityCandidate;
import app.lib.weather.core.model.CityInfo;

import java.util.ArrayList;

import weather.forecast.barometer.storm.radar.R;

public class CitySearchActivity extends WeatherActivityBase {

    /**
     * Static, so the list survives across instances of this screen. Both the runnable and the
     * loader callback replace the reference instead of changing the list's contents.
     */
    public static ArrayList<CityCandidate> mTopCityList = new ArrayList<>();
    /**
     * run is synchronized on this single shared runnable, so overlapping executions run one after
     * another and a later one sees the filled list and skips loading. If the repository returns an
     * empty list, the next run tries again.
     */
    public static Runnable mLoadTopCityListRunnable = new Runnable() {
        @Override
        public synchronized void run() {
            if (mTopCityList.isEmpty()) {
                mTopCityList = CityRepository.loadTopCities();
            }
        }
    };

    public RecyclerView recyclerView;
    public SearchResultAdapter searchAdapter;
    public AppCompatEditText searchEditText;
    public AppCompatImageView clearView;

    public AlertDialog alertDialog;
    public AddCityTask addCityTask;
    public SearchCityTask searchTask;
    public TopCityLoader topCityLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_city_search);

        // Setup the toolbar.
        View backIcon = findViewById(R.id.toolbar_iv_back);
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        findViewById(R.id.toolbar).setBackgroundResource(ToolbarHelper.toolbarBackgroundRes);
        getWindow().setStatusBarColor(ToolbarHelper.statusBarColor);

        // RecyclerView.
        searchAdapter = new SearchResultAdapter(this);
        recyclerView = findViewById(R.id.ac_search_RecyclerView);
        searchEditText = findViewById(R.id.ac_search_EditText);
        clearView = findViewById(R.id.ac_search_iv_clear);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled is also called with zero deltas after layout passes, so only a real
                // vertical scroll hides the keyboard.
                if (dy != 0) {
                    hideSoftKeyboard();
                }
            }
        });

        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToolbarHelper.isFastClick()) {
                    return;
                }
                // Need to focus the EditText.
                focusSearchInput();
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                if (ToolbarHelper.isFastClick()) {
                    return false;
                }
                // The search is posted so that it runs after this editor callback returns.
                // Returning false leaves the key event unconsumed, and does the same for debounced
                // taps.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            // Perform search.
                            performSearch();
                        }
                    });
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field, whether by typing or through the clear button, puts the top
                // cities back in the list.
                if (TextUtils.isEmpty(s)) {
                    searchAdapter.setItems(mTopCityList);
                    clearView.setVisibility(View.GONE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToolbarHelper.isFastClick()) {
                    return;
                }
                searchEditText.getText().clear();
            }
        });

        // Focus is requested later, once the list is ready.
        searchEditText.clearFocus();

        // The adapter is attached once loading the top cities has finished or failed. If they are not cached
        // yet, attaching and focusing happen in the loader callback.
        if (mTopCityList.isEmpty()) {
            // Load the top cities.
            loadTopCities();
        } else {
            searchAdapter.setItems(mTopCityList);
            recyclerView.setAdapter(searchAdapter);

            // Focus the EditText.
            focusSearchInput();
        }
    }

    @Override
    public void onDestroy() {
        if (topCityLoader != null) {
            topCityLoader.cancel();
        }
        if (searchTask != null) {
            searchTask.cancel();
        }
        if (addCityTask != null) {
            addCityTask.cancel();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Cities count as duplicates only when latitude and longitude are exactly equal as doubles, so
     * slightly different coordinates for the same place are treated as a new city. A duplicate
     * shows the dialog and starts no task.
     */
    public void onCitySelected(CityCandidate city) {
        ArrayList<City> cities = CityManager.getCityList();
        for (int i = 0; i < cities.size(); i++) {
            CityInfo item = cities.get(i).getCityInfo();
            if (item.getLatitude() == city.getLatitude() && item.getLongitude() == city.getLongitude()) {
                // City is already in user's list, show a dialog to user.
                showCityAlreadyAddedDialog();
                return;
            }
        }

        // Add the city; the page closes once it succeeds.
        if (addCityTask != null) {
            addCityTask.cancel();
        }
        addCityTask = new AddCityTask(this, city, new AddCityTask.Callback() {
            @Override
            public void onAddSucceeded() {
                finish();
            }

            @Override
            public void onAddFailed() {
                Toast.makeText(CitySearchActivity.this, R.string.app_base_update_data_failed, Toast.LENGTH_SHORT).show();
            }
        });
        addCityTask.execute();
    }

    public void loadTopCities() {
        if (topCityLoader != null) {
            topCityLoader.cancel();
        }
        // On success the shared cache is replaced, so later instances skip loading. On failure the
        // adapter is attached without having top cities set, and the input is not focused.
        topCityLoader = new TopCityLoader(this, new TopCityLoader.LoadListener() {
            @Override
            public void onLoaded(final ArrayList<CityCandidate> topCities) {
                mTopCityList = topCities;
                searchAdapter.setItems(mTopCityList);
                recyclerView.setAdapter(searchAdapter);

                // Focus the EditText.
                focusSearchInput();
            }

            @Override
            public void onLoadFailed() {
                recyclerView.setAdapter(searchAdapter);
            }
        });
        topCityLoader.execute();
    }

    public void performSearch() {
        // Guards against being called before the views exist, because this method is reached
        // through a posted runnable.
        if (searchEditText == null || searchEditText.getText() == null) {
            return;
        }

        String q = searchEditText.getText().toString();
        // An empty query sends no request and shows the same toast as a search with no results.
        if (TextUtils.isEmpty(q)) {
            // Don't send search request if query word is empty, instead we have to show a Toast to user.
            showNoResultToast();
        } else {
            if (searchTask != null) {
                searchTask.cancel();
            }
            // Results replace the adapter's items and hide the keyboard. An empty result leaves
            // the current list as it is, shows the toast and focuses the input again.
            searchTask = new SearchCityTask(this, q, new SearchCityTask.Callback() {
                @Override
                public void onSearchResult(ArrayList<CityCandidate> cities) {
                    hideSoftKeyboard();
                    searchAdapter.setItems(cities);
                }

                @Override
                public void onSearchEmpty() {
                    showNoResultToast();
                    focusSearchInput();
                }
            });
            searchTask.execute();
        }
    }

    /**
     * Closes any dialog already showing before opening a new one. Each listener clears the field
     * only when its own dialog is still the current one, so callbacks from an older dialog cannot
     * clear a newer one.
     */
    public final void showCityAlreadyAddedDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.w03_Manager_CityAlreadyAdd)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog == alertDialog) {
                            alertDialog = null;
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (dialog == alertDialog) {
                            alertDialog = null;
                        }
                    }
                })
                .show();
    }

    /**
     * Hides the keyboard only if the input method is active for the search field, but clears the
     * field's focus in every case.
     */
    public final void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive(searchEditText)) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
        searchEditText.clearFocus();
    }

    /**
     * Makes the field focusable, including in touch mode, before requesting focus, so the request
     * cannot fail because the field is not focusable.
     */
    public final void focusSearchInput() {
        if (!searchEditText.isFocusable()) {
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
        }
        searchEditText.requestFocus();
    }

    /**
     * Shows two string resources joined by a newline in a single short toast.
     */
    public final void showNoResultToast() {
        Toast.makeText(CitySearchActivity.this, getString(R.string.w03_Manager_search_no_result) + "\n" + getString(R.string.w03_Manager_search_check_spell), Toast.LENGTH_SHORT).show();
    }
}
