/*
 * Shows a titled radar map card whose scene manager is chosen by API level. The constructor,
 * bindPage and setAttached each call getMapController, so on a given device all three reach the
 * same manager. The frame is registered against the fragment's lifecycle, bound to the city's id
 * on bind and detached when setAttached(false) is called.
 */
package app.main.holder;

import android.os.Build;

import app.city.manage.PageItemHolder;
import app.res.drawable.PageTypes;
import app.weather.core.data.WeatherData;
import app.scene.SceneManager;
import app.ui.binding.TitleFrameBinding;

import weather.forecast.barometer.storm.radar.R;

public class RadarHolder extends PageItemHolder {

    public static final int viewType = 0;

    public final MainFragment lifecycleOwner;
    public final TitleFrameBinding binding;

    public RadarHolder(TitleFrameBinding viewBinding, MainFragment lifecycleOwner) {
        super(viewBinding.root);
        binding = viewBinding;
        binding.textView.setText(R.string.w_Radar_title);
        this.lifecycleOwner = lifecycleOwner;
        getMapController().checkRootView(viewBinding.frameLayout, lifecycleOwner.getLifecycle());
    }

    @Override
    public void bindPage(PageType pageType, int cityPosition, WeatherData weatherData) {
        getMapController().bindScenes(binding.frameLayout, weatherData.cityData.cityId);
    }

    @Override
    public void setAttached(boolean attached) {
        if (!attached) {
            getMapController().detachScenes(binding.frameLayout);
        }
    }

    /**
     * Android N (API 24) and newer use msnRadarMapCardType, and older versions use
     * goWeatherRadarMapCardType. The choice depends only on the SDK level, so it does not change
     * while the app runs.
     */
    public final SceneManager getMapController() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                PageTypes.msnRadarMapCardType :
                PageTypes.goWeatherRadarMapCardType;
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
