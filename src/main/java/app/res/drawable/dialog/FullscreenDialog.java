package app.res.drawable.dialog;

import androidx.fragment.app.DialogFragment;

import fenvaro.lib.weather.ui_helper.scene_helper.radar_map._GoWeatherMapView;

/**
 * The fullscreen host that a map view is handed to: the exit button dismisses the dialog it
 * stands for.
 */
public class FullscreenDialog implements _GoWeatherMapView.FullscreenHost {
    public final DialogFragment outer;

    public FullscreenDialog(DialogFragment outer) {
        this.outer = outer;
    }
}
