/*
 * Groups a panel's three text lines, a RecyclerView, a status text and a loading indicator under a
 * ConstraintLayout root. Each field is public and final and set once by the constructor. getRoot
 * returns the same root field that callers can also read directly.
 */
package app.ui.binding4;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ForecastPanelBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView headerText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView footerText;
    public final RecyclerView list;
    public final AppCompatTextView statusText;
    public final ContentLoadingProgressBar progressBar;

    /**
     * Four text view parameters share one type, so order decides the fields: header, value and
     * footer come first, then the list, then the status text.
     */
    public ForecastPanelBinding(ConstraintLayout constraintLayout,
                                AppCompatTextView appCompatTextView,
                                AppCompatTextView appCompatTextView2,
                                AppCompatTextView appCompatTextView3,
                                RecyclerView recyclerView,
                                AppCompatTextView appCompatTextView4,
                                ContentLoadingProgressBar progressBar) {
        this.root = constraintLayout;
        this.headerText = appCompatTextView;
        this.valueText = appCompatTextView2;
        this.footerText = appCompatTextView3;
        this.list = recyclerView;
        this.statusText = appCompatTextView4;
        // ContentLoadingProgressBar waits a short delay before showing and stays up a minimum time
        // once shown, so quick loads may never display it.
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
