/*
 * Drives the entrance of each icon view in a radio dialog from one progress value, making hidden
 * icons visible and applying a lift, scale and tilt pivoted at the icon's bottom-left corner.
 */
package app.weather.settings.click;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.weather.ui.util.ProgressAnimator;

import fenvaro.lib.weather.base.base_settings.RadioDialogEntranceSettingsItem;

public class RadioDialogEntranceAnimator extends ProgressAnimator.Segment {
    public final RadioDialogEntranceSettingsItem.RadioDialog radioItem;

    public RadioDialogEntranceAnimator(RadioDialogEntranceSettingsItem.RadioDialog ref) {
        this.radioItem = ref;
    }

    @Override
    public void onProgress(float progress) {
        for (int i = 0; i < radioItem.iconViews.size(); i++) {
            View target = radioItem.iconViews.get(i);
            // *) appear
            if (target.getVisibility() != View.VISIBLE) {
                target.setVisibility(View.VISIBLE);
            }
            // 1) translate y
            float deltaProgress = progress - 1;
            // (p - 0.3) * 5 * (p - 1): at p = 0 this is 1.5 times topMargin, 0 at p = 0.3, -0.6125
            // at p = 0.65, and 0 again at p = 1.
            float translateProgress = (progress - 0.3f) * 5 * deltaProgress;
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) target.getLayoutParams();
            target.setTranslationY(translateProgress * (lp.topMargin));
            // 2) rotate and scale
            target.setPivotX(0.0f);
            target.setPivotY(target.getHeight());
            // Scale runs 0 at p = 0, 1 at p = 0.5, 1.125 at p = 0.75, back to 1 at p = 1.
            float scaleProgress = (progress - 0.5f) * -2 * deltaProgress + 1.0f;
            target.setScaleY(scaleProgress);
            target.setScaleX(scaleProgress);
            // Tilt is 0 at both ends and peaks at -15 degrees at p = 0.5.
            target.setRotation(progress * (1 - progress) * -60f);
        }
    }
}
