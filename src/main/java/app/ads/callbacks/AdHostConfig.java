package app.ads.callbacks;

import android.app.Activity;

import app.ads.type.AdItem;

import java.util.List;

/**
 * Host-supplied ad settings. AdClosedUnmuteListener reads isVideoEnabled when the Application
 * implements this.
 */
public interface AdHostConfig {
    List<Class<? extends Activity>> getActivityClasses();

    int getAdLimit();

    List<AdItem> getAdItems();

    String getAdText(int i, int i2);

    /** The ad unit id of a source (network index) for a key such as 4320; "" when none. */
    String getAdsKey(int source, int key);

    boolean isAdsEnabled();

    boolean isAutoRefresh();

    boolean isTestMode();

    boolean isVideoEnabled();
}
