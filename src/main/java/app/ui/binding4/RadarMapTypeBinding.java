/*
 * Wraps one map-type entry made of an indicator view, an icon, a badge image and a MarqueeTextView
 * title inside a ConstraintLayout. bind finds the four children in a fixed order and throws with
 * the resource name of the first one missing. When all are present, it casts the given view to
 * ConstraintLayout. AlertContentBinding holds seven of these entries.
 */
package app.ui.binding4;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import app.res.drawable.ViewIds;
import androidx.viewbinding.ViewBinding;

public final class RadarMapTypeBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Found by the base_radar_map_type_iv_bg id but typed as a plain View, so any view class
     * passes the lookup.
     */
    public final View selectedIndicator;
    public final AppCompatImageView ivIcon;
    /**
     * Filled from the base_radar_map_type_iv_premium id.
     */
    public final AppCompatImageView vipBadge;
    public final MarqueeTextView tvTitle;

    /**
     * The two image parameters share one type: ivIcon takes the first and vipBadge the second,
     * matching bind's lookup order.
     */
    public RadarMapTypeBinding(ConstraintLayout constraintLayout,
                               View view,
                               AppCompatImageView appCompatImageView,
                               AppCompatImageView appCompatImageView2,
                               MarqueeTextView marqueeTextView) {
        this.root = constraintLayout;
        this.selectedIndicator = view;
        this.ivIcon = appCompatImageView;
        this.vipBadge = appCompatImageView2;
        this.tvTitle = marqueeTextView;
    }

    /**
     * The argument must be the entry's root. It has to be a ConstraintLayout, and all four
     * children must be inside it.
     */
    public static RadarMapTypeBinding bind(View view) {
        // i holds the id being sought at each step. If the badge is absent, for example, it is
        // left at base_radar_map_type_iv_premium for the message.
        int i = ViewIds.base_radar_map_type_iv_bg;
        View findViewById = view.findViewById(i);
        if (findViewById != null) {
            i = ViewIds.base_radar_map_type_iv_icon;
            AppCompatImageView appCompatImageView = view.findViewById(i);
            if (appCompatImageView != null) {
                i = ViewIds.base_radar_map_type_iv_premium;
                AppCompatImageView appCompatImageView2 = view.findViewById(i);
                if (appCompatImageView2 != null) {
                    i = ViewIds.base_radar_map_type_tv_type;
                    MarqueeTextView marqueeTextView = view.findViewById(i);
                    if (marqueeTextView != null) {
                        // Runs only after all four lookups succeed, so a non-ConstraintLayout root
                        // throws ClassCastException instead of the missing-view exception.
                        return new RadarMapTypeBinding((ConstraintLayout) view, findViewById, appCompatImageView, appCompatImageView2, marqueeTextView);
                    }
                }
            }
        }
        // Reached at the first null lookup. getResourceName converts the failing id into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
