/*
 * The constructor does all the work: it sets the title and wires the shortcut to open
 * WindyRadarMapActivity from the given MainActivity. The page callbacks are left empty, so the
 * card looks the same for every city and weather update.
 */
package app.main.holder;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import app.city.manage.PageItemHolder;
import app.ui.binding.RadarShortcutBinding;
import app.weather.core.data.WeatherData;
import app.weather.ui.util.InflateUtils;

import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.app.weather.weather_03.fragment.radar.WindyRadarMapActivity;

import weather.forecast.barometer.storm.radar.R;

/**
 * The Windy radar card: a tap on the shortcut opens the radar map screen.
 */
public class WindyMapHolder extends PageItemHolder {
    public final RadarShortcutBinding binding;

    public WindyMapHolder(RadarShortcutBinding binding, MainActivity activity) {
        super(binding.rootView);
        this.binding = binding;
        binding.labelTitle.setText(R.string.w_Radar_title);
        binding.shortcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that InflateUtils.isFastTap flags are dropped, so no screen opens for them.
                if (InflateUtils.isFastTap()) return;
                activity.startActivity(new Intent(activity, WindyRadarMapActivity.class));
            }
        });
    }

    @Override
    public void bindPage(PageType pageType, int dataPosition, @NonNull WeatherData city) {
    }

    @Override
    public int getCityPosition() {
        // The card is tied to no city, so 0 is returned whatever page it is on.
        return 0;
    }

    @Override
    public void setAttached(boolean attached) {
    }

    @Override
    public void onWeatherUpdated(int flags) {
    }

    @Override
    public void onRefreshFlags(int flags) {
    }
}
