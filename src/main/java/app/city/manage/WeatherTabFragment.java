/*
 * Builds a tab strip and a ViewPager2 of forecast pages for one city, centred on a requested time
 * taken from the arguments. setupTabs picks the item list, cuts a fixed-size slice around the
 * requested item, hands it to prepareItems and then wires views, view pools, adapter and tab strip
 * in that order. Subclasses supply the items through fillItems and draw them through bindItem,
 * while the adapter keeps boundHolders in step with binding and recycling.
 */
package app.city.manage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.weather.model.ForecastItem;
import app.weather.ui.fragment.BaseLoadingFragment;
import app.ui.adapter2.ItemViewHolder;
import app.ui.adapter2.SingleTypeAdapter;
import app.weather.ui.util.LayoutViewPool;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;
import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public abstract class WeatherTabFragment<T extends ForecastItem> extends BaseLoadingFragment<WeatherActivityBase> {
    public static final String TAG = WeatherTabFragment.class.getSimpleName();

    /**
     * Span, in the items' timestamp units, that a windowed item covers: an item at 1000 with
     * windowMillis 500 covers 1000 up to 1499.
     */
    public final int windowMillis;
    /**
     * Index in items of the item exactly at the requested time, or -1; setupTabs resets it to -1
     * after scrolling.
     */
    public int initialPosition = -1;
    public WeatherData city;
    public ArrayList<T> items;
    public TabRecyclerView tabView;
    public ViewPager2 viewPager;

    public WeatherTabFragment(int windowMillis) {
        this.windowMillis = windowMillis;
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    @SuppressWarnings("ConstantConditions")
    public void setupTabs(@NonNull AppBarLayout appBarLayout,
                          @NonNull TabRecyclerView tabView, int tabLayout,
                          @NonNull ViewPager2 viewPager, int pageLayout) throws DataNotAvailableException {
        int cityId = 0;
        long timestamp = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments cityId and timestamp both stay 0; with arguments a missing or zero
            // timestamp becomes the current time.
            cityId = arguments.getInt("cityId");
            timestamp = arguments.getLong("timestamp", System.currentTimeMillis());
            if (timestamp == 0)
                timestamp = System.currentTimeMillis();
        }
        city = CityRepository.findCityById(cityId);
        if (city != null) {
            final ArrayList<T> allItems = new ArrayList<>();
            final ArrayList<T> windowItems = new ArrayList<>();
            fillItems(city, allItems, windowItems);
            ArrayList<T> sourceItems = allItems;
            // The windowed list is used only if one of its items covers the requested time;
            // otherwise all items are used, even when windowed ones exist.
            if (!windowItems.isEmpty()) {
                boolean inWindow = false;
                for (int i = 0; i < windowItems.size(); i++) {
                    ForecastItem item = windowItems.get(i);
                    if (item.getTimestamp() <= timestamp && item.getTimestamp() + windowMillis > timestamp) {
                        inWindow = true;
                        break;
                    }
                }
                if (inWindow) {
                    sourceItems = windowItems;
                }
            }

            if (!sourceItems.isEmpty()) {
                int si, ei, ti;
                ti = -1;
                // Only an exact timestamp match counts here; a time inside an item's window but
                // not at its start leaves ti at -1.
                for (int i = 0; i < sourceItems.size(); i++) {
                    ForecastItem item = sourceItems.get(i);
                    if (item.getTimestamp() == timestamp) {
                        ti = i;
                        break;
                    }
                }
                // Take a slice around the item at the requested time, shifted to fit into the list.
                if (ti == -1) {
                    si = 0;
                    ei = si + 72;
                } else {
                    // The slice runs from 12 before the match to 61 after it, 74 items in all;
                    // with no match it is items 0 through 72.
                    si = ti - 12;
                    ei = ti + 72 + 1 - 12;
                }
                // A slice that starts before 0 is moved right: ti 5 in 100 items gives -7..66,
                // shifted to 0..73, and the end is cut at the last index if still too far.
                if (si < 0) {
                    int offset = -si;
                    si += offset;
                    ei += offset;
                    if (ei >= sourceItems.size()) {
                        ei = sourceItems.size() - 1;
                    }
                } else if (ei >= sourceItems.size()) {
                    // A slice past the end is moved left: ti 95 in 100 items gives 83..156,
                    // shifted by -57 to 26..99; in a list of 20 with no match it becomes 0..19
                    // after clamping.
                    int offset = (sourceItems.size() - 1) - ei;
                    si += offset;
                    ei += offset;
                    if (si < 0) {
                        si = 0;
                    }
                }
                items = new ArrayList<>(ei - si);
                // Both bounds are inclusive, and initialPosition records where the exact-time item
                // landed in the slice.
                for (int i = si; i <= ei; i++) {
                    T item = sourceItems.get(i);
                    items.add(item);
                    if (item.getTimestamp() == timestamp) {
                        initialPosition = items.size() - 1;
                    }
                }
            }
        }
        // No city or no items after slicing stops setup with DataNotAvailableException before any
        // view is touched.
        if (city == null || items == null || items.isEmpty()) {
            throw new DataNotAvailableException();
        }
        prepareItems(city, items);
        this.tabView = tabView;
        this.viewPager = viewPager;
        tabView.setItemAnimator(null);
        this.tabView.setHasFixedSize(true);
        this.tabView.setNestedScrollingEnabled(false);
        this.viewPager.setNestedScrollingEnabled(false);
        // ViewPager2's first child is its inner RecyclerView, which must also stop nested
        // scrolling.
        this.viewPager.getChildAt(0).setNestedScrollingEnabled(false);
        // Pools are built before setAdapter because onCreateViewHolder takes page views from
        // pagerAnimator.
        tabAnimator = new LayoutViewPool(tabLayout, this.tabView, 10);
        pagerAnimator = new LayoutViewPool(pageLayout, (ViewGroup) this.viewPager.getChildAt(0), 5);
        this.viewPager.setAdapter(adapter);
        adapter.setItems(items);
        this.tabView.setupViewPager(this.viewPager);
        this.tabView.setTabAdapter(tabListener);
        this.tabView.setupAppBarLayout(appBarLayout);
        // Position 0 is already current, so only a later page needs the jump, made without
        // animation.
        if (initialPosition > 0) {
            this.viewPager.setCurrentItem(initialPosition, false);
            initialPosition = -1;
        }
    }

    public abstract void fillItems(WeatherData city, ArrayList<T> allItems, ArrayList<T> vaildItems);

    public abstract void prepareItems(WeatherData city, ArrayList<T> items);

    public abstract void bindItem(ItemViewHolder holder, int position, T item);

    public abstract void updateItem(ItemViewHolder holder, int position, T item);

    public void onHolderCreated(ItemViewHolder holder) {
    }

    public void onHolderRecycled(ItemViewHolder holder) {
    }

    public LayoutViewPool tabAnimator;
    public LayoutViewPool pagerAnimator;
    public final TabRecyclerView.TabAdapter tabListener = new TabLayoutAdapter();

    /** The tab strip's adapter; the strip builds and binds its tabs through this fragment. */
    public class TabLayoutAdapter extends TabRecyclerView.TabAdapter {
        public final WeatherTabFragment<T> outer = WeatherTabFragment.this;
    }
    public final SingleTypeAdapter<T> adapter = new SingleTypeAdapter<T>() {
        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Page views come from pagerAnimator, not from inflating a new layout for each holder.
            ItemViewHolder holder = new ItemViewHolder((View) pagerAnimator.acquire());
            onHolderCreated(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            // A holder stays in boundHolders from bind until recycling, and position indexes the
            // current items slice.
            boundHolders.add(vh);
            bindItem(vh, position, items.get(position));
        }

        @Override
        public void onViewRecycled(@NonNull ItemViewHolder holder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            boundHolders.remove(vh);
        }
    };
    public final HashSet<ItemViewHolder> boundHolders = new HashSet<>();
    public final HashSet<ItemViewHolder> pendingHolders = new HashSet<>();
}
