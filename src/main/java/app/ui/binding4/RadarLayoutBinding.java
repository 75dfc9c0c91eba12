package app.ui.binding4;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Radar layout with four icons, three panels and six nested web type entries.
 */
public final class RadarLayoutBinding implements ViewBinding {
    public final AppCompatImageView iconOne;
    public final AppCompatImageView iconTwo;
    public final ConstraintLayout panel;
    public final AppCompatImageView iconThree;
    public final AppCompatImageView iconFour;
    public final JmaWebTypeBinding typeOne;
    public final JmaWebTypeBinding typeTwo;
    public final JmaWebTypeBinding typeThree;
    public final JmaWebTypeBinding typeFour;
    public final JmaWebTypeBinding typeFive;
    public final JmaWebTypeBinding typeSix;
    public final ConstraintLayout panelTwo;
    public final ConstraintLayout panelThree;

    private final ConstraintLayout rootView;

    /**
     * Arguments bind by position. Two icons come first, then panel, then two more icons, then the
     * six web type entries, and panelTwo and panelThree last. The icons share one type, and so do
     * the six entries, so reordering compiles but mislabels fields.
     */
    public RadarLayoutBinding(ConstraintLayout constraintLayout,
                              AppCompatImageView appCompatImageView,
                              AppCompatImageView appCompatImageView2,
                              ConstraintLayout constraintLayout2,
                              AppCompatImageView appCompatImageView3,
                              AppCompatImageView appCompatImageView4,
                              JmaWebTypeBinding jmaWebTypeBinding,
                              JmaWebTypeBinding jmaWebTypeBinding2,
                              JmaWebTypeBinding jmaWebTypeBinding3,
                              JmaWebTypeBinding jmaWebTypeBinding4,
                              JmaWebTypeBinding jmaWebTypeBinding5,
                              JmaWebTypeBinding jmaWebTypeBinding6,
                              ConstraintLayout panelTwo,
                              ConstraintLayout panelThree) {
        this.rootView = constraintLayout;
        this.iconOne = appCompatImageView;
        this.iconTwo = appCompatImageView2;
        this.panel = constraintLayout2;
        this.iconThree = appCompatImageView3;
        this.iconFour = appCompatImageView4;
        this.typeOne = jmaWebTypeBinding;
        this.typeTwo = jmaWebTypeBinding2;
        this.typeThree = jmaWebTypeBinding3;
        this.typeFour = jmaWebTypeBinding4;
        this.typeFive = jmaWebTypeBinding5;
        this.typeSix = jmaWebTypeBinding6;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
