/*
 * Lets the user pick one of four weather data sources from a radio list, but a change must pass
 * through a rewarded ad step before it is applied. Picking a source other than the saved one
 * stores its id and swaps the dialog to a confirm scene. Yes checks the network, then builds an ad
 * request whose listener is a RewardedAdCallback holding this item, and asks AdsHelper to load
 * through its ad source list. No goes back to the radio list. applySettings closes the dialog,
 * marks CityRepository as loading and queues a RefreshTask with the pending id on
 * WeatherDataState.executor.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import fenvaro.lib.weather.base.WeatherAppBase;

import app.res.AppStrings;
import app.res.Drawables;
import app.promotion.AdLoadCallbackAdapter;
import app.promotion.PromotionLauncher;
import app.resource.strings.CityRepository;
import app.resource.strings.RefreshTask;
import app.resource.strings.WeatherDataState;
import app.weather.ui.util.InflateUtils;
import app.ui.binding2.RequestConfirmDialogBinding;

import java.util.ArrayList;

public class DatasourceSettingsItem extends RadioDialogEntranceSettingsItem {
    /**
     * One instance serves every yes tap; its callbackWrapper is handed to each new ad request.
     */
    private final PromotionLauncher.AdCallbacks mShowRewardAdHelper = new PromotionLauncher.AdCallbacks();
    /**
     * Created once per item and passed as the listener of every ad request, so ad events reach
     * this item through RewardedAdCallback.item.
     */
    private final PromotionLauncher.Listener mShowRewardedAdCallback = new RewardedAdCallback(this);

    /**
     * Source id picked in the radio scene and waiting for confirmation; it stays 0 until the first
     * pick that differs from the saved source.
     */
    private int targetDatasourceId = 0;

    public DatasourceSettingsItem(Context context) {
        super(context);
    }

    public DatasourceSettingsItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DatasourceSettingsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DatasourceSettingsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * List order is display order, while the ids are what get compared with and saved to
     * CityRepository, so row position and id differ: the first row has id 2. Only that first row
     * carries the recommend icon.
     */
    @NonNull
    @Override
    public ArrayList<SettingsOption> onCreateSettingsItems() {
        ArrayList<SettingsOption> items = new ArrayList<>();
        items.add(new SettingsOption(2, "World Weather Online", Drawables.base_ic_settings_recommend_datasource));
        items.add(new SettingsOption(4, "OpenWeather"));
        items.add(new SettingsOption(3, "Weather Bit"));
        items.add(new SettingsOption(1, "AccuWeather"));
        return items;
    }

    @Override
    public void onLoadSettingsInfo(@NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvValue, @NonNull SettingsOption currentOption) {
        tvTitle.setText(AppStrings.w_Settings_Datasource);
        tvValue.setText(currentOption.label);
    }

    /**
     * Matches the saved source id against the option ids. An unknown saved id falls back to the
     * first row, so items must not be empty or get(0) throws. Example: a saved id of 3 returns the
     * third row.
     */
    @Override
    public SettingsOption getCurrentSettings(ArrayList<SettingsOption> items) {
        int savedId = CityRepository.getDataSource();
        for (SettingsOption item : items) {
            if (item.id == savedId) {
                return item;
            }
        }
        return items.get(0);
    }

    /**
     * Re-choosing the saved source does nothing. Otherwise nothing is saved yet: the id is kept in
     * targetDatasourceId and the confirm scene replaces the radio list.
     */
    @Override
    public void onApplySettings(@NonNull SettingsOption option) {
        if (option.id == CityRepository.getDataSource()) {
            return;
        }
        targetDatasourceId = option.id;
        showDialogSubScene();
    }

    @Override
    public View getDialogSubScene(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching to parent; the returned root is what the dialog shows as its
        // sub scene.
        RequestConfirmDialogBinding binding = RequestConfirmDialogBinding.inflate(inflater, parent, false);
        binding.messageView.setText(AppStrings.w_Settings_Datasource_watch_video);
        binding.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps, so one press starts at most one ad load.
                if (InflateUtils.isFastTap()) {
                    return;
                }
                // When offline, shows a toast and calls notifyDialogCheckItem, then returns
                // without starting an ad load.
                if (mActivity.isNetworkUnavailable()) {
                    Toast.makeText(mActivity, AppStrings.w_common_network_error, Toast.LENGTH_SHORT).show();
                    notifyDialogCheckItem();
                    return;
                }
                PromotionLauncher.AdCallbacks adHelper = mShowRewardAdHelper;
                PromotionLauncher.AdCallbacks.Request request = new PromotionLauncher.AdCallbacks.Request(
                        mActivity, adHelper.callbackWrapper, mShowRewardedAdCallback, null);
                // The loading message and timeout must be set before the request's loadTarget and
                // listener are handed to the adapter below.
                request.setLoadingMessage(AppStrings.w_common_loading);
                request.setTimeout(3500L);
                // Load the rewarded ad through the first available ad source
                WeatherAppBase application = PromotionLauncher.weatherApp;
                AdsHelper adsHelper = AdsHelper.getInstance(application);
                AdLoadCallbackAdapter loadCallback = new AdLoadCallbackAdapter(request.loadTarget, request.listener);
                // With an empty source list nothing is loaded and no callback fires, so the dialog
                // stays on the confirm scene.
                if (!adsHelper.adSources.isEmpty()) {
                    adsHelper.loadAd(application, adsHelper.adSources.listIterator(), 400, loadCallback);
                }
            }
        });
        binding.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InflateUtils.isFastTap()) {
                    return;
                }
                // No switches back to the radio list without saving; targetDatasourceId keeps the
                // abandoned pick until the next choice overwrites it.
                showDialogRadioScene();
                notifyDialogCheckItem();
            }
        });
        return binding.rootView;
    }

    /**
     * Commits the pending switch. The dialog is closed first, and CityRepository.loading is set
     * before the RefreshTask is queued, so the flag is already up when the task runs. The id is
     * copied to a local at queue time.
     */
    public final void applySettings() {
        requestDismissDialog();
        int targetDatasourceId = this.targetDatasourceId;
        CityRepository.loading = true;
        WeatherDataState.executor.execute(new RefreshTask(targetDatasourceId));
    }

    /**
     * Sends the host activity back to its main screen.
     */
    public final void jumpMainFragment() {
        mActivity.showMain();
    }

}
