package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes five cards, a list, one image and seven text views. All fields are final and set only in
 * the constructor.
 */
public final class DailyForecastBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout cardA;

    public final ConstraintLayout cardB;

    public final ConstraintLayout cardC;

    public final ConstraintLayout cardD;

    public final ConstraintLayout cardE;

    public final RecyclerView list;

    public final CachedImageView imageA;

    public final FontScaleTextView textA;

    public final FontScaleTextView textB;

    public final FontScaleTextView textC;

    public final FontScaleTextView textD;

    public final FontScaleTextView textE;

    public final FontScaleTextView textF;

    public final FontScaleTextView textG;

    /**
     * Cards, images and text views each come in runs of the same type, so a reordered call site
     * still compiles and binds the wrong view. Texts and labels interleave as textA, textB, textC,
     * labelA, textD, textE, labelB, labelC, textF, textG, so keep this order exactly.
     */
    public DailyForecastBinding(ConstraintLayout rootView,
                                ConstraintLayout cardA,
                                ConstraintLayout cardB,
                                ConstraintLayout cardC,
                                ConstraintLayout cardD,
                                ConstraintLayout cardE,
                                RecyclerView list,
                                CachedImageView imageA,
                                CachedImageView imageB,
                                CachedImageView imageC,
                                CachedImageView imageD,
                                CachedImageView imageE,
                                FontScaleTextView textA,
                                FontScaleTextView textB,
                                FontScaleTextView textC,
                                FontScaleTextView labelA,
                                FontScaleTextView textD,
                                FontScaleTextView textE,
                                FontScaleTextView labelB,
                                FontScaleTextView labelC, FontScaleTextView textF,
                                FontScaleTextView textG) {
        this.rootView = rootView;
        this.cardA = cardA;
        this.cardB = cardB;
        this.cardC = cardC;
        this.cardD = cardD;
        this.cardE = cardE;
        this.list = list;
        this.imageA = imageA;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.textD = textD;
        this.textE = textE;
        this.textF = textF;
        this.textG = textG;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
