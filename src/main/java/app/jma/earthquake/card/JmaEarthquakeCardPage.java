/*
 * Shows the first two entries of JmaVolcanoEarthquakeDataManager's shared feed as a card with two
 * rows and a loading bar. The constructor inflates and binds the views, then ties lifecycleHelper
 * to the given Lifecycle. The helper's onCreate subscribes quakesObserver to the feed and its
 * onDestroy unsubscribes it. Each feed update toggles the bar and rebinds both rows, each
 * visibility change asks the manager to refresh, and onProgress restyles the rows and tints the
 * bar.
 */
package app.jma.earthquake.card;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.Lifecycle;

import app.data.remote.DayDateFormatter;

import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;

import app.scene.SceneHelper;

import app.ui.binding4.JmaPanelBinding;
import app.ui.binding4.JmaTextBinding;

import androidx.lifecycle.Observer;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

import java.util.ArrayList;

public class JmaEarthquakeCardPage extends SceneHelper {
    public final JmaPanelBinding views;
    public final Lifecycle lifecycle;

    public JmaEarthquakeCardPage(@NonNull ViewGroup container, @NonNull Lifecycle lifecycle) {
        // The view is inflated with attach set to false and added right after, so the root goes
        // into container exactly once.
        View root = LayoutInflater.from(container.getContext()).inflate(LayoutIds._base_view_jma_earthquake_card, container, false);
        container.addView(root);
        // The lookups run in order and id always holds the ID of the view being looked up, so when
        // one is missing the exception below names exactly that view.
        int id = ViewIds.base_jma_ProgressBar;
        ContentLoadingProgressBar progressBar = root.findViewById(id);
        if (progressBar != null) {
            id = ViewIds.base_view_jma_earthquake_item_0;
            View headerOneView = root.findViewById(id);
            if (headerOneView != null) {
                JmaTextBinding headerOneViews = JmaTextBinding.bind(headerOneView);
                id = ViewIds.base_view_jma_earthquake_item_1;
                View headerTwoView = root.findViewById(id);
                if (headerTwoView != null) {
                    JmaTextBinding headerTwoViews = JmaTextBinding.bind(headerTwoView);
                    views = new JmaPanelBinding((_HelperRootView) root, progressBar, headerOneViews, headerTwoViews);
                    this.lifecycle = lifecycle;
                    attachTo((_HelperRootView) root);

                    // bindLifecycle only runs on the main thread: directly when already there,
                    // otherwise posted to the main looper. lifecycleHelper is a field initializer,
                    // so it already exists when the constructor body runs.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        lifecycleHelper.bindLifecycle(lifecycle);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                lifecycleHelper.bindLifecycle(lifecycle);
                            }
                        });
                    }
                    return;
                }
            }

        }
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    /**
     * Receives the whole list each time it changes. While the list is empty, as it is when the
     * manager starts, the loading bar stays visible. Example: a one-entry list hides the bar,
     * fills row one and hides row two.
     */
    public final Observer<ArrayList<DayDateFormatter>> quakesObserver = new Observer<ArrayList<DayDateFormatter>>() {
        @Override
        public void onChanged(@NonNull ArrayList<DayDateFormatter> earthquakes) {
            views.progressBar.setVisibility(earthquakes.isEmpty() ? View.VISIBLE : View.GONE);
            bindCard(earthquakes, 0, views.headerOne);
            bindCard(earthquakes, 1, views.headerTwo);
        }
    };

    private void bindCard(ArrayList<DayDateFormatter> earthquakes, int index, JmaTextBinding views) {
        DayDateFormatter earthquake;
        // The row is shown only when the list has a non-null entry at this index; index 1 of a
        // one-entry list falls through and hides the row. Rows are numbered index + 1, so the
        // first row reads "1." followed by the label.
        if (earthquakes.size() > index && (earthquake = earthquakes.get(index)) != null) {
            views.root.setVisibility(View.VISIBLE);
            views.description.setText((index + 1) + "." + earthquake.label);
            views.time.setText(DayDateFormatter.formatDayTime(earthquake.note));
            // sourceDate holds the text of the entry's content element, as the data manager parses
            // it.
            views.title.setText(earthquake.sourceDate);
            return;
        }
        views.root.setVisibility(View.GONE);
    }

    /**
     * Only onCreate and onDestroy act. Pairing observeForever with removeObserver keeps the
     * singleton's LiveData from holding this page after it is destroyed.
     */
    public final _LifecycleHelper lifecycleHelper = new _LifecycleHelper(false, "_JmaVolcanoEarthquakeCardHelper") {
        @Override
        public void onCreate() {
            JmaVolcanoEarthquakeDataManager.INSTANCE.feedData.observeForever(quakesObserver);
        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {
            JmaVolcanoEarthquakeDataManager.INSTANCE.feedData.removeObserver(quakesObserver);
        }
    };


    @Override
    public void onAttached() {

    }

    @Override
    public void onDetached() {

    }

    /**
     * Refreshes on every visibility change, whatever the new value. The manager's updating flag
     * and its two-hour window decide whether a download actually starts.
     */
    @Override
    public void onVisibilityChanged(int visibility) {
        JmaVolcanoEarthquakeDataManager.INSTANCE.refresh();
    }

    @Override
    public void onUpdate(int currentWeatherStyle, int currentParentWeatherStyle, boolean blurEnabled) {

    }

    /**
     * With blur on, the bar gets a fixed opaque color; otherwise it is white.
     */
    @Override
    public void onProgress(int appearedWeatherStyle, int appearingWeatherStyle, float progress, boolean blurEnabled) {
        applyTextStyle(views.headerOne, appearedWeatherStyle, appearingWeatherStyle, progress);
        applyTextStyle(views.headerTwo, appearedWeatherStyle, appearingWeatherStyle, progress);
        if (blurEnabled) {
            views.progressBar.setIndeterminateTintList(ColorStateList.valueOf(0xFF2582FF));
        } else {
            views.progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        }
    }


    /**
     * The first style value colors the description and the second colors time and title. Sizes
     * scale linearly with progress: 1.0 gives 16dp and 15dp, 0.5 gives 8dp and 7.5dp.
     */
    public final void applyTextStyle(JmaTextBinding binding, int appearedWeatherStyle, int appearingWeatherStyle, float progress) {
        binding.description.setTextColor(appearedWeatherStyle);
        binding.time.setTextColor(appearingWeatherStyle);
        binding.title.setTextColor(appearingWeatherStyle);
        binding.description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, progress * 16);
        binding.time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, progress * 15);
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, progress * 15);
    }

}
