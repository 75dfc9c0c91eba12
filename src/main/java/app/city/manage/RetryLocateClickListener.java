/*
 * Click listener that, unless InflateUtils reports a fast tap, reruns navigateNext, which shows
 * city management or the main screen depending on the city count.
 */
package app.city.manage;

import android.view.View;

import app.weather.ui.util.InflateUtils;

public class RetryLocateClickListener implements View.OnClickListener {
    public final LocateWeatherFragment fragment;

    public RetryLocateClickListener(LocateWeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (InflateUtils.isFastTap())
            return;
        fragment.navigateNext();
    }

}
