/*
 * Lists city search results in a RecyclerView. Item views come from a LayoutViewPool built for the
 * search item layout. Each bound holder stores its CityInfo as its tag, and one shared click
 * listener reads that tag to pass the city to the activity's refreshWeather.
 */
package app.ui.city.search;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter2.ItemViewHolder;
import app.ui.adapter2.SingleTypeAdapter;
import app.weather.model.CityInfo;
import app.weather.ui.util.LayoutViewPool;
import app.weather.ui.util.InflateUtils;

import fenvaro.app.weather.weather_03.fragment.city_search.CitySearchActivity;

import weather.forecast.barometer.storm.radar.R;

public class CitySearchAdapter extends SingleTypeAdapter {

    public CitySearchAdapter(CitySearchActivity activity,
                             RecyclerView parent, int lookAheadDistance) {
        this.activity = activity;
        viewFactory = new LayoutViewPool(R.layout.fragment_city_search_item, parent, lookAheadDistance);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder holder1 = (ItemViewHolder) holder;
        // Every entry in items must be a CityInfo, or this cast throws.
        CityInfo searchedCity = (CityInfo) items.get(position);
        // The click listener reads the city back from this tag.
        holder1.tag = searchedCity;

        AppCompatTextView name = (AppCompatTextView) holder1.getView(R.id.tv_search_item_name);
        name.setText(searchedCity.name);
        AppCompatTextView regionAndCountryName = (AppCompatTextView) holder1.getView(R.id.tv_search_item_sub);
        // A region "Ontario" and country "Canada" give "Ontario,Canada", with no space after the
        // comma.
        regionAndCountryName.setText(searchedCity.regionName + "," + searchedCity.countryName);
    }

    public final CitySearchActivity activity;
    public final LayoutViewPool viewFactory;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = (View) viewFactory.acquire();

        ItemViewHolder holder = new ItemViewHolder(inflate, R.id.tv_search_item_name);
        // All holders share the single listener defined below.
        holder.setClickListener(itemClickListener);
        return holder;
    }

    public final ItemViewHolder.OnItemClickListener itemClickListener = new ItemViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(ItemViewHolder holder) {
            // Returns without action when isFastTap reports true.
            if (InflateUtils.isFastTap()) return;

            final Object tag = holder.tag;
            // The instanceof check also rejects a null tag, so a holder that was never bound does
            // nothing when tapped.
            if (tag instanceof CityInfo) {
                CityInfo cityInfo = (CityInfo) tag;

                holder.getAbsoluteAdapterPosition();
                activity.refreshWeather(cityInfo);
            }
        }
    };
}
