/*
 * Opens the city search screen from the city list. Once the saved-city limit is reached, it shows
 * a toast instead.
 */
package app.city.manage;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.res.AppStrings;
import app.weather.ui.util.InflateUtils;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public class AddCityClickListener implements View.OnClickListener {
    public final CityListFragment activity;

    public AddCityClickListener(CityListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (InflateUtils.isFastTap())
            return;
        // Located cities are not counted in savedCityCount, so they do not use up the limit of 10.
        // For example, 9 saved cities open the search and 10 show the toast.
        if (activity.savedCityCount < 10) {
            Intent intent = new Intent(activity.activity, ((WeatherActivityBase)activity.activity).getCitySearchActivityClass());
            activity.activity.startActivityForResult(intent, 0);
        } else {
            // The previous toast is cancelled first, so repeated taps replace the message instead
            // of queueing more toasts.
            if (activity.toast != null)
                activity.toast.cancel();
            activity.toast = Toast.makeText(activity.activity, AppStrings.w_Manager_max_city_count, Toast.LENGTH_LONG);
            activity.toast.show();
        }
    }
}
