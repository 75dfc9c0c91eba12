package net.fenvaro.android.xmlparser.application;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.ads.callbacks.AdHostConfig;
import app.ads.type.AdItem;

/**
 * The base of the app's Application: it names the app and its ad sources, and answers the ads
 * code's host questions (AdHostConfig). Ad unit ids are named by source and key.
 */
public abstract class AbstractApplication extends Application implements AdHostConfig {
    private static AbstractApplication application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        application = this;
        super.onCreate();
    }

    public abstract String getAppTag();

    public abstract String getAppName();

    public abstract int[] getColorScheme();

    public abstract boolean isDebugMode();

    public abstract boolean isLogEnabled();

    public abstract String getRemoteFileName();

    public abstract String getDisplayName();

    /** Screens that are not the app's own: those of the ad SDKs. */
    public List<Class<? extends Activity>> getExcludedActivities() {
        List<Class<? extends Activity>> list = new ArrayList<>();
        for (AdItem item : getAdItems()) {
            list.addAll(item.getActivities());
        }
        return list;
    }

    @Override
    public List<Class<? extends Activity>> getActivityClasses() {
        return getExcludedActivities();
    }

    /** No cap on the number of ads. */
    @Override
    public int getAdLimit() {
        return Integer.MAX_VALUE;
    }

    @Override
    public String getAdsKey(int source, int key) {
        return source + "/" + key;
    }

    @Override
    public String getAdText(int source, int key) {
        return getAdsKey(source, key);
    }

    @Override
    public boolean isAdsEnabled() {
        return isLogEnabled();
    }

    /** Ads load: the master switch of the ad rules. */
    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    public boolean isTestMode() {
        return isDebugMode();
    }

    /** Rewarded videos and native media are on. */
    @Override
    public boolean isVideoEnabled() {
        return true;
    }
}
