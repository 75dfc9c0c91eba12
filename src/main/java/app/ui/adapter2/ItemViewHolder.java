/*
 * A view holder that caches child views by id and forwards row taps to a listener. The constructor
 * preloads the given ids through getView, which searches the item view once and keeps each hit in
 * a sparse array. setClickListener attaches one shared click handler that calls the listener only
 * while the holder has an adapter position.
 */
package app.ui.adapter2;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public OnItemClickListener clickListener;

    public Object payload;
    public Object tag;

    public final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(@NonNull View itemView, int... ids) {
        super(itemView);

        for (int id : ids)
            getView(id);

    }

    public <T extends View> T getView(int viewId) {
        // if the view has already been instantiated
        View view = views.get(viewId);
        // if view isn't found
        if (view == null) {
            // look for the view in the itemView
            view = itemView.findViewById(viewId);
            if (view != null) {
                // Only found views are cached, so a missing id is searched again on every call and
                // returns null.
                views.put(viewId, view);
            }
        }
        // This is an unchecked cast, so asking for the wrong view type fails with
        // ClassCastException where the caller assigns it.
        return (T) view;
    }

    public interface OnItemClickListener {
        void onItemClick(ItemViewHolder holder);
    }

    public void setClickListener(@Nullable OnItemClickListener clickListener){
        this.clickListener = clickListener;

        if (clickListener == null)
            itemView.setOnClickListener(null);
        else
            itemView.setOnClickListener(itemClickHandler);
    }

    public final View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative while the holder is removed or not yet bound, so taps
            // in that window are dropped.
            if (clickListener != null && getAdapterPosition() >= 0) {
                clickListener.onItemClick(ItemViewHolder.this);
            }
        }
    };


}
