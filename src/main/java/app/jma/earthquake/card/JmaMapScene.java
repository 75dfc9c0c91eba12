/*
 * Inflates a map card into the given container, ties its web map view to a lifecycle so the map is
 * created and destroyed with it, and passes the map the weather data of whichever city becomes
 * visible. The constructor sets the binding that every other member uses. When construction
 * happens off the main thread, binding to the lifecycle is deferred to the main thread.
 */
package app.jma.earthquake.card;

import app.weather.core.data.WeatherData;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.resource.strings.CityRepository;
import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;
import app.res.drawable.WeatherUiApi;
import app.ui.binding4.JmaMapBinding;
import app.scene.SceneHelper;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.scene_helper.jma._JmaMapWebView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

import java.util.Objects;

public class JmaMapScene extends SceneHelper {
    public final JmaMapBinding binding;
    public final Lifecycle lifecycle;
    /**
     * Only create and destroy do any work: the map view is built when the bound lifecycle is
     * created and torn down when it is destroyed. The other events are left empty.
     */
    public final _LifecycleHelper lifecycleHelper = new _LifecycleHelper(false, "_JmaMapCardHelper") {
        @Override
        public void onCreate() {
            binding.map.create();
        }

        @Override
        public void onDestroy() {
            binding.map.destroy();
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResume() {

        }
    };

    public JmaMapScene(ViewGroup root, Lifecycle lifecycle) {
        View view = LayoutInflater.from(root.getContext()).inflate(LayoutIds._base_view_jma_map_card, root, false);
        root.addView(view);
        int id = ViewIds.base_jma_JmaMapWebView;
        _JmaMapWebView mapView = view.findViewById(id);
        // Fails fast with the resource name of the missing ID, rather than leaving a null map that
        // later callbacks would dereference.
        if (mapView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        _HelperRootView rootView = (_HelperRootView) view;
        binding = new JmaMapBinding(rootView, mapView);
        this.lifecycle = lifecycle;
        FragmentActivity activity = (FragmentActivity) root.getContext();
        attachTo(rootView);

        // Lifecycle registration has to happen on the main thread; from any other thread it is
        // posted to the main looper and so runs after the constructor returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            lifecycleHelper.bindLifecycle(lifecycle);
        } else //  Your code should run on main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    lifecycleHelper.bindLifecycle(lifecycle);
                }
            });
    }

    @Override
    public void onVisibilityChanged(int cityId) {
        // Throws before any lookup if the provider is null, and the cast throws if the provider is
        // some other type.
        Objects.requireNonNull((WeatherAppBase.ProviderImpl) WeatherUiApi.provider);
        WeatherData data = CityRepository.findCityById(cityId);
        binding.map.setWeatherData(data);
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onDetached() {

    }

    @Override
    public void onProgress(int subtitleColor, int textColor, float scale, boolean windowIsDarkTheme) {

    }

    @Override
    public void onUpdate(int cityId, int property, boolean clearNotice) {
    }
}
