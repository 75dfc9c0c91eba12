/*
 * Hides the search keyboard whenever the result list scrolls vertically. Scrolls that are purely
 * horizontal leave the keyboard as it is.
 */
package app.city.manage;

import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

public class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final CitySearchActivityBase activity;

    public SearchScrollListener(CitySearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0)
            activity.hideKeyboard();
    }
}
