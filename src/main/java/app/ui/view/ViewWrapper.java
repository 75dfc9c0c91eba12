/*
 * Keeps a reference to the root view given at construction.
 */
package app.ui.view;

import android.util.SparseArray;
import android.view.View;

public class ViewWrapper {
    public final View rootView;

    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewWrapper(View view) {
        this.rootView = view;
    }

}
