/*
 * Holds a two-layout card: the first layout is the clickable item root, and the second hosts
 * air-quality scenes driven by PageTypes.airQualityCardType. The constructor prepares those scenes
 * once against the owner fragment's lifecycle, bindPage points them at the bound city, and
 * detaching stops them. A tap opens the detail screen for the last bound city.
 */
package app.main.holder;

import android.view.View;

import androidx.annotation.Nullable;

import app.fontscale.FontScale;
import app.weather.ui.util.InflateUtils;
import app.city.manage.PageItemHolder;
import app.weather.core.data.WeatherData;
import app.res.drawable.PageTypes;
import app.ui.binding.DualLayoutBinding;

import fenvaro.app.weather.weather_03.MainActivity;

import weather.forecast.barometer.storm.radar.R;

/**
 * 场景卡片的holder，点击后打开详情界面
 */
public class ClickableCardHolder extends PageItemHolder {
    public static final int VIEW_TYPE = 0;
    public WeatherData currentItem;
    public final DualLayoutBinding binding;
    public final MainActivity activity;

    public ClickableCardHolder(DualLayoutBinding binding, MainActivity activity, MainFragment owner) {
        super(binding.firstLayout);
        this.binding = binding;
        this.activity = activity;
        // Scene setup happens once per holder, using the owner's lifecycle, the main white and sub
        // text colors, and a scale from FontScale.computeScale(0.1f).
        PageTypes.airQualityCardType.checkRootView(binding.secondLayout, owner.getLifecycle());
        PageTypes.airQualityCardType.dispatchProgress(binding.secondLayout, activity.getResources().getColor(R.color.text_color_main_white),
                activity.getResources().getColor(R.color.text_color_sub), FontScale.computeScale(0.1f), false);
        // 条目点击，启动新的界面
        binding.firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InflateUtils.isFastTap()) return;
                // Reads currentItem, so a tap only works once bindPage has stored an item; fast
                // repeated taps are already dropped above.
                activity.showFragmentWithAd(activity.createDetailFragment(currentItem.cityData.cityId));
            }
        });

    }

    @Override
    public void bindPage(PageType pageType, int position, @Nullable WeatherData item) {
        currentItem = item;
        PageTypes.airQualityCardType.bindScenes(binding.secondLayout, item.cityData.cityId);
    }

    @Override
    public void setAttached(boolean attached) {
        // 停止
        if (!attached) PageTypes.airQualityCardType.detachScenes(binding.secondLayout);
    }

    @Override
    public void onRefreshFlags(int flags) {

    }

    @Override
    public void onWeatherUpdated(int day) {

    }

    @Override
    public int getCityPosition() {
        return 64;
    }
}
