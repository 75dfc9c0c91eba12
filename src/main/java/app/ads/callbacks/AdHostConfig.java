package app.ads.callbacks;

import android.app.Activity;

import app.ads.item.AdItem;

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

    boolean isAdsEnabled();

    boolean isAutoRefresh();

    boolean isTestMode();

    boolean isVideoEnabled();
}
