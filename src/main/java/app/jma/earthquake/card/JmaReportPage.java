/*
 * Lists report entries from JmaReportDataManager's feed; tapping an entry slides the list out and
 * slides in a web view showing that entry's page. The constructor binds the views, installs a
 * vertical RecyclerView whose rows come from a ViewPool, ties lifecycleHelper to the Lifecycle and
 * builds a two-target slide animation. expanded, the animator and backCallback work together: a
 * tap sets expanded and starts the animator, a back press clears it and reverses, and the
 * animation listener settles visibility. onProgress stores the latest style and applies it to
 * every bound row.
 */
package app.jma.earthquake.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.remote.TokyoDateFormatter;

import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;

import app.scene.SceneHelper;

import app.ui.binding4.JmaReportBinding;
import app.ui.binding4.JmaTextBinding;

import app.ui.recycler.FixedViewHolderAdapter;
import app.ui.recycler.ItemViewHolder;
import app.ui.recycler.ValueAnimatorHelper;
import app.ui.recycler.ViewPool;

import androidx.activity.OnBackPressedCallback;

import androidx.lifecycle.Observer;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.scene_helper.jma._JmaReportWebView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * JMA 报告页面：列表显示报告条目，点击条目后在网页视图中显示详情。
 */
public class JmaReportPage extends SceneHelper {
    public final JmaReportBinding views;
    public final Lifecycle lifecycle;
    public final FragmentActivity activity;

    /**
     * Supplies the row views that onCreateViewHolder binds.
     */
    public final ViewPool itemBinder;


    public final ValueAnimatorHelper animation = new ValueAnimatorHelper();
    /**
     * True while the web view is shown or sliding in; the animation listener reads it at the end
     * to decide which view stays visible.
     */
    public boolean expanded;

    /**
     * Holds the rows currently bound so onProgress can restyle visible rows in place. A set keeps
     * a rebound holder from being counted twice, and onViewRecycled drops it.
     */
    public final HashSet<ItemViewHolder> boundHolders = new HashSet<>();
    /**
     * These hold the latest style from onProgress and are applied to rows bound later; the
     * defaults give black text at normal size.
     */
    public int titleColor = Color.BLACK;
    public int detailColor = Color.BLACK;
    public float textScale = 1.0f;

    public JmaReportPage(@NonNull ViewGroup container, @NonNull Lifecycle lifecycle) {
        View view = LayoutInflater.from(container.getContext()).inflate(LayoutIds._base_view_jma_report_page, container, false);
        container.addView(view);
        int id = ViewIds.base_jma_div_details;
        _JmaReportWebView webView = view.findViewById(id);
        if (webView != null) {
            id = ViewIds.base_jma_ProgressBar;
            androidx.core.widget.ContentLoadingProgressBar progressBar = view.findViewById(id);
            if (progressBar != null) {
                id = ViewIds.base_jma_RecyclerView;
                RecyclerView list = view.findViewById(id);
                if (list != null) {
                    views = new JmaReportBinding((_HelperRootView) view, webView, progressBar, list);
                    this.lifecycle = lifecycle;
                    // The container's context must be a FragmentActivity or this cast throws; the
                    // activity is used to register backCallback.
                    activity = (FragmentActivity) container.getContext();
                    attachTo((_HelperRootView) view);

                    list.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
                    // Assigned before setAdapter because the adapter's onCreateViewHolder takes
                    // its row views from this pool.
                    itemBinder = new ViewPool(LayoutIds._base_view_jma_earthquake_item, list, 10);
                    list.setAdapter(adapter);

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

                    // Two overlapping slides share one animator: the list moves left during 0–400
                    // and the web view enters from the right during 200–600. For a root 1000 px
                    // wide, a target progress of 0.5 puts the list at -500 and the web view at
                    // +500. At 1 the list is fully off to the left and the web view sits at 0.
                    animation.addTarget(new ValueAnimatorHelper.ProgressTarget() {
                        @Override
                        public void onProgress(float progress) {
                            views.list.setTranslationX(-views.root.getWidth() * progress);
                        }
                    }, 0, 400, new AccelerateInterpolator());

                    animation.addTarget(new ValueAnimatorHelper.ProgressTarget() {
                        @Override
                        public void onProgress(float progress) {
                            views.webView.setTranslationX(views.root.getWidth() * (1 - progress));
                        }
                    }, 200, 600, new DecelerateInterpolator());

                    animation.animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Both views are shown so each is seen moving, and back handling is
                            // turned off so a press during the slide passes to other handlers.
                            views.webView.setVisibility(View.VISIBLE);
                            views.list.setVisibility(View.VISIBLE);
                            backCallback.setEnabled(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Leaves exactly one of the two views visible, chosen by expanded.
                            // Back handling is enabled only while the web view shows, so a back
                            // press can collapse it.
                            views.webView.setVisibility(expanded ? View.VISIBLE : View.GONE);
                            views.list.setVisibility(!expanded ? View.VISIBLE : View.GONE);
                            backCallback.setEnabled(expanded);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // A cancelled slide settles the views the same way as a finished one.
                            onAnimationEnd(animation);
                        }
                    });

                    expanded = false;
                    return;
                }
            }
        }
        // id names the first required view that was not found.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }


    public final Observer<ArrayList<TokyoDateFormatter>> reportsObserver = new Observer<ArrayList<TokyoDateFormatter>>() {
        @Override
        public void onChanged(@NonNull ArrayList<TokyoDateFormatter> earthquakes) {
            // The progress bar shows while the list is empty.
            views.progressBar.setVisibility(earthquakes.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.submitList(earthquakes, false);
        }
    };


    public final FixedViewHolderAdapter<TokyoDateFormatter> adapter = new FixedViewHolderAdapter<TokyoDateFormatter>() {
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row keeps its binding in boundData, so binding and restyling need no view
            // lookups. Each row also gets a click listener that opens the web view for the row's
            // tag.
            JmaTextBinding itemBoundData = JmaTextBinding.bind(itemBinder.obtain());
            ItemViewHolder holder = new ItemViewHolder(itemBoundData.root);
            holder.boundData = itemBoundData;
            holder.setItemClickListener(new ReportItemClickListener(JmaReportPage.this));
            return holder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            TokyoDateFormatter obj = items.get(position);
            JmaTextBinding itemBoundData = (JmaTextBinding) holder.boundData;
            // The click listener reads the entry back from tag, so tag must be set on every bind.
            holder.tag = obj;
            // Applies the stored style so a row bound after the last onProgress matches the
            // others.
            applyTextStyle(itemBoundData, titleColor, detailColor, textScale);
            // Rows are numbered from 1, so position 0 shows "1." followed by the title. The title
            // view stays hidden in list rows.
            itemBoundData.description.setText((position + 1) + "." + obj.title);
            itemBoundData.time.setText(TokyoDateFormatter.formatTokyoDateTime(obj.subtitle));
            itemBoundData.title.setVisibility(View.GONE);
            boundHolders.add(holder);
        }

        @Override
        public void onViewRecycled(@NonNull ItemViewHolder holder) {
            boundHolders.remove(holder);
        }
    };

    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            // Ignored when collapsed, during a slide or while detached. expanded is cleared before
            // reverse so the end listener hides the web view and shows the list.
            if (!expanded || animation.animator.isRunning() || !attached) {
                return;
            }
            expanded = false;
            animation.animator.reverse();
        }
    };


    public final _LifecycleHelper lifecycleHelper = new _LifecycleHelper(false, "_JmaReportPageHelper") {
        // onCreate prepares the web view and subscribes to the reports feed; onDestroy undoes
        // both.
        @Override
        public void onCreate() {
            views.webView.create();
            JmaReportDataManager.INSTANCE.reports.observeForever(reportsObserver);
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
            views.webView.destroy();
            JmaReportDataManager.INSTANCE.reports.removeObserver(reportsObserver);

        }
    };


    @Override
    public void onAttached() {
        // Registered with the activity as its lifecycle owner on each attach. onDetached removes
        // it, so attach and detach stay paired.
        activity.getOnBackPressedDispatcher().addCallback(activity, backCallback);
    }

    @Override
    public void onDetached() {
        // Jumps any running slide to its end so visibility and back handling settle before the
        // page detaches.
        animation.animator.end();
        backCallback.remove();//游离状态下关闭该回调，从而使按键事件能够传递下去。
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Refreshes on every visibility change; JmaReportDataManager decides whether to load.
        JmaReportDataManager.INSTANCE.refresh();
    }

    @Override
    public void onUpdate(int currentWeatherStyle, int currentParentWeatherStyle, boolean blurEnabled) {

    }

    @Override
    public void onProgress(int appearedWeatherStyle, int appearingWeatherStyle, float progress, boolean blurEnabled) {
        // Stored for rows bound later, then applied to every row currently bound.
        titleColor = appearedWeatherStyle;
        detailColor = appearingWeatherStyle;
        textScale = progress;
        for (ItemViewHolder holder : boundHolders) {
            applyTextStyle((JmaTextBinding) holder.boundData, appearedWeatherStyle, appearingWeatherStyle, progress);
        }
        if (blurEnabled) {
            views.progressBar.setIndeterminateTintList(ColorStateList.valueOf(0xFF2582FF));
        } else {
            views.progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        }

    }


    /**
     * The first value colors the description and the second colors time and title; a progress of
     * 1.0 gives 16dp and 15dp.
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
