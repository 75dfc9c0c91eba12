/*
 * Abstract View that mirrors the state of an attached ViewPager or ViewPager2 into public fields
 * (page count, position, scroll offset, page titles) for subclasses to draw from. Only one pager
 * kind is attached at a time: each setupWithViewPager overload detaches and drops the other kind's
 * helper first. Each helper registers a page-scroll listener that copies position and offset and
 * then invalidates. Its data observers rebuild the count and titles through the helper's update().
 * ViewPager titles come from the adapter's getPageTitle, while ViewPager2 titles are the page
 * indexes as strings.
 */
package fenvaro.lib.weather.ui_component.cos_view.navigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

public abstract class ViewPagerNavigatorView extends View {
    private static final String TAG = ViewPagerNavigatorView.class.getSimpleName();
    /**
     * 位置未知、未设置、需要设置的位置
     */
    public static final int LOCATION_POSITION_NONE = -1;

    /**
     * Page count, rewritten by the active helper's update(); 0 when there is no adapter.
     */
    public int mCount;
    /**
     * The scroll callbacks set this to the leftmost visible page, while update() sets it to the
     * pager's current item.
     */
    public int mPosition;
    /**
     * Fraction of the way from mPosition toward the next page; only the scroll callbacks write it,
     * so update() leaves it at its last value.
     */
    public float mPositionOffset;
    /**
     * Replaced by a new list on every update(), so a reference kept by a subclass is a snapshot,
     * not a live view.
     */
    public ArrayList<CharSequence> mPageTitleList;
    private ViewPagerHelper viewPagerHelper;
    private ViewPager2Helper viewPager2Helper;

    /**
     * True only for an RTL layout while attached to a ViewPager2; a classic ViewPager in RTL
     * reports false.
     */
    public boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL
                && viewPager2Helper != null;
    }


    /**
     * The ViewPager2 helper is detached before it is dropped so its callbacks stop writing into
     * this view's fields; an existing ViewPagerHelper is reused, and attaching the same pager
     * again is a no-op.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (viewPager2Helper != null) {
            ViewPager2Helper.attach(viewPager2Helper, null);
            viewPager2Helper = null;
        }
        if (viewPagerHelper == null) {
            viewPagerHelper = new ViewPagerHelper(this);
        }
        ViewPagerHelper.attach(viewPagerHelper, viewPager);
    }

    /**
     * Precondition: the ViewPager2 must already have an adapter, otherwise ViewPager2Helper.attach
     * throws IllegalStateException.
     */
    public void setupWithViewPager(ViewPager2 viewPager2) {
        if (viewPagerHelper != null) {
            ViewPagerHelper.attach(viewPagerHelper, null);
            viewPagerHelper = null;
        }
        if (viewPager2Helper == null) {
            viewPager2Helper = new ViewPager2Helper(this);
        }
        ViewPager2Helper.attach(viewPager2Helper, viewPager2);
    }


    public ViewPagerNavigatorView(Context context) {
        super(context);
    }

    public ViewPagerNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewPagerNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ViewPagerNavigatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init(){

    }

    /**
     * Listeners and the data observer are kept as fields so the same instances can be removed when
     * the pager or adapter changes.
     */
    public static class ViewPagerHelper {

        public final ViewPagerNavigatorView navigator;
        public ViewPager viewPager;
        public PagerAdapter adapter;

        public ViewPagerHelper(ViewPagerNavigatorView navigator) {
            this.navigator = navigator;
        }

        /**
         * Identity compare makes repeat calls no-ops; old listeners are removed before new ones
         * are added. Passing null detaches and clears the adapter, whose setAdapter(null) runs
         * update() and zeroes the count.
         */
        public static void attach(ViewPagerHelper helper, ViewPager viewPager) {
            if (viewPager != helper.viewPager) {
                if (helper.viewPager != null) {
                    helper.viewPager.removeOnPageChangeListener(helper.pageChangeListener);
                    helper.viewPager.removeOnAdapterChangeListener(helper.adapterChangeListener);
                }
                if (viewPager != null) {
                    helper.viewPager = viewPager;
                    // setAdapter only calls update() when the adapter differs from the tracked
                    // one, so reattaching to a pager sharing the current adapter leaves the fields
                    // as they were.
                    PagerAdapter adapter = helper.viewPager.getAdapter();
                    if (adapter != null) {
                        helper.setAdapter(adapter);
                    } else {
                        helper.setAdapter(null);
                    }
                    helper.viewPager.addOnPageChangeListener(helper.pageChangeListener);
                    helper.viewPager.addOnAdapterChangeListener(helper.adapterChangeListener);
                } else {
                    helper.viewPager = null;
                    helper.setAdapter(null);
                }
            }
        }

        /**
         * Standard ViewPager semantics: halfway from page 2 to page 3 arrives as position 2,
         * offset 0.5.
         */
        public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                navigator.mPosition = position;
                navigator.mPositionOffset = positionOffset;
                navigator.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        public final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                // Guards against events from a pager this helper is no longer attached to.
                if (viewPager == ViewPagerHelper.this.viewPager) {
                    setAdapter(newAdapter);
                }
            }
        };

        /**
         * Unregistering from the old adapter before registering on the new one stops stale
         * notifications from calling update().
         */
        public final void setAdapter(PagerAdapter newAdapter) {
            if (newAdapter == this.adapter) {
                return;
            }
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            }
            if (newAdapter != null) {
                this.adapter = newAdapter;
                newAdapter.registerDataSetObserver(dataSetObserver);
            } else {
                this.adapter = null;
            }
            update();
        }

        /**
         * Any notifyDataSetChanged on the adapter rebuilds count and titles.
         */
        public final DataSetObserver dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                update();
            }

            @Override
            public void onInvalidated() {
                update();
            }
        };


        /**
         * Rebuilds everything from scratch rather than patching; PagerAdapter's default
         * getPageTitle returns null, so the list may hold null entries.
         */
        public final void update() {
            navigator.mCount = adapter == null ? 0 : adapter.getCount();
            navigator.mPosition = viewPager == null ? 0 : viewPager.getCurrentItem();
            navigator.mPageTitleList = new ArrayList<CharSequence>(navigator.mCount);
            if (adapter != null) {
                for (int i = 0; i < navigator.mCount; i++) {
                    navigator.mPageTitleList.add(adapter.getPageTitle(i));
                }
            }
            navigator.invalidate();
        }
    }


    /**
     * Captures the ViewPager2's adapter once, at attach time.
     */
    public static class ViewPager2Helper {

        public ViewPager2 viewPager2;
        public final ViewPagerNavigatorView navigator;
        public RecyclerView.Adapter<?> adapter;

        public ViewPager2Helper(ViewPagerNavigatorView navigator) {
            this.navigator = navigator;
        }


        /**
         * Unregisters the old page callback and adapter observer before registering on the new
         * pager. Detaching with null clears both references but does not call update(), so count
         * and titles keep their last values.
         */
        public static void attach(ViewPager2Helper helper, ViewPager2 viewPager2) {
            if (viewPager2 != helper.viewPager2) {
                if (helper.viewPager2 != null) {
                    helper.viewPager2.unregisterOnPageChangeCallback(helper.pageChangeCallback);
                }
                if (helper.adapter != null) {
                    helper.adapter.unregisterAdapterDataObserver(helper.adapterDataObserver);
                }
                if (viewPager2 != null) {
                    helper.viewPager2 = viewPager2;
                    helper.viewPager2.registerOnPageChangeCallback(helper.pageChangeCallback);
                    RecyclerView.Adapter<?> adapter = helper.viewPager2.getAdapter();
                    if (adapter != null) {
                        //设置Adapter
                        helper.adapter = adapter;
                        helper.adapter.registerAdapterDataObserver(helper.adapterDataObserver);
                        helper.update();
                    } else {
                        throw new IllegalStateException("setupWithViewPager(ViewPager2 viewPager2) 之前需要确保设置Adapter");
                    }
                } else {
                    helper.viewPager2 = null;
                    helper.adapter = null;
                }
            }
        }

        /**
         * Same position/offset semantics as the classic ViewPager listener.
         */
        public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                navigator.mPosition = position;
                navigator.mPositionOffset = positionOffset;
                navigator.invalidate();
            }
        };

        /**
         * Every content or structural change, including moves and payload updates, triggers a full
         * rebuild.
         */
        public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                update();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                update();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                update();
            }
        };

        /**
         * Titles are index strings: three items give "0", "1", "2".
         */
        public final void update() {
            navigator.mCount = adapter == null ? 0 : adapter.getItemCount();
            navigator.mPosition = viewPager2 == null ? 0 : viewPager2.getCurrentItem();
            navigator.mPageTitleList = new ArrayList<CharSequence>(navigator.mCount);
            if (adapter != null) {
                for (int i = 0; i < navigator.mCount; i++) {
                    navigator.mPageTitleList.add(i + "");
                }
            }
            navigator.invalidate();
        }

    }
}
