package fenvaro.lib.weather.base.base_activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.bridelin.RadarMapView;
import app.promotion.LocationIndex;
import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;

import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;

import weather.forecast.barometer.storm.radar.R;

/**
 * Base of the radar map screen: builds the Windy map of the city named by the "cityId" extra, or
 * of the default city, with the Windy key from the settings.
 */
public abstract class WindyRadarMapActivityBase extends AppCompatActivity {

    public RadarMapView createRadarMapView(View parent) throws DataNotAvailableException, ClassNotFoundException {
        WeatherData city = CityRepository.findCityById(getIntent().getIntExtra("cityId", LocationIndex.resolveIndex()));
        if (city == null) {
            throw new DataNotAvailableException();
        }
        return new RadarMapView((ViewGroup) parent, city, getString(R.string.windy_api_key));
    }
}
