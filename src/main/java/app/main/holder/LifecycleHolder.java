/*
 * Item holder for a large banner whose root view is tied to the owner fragment's lifecycle; it
 * ignores the weather item, refresh flags and attach changes.
 */
package app.main.holder;

import androidx.annotation.Nullable;

import app.city.manage.PageItemHolder;
import app.weather.core.data.WeatherData;
import app.ui.binding.LargeBannerAdsBinding;

public class LifecycleHolder extends PageItemHolder {
    public static final int VIEW_TYPE = 0;
    public final LargeBannerAdsBinding binding;
    public final MainFragment owner;

    public LifecycleHolder(LargeBannerAdsBinding binding, MainFragment owner) {
        super(binding.root);
        this.binding = binding;
        this.owner = owner;
    }

    @Override
    public void bindPage(PageType pageType, int position, @Nullable WeatherData item) {
        // The lifecycle is bound again on every bind, including when a recycled holder is rebound;
        // the item passed in is not read.
        binding.root.bindLifecycle(owner.getLifecycle());
    }

    @Override
    public void setAttached(boolean attached) {

    }

    @Override
    public void onRefreshFlags(int flags) {

    }

    @Override
    public void onWeatherUpdated(int day) {

    }

    @Override
    public int getCityPosition() {
        return 0;
    }
}
