/*
 * Shows an existing radar map view full screen inside a dialog. The caller stores the map in the
 * static pendingMapView before showing the fragment. onViewCreated takes it and clears the static,
 * moves the map into the layout's web view parent, hands it to the dialog for back handling, and
 * creates a banner. onDestroyView puts the map back to small-screen mode and empties the banner
 * container. A back press first lets the map close its settings and only then dismisses.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.res.drawable.dialog.FullscreenDialog;

import fenvaro.lib.weather.ui_helper.scene_helper.radar_map._GoWeatherMapView;

import app.res.drawable.LayoutIds;
import app.res.drawable.StyleIds;
import app.res.drawable.ViewIds;
import app.res.drawable.WeatherUiApi;

import java.lang.ref.WeakReference;

public class RadarMapDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before onCreateDialog runs, so that getTheme returns the
        // fullscreen style used there.
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.DialogFullScreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        RadarMapDialog dialog = new RadarMapDialog(
                requireContext(),
                getTheme()
        );
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                LayoutIds._base_dialog_fragment_web_view,
                container,
                false
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            // mapView stays null when onViewCreated dismissed early, so no map is returned in that
            // case.
            mapView.returnToSmallScreen();
        }
        if (bannerContainer != null) {
            // Release the banner shown in the fullscreen dialog
            bannerContainer.removeAllViews();
            bannerAd = null;
        }
    }

    public _GoWeatherMapView mapView;

    public ViewGroup bannerContainer;
    public Object bannerAd;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        _GoWeatherMapView mapView;
        // The assignment sets both the local and the field. With nothing handed over, or a map
        // already collected, the dialog closes without showing anything.
        if (pendingMapView == null
                || (mapView = this.mapView = pendingMapView.get()) == null) {
            dismiss();
            return;
        }
        // Clearing the handoff means a recreated view, for example after a configuration change,
        // finds null and dismisses instead of reusing the map.
        pendingMapView = null;

        ViewGroup webViewParent = view.findViewById(ViewIds.base_web_view_parent);
        mapView.gotoFullscreen(
                webViewParent,
                new FullscreenDialog(this)
        );

        RadarMapDialog dialog = (RadarMapDialog) getDialog();
        if (dialog != null) {
            // The dialog needs the map so that onBackPressed can ask it to hide its settings.
            dialog.mapView = mapView;
        }

        bannerContainer = view.findViewById(ViewIds.base_layout_banner_ads);
        bannerAd = WeatherUiApi.provider.createView(
                bannerContainer,
                "Banner Ads in RadarMapActivity"
        );
    }

    // Map view handed over before the dialog is shown; consumed in onViewCreated
    public static WeakReference<_GoWeatherMapView> pendingMapView;

    public static class RadarMapDialog extends Dialog {

        public _GoWeatherMapView mapView;

        public RadarMapDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // Dropping the reference after dismiss sends any later back press straight to the
            // default handling.
            mapView = null;
        }

        @Override
        public void onBackPressed() {
            // hideSettings returning true means the press closed the map settings, so the dialog
            // stays open.
            if (mapView == null || !mapView.hideSettings()) {
                super.onBackPressed();
            }
        }
    }
}
