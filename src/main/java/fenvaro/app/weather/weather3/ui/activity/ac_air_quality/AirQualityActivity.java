/*
 * Opens the air-quality screen for one city, identified by the integer id carried in the "cityId"
 * extra. onCreate sets up the layout and toolbar, then looks the city up through CityManager and
 * finishes at once if it is not found. Otherwise it builds an AirQualityFragment, giving it the id
 * as an argument and the City object through its field, and hands it to the fragment manager's
 * transaction calls together with the ac_root_view id.
 */
package fenvaro.app.weather.weather3.ui.activity.ac_air_quality;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import appcore.app.weather.ui.common.ToolbarHelper;
import appcore.app.weather.ui.common.pages.airquality.AirQualityFragment;
import appcore.lib.weather.data.city.City;
import appcore.lib.weather.data.city.CityManager;

import weather.forecast.barometer.storm.radar.R;

public class AirQualityActivity extends WeatherActivityBase {

    /**
     * Only builds the Intent and does not start it. The "cityId" key must match the one onCreate
     * reads.
     */
    public static Intent startActivityIntent(AppCompatActivity activity, int cityId) {
        Intent intent = new Intent(activity, AirQualityActivity.class);
        intent.putExtra("cityId", cityId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_air_quality);

        ToolbarHelper.setupToolbar(AirQualityActivity.this, null);

        // A missing extra yields -1; whenever the lookup returns null the activity finishes before
        // any fragment is created.
        int cityId = getIntent().getIntExtra("cityId", -1);
        City city = CityManager.getCity(cityId);
        if (city == null) {
            finish();
            return;
        }

        AirQualityFragment fragment = new AirQualityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cityId", cityId);
        fragment.setArguments(bundle);
        fragment.city = city;

        // The transaction runs only while the activity is not finishing.
        if (!isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.i();
            ft.b(R.id.ac_root_view, fragment);
            ft.i();
        }
    }
}
