package app.ui.binding4;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Alert content panel made of image views, seven nested radar map type entries, two panels and a
 * Group.
 */
public final class AlertContentBinding implements ViewBinding {
    public final View view;
    public final AppCompatImageView iconOne;
    public final AppCompatImageView iconTwo;
    public final AppCompatImageView iconThree;
    public final AppCompatImageView iconFour;
    public final AppCompatImageView iconFive;
    public final RadarMapTypeBinding typeOne;
    public final RadarMapTypeBinding typeTwo;
    public final RadarMapTypeBinding typeThree;
    public final RadarMapTypeBinding typeFour;
    public final RadarMapTypeBinding typeFive;
    public final RadarMapTypeBinding typeSix;
    public final RadarMapTypeBinding typeSeven;
    public final AppCompatImageView iconSix;
    public final AppCompatImageView iconSeven;
    public final ConstraintLayout panelOne;
    public final ConstraintLayout panelTwo;
    public final Group group;
    public final AppCompatImageView iconEight;
    public final AppCompatImageView iconNine;

    private final ConstraintLayout rootView;

    /**
     * Arguments bind strictly by position. Nine image views share one type, and so do the seven
     * RadarMapTypeBinding entries. iconSix and iconSeven come after the seven type entries, not
     * right after iconFive, so numbering does not follow argument order.
     */
    public AlertContentBinding(ConstraintLayout constraintLayout,
                               View view,
                               AppCompatImageView appCompatImageView,
                               AppCompatImageView appCompatImageView2,
                               AppCompatImageView appCompatImageView3,
                               AppCompatImageView appCompatImageView4,
                               AppCompatImageView appCompatImageView5,
                               RadarMapTypeBinding radarMapTypeBinding,
                               RadarMapTypeBinding radarMapTypeBinding2,
                               RadarMapTypeBinding radarMapTypeBinding3,
                               RadarMapTypeBinding radarMapTypeBinding4,
                               RadarMapTypeBinding radarMapTypeBinding5,
                               RadarMapTypeBinding radarMapTypeBinding6,
                               RadarMapTypeBinding radarMapTypeBinding7,
                               AppCompatImageView appCompatImageView6,
                               AppCompatImageView appCompatImageView7,
                               ConstraintLayout constraintLayout2,
                               ConstraintLayout constraintLayout3,
                               Group group,
                               AppCompatImageView appCompatImageView8,
                               AppCompatImageView appCompatImageView9,
                               AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        // view is the second argument, a plain View, not the first ConstraintLayout.
        this.view = view;
        this.iconOne = appCompatImageView;
        this.iconTwo = appCompatImageView2;
        this.iconThree = appCompatImageView3;
        this.iconFour = appCompatImageView4;
        this.iconFive = appCompatImageView5;
        this.typeOne = radarMapTypeBinding;
        this.typeTwo = radarMapTypeBinding2;
        this.typeThree = radarMapTypeBinding3;
        this.typeFour = radarMapTypeBinding4;
        this.typeFive = radarMapTypeBinding5;
        this.typeSix = radarMapTypeBinding6;
        this.typeSeven = radarMapTypeBinding7;
        this.iconSix = appCompatImageView6;
        this.iconSeven = appCompatImageView7;
        this.panelOne = constraintLayout2;
        this.panelTwo = constraintLayout3;
        this.group = group;
        this.iconEight = appCompatImageView8;
        this.iconNine = appCompatImageView9;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
