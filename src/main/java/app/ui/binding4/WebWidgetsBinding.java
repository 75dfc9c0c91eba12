/*
 * Inflates the web widgets layout and binds its loading container and refresh icon by id. If
 * either is not found, it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class WebWidgetsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView refreshButton;

    public WebWidgetsBinding(ConstraintLayout rootView, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView) {
        this.rootView = constraintLayout;
        this.refreshButton = appCompatImageView;
    }

    public static WebWidgetsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // With attachToRoot false, layout params come from the parent without the view being
        // added. z decides the adding, and z true with a null parent fails at addView.
        View inflate = layoutInflater.inflate(LayoutIds._base_view_jma_report_web_widgets, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // The variable holds whichever id is being looked up. The error below therefore names the
        // loading view if that one is missing, otherwise the refresh icon.
        int base_jma_web_btn_loading = ViewIds.base_jma_web_btn_loading;
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(base_jma_web_btn_loading);
        if (constraintLayout != null) {
            base_jma_web_btn_loading = ViewIds.base_jma_web_btn_refresh;
            AppCompatImageView appCompatImageView = (AppCompatImageView) inflate.findViewById(base_jma_web_btn_loading);
            if (appCompatImageView != null) {
                return new WebWidgetsBinding((ConstraintLayout) inflate, constraintLayout, appCompatImageView);
            }
        }
        // Reached only when a lookup returned null. With z true, the layout has already been added
        // to the parent by then.
        throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(base_jma_web_btn_loading));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
