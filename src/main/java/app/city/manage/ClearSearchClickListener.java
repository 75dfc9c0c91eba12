/*
 * Handles taps on the search screen's clear-search control by showing the keyboard. Taps that
 * InflateUtils reports as too fast are ignored.
 */
package app.city.manage;

import android.view.View;

import app.weather.ui.util.InflateUtils;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

public class ClearSearchClickListener implements View.OnClickListener {
    public final CitySearchActivityBase activity;

    public ClearSearchClickListener(CitySearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (InflateUtils.isFastTap())
            return;
        activity.showKeyboard();
    }
}
