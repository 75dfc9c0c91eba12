/*
 * Applies the outcome of a city search to the waiting CitySearchActivityBase. A null state.city
 * means the search failed, so the activity drops its progress and shows an update-failed toast.
 * Otherwise the activity returns the new city's id with RESULT_OK and exits. Both paths ignore an
 * activity that is finishing or a result for a city the activity no longer waits on. Both also
 * clear currentCity and searchTask so a later search can start.
 */
package app.resource.strings;

import android.app.Activity;
import android.content.Intent;

import app.weather.model.CityInfo;
import app.res.AppStrings;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

public class CityUpdateRunnable implements Runnable{
    public final CityRepository.CitySearchTask state;

    public CityUpdateRunnable(CityRepository.CitySearchTask state) {
        this.state = state;
    }

    @Override
    public void run() {
        if (state.city == null) {
            CityRepository.CitySearchCallback callable = state.callback;
            CityInfo city = state.cityInfo;
            // The callback must be a CitySearchActivityBase.SearchCallback, or this cast throws
            // ClassCastException.
            CitySearchActivityBase.SearchCallback searchCallback = (CitySearchActivityBase.SearchCallback) callable;
            if (!searchCallback.activity.isFinishing()) {
                CitySearchActivityBase activity = searchCallback.activity;
                // Only react if the activity is still waiting for this city
                if (activity.currentCity == city) {
                    activity.hideProgress();
                    activity.showToast(activity.getString(AppStrings.w_common_update_data_failed));
                    activity.currentCity = null;
                    activity.searchTask = null;
                }
            }
        } else {
            CityRepository.CitySearchCallback callable = state.callback;
            CityInfo city = state.cityInfo;
            CitySearchActivityBase.SearchCallback searchCallback = (CitySearchActivityBase.SearchCallback) callable;
            if (!searchCallback.activity.isFinishing()) {
                CitySearchActivityBase activity = searchCallback.activity;
                // This is a reference comparison, so a stale task whose cityInfo is not the same
                // object as currentCity is ignored.
                if (activity.currentCity == city) {
                    activity.hideProgress();
                    // The added city goes back to the city list, which shows it and its message.
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("cityId", state.city.cityData.cityId));
                    activity.exit();
                    activity.currentCity = null;
                    activity.searchTask = null;
                }
            }
        }
    }
}
