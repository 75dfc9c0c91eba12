/*
 * Makes the UV image in a UvIndexBinding open a UvLevelDialog when tapped, unless
 * InflateUtils.isFastTap() returns true for that tap.
 */
package app.ui.uvinfo;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import app.weather.ui.util.InflateUtils;
import app.ui.binding2.UvIndexBinding;

public class UvLevelButtonController {

    public final UvIndexBinding binding;
    public final Activity activity;

    public UvLevelButtonController(@NonNull Activity activity, @NonNull UvIndexBinding binding) {
        this.binding = binding;
        this.activity = activity;
        binding.uvImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isFastTap() is true the tap is ignored and no dialog opens.
                if (InflateUtils.isFastTap()) {
                    return;
                }
                new UvLevelDialog(activity).show();
            }
        });
    }

    /**
     * Looks up the string through the binding root's context, not through the stored activity.
     */
    public final String getString2(int id) {
        return binding.getRoot().getContext().getString(id);
    }

}
