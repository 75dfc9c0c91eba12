/*
 * Shows the volcano and earthquake scene card for a city page and opens an
 * EarthquakeVolcanoFragment for the bound city when the card is tapped. The constructor registers
 * the card's frame with the PageTypes.jmaVolcanoEarthquakeCardType manager against the fragment's
 * lifecycle, then passes it progress colors and a font scale. bindPage stores the WeatherData that
 * the click handler reads and binds the manager's scenes to the city's id. setAttached(false)
 * detaches those scenes. The refresh and weather-update hooks do nothing, so the card's content
 * changes only through the scene manager.
 */
package app.main.holder;

import android.os.Bundle;
import android.view.View;

import app.city.manage.PageItemHolder;
import app.fontscale.FontScale;
import app.ui.alert2.EarthquakeVolcanoFragment;
import app.res.drawable.PageTypes;
import app.weather.core.data.WeatherData;
import app.scene.SceneManager;
import app.ui.binding.JmaVolcanoEarthquakeBinding;
import app.weather.ui.fragment.BaseLoadingFragment;
import app.weather.ui.util.InflateUtils;

import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import weather.forecast.barometer.storm.radar.R;

public class AlertHolder extends PageItemHolder {

    public static final int viewType = 0;

    public final MainActivity activity;
    public final MainFragment lifecycleOwner;
    public final JmaVolcanoEarthquakeBinding binding;

    public AlertHolder(JmaVolcanoEarthquakeBinding viewBinding, MainActivity activity, MainFragment lifecycleOwner) {
        super(viewBinding.rootView);
        binding = viewBinding;
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        // The constructor, bindPage and setAttached all use this one manager, so all three act on
        // the same frame for this card type.
        SceneManager manager = PageTypes.jmaVolcanoEarthquakeCardType;
        manager.checkRootView(viewBinding.mainFrameLayout, lifecycleOwner.getLifecycle());
        manager.dispatchProgress(viewBinding.mainFrameLayout,
                activity.getResources().getColor(R.color.text_color_main_white),
                activity.getResources().getColor(R.color.text_color_sub),
                FontScale.computeScale(0.1f),
                false
        );

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the tap when isFastTap() is true, before any fragment is built.
                if (InflateUtils.isFastTap()) {
                    return;
                }
                // cityData stays null until the first bindPage, so a tap before binding does
                // nothing.
                if(cityData!=null){
                    BaseLoadingFragment<WeatherActivityBase> fragment = new EarthquakeVolcanoFragment();
                    Bundle bundle = new Bundle();
                    // The fragment gets only the city id under the key "cityId", not the
                    // WeatherData object.
                    bundle.putInt("cityId", cityData.cityData.cityId);
                    fragment.init(activity, bundle);
                    activity.showFragment(fragment);
                }
            }
        };
        // The more link and the frame share one listener, so either one opens the same fragment.
        viewBinding.moreLayout.setOnClickListener(clickListener);
        viewBinding.mainFrameLayout.setOnClickListener(clickListener);
    }

    public WeatherData cityData;

    @Override
    public void bindPage(PageType pageType, int cityPosition, WeatherData weatherData) {
        cityData = weatherData;
        PageTypes.jmaVolcanoEarthquakeCardType.bindScenes(binding.mainFrameLayout, weatherData.cityData.cityId);
    }

    @Override
    public void setAttached(boolean attached) {
        // Only detaching is handled here; the scenes are bound again only through bindPage.
        if (!attached) {
            PageTypes.jmaVolcanoEarthquakeCardType.detachScenes(binding.mainFrameLayout);
        }
    }

    @Override
    public int getCityPosition() {
        return 0;
    }

    @Override
    public void onRefreshFlags(int flags) {
    }

    @Override
    public void onWeatherUpdated(int flags) {
    }
}
