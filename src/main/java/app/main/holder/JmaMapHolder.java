/*
 * Hosts the typhoon map scene card and binds it to the current city's id. The constructor
 * registers the frame with PageTypes.jmaTyphoonMapCardType against the fragment's lifecycle,
 * passes it progress colors and a font scale, and hides the content layout. bindPage binds the
 * scenes to the city, and setAttached(false) detaches them. The refresh and weather-update hooks
 * do nothing.
 */
package app.main.holder;

import android.view.View;

import app.city.manage.PageItemHolder;
import app.fontscale.FontScale;
import app.res.drawable.PageTypes;
import app.weather.core.data.WeatherData;
import app.scene.SceneManager;
import app.ui.binding.SplitFrameAltBinding;
import app.weather.ui.util.InflateUtils;

import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.lib.weather.ui_helper.scene_helper.jma._JmaMapWebView;

import weather.forecast.barometer.storm.radar.R;

public class JmaMapHolder extends PageItemHolder {

    public static final int viewType = 0;

    public final MainActivity activity;
    public final MainFragment lifecycleOwner;
    public final SplitFrameAltBinding binding;

    public JmaMapHolder(SplitFrameAltBinding viewBinding, MainActivity activity, MainFragment lifecycleOwner) {
        super(viewBinding.root);
        binding = viewBinding;
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        SceneManager manager = PageTypes.jmaTyphoonMapCardType;
        manager.checkRootView(viewBinding.frameLayout, lifecycleOwner.getLifecycle());
        manager.dispatchProgress(viewBinding.frameLayout,
                activity.getResources().getColor(R.color.text_color_main_white),
                activity.getResources().getColor(R.color.text_color_sub),
                FontScale.computeScale(0.1f),
                false
        );
        // At click time, the tap finds the map web view by id inside this item's view and calls
        // openFullscreen on it.
        viewBinding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InflateUtils.isFastTap()) {
                    return;
                }
                ((_JmaMapWebView) JmaMapHolder.this.itemView.findViewById(R.id.base_jma_JmaMapWebView)).openFullscreen();
            }
        });
        // The layout is hidden from construction; no method in this class makes it visible again.
        viewBinding.contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void bindPage(PageType pageType, int cityPosition, WeatherData weatherData) {
        PageTypes.jmaTyphoonMapCardType.bindScenes(binding.frameLayout, weatherData.cityData.cityId);
    }

    @Override
    public void setAttached(boolean attached) {
        // Only detaching is handled here; bindPage binds the scenes again.
        if (!attached) {
            PageTypes.jmaTyphoonMapCardType.detachScenes(binding.frameLayout);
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
