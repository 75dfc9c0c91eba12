/*
 * Shows the report scene card for a city page and opens a LatestInfoFragment for the bound city
 * when the card is tapped. The constructor sets a fixed title and registers the frame with
 * PageTypes.jmaReportCardType against the fragment's lifecycle, with progress colors and a font
 * scale. bindPage stores the WeatherData that the click handler reads and binds the scenes to the
 * city's id. setAttached(false) detaches them. The refresh and weather-update hooks do nothing.
 */
package app.main.holder;

import android.os.Bundle;
import android.view.View;

import app.city.manage.PageItemHolder;
import app.fontscale.FontScale;
import app.ui.alert2.LatestInfoFragment;
import app.res.drawable.PageTypes;
import app.weather.core.data.WeatherData;
import app.ui.binding.JmaVolcanoEarthquakeBinding;
import app.weather.ui.fragment.BaseLoadingFragment;
import app.weather.ui.util.InflateUtils;

import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import weather.forecast.barometer.storm.radar.R;

public class JmaNewsHolder extends PageItemHolder {

    public static final int viewType = 0;

    public final MainActivity activity;
    public final MainFragment lifecycleOwner;
    public final JmaVolcanoEarthquakeBinding binding;

    public JmaNewsHolder(JmaVolcanoEarthquakeBinding viewBinding, MainActivity activity, MainFragment lifecycleOwner) {
        super(viewBinding.rootView);
        binding = viewBinding;
        // The title is a string literal set once at construction, not a string resource.
        binding.titleTextView.setText("\u6c17\u8c61\u5e81 \u65b0\u7740\u60c5\u5831");
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        // Registration with the report manager happens once per holder and is tied to the
        // fragment's lifecycle.
        PageTypes.jmaReportCardType.checkRootView(viewBinding.mainFrameLayout, lifecycleOwner.getLifecycle());
        PageTypes.jmaReportCardType.dispatchProgress(viewBinding.mainFrameLayout,
                activity.getResources().getColor(R.color.text_color_main_white),
                activity.getResources().getColor(R.color.text_color_sub),
                FontScale.computeScale(0.1f),
                false
        );
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InflateUtils.isFastTap()) {
                    return;
                }
                // cityData is null until bindPage runs, so a tap before then is ignored.
                if(cityData!=null){
                    BaseLoadingFragment<WeatherActivityBase> fragment = new LatestInfoFragment();
                    Bundle bundle = new Bundle();
                    // The fragment gets only the city id, under "cityId".
                    bundle.putInt("cityId", cityData.cityData.cityId);
                    fragment.init(activity, bundle);
                    activity.showFragment(fragment);
                }

            }
        };
        // The frame and the more link share one listener, so either one opens the same fragment.
        viewBinding.mainFrameLayout.setOnClickListener(clickListener);
        viewBinding.moreLayout.setOnClickListener(clickListener);
    }

    public WeatherData cityData;

    @Override
    public void bindPage(PageType pageType, int cityPosition, WeatherData weatherData) {
        // Stored so the click listener opens the city bound last.
        cityData = weatherData;
        PageTypes.jmaReportCardType.bindScenes(binding.mainFrameLayout, weatherData.cityData.cityId);
    }

    @Override
    public void setAttached(boolean attached) {
        // Only detaching is handled; the scenes are bound again only through bindPage.
        if (!attached) {
            PageTypes.jmaReportCardType.detachScenes(binding.mainFrameLayout);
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
