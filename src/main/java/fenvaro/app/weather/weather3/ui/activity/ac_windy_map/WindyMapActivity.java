/*
 * Shows a map for one stored city. The intent carries a city id; onCreate looks the city up and
 * finishes if none is found, then inflates the layout and sets the city name as the title. Finally
 * it hands the root layout, the city and a key to a WindyMapController and calls start() on it.
 */
package fenvaro.app.weather.weather3.ui.activity.ac_windy_map;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import shared.app.weather.base.ui.ToolbarHelper;

import shared.lib.weather.core.AppLogger;
import shared.lib.weather.core.map.windy.WindyMapController;
import shared.lib.weather.core.data.City;
import shared.lib.weather.core.data.CityManager;

import weather.forecast.barometer.storm.radar.R;

public class WindyMapActivity extends WeatherActivityBase {

    public static Intent startActivityIntent(AppCompatActivity activity, int cityId) {
        Intent intent = new Intent(activity, WindyMapActivity.class);
        intent.putExtra("cityId", cityId);
        return intent;
    }

    public WindyMapController windyController;
    public City city;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "cityId" extra reads as 0 and goes through the same lookup; only a null result
        // ends the activity.
        city = CityManager.getCityById(getIntent().getIntExtra("cityId", 0));
        if (city == null) {
            finish();
            return;
        }
        // Any Throwable thrown while inflating is logged and closes the activity instead of
        // propagating, so the code below runs only once the layout is in place.
        try {
            setContentView(R.layout.activity_windy_map);
        } catch (Throwable throwable) {
            AppLogger.ErrorLogger.log(throwable);
            finish();
            return;
        }
        ToolbarHelper.setTitle(this, city.getLocation().getName());
        ConstraintLayout root = findViewById(R.id.ac_windy_map_main);

        String key = "YOUR_WINDY_API_KEY";
        windyController = new WindyMapController(root, city, key);
        windyController.start();
    }
}
