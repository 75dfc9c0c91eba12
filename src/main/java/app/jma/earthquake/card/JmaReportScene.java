/*
 * Shows up to four recent reports from JmaReportDataManager in a card, with a progress bar visible
 * while the shared list is empty. The lifecycle helper subscribes the scene's observer to the
 * manager's LiveData on create and unsubscribes it on destroy, and each change rebinds the four
 * rows. Becoming visible asks the manager to refresh. Theme changes restyle the rows and the
 * progress bar tint.
 */
package app.jma.earthquake.card;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.Lifecycle;

import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;
import app.ui.binding4.JmaForecastBinding;
import app.ui.binding4.JmaTextBinding;
import app.data.remote.TokyoDateFormatter;
import app.scene.SceneHelper;

import androidx.lifecycle.Observer;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

import java.util.ArrayList;

public class JmaReportScene extends SceneHelper {
    public final JmaForecastBinding binding;
    public final Lifecycle lifecycle;
    /**
     * Runs on every new list. Rows past the list's end are hidden: for a list of two, the progress
     * bar is gone, rows one and two are filled, and rows three and four are hidden.
     */
    public final Observer<ArrayList<TokyoDateFormatter>> reportObserver = new Observer<ArrayList<TokyoDateFormatter>>() {
        @Override
        public void onChanged(ArrayList<TokyoDateFormatter> tokyoDateFormatters) {
            binding.progressBar.setVisibility(tokyoDateFormatters.isEmpty() ? View.VISIBLE : View.GONE);
            bindItem(JmaReportScene.this, tokyoDateFormatters, 0, binding.headerOne);
            bindItem(JmaReportScene.this, tokyoDateFormatters, 1, binding.headerTwo);
            bindItem(JmaReportScene.this, tokyoDateFormatters, 2, binding.headerThree);
            bindItem(JmaReportScene.this, tokyoDateFormatters, 3, binding.headerFour);
        }
    };
    public final _LifecycleHelper lifecycleHelper = new _LifecycleHelper(false, "_JmaReportCardHelper") {
        @Override
        public void onCreate() {
            // observeForever keeps the observer registered whatever the lifecycle state, which is
            // why onDestroy must remove it. While registered, it also makes the manager's
            // hasObservers check true, which lets its retries run.
            JmaReportDataManager.INSTANCE.reports.observeForever(reportObserver);
        }

        @Override
        public void onDestroy() {
            JmaReportDataManager.INSTANCE.reports.removeObserver(reportObserver);
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResume() {

        }
    };

    public JmaReportScene(ViewGroup root, Lifecycle lifecycle) {
        View view = LayoutInflater.from(root.getContext())
                .inflate(LayoutIds._base_view_jma_report_card, root, false);
        root.addView(view);
        int id = ViewIds.base_jma_ProgressBar;
        // The lookups are nested so that id always holds the last ID tried; when a view is
        // missing, the exception below names exactly that view.
        ContentLoadingProgressBar progressBar = view.findViewById(id);
        if (progressBar != null) {
            id = ViewIds.base_view_jma_report_item_0;
            View itemOne = view.findViewById(id);
            if (itemOne != null) {
                JmaTextBinding headerOne = JmaTextBinding.bind(itemOne);
                id = ViewIds.base_view_jma_report_item_1;
                View itemTwo = view.findViewById(id);
                if (itemTwo != null) {
                    JmaTextBinding headerTwo = JmaTextBinding.bind(itemTwo);
                    id = ViewIds.base_view_jma_report_item_2;
                    View itemThree = view.findViewById(id);
                    if (itemThree != null) {
                        JmaTextBinding headerThree = JmaTextBinding.bind(itemThree);
                        id = ViewIds.base_view_jma_report_item_3;
                        View itemFour = view.findViewById(id);
                        if (itemFour != null) {
                            JmaTextBinding headerFour = JmaTextBinding.bind(itemFour);
                            _HelperRootView rootView = (_HelperRootView) view;
                            binding = new JmaForecastBinding(rootView, progressBar, headerOne, headerTwo, headerThree, headerFour);
                            this.lifecycle = lifecycle;
                            attachTo(rootView);

                            // Binding happens on the main thread, and is posted there when the
                            // constructor runs on another thread.
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                lifecycleHelper.bindLifecycle(lifecycle);
                            } else //  Your code should run on main thread
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        lifecycleHelper.bindLifecycle(lifecycle);
                                    }
                                });
                            // Returns only after every view was found; any null falls through to
                            // the throw.
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


    /**
     * A slot is shown only when the list has a non-null element at that position; otherwise the
     * row is hidden so text from an earlier, longer list does not stay visible.
     */
    public static void bindItem(JmaReportScene scene, ArrayList<TokyoDateFormatter> forecastFormatters, int position, JmaTextBinding headerBinding) {
        if (forecastFormatters.size() > position && forecastFormatters.get(position) != null) {
            TokyoDateFormatter forecastFormatter = forecastFormatters.get(position);
            headerBinding.root.setVisibility(View.VISIBLE);
            // Evaluated left to right, position + 1 is added as numbers before the string is
            // joined, so position 0 with title "Rain" gives "1.Rain".
            headerBinding.description.setText(position + 1 + "." + forecastFormatter.title);
            // The time comes from subtitle, which holds the item's pubDate text.
            headerBinding.time.setText(TokyoDateFormatter.formatTokyoDateTime(forecastFormatter.subtitle));
            headerBinding.title.setVisibility(View.GONE);
        } else headerBinding.root.setVisibility(View.GONE);
    }

    @Override
    public void onVisibilityChanged(int id) {
        // Cheap to call repeatedly: the manager returns at once while a load is running or within
        // two hours of its last successful load.
        JmaReportDataManager.INSTANCE.refresh();
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onDetached() {

    }

    @Override
    public void onProgress(int subtitleColor, int textColor, float scale, boolean windowIsDarkTheme) {
        styleItem(binding.headerOne, subtitleColor, textColor, scale);
        styleItem(binding.headerTwo, subtitleColor, textColor, scale);
        styleItem(binding.headerThree, subtitleColor, textColor, scale);
        styleItem(binding.headerFour, subtitleColor, textColor, scale);
        // Dark windows get a blue tint, and light windows a white one.
        if (windowIsDarkTheme)
            binding.progressBar.setIndeterminateTintList(ColorStateList.valueOf(0xFF2582FF));
        else binding.progressBar.setIndeterminateTintList(ColorStateList.valueOf(0xFFFFFFFF));
    }

    /**
     * Description text is 16 dip times scale, and the time and title are 15; at scale 1.2 that
     * gives 19.2 and 18 dip.
     */
    public final void styleItem(JmaTextBinding headerBinding, int subtitleColor, int textColor, float scale) {
        headerBinding.description.setTextColor(subtitleColor);
        headerBinding.time.setTextColor(textColor);
        headerBinding.title.setTextColor(textColor);

        headerBinding.description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        headerBinding.time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * scale);
        headerBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * scale);
    }

    @Override
    public void onUpdate(int cityId, int property, boolean clearNotice) {
    }
}
