/*
 * Shows a radar map screen with a back button and title, placing the radar view in a parent
 * container. If building that view throws DataNotAvailableException or ClassNotFoundException,
 * radarView stays null and the screen runs without a map. onDestroy marks the view released and
 * tears down its WebView and reveal animator.
 */
package fenvaro.app.weather.weather_03.fragment.radar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.lib.weather.base.base_activity.WindyRadarMapActivityBase;
import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;

import app.bridelin.RadarMapView;
import app.weather.ui.util.InflateUtils;

import weather.forecast.barometer.storm.radar.R;

public class WindyRadarMapActivity extends WindyRadarMapActivityBase {
    public RadarMapView radarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_main_overcast_day);
        setContentView(R.layout.fragment_radar_map);
        findViewById(R.id.toolbar_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InflateUtils.isFastTap()) {
                    return;
                }
                onBackPressed();
            }
        });
        AppCompatTextView toolbarTitle = (AppCompatTextView) findViewById(R.id.toolbar_tv_title);
        toolbarTitle.setText(getResources().getString(R.string.w_Radar_title));

        try {
            radarView = createRadarMapView(findViewById(R.id.fg_radar_parent));
            // A released view is not reloaded.
            if (!radarView.released) {
                radarView.reload();
            }
        } catch (DataNotAvailableException e) {
            radarView = null;
        } catch (ClassNotFoundException e) {
            radarView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (radarView != null) {
            // Marked released first so later checks of the flag treat the view as finished.
            radarView.released = true;
            if (radarView.webView != null) {
                radarView.webView.stopLoading();
                // The WebView is taken out of its parent before destroy(), as Android expects for
                // WebView teardown.
                if (radarView.webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) radarView.webView.getParent()).removeView(radarView.webView);
                }
                radarView.webView.destroy();
            }
            if (radarView.revealAnimator != null) {
                radarView.revealAnimator.cancel();
            }
            // Dropping the reference keeps a second teardown from touching the destroyed view.
            radarView = null;
        }
    }
}
