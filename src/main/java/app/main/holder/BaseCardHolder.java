/*
 * Base for weather cards built from a shared card frame (HolderCardBinding) plus a content binding
 * of type T, so a subclass only implements bindContent. bindPage stores the page's WeatherData and
 * binds it. Later refresh or weather-update callbacks whose flags include bit 8 rebind from that
 * stored data.
 */
package app.main.holder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.city.manage.PageItemHolder;
import app.weather.core.data.WeatherData;
import app.ui.binding.HolderCardBinding;

/**
 * 卡片生成工具，免写重复样板，通过提供不同的 content的viewbinding 快捷提取各卡片的信息
 */
public abstract class BaseCardHolder<T extends ViewBinding> extends PageItemHolder {


    public final HolderCardBinding views2;
    public final T viewBinding;
    public WeatherData currentData;
    public boolean hasChanged;

    public BaseCardHolder(@NonNull ViewBinding topBinding, @NonNull HolderCardBinding views2) {
        super(views2.getRoot());
        this.views2 = views2;
        // topBinding must already be of the subclass's binding type T, because this cast is
        // unchecked.
        this.viewBinding = (T) topBinding;
    }

    @Override
    public void bindPage(PageType pageType, int position, @Nullable WeatherData item) {
        hasChanged = consumeChange();
        currentData = item;
        bindContent(viewBinding, views2, item, hasChanged);
        // Cleared after binding, so later flag-driven rebinds pass false and rely on the
        // subclass's own unchanged-data check.
        hasChanged = false;
    }

    @Override
    public void setAttached(boolean attached) {

    }

    @Override
    public void onRefreshFlags(int flags) {
        if ((flags & 8) != 0) {
            bindContent(viewBinding, views2, currentData, hasChanged);
        }
    }

    @Override
    public void onWeatherUpdated(int flags) {
        if ((flags & 8) != 0) {
            bindContent(viewBinding, views2, currentData, hasChanged);
        }

    }

    public abstract void bindContent(T viewBinding, HolderCardBinding binding2, WeatherData item, boolean hasChanged);

    @Override
    public int getCityPosition() {
        return 8;
    }
}
