/*
 * Relays each data-set change notification to CityPagerFragment.saveCurrentCity for the fragment
 * it was built with.
 */
package app.city.manage;

import android.database.DataSetObserver;

public class AdapterDataObserver extends DataSetObserver {
    public final CityPagerFragment host;

    public AdapterDataObserver(CityPagerFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged() {
        CityPagerFragment.saveCurrentCity(host);
    }
}
