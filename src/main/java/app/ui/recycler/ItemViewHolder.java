/*
 * A RecyclerView holder that caches child views by ID and forwards item clicks to one listener,
 * which can be replaced or cleared at any time.
 */
package app.ui.recycler;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Only non-null lookups are cached, so an ID absent from the layout is searched again on every
     * findView call.
     */
    public final SparseArray<View> views = new SparseArray<>();
    public ItemClickListener listener;
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative while the holder has no adapter position, for example
            // during removal, so clicks in that window are ignored.
            if (listener != null && getAdapterPosition() >= 0) {
                listener.onItemClick(ItemViewHolder.this);
            }
        }
    };
    public Object boundData;
    public Object tag;

    /**
     * Each given ID is looked up once here to fill the cache ahead of binding.
     */
    public ItemViewHolder(View itemView, int... viewIds) {
        super(itemView);
        for (int viewId : viewIds) {
            findView(viewId);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException at
        // the caller's assignment.
        View view = views.get(viewId);
        if (view != null) {
            return (T) view;
        }
        view = itemView.findViewById(viewId);
        if (view != null) {
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
        // A null listener also removes the click handler instead of leaving one that would ignore
        // clicks.
        if (listener == null) {
            itemView.setOnClickListener(null);
            return;
        }
        itemView.setOnClickListener(clickListener);
    }

    public interface ItemClickListener {
        void onItemClick(ItemViewHolder item);
    }
}
