/*
 * Links a ViewPager2 into a LinkRegistry group. Page scroll callbacks and adapter changes feed
 * currentPage, pageOffset and itemCount into notifyProgress, which publishes progress; scroll
 * state decides the active role. applyProgress maps incoming progress to a page and jumps there,
 * throttled through a main-thread Handler so bursts collapse into one jump. The pager must have an
 * adapter before attach.
 */
package app.chart.sync;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2 的联动者
 */
public class ViewPagerSync extends SyncTarget {
    public ViewPager2 pager;
    public RecyclerView.Adapter<?> adapter;//绑定的Adapter

    public int pageState;
    public int itemCount;

    /**
     * 目标页码 = progress / (1 / itemCount)
     */
    public int targetPage;
    /**
     * 上次跳转的时间
     */
    public long lastScrollTime;
    /**
     * Uses the main looper, so the deferred jump runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable delayedScroll = new Runnable() {
        @Override
        public void run() {
            // Recorded before the jump, so calls within the next 100 ms are deferred.
            lastScrollTime = System.currentTimeMillis();
            pager.setCurrentItem(targetPage);
        }
    };

    public ViewPagerSync(LinkRegistry config, ViewPager2 viewPager) {
        super(config);
        attach(viewPager);
    }

    /**
     * 当前页。
     */
    public int currentPage;

    /**
     * 当前页的滚动偏移比例。
     */
    public float pageOffset;

    /**
     * 监听页面滚动
     */
    public final ViewPager2.OnPageChangeCallback pageListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int onState) {
            pageState = onState;
            setActive(onState != ViewPager2.SCROLL_STATE_IDLE);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPage = position;
            pageOffset = positionOffset;
            // Called for each scroll callback, so progress follows partial page offsets, not just
            // whole pages.
            notifyProgress();
        }
    };

    /**
     * 监听数据源变化时的操作：反算itemCount，更新当前页，然后更新进度。
     */
    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refreshState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshState();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            refreshState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            refreshState();
        }
    };

    @Override
    public void applyProgress(float progress) {
        if (pager == null) return;


        // 计算目标页
        float thresholdStep = (1.0f / itemCount);
        // Example: itemCount 4 gives a step of 0.25, and progress 0.6 gives 2.4, truncated to page
        // 2.
        targetPage = (int) (progress / thresholdStep);

        // 使用 Handler 处理高频滚动
        long now = System.currentTimeMillis();
        // Within 100 ms of the last jump, any pending jump is replaced and reposted 100 ms later,
        // so a burst ends with one jump to the latest target. Otherwise it jumps at once.
        if (now >= lastScrollTime && now <= lastScrollTime + 100) {
            handler.removeCallbacks(delayedScroll);
            handler.postDelayed(delayedScroll, 100);//滚动事件太密集
        } else delayedScroll.run();
    }

    @Override
    public void release() {
        // The pending jump is removed first because delayedScroll uses pager, which attach(null)
        // sets to null.
        handler.removeCallbacks(delayedScroll);
        attach(null);
    }

    public final void refreshState() {
        // With no adapter, itemCount is 0, so notifyProgress publishes nothing.
        itemCount = adapter == null ? 0 : adapter.getItemCount();
        currentPage = pager != null ? pager.getCurrentItem() : 0;
        notifyProgress();
    }

    public final void attach(ViewPager2 viewPager) {
        // The same pager is a no-op, so callbacks are not registered twice.
        if (viewPager == pager) return;
        //卸载
        if (pager != null) pager.unregisterOnPageChangeCallback(pageListener);
        if (adapter != null) adapter.unregisterAdapterDataObserver(dataObserver);
        //重挂
        if (viewPager != null) {
            pager = viewPager;
            pager.registerOnPageChangeCallback(pageListener);
            RecyclerView.Adapter<?> newAdapter = pager.getAdapter();
            if (newAdapter == null) throw new IllegalStateException("ViewPager2需要先设置Adapter");
            adapter = newAdapter;
            adapter.registerAdapterDataObserver(dataObserver);
            refreshState();
        } else {
            pager = null;
            adapter = null;
        }
    }

    public final void notifyProgress() {
        if (itemCount > 1) {
            // Example: itemCount 5 gives a page width of 0.25, and page 2 at offset 0.4 gives 0.5
            // + 0.1 = 0.6. With one page or none, nothing is published.
            float pageWidth = 1.0f / (itemCount - 1);
            float currentP = currentPage * pageWidth;
            float progressP = pageWidth * pageOffset;//进 的部分
            setProgress(currentP + progressP);
        }

    }

}
