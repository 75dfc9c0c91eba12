/*
 * Shows the jpTyphoonPageType scene for the current city by delegating setup to
 * WeatherFragmentBase.setupCity. getPresenter names the scene manager, and onCityLoaded writes the
 * toolbar title. When setupCity throws DataNotAvailableException, createContentView returns null.
 */
package app.ui.alert2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;

import app.city.manage.WeatherFragmentBase;
import app.fontscale.FontScale;
import app.res.drawable.PageTypes;
import app.weather.core.data.WeatherData;
import app.scene.SceneManager;
import app.ui.binding.BaseSceneBinding;

import weather.forecast.barometer.storm.radar.R;

public class TyphoonFragment extends WeatherFragmentBase {
    public BaseSceneBinding binding;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        binding = BaseSceneBinding.inflate(inflater, container, false);
        bindBackButton(binding.toolbar.icon);
        try {
            // Any DataNotAvailableException from setup ends view creation, with null returned
            // below.
            setupCity(binding.container, activity.getResources().getColor(R.color.text_color_main_white), activity.getResources().getColor(R.color.text_color_sub), FontScale.computeScale(0.1f), false);
        } catch (DataNotAvailableException e) {
            return null;
        }
        return binding.rootView;
    }

    @Override
    public SceneManager getPresenter() {
        return PageTypes.jpTyphoonPageType;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCityLoaded(WeatherData city) {
        // The title joins a fixed literal, "·" and the city name, e.g. the literal plus "·Naha".
        String spot = "·";
        String lonc = spot + city.cityData.cityName;
        String s = "台風情報" + lonc;
        binding.toolbar.textTitle.setText(s);
    }
}
