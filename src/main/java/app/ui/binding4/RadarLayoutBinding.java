/*
 * Holds the buttons, loading container, six JmaWebTypeBinding entries and two containers of a
 * control layout. Each is stored from its position in the constructor and exposed as a final
 * field. getRoot returns the outer ConstraintLayout passed first. The class looks up no views, so
 * a caller supplies found views and bound entries.
 */
package app.ui.binding4;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RadarLayoutBinding implements ViewBinding {
    public final AppCompatImageView btnCloseSettings;
    public final AppCompatImageView btnFullscreen;
    /**
     * btnLoading is a ConstraintLayout container rather than an image view, unlike the other btn
     * fields.
     */
    public final ConstraintLayout btnLoading;
    public final AppCompatImageView btnRefresh;
    public final AppCompatImageView btnType;
    /**
     * The six entries are nested JmaWebTypeBinding objects. Each exposes its own
     * selectedIndicator, icon and title, and reaches its container through getRoot.
     */
    public final JmaWebTypeBinding btnTypeEarthquake;
    public final JmaWebTypeBinding btnTypeHimawari;
    public final JmaWebTypeBinding btnTypeTide;
    public final JmaWebTypeBinding btnTypeTyphoon;
    public final JmaWebTypeBinding btnTypeVolcano;
    public final JmaWebTypeBinding btnTypeWarning;
    public final ConstraintLayout divBtn;
    public final ConstraintLayout divSettings;

    /**
     * Private, so the root is reachable only through getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Arguments bind by position. Two icons come first, then btnLoading, then two more icons, then the
     * six web type entries, and divBtn and divSettings last. The icons share one type, and so do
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
                              ConstraintLayout divBtn,
                              ConstraintLayout divSettings) {
        // The first ConstraintLayout argument becomes the root, the second becomes btnLoading, and
        // the last two become divBtn and divSettings.
        this.rootView = constraintLayout;
        this.btnCloseSettings = appCompatImageView;
        this.btnFullscreen = appCompatImageView2;
        this.btnLoading = constraintLayout2;
        this.btnRefresh = appCompatImageView3;
        this.btnType = appCompatImageView4;
        // The six entries are filled in argument order: earthquake, himawari, tide, typhoon,
        // volcano, warning.
        this.btnTypeEarthquake = jmaWebTypeBinding;
        this.btnTypeHimawari = jmaWebTypeBinding2;
        this.btnTypeTide = jmaWebTypeBinding3;
        this.btnTypeTyphoon = jmaWebTypeBinding4;
        this.btnTypeVolcano = jmaWebTypeBinding5;
        this.btnTypeWarning = jmaWebTypeBinding6;
        this.divBtn = divBtn;
        this.divSettings = divSettings;
    }

    /**
     * Returns the first constructor argument.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
