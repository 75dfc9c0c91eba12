/*
 * Inflates the fragment_main_holder_jma_volcano_earthquake layout and binds its views in one step.
 * inflate creates the tree and attaches it on request, then checks five child IDs in order. It
 * either builds the binding or throws naming the first missing ID. The binding exposes the root,
 * the more-button layout, the main frame and the title.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import weather.forecast.barometer.storm.radar.R;
import androidx.viewbinding.ViewBinding;

public final class JmaVolcanoEarthquakeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout moreLayout;
    public final FrameLayout mainFrameLayout;
    public final FontScaleTextView titleTextView;

    /**
     * titleTextView takes the second FontScaleTextView argument. inflate passes holder_jma_tv_more
     * first and holder_tv_title second.
     */
    public JmaVolcanoEarthquakeBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, FrameLayout frameLayout, CachedImageView cachedImageView, FontScaleTextView fontScaleTextView, FontScaleTextView fontScaleTextView2) {
        this.rootView = constraintLayout;
        this.moreLayout = constraintLayout2;
        this.mainFrameLayout = frameLayout;
        this.titleTextView = fontScaleTextView2;
    }

    /**
     * Unlike HolderCardBinding, there is no separate bind step: the lookups run here on the
     * freshly inflated view. attachToRoot is false during inflation, so the parent only supplies
     * layout params. With z true, the view is added to viewGroup before any lookup, so a failed
     * lookup leaves it attached.
     */
    public static JmaVolcanoEarthquakeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_main_holder_jma_volcano_earthquake, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // i tracks the ID under lookup. For example, if holder_jma_iv_more is not found, the
        // nested checks exit with i equal to that ID, and the exception names it.
        int i = R.id.holder_jma_btn_more;
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.holder_jma_btn_more);
        if (constraintLayout != null) {
            i = R.id.holder_jma_div_main;
            FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.holder_jma_div_main);
            if (frameLayout != null) {
                i = R.id.holder_jma_iv_more;
                CachedImageView cachedImageView = (CachedImageView) inflate.findViewById(R.id.holder_jma_iv_more);
                if (cachedImageView != null) {
                    i = R.id.holder_jma_tv_more;
                    FontScaleTextView fontScaleTextView = (FontScaleTextView) inflate.findViewById(R.id.holder_jma_tv_more);
                    if (fontScaleTextView != null) {
                        i = R.id.holder_tv_title;
                        FontScaleTextView fontScaleTextView2 = (FontScaleTextView) inflate.findViewById(R.id.holder_tv_title);
                        if (fontScaleTextView2 != null) {
                            // The inflated view is cast to ConstraintLayout, so the layout's root
                            // element must be one or a ClassCastException is thrown.
                            return new JmaVolcanoEarthquakeBinding((ConstraintLayout) inflate, constraintLayout, frameLayout, cachedImageView, fontScaleTextView, fontScaleTextView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
