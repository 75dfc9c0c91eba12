/*
 * Handles taps on the locate action of the city list: taps that InflateUtils reports as too fast
 * are ignored, and any other tap asks the host activity to check location availability.
 */
package app.city.manage;

import android.view.View;

import app.weather.ui.util.InflateUtils;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public class ActionClickListener implements View.OnClickListener {
    public final CityListFragment activity;

    public ActionClickListener(CityListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (InflateUtils.isFastTap())
            return;
        ((WeatherActivityBase) activity.activity).checkLocationAvailable(true);
    }
}
