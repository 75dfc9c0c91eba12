/*
 * Button listener that ignores fast repeat taps and asks the fragment's activity to check location
 * with true.
 */
package app.city.manage;

import android.view.View;

import app.weather.ui.util.InflateUtils;

public class LocationPermissionClickListener implements View.OnClickListener {
    public final LocateWeatherFragment fragment;

    public LocationPermissionClickListener(LocateWeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (InflateUtils.isFastTap())
            return;
        fragment.activity.checkLocationAvailable(true);
    }
}
