/*
 * A pool of views inflated from one layout, using parent for layout params without attaching the
 * views. Construction starts preparing views at once.
 */
package app.ui.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewPool extends ObjectPool<View> {
    public final ViewGroup parent;
    public final int layoutRes;
    public final LayoutInflater inflater;

    public ViewPool(int layoutRes, ViewGroup parent, int prepareCount) {
        super();
        this.layoutRes = layoutRes;
        this.parent = parent;
        this.inflater = LayoutInflater.from(parent.getContext());
        // Counts below 1 become 1, so a count of 0 still prepares one view.
        prepare(prepareCount < 1 ? 1 : prepareCount);
    }
}
