/*
 * Inflates a toolbar-and-container screen, keeps the container in the inherited container2 field
 * and resolves the city from the "cityId" argument stored in index. A found city sets the toolbar
 * title from the data_057_air_quality_index string plus "·" and the city name. airQualityPageType
 * is then given the layout and lifecycle, and afterwards the text colours, a font scale and false.
 * An unknown id makes createContentView return null.
 */
package app.ui.alert2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;

import app.city.manage.PageBase;
import app.fontscale.FontScale;
import app.res.drawable.PageTypes;
import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.scene.SceneManager;
import app.ui.binding.BaseSceneBinding;

import weather.forecast.barometer.storm.radar.R;

public class SevereAlertFragment extends PageBase {

    public BaseSceneBinding binding;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        binding = BaseSceneBinding.inflate(inflater, container, false);
        bindBackButton(binding.toolbar.icon);

        try {
            // Also stores the container as container2; the cast fails unless binding.container
            // is a FrameLayout.
            FrameLayout layout = (FrameLayout) (container2 = binding.container);
            Bundle arguments = getArguments();
            // Without arguments index keeps its current value, and a missing "cityId" key reads
            // as 0.
            if (arguments != null) {
                index = arguments.getInt("cityId");
            }
            // A null lookup result is turned into DataNotAvailableException so the single catch
            // below handles it the same way as any other unavailable data.
            WeatherData city = CityRepository.findCityById(index);

            if (city == null) {
                throw new DataNotAvailableException();
            }

            setAlertText(city);
            SceneManager presenter = PageTypes.airQualityPageType;
            // checkRootView runs before dispatchProgress, the same order the other scene pages
            // use.
            presenter.checkRootView(layout, getLifecycle());
            presenter.dispatchProgress(binding.container, activity.getResources().getColor(R.color.text_color_main_white), activity.getResources().getColor(R.color.text_color_sub), FontScale.computeScale(0.1f), false);

        } catch (DataNotAvailableException e) {
            return null;
        }
        return binding.rootView;
    }

    @SuppressLint("SetTextI18n")
    public void setAlertText(WeatherData city) {
        // Example: a city named Lyon gives the index string followed by "·Lyon".
        String spot = "·";
        String loc = spot + city.cityData.cityName;
        String s = activity.getString(R.string.data_057_air_quality_index) + loc;
        binding.toolbar.textTitle.setText(s);
    }
}
