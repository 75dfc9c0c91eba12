/*
 * Runs the saved-city list screen: a RecyclerView whose CityAdapter mirrors CityRepository.cities,
 * with drag-to-reorder and a locate indicator. While visible, the fragment observes the
 * repository's status and city events. Each new city event reloads the adapter and recounts the
 * title, and each status change swaps the locate icons and posts a rotation toggle to the
 * main-thread handler. Drag state is held by the adapter's SwipeCallback: adapter updates are
 * dropped during a drag, and on release the new order is written to the cities, the repository is
 * sorted and an event is published. onVisible and onInvisible must come in pairs, because the
 * listeners and observers that the first adds are removed only by the second.
 */
package app.city.manage;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.res.AppStrings;
import app.resource.strings.CityRepository;
import app.resource.strings.ModelComparator;
import app.resource.strings.TopCitiesRunnable;
import app.weather.core.data.WeatherData;
import app.resource.strings.WeatherDataState;
import app.settings.AppSettings;
import app.ui.adapter2.BaseAdapter2;
import app.ui.adapter2.ItemViewHolder;
import app.weather.ui.fragment.BaseLoadingFragment;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.core.view.ViewCompat;

/**
 * Subclasses must assign recyclerView, adapter, titleView, both image views and the three icon
 * resource ids. Only the image views and titleView are null-checked below.
 */
public abstract class CityListFragment extends BaseLoadingFragment<WeatherActivityBase> {
    public static final int ZERO_INDEX = 0;
    public RecyclerView recyclerView;
    public CityAdapter<?> adapter;
    public Toast toast;

    public AppCompatTextView titleView;
    public AppCompatImageView locateImage, locatingImage;
    public int idleIconRes, locatedIconRes, failedIconRes;
    /**
     * Recomputed by updateTitle for each new city event. savedCityCount is the value
     * AddCityClickListener compares with its limit of 10.
     */
    public int currentLocationCount, savedCityCount;

    /**
     * Maps the fraction 0..1 to 0..360 degrees. With the linear 2000 ms infinite repeat set in
     * onVisible, the icon turns once every two seconds; a fraction of 0.25 gives 90 degrees.
     */
    public final ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0f, 1f);

    @Override
    public void onVisible() {
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // A new update listener is added on each onVisible. onInvisible removes them all, so
        // listeners do not pile up across visibility changes.
        rotateAnimator.addUpdateListener(animation -> locatingImage.setRotation(animation.getAnimatedFraction() * 360));

        // observeForever is not tied to a lifecycle, so these observers stay registered until
        // onInvisible removes them. LiveData also hands a newly added observer its current value
        // at once.
        CityRepository.StatusHolder.status.observeForever(locateStateObserver);
        CityRepository.cityEvents.observeForever(locationObserver);

        // Registers the "addCity" result listener bound to the view lifecycle; one listener is kept
        // per key and it is dropped when the view lifecycle is destroyed.
        getParentFragmentManager().setFragmentResultListener("addCity", getViewLifecycleOwner(), addCityResultListener);
    }

    @Override
    public void onInvisible() {
        rotateAnimator.cancel();
        rotateAnimator.removeAllUpdateListeners();
        rotateAnimator.removeAllListeners();

        CityRepository.StatusHolder.status.removeObserver(locateStateObserver);
        CityRepository.cityEvents.removeObserver(locationObserver);
        // A result set while no listener is registered is held by the FragmentManager and
        // delivered when onVisible registers the listener again.
        getParentFragmentManager().clearFragmentResultListener("addCity");
    }

    @Override
    public void onContentAttached(View root) {
        // Attaches the drag helper of the adapter to the list
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(adapter.swipeCallback);
        // adapter must already be set here, because its swipeCallback supplies the drag rules for
        // this list.
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Request and result codes are not checked: the extras of any non-null Intent are forwarded.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The search screen hands back the added city as the "addCity" result.
        if (data != null) getParentFragmentManager().setFragmentResult("addCity", data.getExtras());
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a result without a cityId shows no toast.
     */
    public final FragmentResultListener addCityResultListener = (requestKey, bundle) -> {
        int cityId = bundle.getInt("cityId");
        if (cityId != 0)
            Toast.makeText(activity, AppStrings.w_common_update_data_successful, Toast.LENGTH_SHORT).show();
    };

    /**
     * Shared by ItemTouchHelper and CityAdapter. isSwiped is true from the first accepted move
     * until clearView, and while it is set CityAdapter.updateItems ignores incoming lists, so
     * repository events cannot overwrite the order being dragged.
     */
    public static class SwipeCallback extends ItemTouchHelper.Callback {
        public boolean isSwiped = false;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final CityAdapter<?> adapter = (CityAdapter<?>) recyclerView.getAdapter();
            // With zero or one item nothing can be reordered, so the result is 0. 196611 is
            // UP|DOWN (3) shifted into the drag bits (3 << 16 = 196608) plus 3 in the idle bits,
            // the value of makeMovementFlags(UP | DOWN, 0).
            if (adapter != null && adapter.getItemCount() > 1) {
                // A located city in row 0 gets no flags, so it cannot be dragged.
                if (viewHolder.getAbsoluteAdapterPosition() == ZERO_INDEX && ((WeatherData) adapter.getItem(ZERO_INDEX)).cityData.isLocated)
                    return 0;

                // Drag up and down, no swipe
                return 196611;
            }
            return 0;
        }

        /**
         * Moves the dragged row in the adapter's list; the located city keeps the first place.
         * The list order is written back to the cities in clearView.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            final CityAdapter<?> adapter = (CityAdapter<?>) recyclerView.getAdapter();
            int from = viewHolder.getAbsoluteAdapterPosition();
            int to = target.getAbsoluteAdapterPosition();
            // Dropping onto row 0 is refused while that row holds a located city. For example,
            // with a located city at 0, dragging row 2 to row 0 returns false and the list stays
            // as it is.
            if (adapter == null || to == ZERO_INDEX && ((WeatherData) adapter.getItem(ZERO_INDEX)).cityData.isLocated)
                return false;
            // The flag is set before the list changes, so any updateItems call that arrives during
            // the drag is ignored.
            isSwiped = true;
            // Only adapter.items changes here. The repository list is updated in clearView.
            Collections.swap(adapter.items, from, to);
            adapter.notifyItemMoved(from, to);
            return true;
        }

        /**
         * Left empty because getMovementFlags grants no swipe directions.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        /**
         * Runs when the drag ends. It restores the elevation that ItemTouchHelper stored under its
         * previous-elevation tag, resets the translations, ends the drag state and commits the
         * adapter's order to the repository.
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            View itemView = viewHolder.itemView;
            int elevationTagId = androidx.recyclerview.R.id.item_touch_helper_previous_elevation;
            Object originalElevation = itemView.getTag(elevationTagId);
            if (originalElevation instanceof Float) {
                ViewCompat.setElevation(itemView, (float) originalElevation);
            }
            itemView.setTag(elevationTagId, null);
            itemView.setTranslationX(0f);
            itemView.setTranslationY(0f);
            // Cleared before the event below is published, so the adapter accepts the resulting
            // update.
            isSwiped = false;
            @SuppressWarnings("rawtypes")
            final BaseAdapter2 adapter = (CityAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                final ArrayList list = adapter.items;
                // Each item still in CityRepository.cities gets its row index through
                // cityUpdater.setFlags, and items no longer there are skipped. After the item in
                // row 2 is dragged to row 1, the items now at rows 0, 1 and 2 receive 0, 1 and 2.
                synchronized (CityRepository.cities) {
                    final int count = list.size();
                    for (int i = 0; i < count; i++) {
                        final WeatherData modelTemp = (WeatherData) list.get(i);
                        if (CityRepository.cities.contains(modelTemp))
                            modelTemp.cityUpdater.setFlags(i);
                    }
                }

                synchronized (CityRepository.cities) {
                    Collections.sort(CityRepository.cities, new ModelComparator());
                }
                // setValue must run on the main thread, where ItemTouchHelper calls clearView.
                // Event 5 lets observers such as locationObserver reload the list.
                CityRepository.cityEvents.setValue(new CityRepository.CityUpdateEvent(5));
            }
        }
    }

    @SuppressWarnings("rawtypes")
    public static abstract class CityAdapter<VH extends ItemViewHolder> extends BaseAdapter2 {
        public final SwipeCallback swipeCallback = new SwipeCallback();
        public boolean animateChanges = true;
        /**
         * A holder is added on each bind and removed on recycle. Being a set, rebinding the same
         * holder keeps a single entry.
         */
        public final HashSet<VH> boundHolders = new HashSet<>();

        @SuppressWarnings("unchecked")
        @Override
        public void updateItems(ArrayList list, boolean animation) {
            // The update is dropped, not queued. The list is refreshed afterwards by the event
            // that clearView publishes.
            if (swipeCallback.isSwiped) return;
            super.updateItems(list, animation);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VH viewHolder = (VH) holder;
            bindItem(viewHolder, position, animateChanges);
            boundHolders.add(viewHolder);
        }

        public abstract void bindItem(VH holder, int position, boolean animate);

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            boundHolders.remove((VH) holder);
        }
    }

    /**
     * The Integer argument is unused; the state is read again from StatusHolder.getStatus(). The
     * first switch picks which icon shows. The second sets the image of locateImage: 3 uses
     * locatedIconRes, 0 uses idleIconRes, 4 uses failedIconRes and also shows a toast, and 1 or 2
     * leave it unchanged.
     */
    public final Observer<Integer> locateStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer progress) {
            int loadProgress = CityRepository.StatusHolder.getStatus();
            if (locateImage == null || locatingImage == null)
                return;
            // States 1 and 2 show the spinning locating icon
            switch (loadProgress) {
                case 1:
                case 2: {
                    locateImage.setVisibility(View.INVISIBLE);
                    locatingImage.setVisibility(View.VISIBLE);

                    // Removing the callback before posting keeps at most one toggle waiting in the
                    // queue.
                    uiHandler.removeCallbacks(rotationToggle);
                    uiHandler.post(rotationToggle);
                    break;
                }
                default: {
                    locateImage.setVisibility(View.VISIBLE);
                    locatingImage.setVisibility(View.INVISIBLE);
                    uiHandler.removeCallbacks(rotationToggle);
                    uiHandler.post(rotationToggle);
                    break;
                }
            }

            switch (loadProgress) {
                case 3: {
                    locateImage.setImageResource(locatedIconRes);
                    break;
                }
                case 0: {
                    locateImage.setImageResource(idleIconRes);
                    break;
                }
                case 4: {
                    locateImage.setImageResource(failedIconRes);
                    Toast.makeText(activity, AppStrings.w_Manager_locate_failed, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
            }
        }
    };

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Runnable rotationToggle = new Runnable() {
        @Override
        public void run() {
            // The rotation starts only while visibleNotified is true and the locating icon is
            // shown. Every other state cancels it, so the spinning stops once the status leaves 1
            // and 2.
            if (visibleNotified && locatingImage.getVisibility() == View.VISIBLE) {
                rotateAnimator.start();
            } else rotateAnimator.cancel();
        }
    };

    /**
     * The repository's instance is found by cityId, not by the passed object, and removed under
     * the list lock. It is marked removed and announced with event 4 only if it was actually in
     * the list. deleteCity runs for the passed city's data in every case, and a null argument does
     * nothing.
     */
    public final void removeCity(WeatherData cityInUse) {
        if (cityInUse == null)
            return;

        WeatherData deleted = CityRepository.findCityById(cityInUse.cityData.cityId);
        if (deleted != null) {
            boolean removed;
            synchronized (CityRepository.cities) {
                removed = CityRepository.cities.remove(deleted);
            }
            if (removed) {
                deleted.markRemoved();
                CityRepository.cityEvents.setValue(new CityRepository.CityUpdateEvent(4));
            }
        }
        CityRepository.deleteCity(cityInUse.cityData);
        // The in-memory id and the stored "noti.cityId" preference are both set to -1. Listeners
        // receive the value read back through getCityId.
        if (AppSettings.NotificationSettings.getCityId() == cityInUse.cityData.cityId) {
            // Clears the notification city and informs its listeners
            AppSettings.NotificationSettings.cityId = -1;
            AppSettings.getPreferences().edit().putInt("noti.cityId", -1).apply();
            int cityId = AppSettings.NotificationSettings.getCityId();
            for (AppSettings.NotificationSettings.PushListener listener : AppSettings.NotificationSettings.pushListeners) {
                listener.onCityChanged(cityId);
            }
        }
    }

    /**
     * Events are compared by identity. The same event object, redelivered when onVisible registers
     * the observer again, does not rebuild the list.
     */
    public CityRepository.CityUpdateEvent currentLocation = null;
    public final Observer<CityRepository.CityUpdateEvent> locationObserver = location -> {
        if (currentLocation != location) {
            currentLocation = location;
            ArrayList<WeatherData> cities = CityRepository.getCities();
            // Change animation is requested only when more than one city is listed.
            adapter.updateItems(cities, cities.size() > 1);
            updateTitle(cities);
        }
    };

    @SuppressLint("SetTextI18n")
    public void updateTitle(ArrayList<WeatherData> cities) {
        currentLocationCount = 0;
        savedCityCount = 0;
        if (CityRepository.cityCount() > 0) {
            for(int i = 0; i < cities.size(); i++) {
                WeatherData wd = cities.get(i);
                if (wd.cityData.isLocated)
                    currentLocationCount++;
                else savedCityCount++;
            }
        }
        if (titleView == null) return;
        final int count = currentLocationCount + savedCityCount;
        if (count == 0)
            titleView.setText(AppStrings.w_Manager_Locations);
        else titleView.setText(getString(AppStrings.w_Manager_Locations) + "(" + (count) + "/" + (currentLocationCount + 10) + ")");
    }

    public final Handler delayHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs TopCitiesRunnable on the shared executor with a WeakReference to null. onDestroy
        // empties TopCityCache.topCityMap under that map's own lock.
        WeatherDataState.executor.execute(new TopCitiesRunnable(new WeakReference<>(null)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (CityRepository.TopCityCache.topCityMap) {
            CityRepository.TopCityCache.topCityMap.clear();
        }
    }
}
