/*
 * Supplies the hooks of a test-icon base screen. Icon views are JsonImageView instances, and a
 * full-size WeatherEffectView is layered into the root. Applying a weather code updates the
 * effect, the toolbar theme and the root background, and the toggle flips one shared flag into
 * both view classes.
 */
package fenvaro.app.weather.weather3.ui.activity.test;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import fenvaro.app.weather.weather3.ui.cos_view.json_icon.JsonImageView;
import fenvaro.app.weather.weather3.ui.cos_view.weather_bg.WeatherEffectView;
import fenvaro.lib.weather.wwo.activity.test.TestIconActivityBase;

import shared.app.weather.base.ui.ToolbarHelper;

import shared.app.weather.base.ui.WeatherIconUtils;

import weather.forecast.barometer.storm.radar.R;

public class TestIconActivity extends TestIconActivityBase {
    public ViewGroup rootView;
    public WeatherEffectView effectView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having set a layout that contains ac_test_root; otherwise
        // rootView is null and addView throws.
        rootView = findViewById(R.id.ac_test_root);
        effectView = new WeatherEffectView(this);
        rootView.addView(effectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ImageView createIconView() {
        return new JsonImageView(this);
    }

    /**
     * Static, so the mode outlives this activity; it starts true, and on each toggle both static
     * setters receive the same new value.
     */
    public static boolean useJson = true;

    @Override
    public void toggleIconMode() {
        useJson = !useJson;
        JsonImageView.setUseJson(useJson);
        WeatherEffectView.setIsAnimated(useJson);
    }

    @Override
    public void applyWeather(int weatherCode, boolean isDay) {
        effectView.setWeather(weatherCode, isDay);
        ToolbarHelper.applyWeatherTheme(weatherCode, isDay);
        // backgroundRes is read only after applyWeatherTheme has run for this code and day flag.
        rootView.setBackgroundResource(ToolbarHelper.backgroundRes);
    }

    @Override
    public void bindIcon(ImageView iconView, int weatherCode, boolean isDay) {

        // Views of any other type are left untouched.
        if (iconView instanceof JsonImageView) {
            ((JsonImageView) iconView).setIcon(WeatherIconUtils.getIconRes(weatherCode, isDay),
                    WeatherIconUtils.getIconBgRes(weatherCode, isDay));
        }
    }
}
