/*
 * Holds the views of a card container layout so callers reach them as typed fields. getRoot hands
 * the ConstraintLayout root to ViewBinding users, and the card's own text and image views come
 * through the nested cardHolder binding.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

/**
 * cardHolder is a nested HolderCardBinding, so the card's views are reached through it rather than
 * through fields here.
 */
public final class CardContainerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final HolderCardBinding cardHolder;
    public final ConstraintLayout contentLayout;
    public final CachedImageView iconImageView;

    /**
     * Arguments are stored by position, so the root must come first and contentLayout third. Both
     * are ConstraintLayouts, so a swap still compiles.
     */
    public CardContainerBinding(ConstraintLayout constraintLayout, HolderCardBinding holderCardBinding, ConstraintLayout constraintLayout2, CachedImageView cachedImageView, FontScaleTextView fontScaleTextView) {
        this.root = constraintLayout;
        this.cardHolder = holderCardBinding;
        this.contentLayout = constraintLayout2;
        this.iconImageView = cachedImageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
