/*
 * Inflates a radar map card into a parent container and hands the visible city's weather data to
 * the web map view inside it. The constructor adds the inflated root to the parent and fails fast
 * if the map view is missing. It then wraps the root and the map view in a binding, attaches the
 * root to the scene helper, and binds lifecycle callbacks on the main thread. The helper's
 * onCreate and onDestroy create and destroy the map view; the other lifecycle and scene callbacks
 * do nothing.
 */
package app.cards.radar;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;
import app.ui.binding4.RadarMapWebBinding;
import app.scene.SceneHelper;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.scene_helper.radar_map._MsnRadarMapWebView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

public class MsnRadarMapCard extends SceneHelper {
    public final RadarMapWebBinding controller;
    /**
     * The callbacks reach the map view through controller. controller is assigned in the
     * constructor before bindLifecycle is called or posted, so it is set by the time the helper is
     * bound.
     */
    public final _LifecycleHelper lifecycleHelper = new _LifecycleHelper(false, "_MsnRadarMapCardHelper") {
        @Override
        public void onCreate() {
            controller.radarMapWebView.create();
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {
            controller.radarMapWebView.destroy();
        }
    };
    public final Lifecycle lifecycle;

    public MsnRadarMapCard(ViewGroup parent, Lifecycle lifecycle) {
        // Inflated with attachToRoot false so the layout params come from parent, then added to
        // parent explicitly on the next line.
        final _HelperRootView view = (_HelperRootView) LayoutInflater.from(parent.getContext()).inflate(LayoutIds._base_view_msn_radar_map_card, parent, false);
        parent.addView(view);
        final _MsnRadarMapWebView radarMapWebView = view.findViewById(ViewIds.base_view_radar_map_MapView);
        // A null here means the layout lacks the map view; the exception names the resource ID so
        // the mismatch can be traced.
        if (radarMapWebView == null) {
            String name = view.getResources().getResourceName(ViewIds.base_view_radar_map_MapView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        controller = new RadarMapWebBinding(view,radarMapWebView);
        this.lifecycle = lifecycle;
        final FragmentActivity activity = (FragmentActivity) parent.getContext();
        attachTo(view);
        // bindLifecycle runs only on the main thread. A card built on another thread posts the
        // binding, so lifecycle callbacks can start after the constructor returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            this.lifecycleHelper.bindLifecycle(lifecycle);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    lifecycleHelper.bindLifecycle(lifecycle);
                }
            });
        }
    }

    @Override
    public void onVisibilityChanged(int cityId) {
        // The lookup result is passed on unchecked, so a null for an unknown city ID reaches
        // setWeatherData as well.
        WeatherData data = CityRepository.findCityById(cityId);
        controller.radarMapWebView.setWeatherData(data);
    }

    @Override
    public void onProgress(int first, int last, float progress, boolean force) {

    }

    @Override
    public void onUpdate(int first, int last, boolean force) {

    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onDetached() {

    }
}
