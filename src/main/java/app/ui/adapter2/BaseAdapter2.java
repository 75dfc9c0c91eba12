/*
 * Holds a RecyclerView adapter's backing list and keeps the list view in step when that list is
 * replaced. setItems swaps the list and redraws every row. updateItems first computes a DiffUtil
 * diff between the current and new lists and then swaps them, so only changed rows are animated.
 * Items are compared with equals both for identity and for contents, so the data type's equals
 * decides what counts as the same row.
 */
package app.ui.adapter2;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Objects;

public abstract class BaseAdapter2<DATA, VH extends ItemViewHolder> extends RecyclerView.Adapter<VH> {
    public final ArrayList<DATA> items = new ArrayList<>();

    public DATA getItem(int position) {
        return items.get(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<? extends DATA> list) {
        // Clears first, so passing null or an empty list leaves the adapter empty.
        items.clear();

        if (list != null && !list.isEmpty())
            items.addAll(list);

        notifyDataSetChanged();
    }

    public void updateItems(ArrayList<? extends DATA> list, boolean detectMoves) {
        if (list == null || list.isEmpty()) {
            int start = 0;
            // The size is read before clearing so that the removal notice covers every old row.
            int count = items.size();
            items.clear();
            notifyItemRangeRemoved(start, count);

        } else {
            // The diff must be computed before the list is cleared, because the callback reads
            // items directly; clearing first would make the old size zero.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(items, list), detectMoves);
            items.clear();
            items.addAll(list);
            diffResult.dispatchUpdatesTo(this);
        }

    }

    public BaseAdapter2() {
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public class ItemDiffCallback extends DiffUtil.Callback {
        public final ArrayList<? extends DATA> oldItems;
        public final ArrayList<? extends DATA> newItems;

        public ItemDiffCallback(ArrayList<? extends DATA> oldItems, ArrayList<? extends DATA> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return Objects.equals(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // This uses the same equals check as areContentsTheSame, so an edited item is reported
            // as a removal plus an insertion rather than a change.
            return Objects.equals(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
        }

        @Override
        public int getOldListSize() {
            return oldItems == null ? 0 : oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems == null ? 0 : newItems.size();
        }

    }

}
