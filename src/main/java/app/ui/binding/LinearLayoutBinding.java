package app.ui.binding;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root LinearLayout; no child views are referenced.
 */
public final class LinearLayoutBinding implements ViewBinding {
    public final LinearLayout root;

    public LinearLayoutBinding(LinearLayout linearLayout) {
        this.root = linearLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
