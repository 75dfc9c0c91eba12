/*
 * Shows a list of earthquake and volcano reports and a detail panel that slides in over the list.
 * Report lists arrive through an observer on JmaVolcanoEarthquakeDataManager's feedData, which is
 * held from lifecycle create to destroy, and the adapter binds them into rows drawn from a
 * ViewPool. Tapping a row through CardClickListener sets expanded, fills the panel and starts one
 * animator that moves the list out and the panel in; the back callback reverses it. The detail
 * text comes through textLoader, and loadCallback parses it from XML. Style values from onProgress
 * are stored in fields and applied to every bound row and to the panel.
 */
package app.jma.earthquake.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.OnBackPressedCallback;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;
import app.scene.SceneHelper;
import app.data.remote.AsyncLoader;
import app.data.remote.DayDateFormatter;
import app.ui.binding4.JmaTextBinding;
import app.ui.binding4.ReportListBinding;
import app.ui.recycler.FixedViewHolderAdapter;
import app.ui.recycler.ItemViewHolder;
import app.ui.recycler.ValueAnimatorHelper;
import app.ui.recycler.ViewPool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;

/**
 * 日本气象厅-地震通报
 */
public class JmaEarthquakeCard extends SceneHelper {
    public final ReportListBinding binding;
    public final FragmentActivity activity;
    public final Lifecycle lifecycle;
    public final ViewPool placeholderAdapter;

    public final ValueAnimatorHelper animator = new ValueAnimatorHelper();
    /**
     * Holds the holders that are bound now: added in onBindViewHolder and removed in
     * onViewRecycled, so onProgress restyles only the rows in use. Being a set, it does not count
     * a rebound holder twice.
     */
    public final HashSet<ItemViewHolder> boundHolders = new HashSet<>();

    /**
     * Holds the last style from onProgress, so rows bound later get the same colours and scale.
     * Until the first call the colours are black and the scale is 1.
     */
    public int titleColor = 0xff000000;
    public int textColor = 0xff000000;
    public float textScale = 1f;

    public final AsyncLoader<String> textLoader = new AsyncLoader<>();

    public final Observer<ArrayList<DayDateFormatter>> cardsObserver = new Observer<ArrayList<DayDateFormatter>>() {
        @Override
        public void onChanged(ArrayList<DayDateFormatter> value) {
            // The progress bar shows only while the received list is empty and hides once the list
            // has any item.
            binding.progressBar.setVisibility(value.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.submitList(value, false);
        }
    };

    public final FixedViewHolderAdapter<DayDateFormatter> adapter = new FixedViewHolderAdapter<DayDateFormatter>() {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Row views come from placeholderAdapter rather than from a fresh inflate. Each holder
            // keeps its binding in boundData and gets a click listener that points back to this
            // card.
            JmaTextBinding binding = JmaTextBinding.bind(placeholderAdapter.obtain());
            ItemViewHolder item = new ItemViewHolder(binding.root);
            item.setItemClickListener(new CardClickListener(JmaEarthquakeCard.this));
            item.boundData = binding;
            return item;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            ItemViewHolder item = (ItemViewHolder) holder;
            DayDateFormatter data = items.get(position);
            JmaTextBinding binding = (JmaTextBinding) item.boundData;
            // The tag carries the data item so CardClickListener can read it on tap.
            item.tag = data;
            applyTextStyle(binding, titleColor, textColor, textScale);
            // Rows are numbered from 1, so position 0 with label A shows "1.A".
            binding.description.setText((position + 1) + "." + data.label);
            binding.time.setText(DayDateFormatter.formatDayTime(data.note));
            binding.title.setText(data.sourceDate);
            boundHolders.add(item);
        }

        @Override
        public void onViewRecycled(ItemViewHolder holder) {
            ItemViewHolder item = (ItemViewHolder) holder;
            boundHolders.remove(item);
        }
    };

    public final AsyncLoader.LoadCallback<String> loadCallback = new AsyncLoader.LoadCallback<String>() {
        @Override
        public String parseResponse(InputStream in) throws Exception {
            String targetTag = null;
            String information = null;
            boolean finished = false;
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");

                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            final String tagName = parser.getName();
                            switch (tagName) {
                                // A VolcanoInfoContent or Earthquake start tag begins a block and
                                // resets information to empty, which drops any text gathered from
                                // an earlier block that had not closed.
                                case "VolcanoInfoContent":
                                case "Earthquake":
                                    targetTag = parser.getName();
                                    information = "";
                                    break;
                            }

                            // Collect the readable fields inside the current report block.
                            if (information != null) {
                                switch (parser.getName()) {
                                    case "VolcanoHeadline":
                                    case "VolcanoActivity":
                                    case "NextAdvisory":
                                    case "VolcanoPrevention":
                                    case "CraterName":
                                    case "Name":
                                        // A newline goes only between fields, never before the
                                        // first one.
                                        if (!TextUtils.isEmpty(information)) {
                                            information += "\n";
                                        }
                                        information += parser.nextText();
                                        break;

                                    case "CraterCoordinate":
                                    case "Coordinate":
                                        if (!TextUtils.isEmpty(information)) {
                                            information += "\n";
                                        }
                                        // Coordinate fields add the value of their first
                                        // attribute, not their element text.
                                        information += parser.getAttributeValue(0);
                                        break;

                                    case "Magnitude":
                                        if (!TextUtils.isEmpty(information)) {
                                            information += "\n";
                                        }
                                        // Magnitude joins its first two attribute values, so
                                        // attributes a and b after existing text X give X, a line
                                        // break, then "a: b".
                                        information += parser.getAttributeValue(0) + ": " + parser.getAttributeValue(1);
                                        break;

                                    default:
                                        break;
                                }
                            }
                            break;

                        case XmlPullParser.END_TAG:
                            // Only the end tag that matches the latest block start stops the loop;
                            // end tags of fields are passed over.
                            if ((targetTag != null) && parser.getName().equals(targetTag)) {
                                finished = true;
                            }
                            break;
                    }

                    if (finished) {
                        break;
                    }
                    eventType = parser.next();
                }
            } catch (Throwable ignore) {
                // Any error during parsing yields null instead of partial text.
                return null;
            }
            // A document with no block gives an empty string.
            return information != null ? information : "";
        }

        @Override
        public void onResult(String data) {
            String last = binding.titleText.getText().toString();
            // The result replaces the panel title only when it is longer than the text already
            // shown. A 3-character title stays for a 2-character result and is replaced by a
            // 10-character one.
            if (last.length() < data.length()) {
                binding.titleText.setText(data);
            }
        }

        @Override
        public void onEmpty() {

        }
    };

    /**
     * Set to true by the row click and back to false by the back callback, each just before its
     * animation runs. onAnimationEnd reads it to decide the final visibilities.
     */
    public boolean expanded;
    /**
     * Starts disabled. The animator listener enables it only when an opening animation ends, so
     * this card takes back presses only while the panel is fully shown.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            // Reverses only when the panel is open, no animation is running and the card is
            // attached. Clearing expanded first lets onAnimationEnd hide the panel and show the
            // list.
            if (expanded && !animator.animator.isRunning() && attached) {
                expanded = false;
                animator.animator.reverse();
            }
        }
    };

    public final _LifecycleHelper lifecycleHelper = new _LifecycleHelper(false, "_JmaVolcanoEarthquakeCardHelper") {
        @Override
        public void onCreate() {
            // This observeForever is paired with the removeObserver in onDestroy.
            JmaVolcanoEarthquakeDataManager.INSTANCE.feedData.observeForever(cardsObserver);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {
            JmaVolcanoEarthquakeDataManager.INSTANCE.feedData.removeObserver(cardsObserver);
        }
    };

    public JmaEarthquakeCard(ViewGroup parent, Lifecycle lifecycle) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds._base_view_jma_earthquake_page, parent, false);
        // The view is inflated without attaching it and then added to parent by hand.
        parent.addView(view);

        // Look up the required child views in order; the first missing one is reported.
        int viewId = ViewIds.base_jma_div_details;
        ConstraintLayout container = (ConstraintLayout) view.findViewById(viewId);
        ContentLoadingProgressBar progressBar = null;
        RecyclerView list = null;
        AppCompatTextView desView = null;
        AppCompatTextView timeView = null;
        AppCompatTextView titleView = null;
        if (container != null) {
            viewId = ViewIds.base_jma_ProgressBar;
            progressBar = (ContentLoadingProgressBar) view.findViewById(viewId);
            if (progressBar != null) {
                viewId = ViewIds.base_jma_RecyclerView;
                list = (RecyclerView) view.findViewById(viewId);
                if (list != null) {
                    viewId = ViewIds.base_view_jma_tv_des;
                    desView = (AppCompatTextView) view.findViewById(viewId);
                    if (desView != null) {
                        viewId = ViewIds.base_view_jma_tv_time;
                        timeView = (AppCompatTextView) view.findViewById(viewId);
                        if (timeView != null) {
                            viewId = ViewIds.base_view_jma_tv_title;
                            titleView = (AppCompatTextView) view.findViewById(viewId);
                        }
                    }
                }
            }
        }
        // titleView is set only when every earlier lookup succeeded, so this one check covers all
        // six views.
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        // The inflated root must be a _HelperRootView; otherwise this cast throws
        // ClassCastException.
        _HelperRootView rootView = (_HelperRootView) view;

        this.binding = new ReportListBinding(rootView, container, progressBar, list, desView, timeView, titleView);
        this.lifecycle = lifecycle;
        activity = (FragmentActivity) parent.getContext();

        attachTo(rootView);
        binding.list.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.VERTICAL, false));
        placeholderAdapter = new ViewPool(LayoutIds._base_view_jma_earthquake_item, binding.list, 10);
        binding.list.setAdapter(adapter);

        // bindLifecycle runs on the main thread. From another thread the call is posted to the
        // main looper, so the data observer may attach after the constructor returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            lifecycleHelper.bindLifecycle(lifecycle);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    lifecycleHelper.bindLifecycle(JmaEarthquakeCard.this.lifecycle);
                }
            });
        }

        animator.addTarget(new ValueAnimatorHelper.ProgressTarget() {
            @Override
            public void onProgress(float progress) {
                // Both targets share one animator and are registered with 0 and 400 here, 200 and
                // 600 below. The list moves left by the root's width times progress: with a width
                // of 1000 and a progress of 0.5 it sits at -500.
                binding.list.setTranslationX(-binding.root.getWidth() * progress);
            }
        }, 0, 400, new AccelerateInterpolator());

        animator.addTarget(new ValueAnimatorHelper.ProgressTarget() {
            @Override
            public void onProgress(float progress) {
                // The panel starts one root width to the right and reaches 0 at progress 1. With a
                // width of 1000 and a progress of 0.25 it sits at 750.
                binding.container.setTranslationX((1 - progress) * binding.root.getWidth());
            }
        }, 200, 600, new DecelerateInterpolator());

        animator.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both views stay visible while moving in either direction so they can slide past
                // each other. Back is disabled until the motion ends.
                binding.container.setVisibility(View.VISIBLE);
                binding.list.setVisibility(View.VISIBLE);
                backPressCallback.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The final state follows expanded: open shows only the panel, closed shows only
                // the list, and back is enabled only when open.
                binding.container.setVisibility(expanded ? View.VISIBLE : View.GONE);
                binding.list.setVisibility(!expanded ? View.VISIBLE : View.GONE);
                backPressCallback.setEnabled(expanded);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled run ends in the same state as a finished one.
                onAnimationEnd(animation);
            }
        });
        expanded = false;
    }

    @Override
    public void onAttached() {
        // The activity is the owner, so the dispatcher also drops the callback when the activity
        // is destroyed.
        activity.getOnBackPressedDispatcher().addCallback(activity, backPressCallback);
    }

    @Override
    public void onDetached() {
        // Ending any running animation settles the views through onAnimationEnd before the back
        // callback is removed.
        animator.animator.end();
        backPressCallback.remove();
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Any visibility change, whether to shown or to hidden, asks the data manager to refresh.
        JmaVolcanoEarthquakeDataManager.INSTANCE.refresh();
    }

    @Override
    public void onProgress(int titleColor, int textColor, float textScale, boolean isSmallScreen) {
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.textScale = textScale;

        // Only rows in boundHolders are restyled now; rows bound later pick up the stored fields.
        for (ItemViewHolder holder : boundHolders) {
            applyTextStyle((JmaTextBinding) holder.boundData, titleColor, textColor, textScale);
        }

        binding.descriptionText.setTextColor(titleColor);
        binding.timeText.setTextColor(textColor);
        binding.titleText.setTextColor(textColor);
        // The panel uses 16 for description and time and 15 for the title, while rows use 15 for
        // time. At a scale of 1.2 that gives 19.2 and 18 dip.
        binding.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f * textScale);
        binding.timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f * textScale);
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f * textScale);

        if (isSmallScreen) {
            // The progress bar tint switches between two fixed colours depending on isSmallScreen.
            binding.progressBar.setIndeterminateTintList(ColorStateList.valueOf(0xff2582ff));
        } else {
            binding.progressBar.setIndeterminateTintList(ColorStateList.valueOf(0xffffffff));
        }
    }

    @Override
    public void onUpdate(int pageColor, int panelColor, boolean isDark) {
    }

    /**
     * Styles one row: the description takes titleColor, time and title take textColor, and their
     * sizes are 16, 15 and 15 dip times textScale.
     */
    public final void applyTextStyle(JmaTextBinding binding, int titleColor, int textColor, float textScale) {
        binding.description.setTextColor(titleColor);
        binding.time.setTextColor(textColor);
        binding.title.setTextColor(textColor);

        binding.description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f * textScale);
        binding.time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f * textScale);
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f * textScale);
    }
}
