/*
 * Provides the shared base for a city-search screen. On create it loads popular cities in the
 * background and shows them only while the search box is empty. Results of a typed search come
 * through searchCallback. That listener drops a result when the activity is finishing or when the
 * result's keyword no longer equals searchKeyword. Otherwise it shows either a no-result toast
 * with the keyboard reopened, or the found cities. Subclasses supply hideProgress and
 * onCityChosen, and must set searchEditText before the keyboard helpers or onDestroy run, because
 * both helpers dereference it without a check.
 */
package fenvaro.lib.weather.base.base_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import app.res.AppStrings;
import app.ui.adapter2.BaseAdapter2;
import app.resource.strings.CityRepository;
import app.resource.strings.TopCitiesRunnable;
import app.resource.strings.WeatherDataState;
import app.weather.model.CityInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public abstract class CitySearchActivityBase extends AppCompatActivity {

    public static final String TAG = CitySearchActivityBase.class.getSimpleName();

    /**
     * Latest popular-city list, refilled in place by searchResultListener so the adapter can be
     * handed the same list object each time.
     */
    public final ArrayList<CityInfo> cities = new ArrayList<>();
    public BaseAdapter2<CityInfo, ?> cityAdapter;
    public CityRepository.CitySearchTask searchTask;
    // 当前选择的城市
    public CityInfo currentCity;
    public AppCompatEditText searchEditText;
    public AppCompatImageView clearIcon;
    public String searchKeyword;
    /**
     * Held strongly by this field, so the weak reference given to the background task stays valid
     * exactly as long as the activity does; a listener held only by a local variable could be
     * collected before the load finishes.
     */
    public final CityRepository.TopCityCache.TopCityListener searchResultListener = new CityRepository.TopCityCache.TopCityListener() {
        @Override
        public void onCitiesLoaded(String keyword, ArrayList<CityInfo> cities) {
            CitySearchActivityBase.this.cities.clear();
            CitySearchActivityBase.this.cities.addAll(cities);
            CitySearchActivityBase.this.cities.size();
            // Popular cities replace the shown list only while the search box is empty, so they
            // never overwrite results for a typed query; the copy in cities is refreshed either
            // way.
            if (cityAdapter != null && searchEditText != null && TextUtils.isEmpty(searchEditText.getText())) {
                cityAdapter.setItems(CitySearchActivityBase.this.cities);
            }
        }
    };
    // 空实现的Callback
    public final CityRepository.CitySearchCallback noOpListener = new SearchCallback();

    /** The search callback of this activity; the tasks reach the activity through it. */
    public class SearchCallback implements CityRepository.CitySearchCallback {
        /**
         * Gives callback code a direct handle on the enclosing activity.
         */
        public final CitySearchActivityBase activity = CitySearchActivityBase.this;
    }
    /**
     * Receives keyword search results; searchKeyword must hold the keyword of the request in
     * flight for a result to be accepted.
     */
    public final CityRepository.TopCityCache.TopCityListener searchCallback = new CityRepository.TopCityCache.TopCityListener() {
        @Override
        public void onCitiesLoaded(String keyword, ArrayList<CityInfo> cities) {
            // Example: the user searches "par" and then "paris", so searchKeyword is "paris"; the
            // late result for "par" fails the equality test and is ignored, and the progress
            // indicator stays up.
            if (isFinishing() || !Objects.equals(searchKeyword, keyword)) {
                return;
            }
            hideProgress();

            // An empty result keeps the current list, tells the user, and puts the cursor back in
            // the box for a corrected spelling.
            if (cities.isEmpty()) {
                showNoResultToast();
                showKeyboard();
            } else {
                cityAdapter.setItems(cities);
            }
            // Clearing the keyword makes any repeat delivery for the same query fail the check
            // above, because null never equals a non-null keyword.
            searchKeyword = null;
        }
    };
    public Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在后台加载热门城市，弱引用避免泄漏Activity
        WeakReference<CityRepository.TopCityCache.TopCityListener> reference = new WeakReference<>(searchResultListener);
        WeatherDataState.executor.execute(new TopCitiesRunnable(reference));
        Window window = getWindow();
        // Transparent bars plus the LAYOUT_* flags let content draw behind the status and
        // navigation bars.
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View
                .SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The second call strips the hide and immersive flags again, so both bars stay visible
        // over the content even if those flags were set before.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View
                .SYSTEM_UI_FLAG_HIDE_NAVIGATION & ~View.SYSTEM_UI_FLAG_FULLSCREEN & ~View
                .SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        hideProgress();
        if (searchTask != null) {
            searchTask.start();
        }
    }

    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService
                (INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        hasWindowFocus();
        searchEditText.isFocused();
        inputMethodManager.isActive(searchEditText);
        // Hiding needs the window token of the edit text; clearing focus afterwards stops the
        // field from reopening the keyboard.
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        searchEditText.clearFocus();
    }

    public final void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService
                (INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        hasWindowFocus();
        searchEditText.isFocused();
        inputMethodManager.isActive(searchEditText);

        // The keyboard is shown only when the field already has focus; otherwise this call only
        // requests focus and shows nothing itself.
        if (searchEditText.isFocused()) {
            inputMethodManager.showSoftInput(searchEditText, 0);
        } else {
            searchEditText.requestFocus();
        }
    }

    /**
     * 显示查询不到
     */
    public final void showNoResultToast() {
        showToast(getString(AppStrings.w_Manager_search_no_result) + "\n"
                + getString(AppStrings.w_Manager_search_check_spell));
    }

    /**
     * 显示Toast
     */
    public final void showToast(String text) {
        // The previous toast is cancelled so quick successive messages replace each other instead
        // of queueing.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    /**
     * 隐藏搜索等待
     */
    public abstract void hideProgress();

    /**
     * 城市选择完成回调
     */
    public abstract void onCityChosen(int cityId, String cityName);

    public void exit() {
        finish();
    }
}
