/*
 * Inflates a typhoon page that holds a web view and pushes the visible city's weather data into
 * it. The constructor adds the root to the parent, fails fast if the web view is missing, builds
 * the binding and attaches the root to the scene helper. It then binds lifecycle callbacks on the
 * main thread. The helper's onCreate and onDestroy create and destroy the web view; the other
 * callbacks are empty.
 */
package app.cards.typhoon;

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
import app.ui.binding4.TyphoonWebBinding;
import app.scene.SceneHelper;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.scene_helper.typhoon._JpTyphoonWebView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

public class JpTyphoonCard extends SceneHelper {
    public final TyphoonWebBinding controller;
    public final Lifecycle lifecycle;
    /**
     * controller is assigned in the constructor before the helper is bound, so onCreate and
     * onDestroy find it set.
     */
    public final _LifecycleHelper lifecycleHelper = new _LifecycleHelper(false, "_JpTyphoonHelper") {
        @Override
        public void onCreate() {
            controller.typhoonWebView.create();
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
            controller.typhoonWebView.destroy();
        }
    };

    public JpTyphoonCard(ViewGroup parent, Lifecycle lifecycle) {
        // attachToRoot is false so the layout params come from parent; the view is added on the
        // next line.
        final _HelperRootView view = (_HelperRootView) LayoutInflater.from(parent.getContext()).inflate(LayoutIds._base_view_jp_typhoon_page, parent, false);
        parent.addView(view);
        final _JpTyphoonWebView radarMapWebView = view.findViewById(ViewIds.base_JpTyphoonWebView);
        // The exception names the missing resource ID so a mismatched layout is easy to trace.
        if (radarMapWebView == null) {
            String name = view.getResources().getResourceName(ViewIds.base_JpTyphoonWebView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        controller = new TyphoonWebBinding(view, radarMapWebView);
        this.lifecycle = lifecycle;
        final FragmentActivity activity = (FragmentActivity) parent.getContext();
        attachTo(view);
        // Binding must happen on the main thread; from another thread it is posted and runs after
        // construction.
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
        // A null lookup result is forwarded unchanged to the web view.
        WeatherData data = CityRepository.findCityById(cityId);
        controller.typhoonWebView.setWeatherData(data);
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
