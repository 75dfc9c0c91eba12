/*
 * Base class for the cards inside a city page. CityPageHolder binds each card through bindPage,
 * asks getCityPosition which data to request, calls setAttached when detaching it, and forwards
 * update results and failure flags.
 */
package app.city.manage;

import android.view.View;

import androidx.annotation.NonNull;

import app.settings.AppSettings.UnitSettings;
import app.ui.adapter2.ItemViewHolder;
import app.weather.core.data.WeatherData;

public abstract class PageItemHolder extends ItemViewHolder {
    public long stamp = UnitSettings.lastUnitChangeTime;

    public PageItemHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns true once for each unit-setting change since the last check, then records the new
     * change time.
     */
    public boolean consumeChange() {
        if (stamp != UnitSettings.lastUnitChangeTime) {
            stamp = UnitSettings.lastUnitChangeTime;
            return true;
        }
        return false;
    }

    public static class PageType {
        public final int viewType;

        public PageType(int viewType) {
            this.viewType = viewType;
        }
    }

    public abstract void bindPage(PageType pageType, int dataPosition, @NonNull WeatherData city);

    public abstract int getCityPosition();

    public abstract void setAttached(boolean attached);

    public abstract void onWeatherUpdated(int flags);

    public abstract void onRefreshFlags(int flags);
}
