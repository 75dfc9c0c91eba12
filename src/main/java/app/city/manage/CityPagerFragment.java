/*
 * Abstract fragment that shows one ViewPager page per city and keeps the pages in step with
 * CityRepository.cityEvents. The observer is registered in onVisible and removed in onInvisible.
 * An event with eventType -1 shows a progress dialog; any other event closes it and copies the
 * repository's city list into CityPagerAdapter, reversed for right-to-left layouts. The adapter
 * reuses CityPageHolder pages from a pool guarded by that pool's own monitor. Per-city state is
 * cached in sparse arrays keyed by cityId and replayed onto the current page by saveCurrentCity
 * and putView. onStart may also show a one-off promotional dialog for another app.
 */
package app.city.manage;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewGroupUtilsApi14;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.gift.AppConfig;
import app.gift.BitmapLoader;
import app.gift.CoverCallback;
import app.gift.DialogButtonListener;
import app.gift.GiftItem;
import app.gift.IconCallback;
import app.gift.dialog.GiftDialog;
import app.promotion.LocationIndex;
import app.promotion.PromotionLauncher;
import app.res.AppStrings;
import app.res2.LayoutRes;
import app.res2.R;
import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.settings.AppSettings;
import app.ui.dialog.ProgressDialog;
import app.weather.model.HourlyForecast;
import app.weather.ui.fragment.BaseLoadingFragment;
import app.weather.ui.util.ObjectPool;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;

import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.gift.GiftConfig;

public abstract class CityPagerFragment extends BaseLoadingFragment<WeatherActivityBase> {
    public static final String TAG = CityPagerFragment.class.getSimpleName();
    /**
     * Calls to onChanged alternate between an event with eventType -1, which opens the dialog, and
     * later events, which close it and apply the city list.
     */
    public final Observer<CityRepository.CityUpdateEvent> weatherObserver = new Observer<CityRepository.CityUpdateEvent>() {

        @Override
        public void onChanged(CityRepository.CityUpdateEvent event) {
            if (event.eventType == -1) {
                if (loadingDialog == null) {
                    // The dialog is created once and reused for repeated -1 events, until a later
                    // event dismisses it and clears the field.
                    loadingDialog = new ProgressDialog(activity);
                }
                loadingDialog.showMessage(AppStrings.w_common_updating_weather);
                loadingDialog.disableDismissFor(5000L);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // Events are compared by reference. When observeForever re-registers in onVisible,
                // LiveData delivers the same latest event again, and this check skips rebuilding
                // the list for it.
                if (currentCity != event) {
                    currentCity = event;
                    ArrayList<WeatherData> cities = CityRepository.getCities();
                    // Collections.reverse works in place, so the reversed order is what the
                    // adapter stores and what onCitiesChanged receives. The first city then lands
                    // on the last page index.
                    if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        Collections.reverse(cities);
                    }

                    // Only refresh the pager when the list of cities really changed
                    boolean same = cities.size() == pagerAdapter.cities.size();
                    if (same) {
                        for (int i = 0; i < cities.size(); i++) {
                            // Entries are compared by identity, not equals. For example, the lists
                            // [A, B] and [A, B] holding the same objects leave the adapter
                            // untouched, while a fresh WeatherData for A counts as a change.
                            if (pagerAdapter.cities.get(i) != cities.get(i)) {
                                same = false;
                                break;
                            }
                        }
                    }
                    if (!same) {
                        // The adapter's own final list is refilled rather than replaced.
                        // notifyDataSetChanged then asks getItemPosition about every live page,
                        // and pages whose city object is gone come back as POSITION_NONE.
                        pagerAdapter.cities.clear();
                        pagerAdapter.cities.addAll(cities);
                        pagerAdapter.notifyDataSetChanged();
                    }
                    // Runs for every new event, even when the page list itself did not change.
                    onCitiesChanged(cities);
                }
                // firstLoad makes the service start at most once per fragment instance, and only
                // after at least one city exists. Events with no cities leave the flag set.
                if (firstLoad && CityRepository.cityCount() > 0) {
                    firstLoad = false;
                    WeatherAppBase.logger.execute(new ServiceStarter(this));
                }

                // The preference s.wizard? reads as true when it is absent. On the first event
                // with at least one city it is written as false and the activity refreshes once.
                if (AppSettings.getPreferences().getBoolean("s.wizard?", true) && CityRepository.cityCount() > 0) {
                    AppSettings.getPreferences().edit().putBoolean("s.wizard?", false).apply();
                    activity.refreshData();
                }
            }
        }
    };
    /**
     * currentPage and positionOffset are the inputs of updateScrollOffset. The offset is a
     * fraction of the way toward page currentPage + 1.
     */
    public int currentPage = 0;
    public float positionOffset = 0f;
    /**
     * Keyed by cityId and replayed to bindView by saveCurrentCity and putView.
     */
    public final SparseArray<HourlyForecast> viewHolders = new SparseArray<>();
    /**
     * Keyed by cityId. A missing entry reads as 0 when passed to applyIntValue.
     */
    public final SparseIntArray sparseInts = new SparseIntArray();
    public final SparseArray<Object> extras = new SparseArray<>();
    /**
     * Unlike the per-city arrays, this one is keyed by page index; see updateScrollOffset.
     */
    public final SparseIntArray pageOffsets = new SparseIntArray();
    public final RecyclerView.RecycledViewPool recycledPool = new RecyclerView.RecycledViewPool();
    public final SparseArray<CardCreator> recyclerHolders = new SparseArray<>();
    public ViewPager viewPager;
    public LayoutInflater inflater;
    public CityPagerAdapter pagerAdapter;
    public boolean firstLoad = true;
    /**
     * Holders in this set are detached and counted in onDestroy.
     */
    public final HashSet<PageItemHolder> callbacks = new HashSet<>();
    public int pendingCount = 0;
    public int destroyedCount = 0;
    public ProgressDialog loadingDialog;
    public CityRepository.CityUpdateEvent currentCity;

    /**
     * Builds one reusable page. The adapter calls it during preloading, before any city is
     * attached.
     */
    public abstract CityPageHolder createPage(LayoutInflater inflater, ViewPager viewPager);

    public abstract ArrayList<PageItemHolder.PageType> createCards(WeatherData currentCity, boolean visible, int page);

    public abstract PageItemHolder createHolder(LayoutInflater inflater, RecyclerView rv, int viewType);

    public abstract void onCitiesChanged(ArrayList<WeatherData> cities);

    public abstract void prepareCity(int page, WeatherData currentCity);

    /**
     * holder may be null when nothing was cached for the city yet.
     */
    public abstract void bindView(int page, WeatherData currentCity, HourlyForecast holder);

    public abstract void applyIntValue(int page, WeatherData currentCity, int value);

    public abstract void applyExtras(int page, WeatherData currentCity, Object object);

    public abstract void onScrollOffset(int page, float pageOffset, float scrollOffset, SparseIntArray rvOffsets);


    @Override
    public void onVisible() {
        CityRepository.cityEvents.observeForever(weatherObserver);
        // Posting defers the selection until the view's message queue runs it, after the current
        // work finishes.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                selectPendingCity();
            }
        });
    }

    /**
     * Does nothing unless the pager, the adapter and visibleNotified are all ready. In that case
     * the pending id stays in LocationIndex for a later call.
     */
    public void selectPendingCity() {
        if (viewPager != null && pagerAdapter != null && visibleNotified) {
            int pendingCityId = LocationIndex.currentIndex;
            // The pending id is cleared before the search, so it is used at most once, even when
            // no page matches it.
            LocationIndex.currentIndex = -1;
            if (pendingCityId != -1) {
                for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                    WeatherData cityData = pagerAdapter.getCity(i);
                    // Pages are matched by cityId and the jump is made without animation. If
                    // several pages carry the id, the last match wins.
                    if (cityData.cityData.cityId == pendingCityId) {
                        viewPager.setCurrentItem(i, false);
                    }
                }
            }
        }
    }

    @Override
    public void onContentReady() {
        int defaultIndex = LocationIndex.findDefaultIndex();
        // The default index is used only when nothing is already pending, so an explicit request
        // made before content was ready is kept.
        if (defaultIndex != -1 && LocationIndex.currentIndex == -1) {
            LocationIndex.currentIndex = defaultIndex;
        }
        SplashFragment fragment = (SplashFragment) activity.fragmentManager.findFragmentByTag("splash");
        // deferredNavigate ensures the splash is triggered at most once. If the splash is not yet
        // visible, only the flag is set here.
        if (fragment != null && !fragment.deferredNavigate) {
            fragment.deferredNavigate = true;
            if (fragment.visibleNotified) {
                fragment.navigateWhenReady();
            }
        }
    }

    @Override
    public void onInvisible() {
        CityRepository.cityEvents.removeObserver(weatherObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns null for any page outside 0..count-1, for example -1 or getCount().
     */
    public WeatherData getCity(int page) {
        if (page >= 0 && page < pagerAdapter.getCount()) {
            return pagerAdapter.getCity(page);
        }
        return null;
    }

    /**
     * Blends the stored offsets of the current page and the next one linearly, then scales by
     * 1/1000. For example, offsets 400 and 1200 with positionOffset 0.25 give (400 × 0.75 + 1200 ×
     * 0.25) / 1000 = 0.6. Pages with no stored offset count as 0.
     */
    public final void updateScrollOffset() {
        int offset = pageOffsets.get(currentPage, 0);
        int offset2 = pageOffsets.get(currentPage + 1, 0);
        onScrollOffset(currentPage, positionOffset, (offset * (1f - positionOffset) + offset2 * positionOffset) / 1000f, pageOffsets);
    }

    /**
     * Writes the current city's id to last.cityId, then replays the cached per-city state through
     * the four hooks in order. A city with nothing cached passes null holders and extras and an
     * int of 0, so the hooks must accept these.
     */
    public static void saveCurrentCity(CityPagerFragment fragment) {
        int currentItem = fragment.viewPager.getCurrentItem();
        // An empty adapter, or a current item out of range, skips both the save and the replay.
        if (currentItem >= 0 && currentItem < fragment.pagerAdapter.getCount()) {
            WeatherData cityData = fragment.pagerAdapter.getCity(currentItem);
            int cityId = cityData.cityData.cityId;
            AppSettings.getPreferences().edit().putInt("last.cityId", cityId).apply();
            fragment.prepareCity(currentItem, cityData);
            fragment.bindView(currentItem, cityData, fragment.viewHolders.get(cityId));
            fragment.applyIntValue(currentItem, cityData, fragment.sparseInts.get(cityId));
            fragment.applyExtras(currentItem, cityData, fragment.extras.get(cityId));
        }
    }

    @Override
    public void onDestroy() {
        if (pagerAdapter != null) {
            // Every attached page is detached before the fragment goes away. The counters grow by
            // the number of pages and holders released.
            for (CityPageHolder page : pagerAdapter.activeViews) {
                page.detachCity();
            }
            pagerAdapter.destroyCount += pagerAdapter.activeViews.size();
            pagerAdapter.activeViews.clear();
        }
        for (PageItemHolder cb : callbacks) {
            cb.setAttached(false);
        }
        destroyedCount += callbacks.size();
        callbacks.clear();
        super.onDestroy();
    }


    /**
     * The holder is always cached. It is bound at once only when its city is the page now showing;
     * otherwise saveCurrentCity binds it later.
     */
    public void putView(int cityId, HourlyForecast viewHolder) {
        viewHolders.put(cityId, viewHolder);
        int pos = viewPager.getCurrentItem();
        if (pos >= 0 && pos < pagerAdapter.getCount()) {
            WeatherData cityData = pagerAdapter.getCity(pos);
            if (cityData.cityData.cityId == cityId) {
                bindView(pos, cityData, viewHolder);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Activity context = activity;
        // Start-up dialog promoting another app
        if (PromotionLauncher.canShowAds()) {
            if (context.getApplication() instanceof AbstractApplication) {
                // The count goes up on every start where ads are allowed and the application type
                // matches, even if no dialog follows.
                int count = AppConfig.startCount + 1;
                AppConfig.startCount = count;
                ArrayList<GiftItem> gifts = AppConfig.gifts;
                // dialogShown is static, so after one dialog is shown no further dialog appears
                // while it stays true.
                if (gifts != null && !gifts.isEmpty() && ViewGroupUtilsApi14.hasStoreApp(context) && !AppConfig.dialogShown) {
                    // An out-of-range startIndex falls back to the first gift. For example, with 2
                    // gifts and startIndex 5, gifts.get(0) is used.
                    GiftItem giftBean = AppConfig.gifts.size() <= AppConfig.startIndex ? AppConfig.gifts.get(0) : AppConfig.gifts.get(AppConfig.startIndex);
                    if (giftBean != null && !TextUtils.isEmpty(giftBean.packageName) && !ViewGroupUtilsApi14.isInstalled(context, giftBean.packageName)) {
                        if (AppConfig.preferences == null) {
                            AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(context);
                        }
                        // A different promoted package resets both counters and stores the new
                        // package name, so the show schedule restarts for it.
                        if (!giftBean.packageName.equals(AppConfig.preferences.getString("start_dialog_packagename", ""))) {
                            AppConfig.startDialogTimes = 0;
                            AppConfig.preferences.edit().putInt("open_times", 0).apply();
                            AppConfig.preferences.edit().putInt("start_dialog_times", AppConfig.startDialogTimes).apply();
                            AppConfig.preferences.edit().putString("start_dialog_packagename", giftBean.packageName).apply();
                        }
                        // counted holds when open_times is exactly startDialogTimes + 1. Otherwise
                        // open_times is set to that value.
                        boolean counted = AppConfig.preferences.getInt("open_times", 0) - AppConfig.startDialogTimes == 1;
                        if (!counted) {
                            AppConfig.preferences.edit().putInt("open_times", AppConfig.startDialogTimes + 1).apply();
                        }
                        // Shows only on the second start or later, and only while startDialogTimes
                        // is one of 0, 2, 4, 6 or 8.
                        if ((AppConfig.startDialogTimes < 10 && AppConfig.startDialogTimes % 2 == 0) && AppConfig.startCount >= 2) {
                            boolean noBanner = true;
                            int type = 0;
                            if (TextUtils.isEmpty(giftBean.bannerUrl) && TextUtils.isEmpty(giftBean.bannerUrl2)) {
                                noBanner = true;
                                type = 0;
                            } else if (!TextUtils.isEmpty(giftBean.bannerUrl) && !TextUtils.isEmpty(giftBean.bannerUrl2)) {
                                // With both main banners, a time-seeded choice of 0 or 1 uses a
                                // banner. Choice 2 is possible only when bannerUrl3 is set, and it
                                // gives the layout without a banner.
                                boolean[] noBannerChoices = {false, false, !TextUtils.isEmpty(giftBean.bannerUrl3)};
                                long seed = System.currentTimeMillis();
                                Random random = new Random(seed);
                                int choice = random.nextInt(TextUtils.isEmpty(giftBean.bannerUrl3) ? 2 : 3);
                                counted = noBannerChoices[choice];
                                noBanner = counted;
                                type = choice;
                            } else {
                                // With exactly one main banner, choice 0 uses a banner. Choice 1
                                // drops the banner only if bannerUrl3 is set; otherwise it keeps a
                                // banner with type 1.
                                boolean[] noBannerChoices = {false, !TextUtils.isEmpty(giftBean.bannerUrl3)};
                                long seed = System.currentTimeMillis();
                                Random random2 = new Random(seed);
                                int choice = random2.nextInt(2);
                                counted = noBannerChoices[choice];
                                noBanner = counted;
                                type = choice;
                            }
                            GiftDialog.Builder builder = new GiftDialog.Builder(context, 0);
                            int layoutRes = LayoutRes.layout_dialog_start_up_without_banner;
                            if (!noBanner) {
                                layoutRes = app.res2.LayoutRes.layout_dialog_start_up;
                            }

                            // The layout follows noBanner, and the width ratio is 0.9 without a
                            // banner and 0.96 with one.
                            builder.contentView = LayoutInflater.from(builder.contextRef.get()).inflate(layoutRes, null);
                            builder.widthRatio = noBanner ? 0.9f : 0.96f;
                            builder.cancelable = true;
                            builder.canceledOnTouchOutside = false;
                            GiftDialog dialog = new GiftDialog(builder, builder.themeRes);
                            TextView titleView = (TextView) dialog.rootView.findViewById(R.id.tv_title);
                            TextView descriptionView = (TextView) dialog.rootView.findViewById(R.id.tv_description);
                            GiftConfig.setText(titleView, GiftConfig.titleColor(context), giftBean.title, giftBean.title);
                            GiftConfig.setText(descriptionView, GiftConfig.descriptionColor(context), giftBean.description, giftBean.hint);

                            String bannerPath = giftBean.packageName + ".icon_bannerPath";
                            String bannerUrl = giftBean.bannerUrl;

                            if (!noBanner) {
                                String[] banners = new String[]{giftBean.bannerUrl, giftBean.bannerUrl2};
                                String[] bannerPaths = new String[]{giftBean.packageName + ".icon_bannerPath", giftBean.packageName + ".icon_bannerPath2"};
                                // Steers to the banner that exists. For example, if only
                                // bannerUrl2 is set and the choice was 0, type becomes 1 and the
                                // second banner URL and path are used.
                                if (TextUtils.isEmpty(banners[type])) {
                                    type = type == 0 ? type + 1 : type - 1;
                                }
                                bannerUrl = banners[type];
                                bannerPath = bannerPaths[type];
                            }

                            // The dialog appears only if the file at bannerPath is already cached
                            // under externalCacheDir. Without a banner this is still the first banner's
                            // path. If the file is missing, startDialogTimes is reset to 0.
                            if (!new File(AppConfig.externalCacheDir + bannerPath).exists()) {
                                AppConfig.startDialogTimes = 0;
                            } else {
                                // The icon is cached under the package name. The banner, when
                                // used, is cached at bannerPath, the same file the existence check
                                // tested.
                                BitmapLoader.loadBitmap(giftBean.iconUrl, AppConfig.externalCacheDir + giftBean.packageName, new IconCallback(dialog));
                                if (!noBanner) {
                                    BitmapLoader.loadBitmap(bannerUrl, AppConfig.externalCacheDir + bannerPath, new CoverCallback(dialog));
                                }
                                // The dialog is not shown while the activity is finishing, but the
                                // click listeners are still attached.
                                if (!context.isFinishing()) {
                                    dialog.show();
                                    AppConfig.dialogShown = true;
                                }
                                // One listener serves the close icon, the ad area, the install
                                // button and, in the banner layout, the cover image.
                                DialogButtonListener clickListener = new DialogButtonListener(dialog, bannerUrl, giftBean, noBanner, context);
                                dialog.setClickListener(R.id.iv_close, clickListener);
                                dialog.setClickListener(R.id.rl_ad, clickListener);
                                dialog.setClickListener(R.id.btn_install, clickListener);
                                if (!noBanner) {
                                    dialog.setClickListener(R.id.iv_cover, clickListener);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pages move between recycledViews, which is guarded by its own monitor, and activeViews.
     * preloadPage and destroyItem add to the pool and notify; instantiateItem takes the last
     * pooled page and attaches a city to it.
     */
    public static class CityPagerAdapter extends PagerAdapter {
        public final CityPagerFragment pager;
        public final ViewPager viewPager;
        public final HashSet<CityPageHolder> activeViews = new HashSet<>();
        public final ArrayList<CityPageHolder> recycledViews = new ArrayList<>();
        public final ArrayList<WeatherData> cities = new ArrayList<>();
        public int createdCount = 0;
        public int instantiateCount = 0;
        public int destroyCount = 0;

        public CityPagerAdapter(CityPagerFragment pager, ViewPager viewPager, PagerChangeListener changeListener) {
            this.pager = pager;
            this.viewPager = viewPager;
            // Preloads between 1 and 4 pages. For example, 0 cities give 1 page and 7 cities give
            // 4.
            int count = Math.min(Math.max(CityRepository.cityCount(), 1), 4);

            for (int i = 0; i < count; i++) {
                preloadPage();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            CityPageHolder page = (CityPageHolder) object;
            // The page is detached and removed from the container before it returns to the pool.
            // The notify wakes an instantiateItem that is waiting.
            page.detachCity();
            activeViews.remove(page);
            ++destroyCount;
            container.removeView(((CityPageHolder) object).rootView);

            synchronized (recycledViews) {
                recycledViews.add(page);
                recycledViews.notify();
            }
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Looks for the page's city by identity in the current list. POSITION_NONE makes the
            // ViewPager destroy that page, which sends it back to the pool.
            CityPageHolder page = (CityPageHolder) object;

            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i) == page.city) {
                    return i;
                }
            }

            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int cityId) {
            // The argument is used as a position in cities.
            return cities.get(cityId).cityData.cityName;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CityPageHolder page = null;

            synchronized (recycledViews) {
                if (recycledViews.isEmpty()) {
                    // No recycled page left: create one in the background and wait for it
                    WeatherAppBase.logger.execute(new ReloadRunnable(this));

                    try {
                        // The wait ends when preloadPage or destroyItem adds a page and calls
                        // notify on the same list.
                        recycledViews.wait();
                    } catch (InterruptedException ignored) {
                    }
                }

                page = recycledViews.remove(recycledViews.size() - 1);
            }

            container.addView(page.rootView);

            activeViews.add(page);
            // The page is attached to the city at this position after its view is added, and it is
            // tracked for onDestroy.
            page.attachCity(position, cities.get(position));
            ++instantiateCount;
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((CityPageHolder) object).rootView;
        }

        public WeatherData getCity(int cityId) {
            return cities.get(cityId);
        }

        /**
         * Passes the fragment's inflater as it is at this moment, so inflater must be set before
         * the adapter is built.
         */
        public final void preloadPage() {
            CityPageHolder page = pager.createPage(pager.inflater, viewPager);
            synchronized (recycledViews) {
                recycledViews.add(page);
                recycledViews.notify();
                ++createdCount;
            }
        }
    }

    /**
     * Pool of card holders of one viewType. Each create call asks the fragment for a new holder.
     */
    public static class CardCreator extends ObjectPool {
        public final CityPagerFragment pager;
        public final int viewType;
        public final RecyclerView recyclerView;
        public final LayoutInflater inflater;

        public CardCreator(CityPagerFragment pager, LayoutInflater inflater, RecyclerView recyclerView, int viewType, int count, PagerChangeListener listener) {
            this.pager = pager;
            this.viewType = viewType;
            this.recyclerView = recyclerView;
            this.inflater = inflater;
            // A count below 1, including 0 or negative values, is raised to 1 before prepare.
            super.prepare(count < 1 ? 1 : count);
        }

        @Override
        public Object create() {
            return pager.createHolder(inflater, recyclerView, viewType);
        }
    }

}
