/*
 * Links a horizontal RecyclerView into a LinkRegistry group. Scroll callbacks and adapter changes
 * turn the scroll offset into progress through updateProgressFromScroll, and touch scrolling
 * claims the active role. applyProgress goes the other way, scrolling the list to match progress
 * from another target. The view must have an adapter before attach.
 */
package app.chart.sync;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向 RecyclerView 的联动者
 */
public class RecyclerSync extends SyncTarget {
    public RecyclerView recyclerView;//记录绑定的控件
    public RecyclerView.Adapter<?> adapter;//记录绑定的Adapter 用于解绑数据观察


    /**
     * attach throws IllegalStateException when the view has no adapter yet.
     */
    public RecyclerSync(LinkRegistry config, RecyclerView recyclerView) {
        super(config);
        //把这个控制器绑定到这个控件
        attach(recyclerView);
    }

    @Override
    public void applyProgress(float progress) {
        boolean isLayoutRtl = recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Progress 0 is the start edge, so right-to-left layouts flip it before it becomes an
        // offset.
        float correctedProgress = isLayoutRtl ? (1f - progress) : progress;//RTL要多做个反的
        float range = recyclerView.computeHorizontalScrollRange();
        float extent = recyclerView.computeHorizontalScrollExtent();
        float offset = recyclerView.computeHorizontalScrollOffset();
        //左=0 右=1
        if (range > extent) {
            // Example: range 1000, extent 400 and progress 0.5 give a target of 300. With offset
            // 100, the list scrolls by 200, truncated to int. Content no wider than the view is
            // not scrolled.
            float scrollTo = (range - extent) * correctedProgress;
            float apply = scrollTo - offset;
            recyclerView.scrollBy((int) apply, 0);
        }
    }

    @Override
    public void release() {
        // Detaching removes both listeners, so the view and adapter stop calling back into this
        // target.
        attach(null);
    }

    // 用RecyclerView滚动状态 获取 进度更新到控制器
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Any non-idle state counts as active and may claim the group's active role.
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            // 滚动状态改变时，更新活跃状态
            setActive(newState != RecyclerView.SCROLL_STATE_IDLE);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            // Also fires for scrolls caused by applyProgress. Those reach other targets only when
            // this target holds the active role or none is held.
            updateProgressFromScroll();
        }
    };
    // 观察适配器数据变化，更新滚动进度
    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        // Item changes alter the scroll range, so progress is recomputed.
        @Override
        public void onChanged() {
            updateProgressFromScroll();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateProgressFromScroll();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateProgressFromScroll();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateProgressFromScroll();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateProgressFromScroll();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            updateProgressFromScroll();
        }
    };

    public final void updateProgressFromScroll() {
        // 获取滚动相关信息
        float range = recyclerView.computeHorizontalScrollRange();
        float extent = recyclerView.computeHorizontalScrollExtent();
        float offset = recyclerView.computeHorizontalScrollOffset();
        // 计算进度值（RTL模式下反向）
        if (range > extent) {
            // Example: offset 300, range 1000 and extent 400 give 0.5. When the content fits,
            // progress keeps its old value.
            float prog = offset / (range - extent);
            boolean isLayoutRtl = recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            setProgress(isLayoutRtl ? (1 - prog) : prog);
        }
    }

    public final void attach(RecyclerView Rv) {
        // Rebinding the same view is a no-op, which avoids registering the listeners twice.
        if (recyclerView == Rv) return;
        //还在运行滚动监听、卸下来
        if (recyclerView != null) recyclerView.removeOnScrollListener(scrollListener);
        if (adapter != null)
            //还在运行数据观察、解绑
            adapter.unregisterAdapterDataObserver(dataObserver);
        if (Rv != null) {
            recyclerView = Rv;
            //监听滚动
            recyclerView.addOnScrollListener(scrollListener);
            RecyclerView.Adapter<?> newAdapter = recyclerView.getAdapter();
            // Checked after the scroll listener is added, so the view needs an adapter before
            // binding.
            if (newAdapter == null) throw new IllegalStateException("RecyclerView需要先设置Adapter");
            adapter = newAdapter;
            adapter.registerAdapterDataObserver(dataObserver);
            // 初始化进度
            updateProgressFromScroll();
        } else {
            //解除绑定
            recyclerView = null;
            adapter = null;
        }
    }
}
