/*
 * Builds the city-management screen. createContentView looks up each required view by id, throws a
 * NullPointerException naming the first missing one, and otherwise wires the list, adapter, add,
 * back and locate buttons into the CityListFragment fields. While visible, a main-thread Handler
 * refreshes all bound rows every 3 seconds and a unit-settings listener refreshes them on change;
 * onInvisible removes both. List attach, detach and layout events post a check that hides the C/F
 * unit switches when the rows are taller than the room above them.
 */
package app.ui.city.holder;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.cf_switch_view.CFTextView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import app.city.manage.ActionClickListener;
import app.city.manage.AddCityClickListener;
import app.city.manage.CityListFragment;
import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.settings.AppSettings.UnitSettings;
import app.ui.binding.MainFragmentBinding;

import java.util.ArrayList;

import weather.forecast.barometer.storm.radar.R;

public class CityManagementFragment extends CityListFragment {
    /**
     * Created only once every view lookup succeeds; every later method reads views through it, so
     * none may run before createContentView.
     */
    public MainFragmentBinding binding;
    /**
     * The same object as the inherited adapter field, typed as CityManagementAdapter for
     * refreshAll and boundHolders.
     */
    public CityManagementAdapter adapter2;
    /**
     * Main-looper handler that runs the 3-second refresh loop.
     */
    public Handler handler3 = new Handler(Looper.getMainLooper());

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_city_management, container, false);
        // Tracks the id being looked up so the code after the block can name the view that was not
        // found.
        int missingId;
        // Binds the layout's views; stops at the first view that is missing
        bind:
        {
            missingId = R.id.div_toolbar;
            ConstraintLayout toolbarLayout = view.findViewById(R.id.div_toolbar);
            if (toolbarLayout == null) break bind;
            missingId = R.id.div_toolbar_line;
            View toolbarLine = view.findViewById(R.id.div_toolbar_line);
            if (toolbarLine == null) break bind;
            missingId = R.id.fg_management_C;
            CFTextView unitC = view.findViewById(R.id.fg_management_C);
            if (unitC == null) break bind;
            missingId = R.id.fg_management_F;
            CFTextView unitF = view.findViewById(R.id.fg_management_F);
            if (unitF == null) break bind;
            missingId = R.id.fg_management_group_no_city;
            Group groupNoCity = view.findViewById(R.id.fg_management_group_no_city);
            if (groupNoCity == null) break bind;
            missingId = R.id.fg_management_iv_no_city;
            CachedImageView ivNoCity = view.findViewById(R.id.fg_management_iv_no_city);
            if (ivNoCity == null) break bind;
            missingId = R.id.fg_management_RecyclerView;
            RecyclerView list = view.findViewById(R.id.fg_management_RecyclerView);
            if (list == null) break bind;
            missingId = R.id.fg_management_tv_datasource_debug;
            FontScaleTextView tvDatasourceDebug = view.findViewById(R.id.fg_management_tv_datasource_debug);
            if (tvDatasourceDebug == null) break bind;
            missingId = R.id.fg_management_tv_no_city;
            FontScaleTextView tvNoCity = view.findViewById(R.id.fg_management_tv_no_city);
            if (tvNoCity == null) break bind;
            missingId = R.id.layout_banner_ads;
            BannerAdsLayout bannerAds = view.findViewById(R.id.layout_banner_ads);
            if (bannerAds == null) break bind;
            missingId = R.id.toolbar_btn_add;
            CachedImageView btnAdd = view.findViewById(R.id.toolbar_btn_add);
            if (btnAdd == null) break bind;
            missingId = R.id.toolbar_btn_back;
            CachedImageView btnBack = view.findViewById(R.id.toolbar_btn_back);
            if (btnBack == null) break bind;
            missingId = R.id.toolbar_btn_locating;
            CachedImageView btnLocating = view.findViewById(R.id.toolbar_btn_locating);
            if (btnLocating == null) break bind;
            missingId = R.id.toolbar_btn_start_locating;
            CachedImageView btnStartLocating = view.findViewById(R.id.toolbar_btn_start_locating);
            if (btnStartLocating == null) break bind;
            missingId = R.id.toolbar_tv_title;
            MarqueeTextView tvTitle = view.findViewById(R.id.toolbar_tv_title);
            if (tvTitle == null) break bind;

            binding = new MainFragmentBinding((ConstraintLayout) view, toolbarLayout, toolbarLine, unitC, unitF,
                    groupNoCity, ivNoCity, list, tvDatasourceDebug, tvNoCity, bannerAds, btnAdd, btnBack,
                    btnLocating, btnStartLocating, tvTitle);

            //初始化recyclerview
            list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            // The adapter constructor throws on the main thread, so this line succeeds only when
            // createContentView runs on another thread.
            adapter2 = new CityManagementAdapter(this, binding.list, CityRepository.cityCount());
            binding.list.setAdapter(adapter2);
            // A row attaching or detaching changes how much content the list holds, so each event
            // reschedules the unit-switch check.
            binding.list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    scheduleScrollCheck(CityManagementFragment.this);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    scheduleScrollCheck(CityManagementFragment.this);
                }
            });
            // Layout changes, such as a new list height, also reschedule the check.
            binding.list.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    scheduleScrollCheck(CityManagementFragment.this);
                }
            });

            bindBackButton(binding.btnBack);
            titleView = binding.marquee;

            View addButton = binding.btnAdd;
            // The add button, the empty-state image and the empty-state text all share one
            // AddCityClickListener.
            View[] startButtons = {binding.ivNoCity, binding.tvNoCity};
            AddCityClickListener onStartClick = new AddCityClickListener(this);

            addButton.setOnClickListener(onStartClick);
            for (View button : startButtons) {
                button.setOnClickListener(onStartClick);
            }

            CachedImageView locateButton = binding.btnStartLocating;
            CachedImageView locatingButton = binding.btnLocating;
            locateImage = locateButton;
            locatingImage = locatingButton;
            // The idle, located and failed icon ids go to inherited fields, while the locating
            // view is given its updating icon directly.
            idleIconRes = R.drawable.ic_ac_management_locate_idle;
            locatedIconRes = R.drawable.ic_ac_management_locate_succeed;
            failedIconRes = R.drawable.ic_ac_management_locate_failed;
            locatingButton.setImageResource(R.drawable.ic_ac_management_locate_updating);
            locateButton.setOnClickListener(new ActionClickListener(this));

            // The inherited adapter and recyclerView fields are assigned only after the listeners
            // are attached.
            adapter = adapter2;
            recyclerView = binding.list;
            binding.tvUnitF.setViewTempC(false);
            String tag = WeatherAppBase.TAG;
            return binding.root;
        }
        // Reached only through a break, when missingId holds the first id whose lookup returned
        // null; e.g. a layout without toolbar_btn_add throws with that resource's name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The first refresh fires 3000 ms after the screen becomes visible; refreshRunnable
        // reposts itself from then on.
        handler3.postDelayed(refreshRunnable, 3000L);
        UnitSettings.addListener(unitListener);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Cancelling the pending post ends the self-reposting loop, and removing the listener
        // pairs with the addListener in onVisible.
        handler3.removeCallbacks(refreshRunnable);
        UnitSettings.removeListener(unitListener);
    }

    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing before reposting keeps at most one pending copy in the handler, even if
            // onVisible posted one meanwhile.
            adapter2.refreshAll();
            handler3.removeCallbacks(CityManagementFragment.this.refreshRunnable);
            handler3.postDelayed(CityManagementFragment.this.refreshRunnable, 3000L);
        }
    };

    public final UnitSettings.UnitSettingsListener unitListener = new UnitSettings.UnitSettingsListener() {
        @Override
        public void onUnitSettingsChange() {
            adapter2.refreshAll();
        }
    };

    @Override
    public void updateTitle(ArrayList<WeatherData> newCities) {
        super.updateTitle(newCities);
        // An empty list shows the no-city group and any city hides it; each bound row then
        // re-evaluates its own visibility.
        binding.groupNoCity.setVisibility(newCities.isEmpty() ? View.VISIBLE : View.GONE);
        for (CityManagementViewHolder holder : adapter2.boundHolders) {
            holder.updateVisibility();
        }
    }

    // Hides the unit switches when the list content is taller than the space above them
    public final Runnable scrollCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Compares total row height with the list height minus one switch's height. Example: a
            // 1200 px list and an 80 px switch leave 1120, so rows totalling 1300 px hide both
            // switches and 1000 px shows them.
            int itemHeight = binding.list.computeVerticalScrollRange();
            int maxHeight = binding.list.getHeight() - binding.tvUnitF.getHeight();

            if (itemHeight > maxHeight) {
                // INVISIBLE rather than GONE keeps the switches laid out, so tvUnitF.getHeight
                // still returns its size on the next check.
                binding.tvUnitF.setVisibility(View.INVISIBLE);
                binding.tvUnitC.setVisibility(View.INVISIBLE);
            } else {
                binding.tvUnitF.setVisibility(View.VISIBLE);
                binding.tvUnitC.setVisibility(View.VISIBLE);
            }
        }
    };

    public static void scheduleScrollCheck(CityManagementFragment fragment) {
        // 移除旧回调，避免重复执行
        fragment.binding.list.removeCallbacks(fragment.scrollCheckRunnable);

        // The check runs later on the UI thread instead of inside the listener callback that
        // triggered it.
        fragment.binding.list.post(fragment.scrollCheckRunnable);
    }
}
