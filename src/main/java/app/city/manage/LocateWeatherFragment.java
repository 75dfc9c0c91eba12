/*
 * Watches the shared location status in CityRepository.StatusHolder and turns each state into a
 * status line, a message and one of the abstract hooks for subclasses to react to. onVisible
 * either moves on at once, when cities exist and the status is idle, or asks the activity to check
 * location and subscribes stateObserver; onInvisible unsubscribes it. After a locate attempt
 * succeeds or fails, the next return to idle calls navigateNext, which opens city management when
 * no city is stored and the main screen otherwise.
 */
package app.city.manage;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import app.resource.strings.CityRepository;
import app.res.AppStrings;
import app.weather.ui.fragment.BaseLoadingFragment;
import androidx.lifecycle.Observer;

public abstract class LocateWeatherFragment extends BaseLoadingFragment<WeatherActivityBase> {
    public AppCompatTextView statusText, messageText;

    public abstract void onLocateFailed();

    public abstract void onIdle();

    public abstract void onLocating();

    public abstract void onLocateSucceeded();

    @Override
    public void onVisible() {
        if (CityRepository.cityCount() > 0
                && CityRepository.StatusHolder.getStatus() == 0) {
            navigateNext();
        } else {
            // Passes false here, whereas the permission button passes true to
            // checkLocationAvailable.
            activity.checkLocationAvailable(false);
            // observeForever has no lifecycle to detach it, so onInvisible must remove this
            // observer; otherwise it keeps firing after the fragment leaves the screen.
            CityRepository.StatusHolder.status.observeForever(stateObserver);
        }
    }

    @Override
    public void onInvisible() {
        CityRepository.StatusHolder.status.removeObserver(stateObserver);
    }

    public final void navigateNext() {
        // Checks the stored city count at call time, so a locate that added a city leads to
        // showMain instead.
        if (CityRepository.cityCount() == 0) {
            WeatherActivityBase activity = this.activity;
            CityListFragment fragment = activity.createManagementFragment();
            // Clearing the back stack first stops Back from returning to the locate screen once
            // management is shown.
            activity.clearBackStack();
            activity.showFragment(fragment);
        } else {
            activity.showMain();
        }
    }

    public static final int INITIAL_STATE = 0;
    /**
     * Becomes true when a locate ends in success (3) or failure (4), and is cleared on every idle
     * state, so only the first idle after a result navigates.
     */
    public boolean hasResult = false;

    // 0 idle, 1 locating, 2 updating, 3 located, 4 locating failed.
    @SuppressLint("SetTextI18n")
    public final Observer<Integer> stateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer value) {
            // The state is read again from StatusHolder; the value passed in is not used.
            int state = CityRepository.StatusHolder.getStatus();
            switch (state) {
                case 0: {
                    // statusText may be absent from a layout and is null-checked each time, while
                    // messageText is required.
                    if (statusText != null)
                        statusText.setText("LOCATING_STATE_IDLE");
                    if (hasResult) {
                        navigateNext();
                    } else {
                        String permissionMessage = getResources().getString(
                                AppStrings.app_base_permission_msg_allow_location_explain);
                        String appName = getResources().getString(AppStrings.app_name);
                        // Swaps a fixed brand word in the permission explanation for this app's
                        // name before showing it.
                        messageText.setText(permissionMessage.replace("AccuWeather", appName));
                        onIdle();
                    }
                    // Clearing the flag here means a later idle with no new result shows the
                    // permission text again instead of navigating.
                    hasResult = false;
                    break;
                }
                case 1: {
                    if (statusText != null)
                        statusText.setText("LOCATING_STATE_LOCATING");
                    messageText.setText(AppStrings.w_Manager_locating);
                    onLocating();
                    break;
                }
                case 2: {
                    if (statusText != null)
                        statusText.setText("LOCATING_STATE_UPDATING");
                    messageText.setText(AppStrings.w_common_updating_weather);
                    onUpdating();
                    break;
                }
                case 4: {
                    if (statusText != null)
                        statusText.setText("LOCATING_STATE_CURRENTLY_FAILED");
                    hasResult = true;
                    messageText.setText(AppStrings.w_Manager_locate_failed);
                    onLocateFailed();
                    break;
                }
                case 3:
                    if (statusText != null)
                        statusText.setText("LOCATING_STATE_CURRENTLY_SUCCEED");
                    hasResult = true;
                    messageText.setText(AppStrings.w_Manager_locate_successful);
                    onLocateSucceeded();
                    break;
            }
        }
    };

    public abstract void onUpdating();
}
