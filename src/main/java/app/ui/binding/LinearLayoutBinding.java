/*
 * Wraps a layout whose only bound view is its LinearLayout root, returned both as rootView and by
 * getRoot.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

public final class LinearLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;

    public LinearLayoutBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
