/*
 * Holds typed references for the main screen layout: a divider, two CFTextView views, a no-city
 * Group with its image and text, a RecyclerView list, four CachedImageView buttons and a
 * MarqueeTextView. The constructor copies its arguments into final fields in one pass and performs
 * no lookup, so a null argument stays null in its field. getRoot returns the root field.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.cf_switch_view.CFTextView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import androidx.viewbinding.ViewBinding;

public final class MainFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final View divider;

    public final CFTextView tvUnitC;

    public final CFTextView tvUnitF;

    /**
     * A ConstraintLayout Group sets visibility on all the views it references at once; ivNoCity
     * and tvNoCity are held in their own fields apart from it.
     */
    public final Group groupNoCity;

    public final CachedImageView ivNoCity;

    public final RecyclerView list;

    /**
     * labelA and tvNoCity are adjacent FontScaleTextView arguments, a pair the compiler does not
     * check either.
     */
    public final FontScaleTextView labelA;

    public final FontScaleTextView tvNoCity;

    public final CachedImageView btnAdd;

    public final CachedImageView btnBack;

    public final CachedImageView btnLocating;

    public final CachedImageView btnStartLocating;

    public final MarqueeTextView marquee;

    /**
     * Order matters. ivNoCity comes before list, and btnAdd to btnStartLocating come after adsBanner. With
     * five CachedImageView and two CFTextView arguments, a swap compiles and binds the wrong view.
     */
    public MainFragmentBinding(ConstraintLayout root,
                               ConstraintLayout layoutMain,
                               View divider, CFTextView tvUnitC,
                               CFTextView tvUnitF, Group groupNoCity,
                               CachedImageView ivNoCity,
                               RecyclerView list, FontScaleTextView labelA,
                               FontScaleTextView tvNoCity,
                               BannerAdsLayout adsBanner,
                               CachedImageView btnAdd,
                               CachedImageView btnBack,
                               CachedImageView btnLocating, CachedImageView btnStartLocating,
                               MarqueeTextView marquee) {
        // root and layoutMain are adjacent ConstraintLayout arguments, so passing them in swapped
        // order compiles and getRoot then returns the inner layout.
        this.root = root;
        this.divider = divider;
        this.tvUnitC = tvUnitC;
        this.tvUnitF = tvUnitF;
        this.groupNoCity = groupNoCity;
        this.ivNoCity = ivNoCity;
        this.list = list;
        this.labelA = labelA;
        this.tvNoCity = tvNoCity;
        this.btnAdd = btnAdd;
        this.btnBack = btnBack;
        this.btnLocating = btnLocating;
        this.btnStartLocating = btnStartLocating;
        this.marquee = marquee;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
