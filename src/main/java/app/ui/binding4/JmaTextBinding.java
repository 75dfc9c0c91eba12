/*
 * Wraps a small ConstraintLayout holding three text views: a description, a time and a title. bind
 * finds each one by id in that order and throws with the resource name of the first one absent.
 * When all are found, it casts the passed view to ConstraintLayout and builds the binding.
 * JmaForecastBinding and JmaPanelBinding hold instances of it as their header sections.
 */
package app.ui.binding4;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.res.drawable.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class JmaTextBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView description;
    public final AppCompatTextView time;
    public final AppCompatTextView title;

    /**
     * Arguments run description, time, title, the same order in which bind looks up their ids.
     */
    public JmaTextBinding(ConstraintLayout constraintLayout,
                          AppCompatTextView appCompatTextView,
                          AppCompatTextView appCompatTextView2,
                          AppCompatTextView appCompatTextView3) {
        this.root = constraintLayout;
        this.description = appCompatTextView;
        this.time = appCompatTextView2;
        this.title = appCompatTextView3;
    }

    /**
     * The argument must be the section's own root. The final cast needs a ConstraintLayout, and
     * the three children must be findable inside it.
     */
    public static JmaTextBinding bind(View view) {
        // i tracks the id being sought, so after a failed check it names the missing view, for
        // example base_view_jma_tv_time when the time text is absent.
        int i = ViewIds.base_view_jma_tv_des;
        AppCompatTextView appCompatTextView = view.findViewById(i);
        if (appCompatTextView != null) {
            i = ViewIds.base_view_jma_tv_time;
            AppCompatTextView appCompatTextView2 = view.findViewById(i);
            if (appCompatTextView2 != null) {
                i = ViewIds.base_view_jma_tv_title;
                AppCompatTextView appCompatTextView3 = view.findViewById(i);
                if (appCompatTextView3 != null) {
                    // The cast runs only after all three lookups succeed, so a wrong root type
                    // throws ClassCastException rather than the missing-view error.
                    return new JmaTextBinding((ConstraintLayout) view, appCompatTextView, appCompatTextView2, appCompatTextView3);
                }
            }
        }
        // Reached at the first null lookup. The id in i becomes its resource name for the
        // exception message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
