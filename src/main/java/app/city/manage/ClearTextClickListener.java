/*
 * Empties the search field in place when tapped. Clearing the Editable fires any TextWatcher
 * attached to the field, with empty text.
 */
package app.city.manage;

import android.view.View;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

public class ClearTextClickListener implements View.OnClickListener {
    public final CitySearchActivityBase activity;

    public ClearTextClickListener(CitySearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchEditText.getText() != null)
            activity.searchEditText.getText().clear();
    }
}
