/*
 * Keeps an adapter's items in a list it owns and applies new lists through DiffUtil, so
 * RecyclerView is told only which positions changed.
 */
package app.ui.recycler;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

public abstract class ListAdapterBase<DATA, VH extends ItemViewHolder> extends RecyclerView.Adapter<VH> {
    public final ArrayList<DATA> items = new ArrayList<>();

    /**
     * A null or empty list clears everything with one range notice. For example, going from 5
     * items to none reports removal of positions 0 to 4.
     */
    public void submitList(ArrayList<? extends DATA> newItems, boolean detectMoves) {
        if (newItems == null || newItems.isEmpty()) {
            final int itemCount = items.size();
            items.clear();
            notifyItemRangeRemoved(0, itemCount);
        } else {
            // The callback holds this same items list, not a copy, so the diff must be computed
            // before items is cleared on the next lines.
            DiffUtil.Callback diffCallback = new DataDiffCallback(this.items, newItems);
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, detectMoves);
            this.items.clear();
            this.items.addAll(newItems);
            diffResult.dispatchUpdatesTo(this);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public class DataDiffCallback extends DiffUtil.Callback {
        public final ArrayList<? extends DATA> oldItems;
        public final ArrayList<? extends DATA> newItems;

        public DataDiffCallback(ArrayList<? extends DATA> oldItems, ArrayList<? extends DATA> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity and contents use the same equals test, so an item that changes in any field
            // shows up as a removal plus an insertion rather than a change.
            return Objects.equals(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return Objects.equals(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
        }

        @Override
        public int getNewListSize() {
            // A null list counts as size 0.
            return newItems == null ? 0 : newItems.size();
        }

        @Override
        public int getOldListSize() {
            return oldItems == null ? 0 : oldItems.size();
        }
    }
}
