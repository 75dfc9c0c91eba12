package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Exposes only the root ConstraintLayout; no child views are referenced.
 */
public final class RootLayoutBinding implements b.d0.a {
    public final ConstraintLayout root;

    public RootLayoutBinding(ConstraintLayout constraintLayout) {
        this.root = constraintLayout;
    }
}
