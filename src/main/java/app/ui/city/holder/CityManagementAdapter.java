/*
 * Drives the city-management list, whose rows come from a LayoutViewPool and are bound to
 * WeatherData items. Bound rows can be refreshed in bulk, and one row is picked as selected, with
 * expand/collapse switched off on the other bound rows. A row tap posts the city id as the
 * "city_management_jump" fragment result, sets LocationIndex.currentIndex and pops the back stack.
 * The delete action hands the row's city to the fragment's removeCity. Construction must happen
 * off the main thread.
 */
package app.ui.city.holder;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.base.WeatherAppBase;

import app.city.manage.CityListFragment;
import app.promotion.LocationIndex;
import app.weather.core.data.WeatherData;
import app.settings.AppSettings.UnitSettings;
import app.ui.adapter2.ItemViewHolder;
import app.weather.ui.util.InflateUtils;
import app.weather.ui.util.LayoutViewPool;

import weather.forecast.barometer.storm.radar.R;

public class CityManagementAdapter extends CityListFragment.CityAdapter<CityManagementViewHolder> {
    /**
     * Owning screen, used for its parent FragmentManager on a tap and for removeCity on delete.
     */
    public final CityManagementFragment fragment;
    /**
     * Hands out pre-inflated fragment_city_management_item views to onCreateViewHolder; built from
     * the list and the expected item count.
     */
    public final LayoutViewPool holderFactory;
    /**
     * The row picked by selectHolder; null until the first pick, and cleared when it is no longer
     * among boundHolders.
     */
    public CityManagementViewHolder selectedHolder = null;

    public CityManagementAdapter(CityManagementFragment fragment, RecyclerView list, int itemCount) {
        // Callers on the main looper's thread get IllegalThreadStateException before any field is
        // set.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            //设计上的警告，不是逻辑上的，因为这个holder的item缓存器的初始化是非常耗时的，所以这里防止在主线程初始化
            throw new IllegalThreadStateException("不可以在主线程初始化CityManagementFragmentRvAdapter、此adapter会进行item缓存、这是耗时操作");
        }
        this.fragment = fragment;
        this.holderFactory = new LayoutViewPool(R.layout.fragment_city_management_item, list, itemCount);
    }

    @Override
    public void bindItem(CityManagementViewHolder holder0, int position, boolean selected) {
        CityManagementViewHolder holder = ((CityManagementViewHolder) holder0);
        WeatherData item = (WeatherData) this.items.get(position);
        // This is a reference check: a holder already showing this same WeatherData instance is
        // left untouched. A different item rewrites name, clock, location icon and weather info,
        // and resets the swipe expansion to 0.
        if (holder.settings != item) {
            holder.settings = item;
            holder.binding.cityName.setText(item.cityData.cityName);

            holder.binding.clock.setTimeZone(holder.settings.cityData.timeZone);
            holder.binding.clock.setFormat(UnitSettings.getLongTimePattern());
            holder.binding.locationIcon.setVisibility(holder.settings.cityData.isLocated ? View.VISIBLE : View.GONE);
            String tag = WeatherAppBase.TAG;
            //界面刷新操作
            holder.updateWeatherInfo();
            holder.updateVisibility();
            holder.binding.swipeLayout.setExpandSch(0.0f);
        }
    }

    /**
     * Only holders in boundHolders are refreshed; each re-runs updateWeatherInfo with its current
     * item.
     */
    public void refreshAll() {
        for (CityManagementViewHolder holder : boundHolders) {
            holder.updateWeatherInfo();
        }
    }

    //选择一个holder
    public final void selectHolder(CityManagementViewHolder holder) {
        // First call records the holder and disables expand/collapse on every other bound row. If
        // a selection exists and is still bound, the call does nothing.
        if (selectedHolder == null) {
            selectedHolder = holder;
            for (CityManagementViewHolder other : boundHolders) {
                if (other != holder) {
                    other.binding.swipeLayout.setDoExpandOrCollapse(false);
                }
            }
        } else if (!boundHolders.contains(selectedHolder)) {
            //查询已选择holder是否正在被绑定、
            //不是正在绑定时、重新选择一个
            selectedHolder = null;
            selectHolder(holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder wraps a view taken from holderFactory instead of inflating one, and all
        // holders share the three adapter-level listeners.
        CityManagementViewHolder holder = new CityManagementViewHolder((View) holderFactory.acquire());
        holder.onItemClickListener = cityClickListener;
        holder.onDeleteListener = cityActionListener;
        holder.itemCallback = emptyListener;
        return holder;
    }

    /**
     * Row tap: ignored during a fast repeat tap. Otherwise the city id goes to the parent
     * FragmentManager and LocationIndex, and this screen is popped. Example: the row for city id 7
     * delivers a Bundle with cityId=7 under "city_management_jump".
     */
    public final ItemViewHolder.OnItemClickListener cityClickListener = new ItemViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(ItemViewHolder holder0) {
            if (InflateUtils.isFastTap()) return;
            CityManagementViewHolder holder = ((CityManagementViewHolder) holder0);
            WeatherData city = holder.settings;
            Bundle bundle = new Bundle();
            bundle.putInt("cityId", city.cityData.cityId);
            fragment.getParentFragmentManager().setFragmentResult("city_management_jump", bundle);
            LocationIndex.currentIndex = city.cityData.cityId;
            fragment.getParentFragmentManager().popBackStack();
        }
    };
    /**
     * Delete action: guarded by the same fast-tap check, then asks the fragment to remove the
     * holder's city.
     */
    public final ItemViewHolder.OnItemClickListener cityActionListener = new ItemViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(ItemViewHolder holder0) {
            if (InflateUtils.isFastTap()) return;
            CityManagementViewHolder holder = ((CityManagementViewHolder) holder0);
            fragment.removeCity(holder.settings);
        }
    };
    /**
     * The rows reach this adapter through it while they are swiped.
     */
    public final CityManagementViewHolder.ItemCallback emptyListener = new ExpandStateHandler();

    /** The rows' callback; a row being swiped reaches this adapter through it. */
    public class ExpandStateHandler implements CityManagementViewHolder.ItemCallback {
        /**
         * Gives the callback direct access to the enclosing adapter instance.
         */
        public final CityManagementAdapter adapter = CityManagementAdapter.this;
    }
}
