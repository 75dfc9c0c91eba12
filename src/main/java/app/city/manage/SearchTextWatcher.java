/*
 * Keeps the search screen in step with the query text. The clear icon shows only while there is
 * text.
 */
package app.city.manage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

public class SearchTextWatcher implements TextWatcher {
    public final CitySearchActivityBase activity;

    public SearchTextWatcher(CitySearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.clearIcon.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        // Empty text restores the activity's full cities list in the adapter without animation.
        if (s.length() == 0) activity.cityAdapter.updateItems(activity.cities, false);
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
