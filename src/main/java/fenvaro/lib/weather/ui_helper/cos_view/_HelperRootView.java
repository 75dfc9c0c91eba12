package fenvaro.lib.weather.ui_helper.cos_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.scene.SceneHelper;

/**
 * Root view of a scene layout. SceneHelper.attachTo sets helper, which is how SceneManager finds
 * the scene among a group's children.
 */
public class _HelperRootView extends ConstraintLayout {

    public SceneHelper helper;

    public _HelperRootView(Context context) {
        super(context);
    }

    public _HelperRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public _HelperRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
