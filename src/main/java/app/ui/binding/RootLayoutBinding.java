package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root ConstraintLayout; no child views are referenced.
 */
public final class RootLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;

    public RootLayoutBinding(ConstraintLayout constraintLayout) {
        this.root = constraintLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
