/*
 * Holds typed references for a daily forecast layout: a ConstraintLayout root, five
 * ConstraintLayout cards, a RecyclerView list, a CachedImageView icon and seven FontScaleTextView
 * texts. Only the constructor fills these final fields, so callers pass every view in parameter
 * order and read them back by field, and getRoot returns the root passed in. No lookup by id
 * happens here, so a null argument is stored as is and shows up only when that field is used.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

public final class DailyForecastBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout cardA;

    public final ConstraintLayout cardB;

    public final ConstraintLayout cardC;

    public final ConstraintLayout cardD;

    public final ConstraintLayout cardE;

    /**
     * list follows the five cards; since the cards share one type, this is the first parameter
     * where a miscounted card argument fails to compile.
     */
    public final RecyclerView list;

    /**
     * icon takes the first CachedImageView argument, the one right after list.
     */
    public final CachedImageView icon;

    public final FontScaleTextView textOne;

    public final FontScaleTextView textTwo;

    public final FontScaleTextView textThree;

    public final FontScaleTextView textFour;

    public final FontScaleTextView textFive;

    public final FontScaleTextView textSix;

    public final FontScaleTextView textSeven;

    /**
     * Cards, images and text views each come in runs of the same type, so a reordered call site
     * still compiles and binds the wrong view. Texts and labels interleave as textOne, textTwo, textThree,
     * labelA, textFour, textFive, labelB, labelC, textSix, textSeven, so keep this order exactly.
     */
    public DailyForecastBinding(ConstraintLayout rootView,
                                ConstraintLayout cardA,
                                ConstraintLayout cardB,
                                ConstraintLayout cardC,
                                ConstraintLayout cardD,
                                ConstraintLayout cardE,
                                RecyclerView list,
                                CachedImageView icon,
                                CachedImageView imageB,
                                CachedImageView imageC,
                                CachedImageView imageD,
                                CachedImageView imageE,
                                FontScaleTextView textOne,
                                FontScaleTextView textTwo,
                                FontScaleTextView textThree,
                                FontScaleTextView labelA,
                                FontScaleTextView textFour,
                                FontScaleTextView textFive,
                                FontScaleTextView labelB,
                                FontScaleTextView labelC, FontScaleTextView textSix,
                                FontScaleTextView textSeven) {
        this.rootView = rootView;
        this.cardA = cardA;
        this.cardB = cardB;
        this.cardC = cardC;
        this.cardD = cardD;
        this.cardE = cardE;
        this.list = list;
        this.icon = icon;
        // textOne to textSeven keep the order of their arguments even though labels sit between
        // them. Counting rootView as the first argument, textFour is the seventeenth.
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
