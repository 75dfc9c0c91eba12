/*
 * Groups a container, a progress indicator, a RecyclerView and three text views under a
 * _HelperRootView root returned by getRoot. The constructor assigns each argument to the field at
 * the same position and performs no lookup.
 */
package app.ui.binding4;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import androidx.viewbinding.ViewBinding;

public final class ReportListBinding implements ViewBinding {
    public final _HelperRootView root;
    /**
     * container is a separate ConstraintLayout inside the tree and is not the root; getRoot
     * returns root.
     */
    public final ConstraintLayout container;
    public final ContentLoadingProgressBar progressBar;
    public final RecyclerView list;
    public final AppCompatTextView titleText;
    public final AppCompatTextView timeText;
    public final AppCompatTextView descriptionText;

    /**
     * The three text views bind by position as title, time, description, which differs from
     * JmaTextBinding's description, time, title order, so copying arguments between the two
     * mislabels fields.
     */
    public ReportListBinding(_HelperRootView helperRootView,
                             ConstraintLayout constraintLayout,
                             ContentLoadingProgressBar contentLoadingProgressBar,
                             RecyclerView recyclerView,
                             AppCompatTextView appCompatTextView,
                             AppCompatTextView appCompatTextView2,
                             AppCompatTextView appCompatTextView3) {
        this.root = helperRootView;
        this.container = constraintLayout;
        this.progressBar = contentLoadingProgressBar;
        this.list = recyclerView;
        this.titleText = appCompatTextView;
        this.timeText = appCompatTextView2;
        this.descriptionText = appCompatTextView3;
    }

    /**
     * Returns the same _HelperRootView held in the public root field.
     */
    @Override
    public _HelperRootView getRoot() {
        return root;
    }
}
