/*
 * Starts a city keyword search when the search field's editor action fires. Action ids and fast
 * taps are filtered at once. The rest is posted to the view's queue, where the activity state,
 * keyword and network are checked before KeywordSearchTask runs on WeatherDataState.executor. The
 * activity's searchCallback is given to the task both inside a WeakReference and directly.
 */
package app.city.manage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.res.AppStrings;
import app.resource.strings.CityRepository;
import app.resource.strings.KeywordSearchTask;
import app.resource.strings.WeatherDataState;
import app.weather.ui.util.InflateUtils;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

import java.lang.ref.WeakReference;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final CitySearchActivityBase activity;

    public SearchEditorActionListener(CitySearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves other action ids, and a finishing activity, to the view's default
        // handling. IME_NULL covers Enter from a hardware keyboard.
        if (activity.isFinishing())
            return false;
        if (!(actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_NONE
                || actionId == EditorInfo.IME_NULL))
            return false;

        // A fast tap still returns true, consuming the action without searching.
        if (InflateUtils.isFastTap())
            return true;

        v.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the activity may start finishing between posting and
                // running.
                if (activity.isFinishing())
                    return;
                String keyword = null;
                CharSequence text = activity.searchEditText.getText();
                if (text != null) {
                    keyword = text.toString().trim();
                }
                // The text is trimmed, so blank or whitespace-only input counts as empty and shows
                // the no-result toast.
                if (TextUtils.isEmpty(keyword)) {
                    activity.showNoResultToast();
                    return;
                }
                boolean netConnected;
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A missing ConnectivityManager counts as offline; otherwise any active network
                // counts as connected.
                if (cm == null) {
                    netConnected = false;
                } else {
                    netConnected = cm.getActiveNetworkInfo() != null;
                }
                if (!netConnected) {
                    activity.showToast(activity.getString(AppStrings.w_common_network_error));
                    return;
                }
                // The loading state and searchKeyword are set before the task is queued.
                activity.hideKeyboard();
                activity.onCityChosen(1, activity.getString(AppStrings.w_common_loading));
                activity.searchKeyword = keyword;

                CityRepository.TopCityCache.TopCityListener listener = activity.searchCallback;
                WeatherDataState.executor.execute(new KeywordSearchTask(keyword, new WeakReference<>(listener), listener));
            }
        });
        return true;
    }
}
