/*
 * Binds the views of the fragment_main_holder_card layout. inflate builds the view tree, adds it
 * to the parent only on request, then hands it to bind. bind looks up seven child views by ID in a
 * fixed order and fails on the first missing ID. The resulting binding is also nested inside
 * CardContainerBinding as cardHolder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import weather.forecast.barometer.storm.radar.R;
import androidx.viewbinding.ViewBinding;

public final class HolderCardBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout cardContainer;
    public final MarqueeTextView keyOneTextView;
    public final MarqueeTextView keyTwoTextView;
    public final MarqueeTextView valueOneTextView;
    public final MarqueeTextView valueTwoTextView;
    public final CachedImageView infoImageView;
    public final FontScaleTextView titleTextView;

    public HolderCardBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, MarqueeTextView marqueeTextView, MarqueeTextView marqueeTextView2, MarqueeTextView marqueeTextView3, MarqueeTextView marqueeTextView4, CachedImageView cachedImageView, FontScaleTextView fontScaleTextView) {
        this.root = constraintLayout;
        this.cardContainer = frameLayout;
        this.keyOneTextView = marqueeTextView;
        this.keyTwoTextView = marqueeTextView2;
        this.valueOneTextView = marqueeTextView3;
        this.valueTwoTextView = marqueeTextView4;
        this.infoImageView = cachedImageView;
        this.titleTextView = fontScaleTextView;
    }

    /**
     * Each lookup runs only if the one before it succeeded, and i always holds the ID being looked
     * up, so a null result falls out of the nested checks to the throw with i naming that view.
     * The passed view is cast to ConstraintLayout as the root, so it must be the layout's
     * ConstraintLayout root or a ClassCastException follows.
     */
    public static HolderCardBinding bind(View view) {
        // i is set before each findViewById. For example, if holder_card_tv_key_2 is missing, i
        // still holds that ID when the exception is thrown, and the message ends with that
        // resource's name.
        int i = R.id.holder_card_div_dashboard;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.holder_card_div_dashboard);
        if (frameLayout != null) {
            i = R.id.holder_card_tv_key_1;
            MarqueeTextView marqueeTextView = (MarqueeTextView) view.findViewById(R.id.holder_card_tv_key_1);
            if (marqueeTextView != null) {
                i = R.id.holder_card_tv_key_2;
                MarqueeTextView marqueeTextView2 = (MarqueeTextView) view.findViewById(R.id.holder_card_tv_key_2);
                if (marqueeTextView2 != null) {
                    i = R.id.holder_card_tv_value_1;
                    MarqueeTextView marqueeTextView3 = (MarqueeTextView) view.findViewById(R.id.holder_card_tv_value_1);
                    if (marqueeTextView3 != null) {
                        i = R.id.holder_card_tv_value_2;
                        MarqueeTextView marqueeTextView4 = (MarqueeTextView) view.findViewById(R.id.holder_card_tv_value_2);
                        if (marqueeTextView4 != null) {
                            i = R.id.holder_iv_info;
                            CachedImageView cachedImageView = (CachedImageView) view.findViewById(R.id.holder_iv_info);
                            if (cachedImageView != null) {
                                i = R.id.holder_tv_title;
                                FontScaleTextView fontScaleTextView = (FontScaleTextView) view.findViewById(R.id.holder_tv_title);
                                if (fontScaleTextView != null) {
                                    // Reached only when all seven lookups succeeded. The argument
                                    // order here matches the constructor's, with the two key views
                                    // before the two value views.
                                    return new HolderCardBinding((ConstraintLayout) view, frameLayout, marqueeTextView, marqueeTextView2, marqueeTextView3, marqueeTextView4, cachedImageView, fontScaleTextView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer i into the resource's full package:type/entry name, so
        // the message identifies the missing view in readable form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with attachToRoot false so the parent's layout params are applied without adding
     * the view, then adds it by hand only when z is true. With z true, viewGroup must be non-null.
     * Binding runs after the add, so a missing child still leaves the inflated view attached.
     */
    public static HolderCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_main_holder_card, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
