package app.ui.binding;

import android.widget.LinearLayout;

/**
 * Exposes only the root LinearLayout; no child views are referenced.
 */
public final class LinearLayoutBinding implements b.d0.a {
    public final LinearLayout root;

    public LinearLayoutBinding(LinearLayout linearLayout) {
        this.root = linearLayout;
    }
}
