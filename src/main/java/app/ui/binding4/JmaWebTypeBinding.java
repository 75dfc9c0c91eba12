/*
 * Wraps one selectable entry made of an indicator view, an icon and a MarqueeTextView title inside
 * a ConstraintLayout. bind looks up the three children in a fixed order and throws with the
 * resource name of the first one missing. When all are found, it casts the passed view to
 * ConstraintLayout. RadarLayoutBinding holds six of these entries.
 */
package app.ui.binding4;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import app.res.drawable.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class JmaWebTypeBinding implements ViewBinding {
    /**
     * Here the root field is public, so callers can read it directly as well as through getRoot.
     */
    public final ConstraintLayout rootView;
    /**
     * Typed as a plain View, so bind accepts any view class under the base_jma_web_type_iv_bg id.
     */
    public final View selectedIndicator;
    public final AppCompatImageView icon;
    public final MarqueeTextView title;

    public JmaWebTypeBinding(ConstraintLayout constraintLayout,
                             View view,
                             AppCompatImageView appCompatImageView,
                             MarqueeTextView marqueeTextView) {
        this.rootView = constraintLayout;
        this.selectedIndicator = view;
        this.icon = appCompatImageView;
        this.title = marqueeTextView;
    }

    /**
     * Pass the entry's own root. It must be a ConstraintLayout, and the icon must be an
     * AppCompatImageView and the title a MarqueeTextView.
     */
    public static JmaWebTypeBinding bind(View view) {
        // The id is assigned to i before each lookup, so on failure i identifies the missing
        // child.
        int i = ViewIds.base_jma_web_type_iv_bg;
        View findViewById = view.findViewById(i);
        if (findViewById != null) {
            i = ViewIds.base_jma_web_type_iv_icon;
            AppCompatImageView appCompatImageView = view.findViewById(i);
            if (appCompatImageView != null) {
                i = ViewIds.base_jma_web_type_tv_type;
                MarqueeTextView marqueeTextView = view.findViewById(i);
                if (marqueeTextView != null) {
                    // The cast runs after the three lookups, so a wrong root type fails with
                    // ClassCastException, not with the missing-view exception.
                    return new JmaWebTypeBinding((ConstraintLayout) view, findViewById, appCompatImageView, marqueeTextView);
                }
            }
        }
        // Builds the message from the resource name of the id that failed, for example the
        // base_jma_web_type_tv_type entry when the title is absent.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
