/*
 * Implements a vertical wheel picker on RecyclerView that shows three rows at a time, one above
 * and one below the centred row. Each row is one third of the view's measured height, and padding
 * before the first item and after the last lets every item reach the middle row. Scroll offsets
 * are derived from the position times the row height, and setCurrentItem scrolls by the difference
 * from the current offset. When scrolling stops, the centred item is snapped to the middle. The
 * adapter is attached only in onSizeChanged, once the row height is known.
 */
package fenvaro.lib.weather.ui_component.cos_view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_component.R;

import java.util.ArrayList;
import java.util.List;

public class WheelRvView extends RecyclerView {
    /**
     * Rows shown on each side of the centre. Every row-height formula divides the height by 2 * 1
     * + 1 = 3.
     */
    private static final int CANDIDATE_ITEM_COUNT_ASIDE = 1;
    private WheelAdapter localAdapter;
    public LinearLayoutManager localLayoutManager;
    /**
     * lastPosition holds a selection requested before the adapter was attached. onSizeChanged
     * applies it.
     */
    private int lastPosition, textColor, selectedTextColor;
    private int textSizeSp;
    /**
     * Height in pixels from the last onSizeChanged. Row height, padding and scroll offsets are all
     * derived from it.
     */
    private int initMeasuredHeight;

    public WheelRvView(Context context) {
        super(context);
        init();
    }

    public WheelRvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelRvView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        localAdapter = new WheelAdapter();
        localLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        setLayoutManager(localLayoutManager);
        addItemDecoration(new ItemOffsetDecoration());
        setVerticalFadingEdgeEnabled(true);
        int textColor = getResources().getColor(R.color.base_dialog_text_color);
        setTextStyle(textColor, textColor, 20);
    }

    /**
     * Called when scrolling goes idle, so a wheel left between rows snaps the row under the
     * midpoint to the centre.
     */
    private void moveCurrentToCenter() {
        int currentPosition = getCurrentItem();
        setCurrentItem(currentPosition);
    }

    /**
     * Returns the position of the child whose span contains the vertical midpoint, or 0 when no
     * child does.
     */
    public int getCurrentItem() {
        int targetDis = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int startDis = child.getTop();
            int endDis = startDis + child.getHeight();
            if (endDis >= targetDis && startDis <= targetDis) {
                int position = localLayoutManager.getPosition(child);
                return position;
            }
        }
        return 0;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            moveCurrentToCenter();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.initMeasuredHeight = h;
        // The fade covers half a row: for h = 300 the row is 100 and the fade is 50.
        setFadingEdgeLength(initMeasuredHeight / 3 / 2);
        // The adapter is attached here because onCreateViewHolder sizes rows from
        // initMeasuredHeight, which is only set at this point.
        setAdapter(localAdapter);
        setCurrentItem(lastPosition);
    }

    public void setCurrentItem(int position) {
        // Positions at or beyond the item count are ignored, including any position given before
        // data has been set.
        if (localAdapter.getItemCount() <= position) return;
        if (getAdapter() == null) {
            lastPosition = position;
            return;
        }
        // Item p sits p rows below the start, so with h = 300 position 5 is at offset 500.
        int offsetY = position * initMeasuredHeight / (CANDIDATE_ITEM_COUNT_ASIDE * 2 + 1);
        if (getChildCount() == 0) {
            smoothScrollBy(0, offsetY);
        } else {
            int currentPosition = getCurrentItem();
            View currentChild = localLayoutManager.findViewByPosition(currentPosition);
            // Scroll offset is the item's row offset plus its distance from centre. For example,
            // with h = 300, current item 2 with top at 90 gives 100 - 90 = 10, a total of 210, and
            // the wheel scrolls by 500 - 210 = 290.
            int currentOffsetY = (getHeight() - currentChild.getHeight()) / 2 - currentChild.getTop();
            int currentTotalOffsetY = currentPosition * initMeasuredHeight / (CANDIDATE_ITEM_COUNT_ASIDE * 2 + 1) + currentOffsetY;
            if (currentTotalOffsetY != offsetY)
                smoothScrollBy(0, offsetY - currentTotalOffsetY);
        }
    }

    /**
     * Replaces all items and rebinds. The selection is not reset.
     */
    public void setNewData(List<String> newData) {
        localAdapter.items.clear();
        localAdapter.items.addAll(newData);
        localAdapter.notifyDataSetChanged();
    }

    public class WheelAdapter extends Adapter<ViewHolder> {
        public final ArrayList<String> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AppCompatTextView textView = (AppCompatTextView) holder.itemView;
            textView.setText(items.get(position));
            textView.setTextColor(textColor);
            // Every row gets the same color and size, in sp.
            textView.setTextSize(textSizeSp);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AppCompatTextView viewHolder = new AppCompatTextView(parent.getContext());
            // Rows are one third of the measured height, so a view that has not been measured yet
            // would produce rows of height zero.
            viewHolder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, initMeasuredHeight / (CANDIDATE_ITEM_COUNT_ASIDE * 2 + 1)));
            viewHolder.setGravity(Gravity.CENTER);
            return new ViewHolder(viewHolder) {
            };
        }
    }

    /**
     * The values are stored as colors and a size in sp and used directly when binding, not looked
     * up as resources.
     */
    public void setTextStyle(int normalTextRes, int selectedTextRes, int textSize) {
        this.textColor = normalTextRes;
        this.selectedTextColor = selectedTextRes;
        this.textSizeSp = textSize;
    }

    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        public ItemOffsetDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = localLayoutManager.getPosition(view);
            // Padding of one row before the first item and after the last lets both ends scroll to
            // the middle row, for example 100 px when h = 300.
            if (position == 0)
                outRect.top = initMeasuredHeight / (CANDIDATE_ITEM_COUNT_ASIDE * 2 + 1) * CANDIDATE_ITEM_COUNT_ASIDE;
            if (position == (localAdapter.getItemCount() - 1))
                outRect.bottom = initMeasuredHeight / (CANDIDATE_ITEM_COUNT_ASIDE * 2 + 1) * CANDIDATE_ITEM_COUNT_ASIDE;
        }
    }
}
