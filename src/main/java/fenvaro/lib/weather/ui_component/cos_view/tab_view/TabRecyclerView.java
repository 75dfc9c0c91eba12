/*
 * Shows a horizontal strip of tabs whose count follows a ViewPager2 adapter, and draws an
 * indicator that tracks the pager's scroll and an AppBarLayout's collapse. setTabAdapter and
 * setupViewPager both call popupDataFromAdapter, which shows tabs only once a tab adapter, the
 * pager and its adapter are all set; an adapter observer repeats this whenever the pager's data
 * changes. Page-scroll callbacks store the position and fraction, and the item decoration turns
 * them into a rectangle passed to every IndicatorHelper. AppBarLayout offset callbacks store
 * offset and range, notify every AppBarScrollHelper and redraw the decorations. The view and the
 * pager are also entered into a LinkRegistry that pairs them with sync objects.
 */
package fenvaro.lib.weather.ui_component.cos_view.tab_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import app.city.manage.WeatherTabFragment;
import app.ui.adapter2.ItemViewHolder;
import app.chart.sync.LinkRegistry;
import app.weather.model.ForecastItem;
import app.chart.sync.RecyclerSync;
import app.chart.sync.SyncTarget;
import app.chart.sync.TabSelectListener;
import app.chart.sync.ViewPagerSync;

import java.util.ArrayList;

public class TabRecyclerView extends RecyclerView {
    @SuppressWarnings("unused")
    public static final String TAG = TabRecyclerView.class.getSimpleName();

    // -------------------------------------------------------------------------------------
    // 以下是 TabRecyclerView 工作的内部机制
    // -------------------------------------------------------------------------------------
    private int mTabCount;  // 该成员变量表示当前的Tab项数量
    private int mViewPagerPosition; // ViewPager2 完全展示的页面下标
    private float mViewPagerPositionOffset; // ViewPager2 滚动的偏移量
    public ViewPager2 mViewPager;  // 关联的 ViewPager2
    private RecyclerView.Adapter<?> mViewPagerAdapter;  // ViewPager2 的 Adapter
    private TabRecyclerView.TabAdapter mTabAdapter; // Tab的布局器，用于创建 Tab的 ItemView
    /**
     * Helpers are called in the order they were added, on every decoration draw.
     */
    private final ArrayList<IndicatorHelper> mIndicatorHelperList = new ArrayList<>();
    /**
     * Called in insertion order whenever the app bar's offset or range changes.
     */
    private final ArrayList<AppBarScrollHelper> mAppBarScrollHelperList = new ArrayList<>();

    // 绑定的 AppBarLayout 及其滚动状态
    private AppBarLayout mAppBarLayout;
    private int mAppBarLayoutOffset = 0;   // AppBarLayout 滚动的 offset量
    private int mAppBarLayoutRange = 0;    // AppBarLayout 滚动的 有效范围

    // -------------------------------------------------------------------------------------
    // AppBarLayoutOffsetChangeListener 用来接收滚动偏移事件回调的辅助类
    // -------------------------------------------------------------------------------------
    public static abstract class AppBarScrollHelper {
        /**
         * Receives the app bar's vertical offset and its total scroll range, in that order.
         */
        public abstract void onAppBarOffsetChanged(int offset, int range);
    }

    // -------------------------------------------------------------------------------------
    // TabAdapter 构建 item的数据
    // -------------------------------------------------------------------------------------
    public static abstract class TabAdapter {
    }

    // -------------------------------------------------------------------------------------
    // ItemDecoration 绘制装饰的指示器
    // -------------------------------------------------------------------------------------
    public static abstract class IndicatorHelper {
        // 不可以修改offset，只可以读取
        public abstract void drawIndicator(Canvas c, @Nullable RectF position, int offset, int range);
    }

    // -------------------------------------------------------------------------------------
    // Outer 外部使用的功能函數
    // -------------------------------------------------------------------------------------
    public TabRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public TabRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * No duplicate check: a helper added twice draws twice per frame.
     */
    public void addIndicatorHelper(IndicatorHelper indicatorHelper) {
        mIndicatorHelperList.add(indicatorHelper);
    }

    public void addAppBarScrollHelper(AppBarScrollHelper appBarScrollHelper) {
        mAppBarScrollHelperList.add(appBarScrollHelper);
    }

    public int getAppBarLayoutOffset() {
        return mAppBarLayoutOffset;
    }

    /**
     * The adapter is owned internally and set in init through super.setAdapter; this public entry
     * point always throws.
     */
    @Override
    @Deprecated
    public void setAdapter(@Nullable Adapter adapter) {
        throw new UnsupportedOperationException("TabRecyclerView 不可以添加外部Adapter");
    }

    @Override
    @Deprecated
    public void setLayoutManager(@Nullable LayoutManager layout) {
        throw new UnsupportedOperationException("TabRecyclerView 不可以添加外部LayoutManager");
    }

    /**
     * Tabs appear only if setupViewPager has also run; passing null clears the tabs.
     */
    public void setTabAdapter(TabAdapter adapter) {
        mTabAdapter = adapter;
        popupDataFromAdapter();
    }

    /**
     * Passing null leaves nothing bound, so a later call with a real layout is still allowed.
     */
    public void setupAppBarLayout(AppBarLayout appBarLayout) {
        if (mAppBarLayout != null) {
            throw new IllegalStateException("setupAppBarLayout()方法目前是一次性的、不支持修改绑定的AppBarLayout");
        }
        if (appBarLayout != null) {
            mAppBarLayout = appBarLayout;
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int offsetRange) {
                    // AppBarLayout passes its vertical offset, which runs from 0 when fully
                    // expanded down to minus the total scroll range; with a range of 300, half
                    // collapsed gives offsetRange -150 and newOffset 300.
                    final int newOffset = appBarLayout.getTotalScrollRange();
                    // When neither value changed, the early return skips both the helper callbacks
                    // and the redraw.
                    if (mAppBarLayoutOffset != offsetRange
                            || mAppBarLayoutRange != newOffset) {
                        mAppBarLayoutOffset = offsetRange;
                        mAppBarLayoutRange = newOffset;
                    } else {
                        return;
                    }
                    for (AppBarScrollHelper helper : mAppBarScrollHelperList) {
                        helper.onAppBarOffsetChanged(mAppBarLayoutOffset, mAppBarLayoutRange);
                    }
                    invalidateItemDecorations();
                }
            });
        }
    }

    public void setupViewPager(ViewPager2 viewPager2) {
        // The adapter must already exist, because its item count and data observer are taken here.
        if (viewPager2.getAdapter() == null) {
            throw new IllegalArgumentException("绑定ViewPager2 之前就要为它设置Adapter");
        }
        if (mViewPager != null) {
            // Binding the same pager again is a no-op; a different pager throws.
            if (mViewPager == viewPager2) {
                return;
            }
            throw new IllegalArgumentException("setupViewPager()方法目前是一次性的、不支持修改绑定的ViewPager2");
        }
        mViewPager = viewPager2;
        // 与ViewPager 建立联动
        mViewPagerAdapter = viewPager2.getAdapter();

        mViewPagerAdapter.registerAdapterDataObserver(adapterDataObserver);
        if (mViewPager != null && !mScrollLinkHelper.binders.containsKey(mViewPager)) {
            ViewPagerSync viewPagerSync = new ViewPagerSync(mScrollLinkHelper, mViewPager);
            mScrollLinkHelper.binders.put(mViewPager, viewPagerSync);
        }

        // 为指示器添加滚动偏移的监听
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only a real change in position or fraction, e.g. position 2 at fraction 0.25,
                // triggers a redraw of the indicator.
                if (mViewPagerPosition != position || mViewPagerPositionOffset != positionOffset) {
                    mViewPagerPosition = position;
                    mViewPagerPositionOffset = positionOffset;
                    String tag = TAG;
                    float offset = mViewPagerPositionOffset;
                    invalidateItemDecorations();
                }
            }
        });
        popupDataFromAdapter();
    }


    // -------------------------------------------------------------------------------------
    // Private 内部功能函數
    // -------------------------------------------------------------------------------------
    private void init() {
        // super is used because this class's own overrides of setLayoutManager and setAdapter
        // throw.
        super.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        super.setAdapter(mAdapter);
        addItemDecoration(mIndicatorItemDecoration);
        // The view is entered into its registry once, paired with a RecyclerSync, and its entry is
        // then unlocked.
        if (!mScrollLinkHelper.binders.containsKey(this)) {
            RecyclerSync recyclerSync = new RecyclerSync(mScrollLinkHelper, this);
            mScrollLinkHelper.binders.put(this, recyclerSync);
        }
        SyncTarget syncTarget = mScrollLinkHelper.binders.get(this);
        if (syncTarget != null) {
            syncTarget.locked = false;
        }
    }

    /**
     * 关联ViewPager2的Adapter的数据项改变事件。
     */
    @SuppressLint("NotifyDataSetChanged")
    private void popupDataFromAdapter() {
        // All three references are needed, since the count comes from the pager adapter and item
        // binding needs the tab adapter.
        if (mViewPager != null && mViewPagerAdapter != null && mTabAdapter != null) {
            // 数据项变化
            mTabCount = mViewPagerAdapter.getItemCount();
            mAdapter.notifyDataSetChanged();
        } else {
            // 清空数据
            if (mTabCount != 0) {
                mTabCount = 0;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private final RecyclerView.Adapter<ItemViewHolder> mAdapter =
            new Adapter<ItemViewHolder>() {

                @Override
                public int getItemCount() {
                    // Also reports zero when the tab adapter is absent, whatever mTabCount holds.
                    return mTabAdapter == null ? 0 : mTabCount;
                }

                @NonNull
                @Override
                public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // mTabAdapter must be a WeatherTabFragment.TabLayoutAdapter here, or the cast
                    // throws ClassCastException.
                    WeatherTabFragment.TabLayoutAdapter tabAdapter = (WeatherTabFragment.TabLayoutAdapter) mTabAdapter;
                    ItemViewHolder viewHolder = new ItemViewHolder((View) tabAdapter.outer.tabAnimator.acquire());
                    tabAdapter.outer.onHolderRecycled(viewHolder);
                    // Each new holder gets a click listener tied to this view.
                    viewHolder.setClickListener(new TabSelectListener(TabRecyclerView.this));
                    return viewHolder;
                }

                @Override
                public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
                    WeatherTabFragment.TabLayoutAdapter tabAdapter = (WeatherTabFragment.TabLayoutAdapter) mTabAdapter;
                    // Holders are added on bind and removed in onViewRecycled, so pendingHolders
                    // follows the holders currently bound.
                    tabAdapter.outer.pendingHolders.add(holder);
                    WeatherTabFragment fragment = tabAdapter.outer;
                    // The position indexes items, so that list must hold at least as many
                    // entries as the pager adapter reports.
                    fragment.updateItem(holder, position, (ForecastItem) fragment.items.get(position));
                }

                @Override
                public void onViewRecycled(@NonNull ItemViewHolder holder) {
                    // Guarded because the tab adapter may have been set to null after holders were
                    // bound.
                    if (mTabAdapter != null) {
                        ((WeatherTabFragment.TabLayoutAdapter) mTabAdapter).outer.pendingHolders.remove(holder);
                    }
                }
            };

    /**
     * Maps this view and the bound pager to their sync objects; created per instance and used from
     * init, which runs after field initialisers.
     */
    private final LinkRegistry mScrollLinkHelper = new LinkRegistry();

    /**
     * Every kind of change, whatever its range or payload, leads to the same full recount and
     * rebind.
     */
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            popupDataFromAdapter();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            popupDataFromAdapter();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            popupDataFromAdapter();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            popupDataFromAdapter();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            popupDataFromAdapter();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            popupDataFromAdapter();
        }
    };

    /**
     * Reused on every draw to avoid allocating; helpers get the same instance each frame, so a
     * kept reference shows later values.
     */
    private final RectF tempRectF = new RectF();
    private final RecyclerView.ItemDecoration mIndicatorItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Always the LinearLayoutManager installed in init, since external layout managers are
            // refused.
            LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
            if (lm == null) return;

            // Returns null when the tab for the current page is not laid out, for example scrolled
            // out of the strip; helpers then receive a null rectangle.
            View pageView = lm.findViewByPosition(mViewPagerPosition);
            if (pageView != null && pageView.getWidth() != 0) {
                // The shift uses the current tab's width: for a tab at left 240 and width 120 with
                // fraction 0.25, offsetPixels is 30 and the rectangle spans 270 to 390.
                float offsetPixels = mViewPagerPositionOffset * pageView.getWidth();

                // In right-to-left layouts the next tab lies to the left, so the shift is negated.
                if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    offsetPixels = -offsetPixels;
                }

                float startPixels = pageView.getLeft() + offsetPixels;
                float topPixels = pageView.getTop();
                float endPixels = pageView.getRight() + offsetPixels;
                float bottomPixels = pageView.getBottom();

                tempRectF.set(startPixels, topPixels, endPixels, bottomPixels);

                for (IndicatorHelper helper : mIndicatorHelperList) {
                    helper.drawIndicator(c, tempRectF, mAppBarLayoutOffset, mAppBarLayoutRange);
                }
            } else {
                // A null rectangle still passes the app bar state, so helpers can draw or clear
                // with no tab position.
                for (IndicatorHelper helper : mIndicatorHelperList) {
                    helper.drawIndicator(c, null, mAppBarLayoutOffset, mAppBarLayoutRange);
                }
            }
        }
    };
}
