/*
 * View binding for a scene's control overlay: a root ConstraintLayout, an inner control panel,
 * four corner icons and a close icon.
 */
package app.ui.binding4;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SceneControlsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView bottomLeftIcon, bottomRightIcon;
    public final ConstraintLayout controlPanel;
    public final AppCompatImageView closeIcon, topLeftIcon, topRightIcon;

    /**
     * Arguments map by position. The second layout becomes the root, the next four icons are
     * top-left, top-right, bottom-left and bottom-right, and the last two are the control panel
     * layout and the close icon.
     */
    public SceneControlsBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, ConstraintLayout constraintLayout3, AppCompatImageView appCompatImageView5) {
        this.rootView = constraintLayout2;
        this.topLeftIcon = appCompatImageView;
        this.topRightIcon = appCompatImageView2;
        this.bottomLeftIcon = appCompatImageView3;
        this.bottomRightIcon = appCompatImageView4;
        this.controlPanel = constraintLayout3;
        this.closeIcon = appCompatImageView5;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
