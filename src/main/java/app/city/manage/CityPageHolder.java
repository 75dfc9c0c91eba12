/*
 * Runs one city page of the pager: a vertical RecyclerView whose card list comes from the host
 * fragment's createCards and whose view holders come from the host's per-viewType creators.
 * attachCity connects the page to a WeatherData by registering the update callback, LiveData
 * observer, unit listener and promotion observer, then fills pageItems. detachCity removes each of
 * these, empties the adapter by resetting attachedPosition to -1 and cancels the pending posts.
 * While attached, update results go to every bound holder, forced results are batched and flushed
 * ten seconds later, and a refresh runs at each quarter hour. The first card's scroll, the current
 * alert, the first hourly forecast and the today index are all pushed into the host's per-city or
 * per-position maps.
 */
package app.city.manage;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.core.base.BuildConfig;
import app.settings.AppSettings.UnitSettings;
import app.ui.view.ViewWrapper;
import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.weather.model.HourlyForecast;
import app.weather.model.Location2;
import app.promotion.PromotionLauncher;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TimeZone;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * Subclasses supply the item view through ViewWrapper. attachCity must run before scheduleRefresh,
 * detachCity or any adapter binding, because those read city without a null check.
 */
public abstract class CityPageHolder extends ViewWrapper {
    public static final String TAG = "w";
    public final CityPagerFragment pagerHost;
    public final WeatherActivityBase activity;
    public final RecyclerView recycler;
    /**
     * Null until the first attachCity. detachCity does not clear it, so it keeps the last attached
     * city.
     */
    public WeatherData city;
    /**
     * -1 means detached. getItemCount returns 0 in that state, and updateOffset uses this value as
     * the key into the host's pageOffsets.
     */
    public int attachedPosition = -1;
    /**
     * Rebuilt on every attachCity. The index in this list is the adapter position, and each
     * entry's viewType picks the holder creator.
     */
    public final ArrayList<PageItemHolder.PageType> pageItems = new ArrayList<>();
    /**
     * Holders bound right now: onBindViewHolder adds them and detachHolder removes them. Weather
     * results and failure flags are sent to each holder in this set.
     */
    public final HashSet<PageItemHolder> attachedHolders = new HashSet<>();
    public final UnitSettings.UnitSettingsListener unitListener = new UnitSettings.UnitSettingsListener() {
        @Override
        public void onUnitSettingsChange() {
            // Marks every card changed so all visible cards rebind with the new units.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    };
    public final PromotionLauncher.Observer weatherListener = new PromotionLauncher.Observer() {
    };
    /**
     * Each run schedules the next run through scheduleRefresh, so a single post keeps a
     * quarter-hour chain going until detachCity removes the callback.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            String appTag = WeatherAppBase.TAG;
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            scheduleRefresh();
        }
    };
    public final WeatherData.UpdateDataCallback cityListener = new WeatherData.UpdateDataCallback() {

        @Override
        public void onUpdateResult(int flags, boolean forcePost) {
            for (PageItemHolder holder : attachedHolders) {
                holder.onWeatherUpdated(flags);
            }
            // Only the first forced result after a flush queues a flush; later ones just OR into
            // pendingFlags. For example, flags 2 and then 4 within ten seconds end in one
            // updateWeatherData(true, 6). The removeCallbacks call keeps at most one flush queued.
            if (forcePost) {
                if (pendingFlags == 0) {
                    recycler.removeCallbacks(flushRunnable);
                    recycler.postDelayed(flushRunnable, 10_000);
                }
                pendingFlags |= flags;
            }
        }

        @Override
        public void onUpdateFailed(int flags) {
            // Failures still make the pager re-derive its summaries from the data already held.
            // Bit value 8 re-reads the first hourly forecast, and bit values 32 or 256 (mask 288)
            // recompute the alert. Flags 40 trigger both calls.
            if ((flags & 8) != 0) {
                updateWeatherInfo();
            }
            if ((flags & (1 << 5 | 1 << 8)) != 0) {
                updateCurrentLocation();
            }
            for (PageItemHolder holder : attachedHolders) {
                holder.onRefreshFlags(flags);
            }
        }
    };
    /**
     * Flags gathered from forced results and waiting for flushRunnable. flushRunnable and
     * detachCity reset it to 0, and a value of 0 lets the next forced result queue a fresh flush.
     */
    public int pendingFlags = 0;
    public final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped before any city is attached or when nothing is pending, so a flush never
            // asks for flags of 0.
            if (city != null && pendingFlags != 0) {
                city.updateWeatherData(true, pendingFlags);
                pendingFlags = 0;
            }
        }
    };
    /**
     * Records the city's today index in the host's sparseInts under its cityId. The index is
     * applied to the pager at once only when the pager's current page shows this same city; other
     * pages pick it up from the map.
     */
    public final Observer<Integer> cityDataObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer todayIndex) {
            if (CityPageHolder.this.city == null) {
                return;
            }
            // A null index from the LiveData is stored as 0.
            int currentIndex = todayIndex != null ? todayIndex : 0;
            CityPagerFragment pager = CityPageHolder.this.pagerHost;
            WeatherData ownerCity = CityPageHolder.this.city;
            int cityId = ownerCity.cityData.cityId;
            pager.sparseInts.put(cityId, currentIndex);
            int pagerPosition = pager.viewPager.getCurrentItem();
            // The current item can fall outside the adapter's range, for example while the page
            // count changes, so it is checked before getCity is called.
            if (pagerPosition >= 0 && pagerPosition < pager.pagerAdapter.getCount()) {
                WeatherData pageCity = pager.pagerAdapter.getCity(pagerPosition);
                if (pageCity.cityData.cityId == cityId) {
                    pager.applyIntValue(pagerPosition, pageCity, currentIndex);
                }
            }
        }
    };
    public final RecyclerView.Adapter<PageItemHolder> adapter = new RecyclerView.Adapter<PageItemHolder>() {

        @Override
        public PageItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CityPagerFragment host = CityPageHolder.this.pagerHost;
            PageItemHolder holder;
            if (BuildConfig.DEBUG) {
                System.nanoTime();
                try {
                    // Holders are taken from the host's creator for this viewType instead of being
                    // inflated here. attachCity registers a creator for every card type before the
                    // adapter is notified.
                    holder = (PageItemHolder) host.recyclerHolders.get(viewType).acquire();
                } finally {
                    System.nanoTime();
                }
            } else {
                holder = (PageItemHolder) host.recyclerHolders.get(viewType).acquire();
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(PageItemHolder holder, int position) {
            // A holder bound again without being recycled is detached first, with attached set to
            // true. This keeps the host's pendingCount and destroyedCount paired at one detach for
            // each bind.
            if (attachedHolders.contains(holder)) {
                new IllegalStateException("onHolderAttachToUi（onBindViewHolder）重复执行:position=" + position + ", type=" + holder.getItemViewType());
                detachHolder(holder, true);
            }
            holder.getItemViewType();
            // Requests only the data the card's city position still lacks, through
            // updateWeatherData(true, missing).
            int missing = city.getMissingFlags(holder.getCityPosition());
            city.updateWeatherData(true, missing);
            attachedHolders.add(holder);
            CityPagerFragment host = pagerHost;
            // The holder is registered in both sets before bindPage, so update results that arrive
            // during binding already reach it.
            host.callbacks.add(holder);
            host.pendingCount++;
            holder.bindPage(pageItems.get(position), position, city);
        }

        @Override
        public int getItemViewType(int position) {
            return pageItems.get(position).viewType;
        }

        @Override
        public int getItemCount() {
            // Reporting no items while detached means the notifyDataSetChanged in detachCity drops
            // every card, and each holder is then recycled and detached.
            if (attachedPosition == -1) {
                return 0;
            }
            return pageItems.size();
        }

        @Override
        public void onViewRecycled(PageItemHolder holder) {
            holder.getItemViewType();
            // Recycling detaches with attached set to false, which undoes the registration made in
            // onBindViewHolder.
            detachHolder(holder, false);
        }

        public final void detachHolder(PageItemHolder holder, boolean isAttached) {
            holder.setAttached(isAttached);
            attachedHolders.remove(holder);
            CityPagerFragment host = pagerHost;
            host.callbacks.remove(holder);
            host.destroyedCount++;
        }
    };

    /**
     * The last value sent to the pager, from 0 (first card fully shown) to 1000 (scrolled away or
     * not the first child). The pager is only updated when this changes.
     */
    public int scrollOffset = 0;
    /**
     * True while adapter position 0 is attached, so scroll events recompute the offset only while
     * the first card can move.
     */
    public boolean atTop = false;

    public CityPageHolder(View itemView, RecyclerView recycler, WeatherActivityBase activity, CityPagerFragment pagerHost) {
        super(itemView);
        this.recycler = recycler;
        this.activity = activity;
        this.pagerHost = pagerHost;

        // The pool is shared with the host's other city pages, so card holders are reused across
        // cities.
        recycler.setRecycledViewPool(pagerHost.recycledPool);
        recycler.setItemViewCacheSize(1);
        recycler.setHasFixedSize(true);

        RecyclerView.ItemAnimator animator = recycler.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleAnimator = (SimpleItemAnimator) animator;
            // Turning off change animations lets the full-range notifyItemRangeChanged refreshes
            // rebind in place without a crossfade.
            simpleAnimator.setSupportsChangeAnimations(false);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        layoutManager.setInitialPrefetchItemCount(1);
        recycler.setLayoutManager(layoutManager);

        recycler.setAdapter(adapter);
        // Saved layout state is held back and not restored, because the policy is never switched
        // to allow it here.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int xDelta, int yDelta) {
                if (atTop) {
                    updateOffset(CityPageHolder.this);
                }
            }
        });
        recycler.addOnChildAttachStateChangeListener(
                new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(View view) {
                        // Entering or leaving the first card toggles atTop and recomputes the
                        // offset once, so it settles at 1000 after the card detaches.
                        if (CityPageHolder.this.recycler.getChildAdapterPosition(view) == 0) {
                            atTop = true;
                            updateOffset(CityPageHolder.this);
                        }
                    }

                    @Override
                    public void onChildViewDetachedFromWindow(View view) {
                        if (CityPageHolder.this.recycler.getChildAdapterPosition(view) == 0) {
                            atTop = false;
                            updateOffset(CityPageHolder.this);
                        }
                    }
                });
        recycler.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                updateOffset(CityPageHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {}
        });
    }

    /** Maps how far the first card has scrolled out of view to 0..1000 and reports it to the pager. */
    public static void updateOffset(CityPageHolder holder) {
        // An empty recycler reports nothing and keeps the previous value.
        if (holder.recycler.getChildCount() > 0) {
            View firstChild = holder.recycler.getChildAt(0);
            int adapterPosition = holder.recycler.getChildAdapterPosition(firstChild);
            // Example: a card 400 px tall whose bottom edge is at 100 px gives 1 - 100/400 = 0.75,
            // which becomes 750. If the first child is not position 0, the value stays 1 and
            // becomes 1000.
            float offset = 1f;
            if (adapterPosition == 0) {
                int cardHeight = firstChild.getHeight();
                int top = firstChild.getBottom();
                offset = 1 - (float) top / cardHeight;
            }
            // A bottom edge below the card's own height, such as an overscroll, would give a
            // negative value, so the result is clamped to 0..1.
            if (offset < 0)
                offset = 0;
            else if (offset > 1)
                offset = 1;
            int scroll = (int) (offset * 1000);
            if (holder.scrollOffset != scroll) {
                holder.scrollOffset = scroll;
                CityPagerFragment pagerHost = holder.pagerHost;
                int position = holder.attachedPosition;
                // The offset is stored under the page's attachedPosition before the host
                // recomputes its overall scroll offset.
                pagerHost.pageOffsets.put(position, scroll);
                holder.pagerHost.updateScrollOffset();
            }
        }
    }

    /**
     * Registers every listener for the city and rebuilds the cards. The scroll position is reset
     * only when the city differs from the one held before. detachCity reverses the registrations.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void attachCity(int position, @NonNull WeatherData city) {
        boolean cityChanged;
        if (this.city != city) {
            new StringBuilder("onCityPageAttachToUi:").append(this.city).append("->").append(city).toString();
            cityChanged = true;
        } else {
            String message = "onCityPageAttachToUi:" + city;
            cityChanged = false;
        }

        attachedPosition = position;
        this.city = city;
        city.addUpdateCallback(cityListener);
        this.city.hourlyDailyHelper.liveData.observeForever(cityDataObserver);
        updateWeatherInfo();
        updateCurrentLocation();
        UnitSettings.addListener(unitListener);

        pageItems.clear();
        ArrayList<PageItemHolder.PageType> weatherPages = pageItems;
        CityPagerFragment pagerHost = this.pagerHost;
        ArrayList<PageItemHolder.PageType> added = pagerHost.createCards(
                this.city,
                PromotionLauncher.isNotBlocked(),
                CityRepository.getDataSource()
        );
        for (int i = 0; i < added.size(); i++) {
            PageItemHolder.PageType pageType = added.get(i);
            // A card type with no creator throws in debug builds. Release builds instead register
            // a creator built against a throwaway vertical RecyclerView.
            if (pagerHost.recyclerHolders.indexOfKey(pageType.viewType) < 0) {
                if (BuildConfig.DEBUG) {
                    throw new IllegalStateException("mPageItemHolderCacheArray不包含viewType=" + pageType.viewType + ",在setupViewPager时，应该进行缓存");
                }

                RecyclerView simpleRecyclerView = new RecyclerView(pagerHost.activity);
                {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(pagerHost.activity,
                            LinearLayoutManager.VERTICAL, false);
                    simpleRecyclerView.setLayoutManager(layoutManager);
                }
                CityPagerFragment.CardCreator creator = new CityPagerFragment.CardCreator(pagerHost,
                        pagerHost.inflater, simpleRecyclerView, pageType.viewType, 1, null);
                pagerHost.recyclerHolders.put(pageType.viewType, creator);
            }
        }
        // The cards are added only after every type has a creator, so onCreateViewHolder finds one
        // for each type.
        weatherPages.addAll(added);
        adapter.notifyDataSetChanged();
        if (cityChanged) {
            recycler.scrollToPosition(0);
        }
        scheduleRefresh();

        PromotionLauncher.Observer observer = weatherListener;
        PromotionLauncher.listeners.add(observer);
    }

    /**
     * Needs a city to be attached, since city is dereferenced at once. The listeners are removed
     * before the adapter is emptied.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void detachCity() {
        new StringBuilder("onCityPageDetachFromUi: ").append(city).toString();
        city.removeUpdateCallback(cityListener);
        city.hourlyDailyHelper.liveData.removeObserver(cityDataObserver);
        UnitSettings.removeListener(unitListener);

        attachedPosition = -1;
        // With attachedPosition at -1, getItemCount returns 0, so this notification recycles every
        // bound holder.
        adapter.notifyDataSetChanged();

        // Batched flags are discarded without a flush.
        pendingFlags = 0;
        recycler.removeCallbacks(flushRunnable);
        recycler.removeCallbacks(refreshRunnable);

        PromotionLauncher.Observer observer = weatherListener;
        PromotionLauncher.listeners.remove(observer);
    }

    /** Posts the next refresh at the city's next local quarter hour. */
    public final void scheduleRefresh() {
        TimeZone timeZone = city.cityData.timeZone;
        // The raw offset taken modulo 15 minutes shifts the grid only for zones not on a
        // quarter-hour boundary. For example, at 10:07:00 the remainder is 420000 and the delay is
        // 480000 ms. The delay is always between 1 and 900000 ms, and exactly on a boundary it
        // waits a full 900000 ms.
        int zoneOffset = timeZone.getRawOffset() % 900000;
        long currentTimeMillis = System.currentTimeMillis() + zoneOffset;
        long remainder = currentTimeMillis % 900000L;
        long delayMillis = 900000L - remainder;
        recycler.postDelayed(refreshRunnable, delayMillis);
    }

    /**
     * Chooses the city's current alert, or else the nearest qualifying entry from getEarthquakes.
     * The result is stored in the host's extras under the cityId and applied at once when the
     * pager's current page shows this city.
     */
    public final void updateCurrentLocation() {
        if (city == null) {
            return;
        }
        WeatherData.DataSelector helper = city.dataSelector;
        Object currentAlert = helper.findCurrentAlert();
        if (currentAlert == null) {
            // Fall back to the nearest location of level 3 or above within 700 km
            Location2 nearest = null;
            // The start value of 4E07 is larger than the 700000 limit, so any entry within range
            // replaces it. When nothing qualifies the result is null, and that null is still
            // stored and applied.
            double nearestDistance = 4E07;
            for (Location2 location : helper.weatherData.getEarthquakes()) {
                if (location.elevation >= 3.0) {
                    double distance = location.distanceTo(helper.weatherData.cityData);
                    if (distance < 700000.0 && distance < nearestDistance) {
                        nearest = location;
                        nearestDistance = distance;
                    }
                }
            }
            currentAlert = nearest;
        }
        CityPagerFragment pagerHost = this.pagerHost;
        WeatherData ownerCity = this.city;
        int cityId = ownerCity.cityData.cityId;
        pagerHost.extras.put(cityId, currentAlert);

        int pagerPosition = pagerHost.viewPager.getCurrentItem();
        if (pagerPosition >= 0 && pagerPosition < pagerHost.pagerAdapter.getCount()) {
            WeatherData pageCity = pagerHost.pagerAdapter.getCity(pagerPosition);
            if (pageCity.cityData.cityId == cityId) {
                pagerHost.applyExtras(pagerPosition, pageCity, currentAlert);
            }
        }
    }

    /**
     * Does nothing before the first attach. Otherwise it sends the city's first hourly forecast to
     * the host under its cityId.
     */
    public final void updateWeatherInfo() {
        if (city != null) {
            HourlyForecast forecast = city.dataSelector.findFirstHourlyWeather();
            pagerHost.putView(city.cityData.cityId, forecast);
        }
    }
}
