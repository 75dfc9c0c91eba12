/*
 * Holds ready references to the buttons, type entries, containers and group of a map control
 * layout, so callers can reach each one without a lookup. The constructor copies each argument
 * into a final field by position, and getRoot hands back the outer ConstraintLayout passed first.
 * The class finds no views itself, so a caller must pass views that are already found. That
 * includes the seven RadarMapTypeBinding entries, each of which wraps its own sub-layout.
 */
package app.ui.binding4;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * All fields are final, so a binding keeps the views it was built with and a new one is needed to
 * point at other views.
 */
public final class AlertContentBinding implements ViewBinding {
    public final View btnBgRefresh;
    public final AppCompatImageView btnCloseSettings;
    public final AppCompatImageView btnFullscreen;
    public final AppCompatImageView btnLocate;
    public final AppCompatImageView btnRefresh;
    public final AppCompatImageView btnType;
    /**
     * The seven type entries are nested bindings rather than views; reach an entry's container
     * through its getRoot and its icon or title through its own fields.
     */
    public final RadarMapTypeBinding btnTypeCloud;
    public final RadarMapTypeBinding btnTypeHum;
    public final RadarMapTypeBinding btnTypePressure;
    public final RadarMapTypeBinding btnTypeRain;
    public final RadarMapTypeBinding btnTypeSnow;
    public final RadarMapTypeBinding btnTypeTemp;
    public final RadarMapTypeBinding btnTypeWind;
    public final AppCompatImageView btnZoomIn;
    public final AppCompatImageView btnZoomOut;
    public final ConstraintLayout divBtn;
    public final ConstraintLayout divSettings;
    /**
     * A ConstraintLayout Group applies visibility and elevation changes to every view it
     * references, so setting groupRefresh hidden hides all of them at once.
     */
    public final Group groupRefresh;
    public final AppCompatImageView ivThumb;
    /**
     * Despite its name, this field is an image view, so ProgressBar methods such as setProgress
     * are not available on it.
     */
    public final AppCompatImageView progressBar;

    /**
     * Kept private and reached only through getRoot, unlike the public child fields above.
     */
    private final ConstraintLayout rootView;

    /**
     * Arguments bind strictly by position. Nine image views share one type, and so do the seven
     * RadarMapTypeBinding entries. btnZoomIn and btnZoomOut come after the seven type entries, not
     * right after btnType, so numbering does not follow argument order.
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
        // btnBgRefresh is the second argument, a plain View, not the first ConstraintLayout.
        this.btnBgRefresh = view;
        this.btnCloseSettings = appCompatImageView;
        this.btnFullscreen = appCompatImageView2;
        this.btnLocate = appCompatImageView3;
        this.btnRefresh = appCompatImageView4;
        this.btnType = appCompatImageView5;
        this.btnTypeCloud = radarMapTypeBinding;
        this.btnTypeHum = radarMapTypeBinding2;
        this.btnTypePressure = radarMapTypeBinding3;
        this.btnTypeRain = radarMapTypeBinding4;
        this.btnTypeSnow = radarMapTypeBinding5;
        this.btnTypeTemp = radarMapTypeBinding6;
        this.btnTypeWind = radarMapTypeBinding7;
        this.btnZoomIn = appCompatImageView6;
        this.btnZoomOut = appCompatImageView7;
        this.divBtn = constraintLayout2;
        this.divSettings = constraintLayout3;
        this.groupRefresh = group;
        // ivThumb and progressBar take the eighth and ninth image view arguments, which are the
        // last two of that type in the parameter list.
        this.ivThumb = appCompatImageView8;
        this.progressBar = appCompatImageView9;
    }

    /**
     * Returns the first constructor argument, the view a caller attaches to a parent or sets as
     * content.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
