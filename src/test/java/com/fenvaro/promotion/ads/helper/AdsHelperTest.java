/*
 * Checks the two AdsHelper entry points under Robolectric with a host application that supplies
 * two ad sources. Each test obtains the helper for the application, initialises it, and starts a
 * load with a callback that appends what it receives to results. It then idles the main looper so
 * posted work runs. The rewarded path walks helper.adSources and must end with a single "No Ads"
 * error. The banner path must report the same error and leave its container without children once
 * the banner is destroyed.
 */
package com.fenvaro.promotion.ads.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.module.AdsModule;
import app.ads.callbacks.AdLoadCallback;
import app.ads.callbacks.AdReadyCallback;
import app.ads.config.AdsConfigProvider;
import app.ads.loader.AdLoader2;
import app.ads.type.AdItem;
import kotlin.Unit;
import net.fenvaro.android.xmlparser.application.AbstractApplication;

/** The ad slots run through both ad sources' rules and end in "no ad" without breaking a screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdsHelperTest.HostApp.class)
public class AdsHelperTest {
    /** Names the two ad sources as the app does (AdMob first outside Russia). */
    public static class HostApp extends AbstractApplication {
        @Override public List<AdItem> getAdItems() {
            // Returns two AdItem entries in this order; the first test expects adSources to hold
            // two.
            return Arrays.asList(new AdsConfigProvider.RegistryBuilder().build(), new AdsModule.Factory().create());
        }
        @Override public String getAppTag() { return "Weather3"; }
        @Override public String getAppName() { return "weather3"; }
        @Override public int[] getColorScheme() { return new int[0]; }
        @Override public boolean isDebugMode() { return false; }
        @Override public boolean isLogEnabled() { return false; }
        @Override public String getRemoteFileName() { return "Weather.txt"; }
        @Override public String getDisplayName() { return getAppName(); }
    }

    /**
     * Collects callback outcomes in call order; JUnit creates a new test instance for each test
     * method, so every test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Calls init with the same application before returning the helper, so both tests load through
     * an initialised helper.
     */
    private AdsHelper started() {
        HostApp app = (HostApp) RuntimeEnvironment.getApplication();
        AdsHelper helper = AdsHelper.getInstance(app);
        helper.init(app);
        return helper;
    }

    @Test
    public void rewardedVideoLoadEndsInErrorAfterEverySource() {
        AdsHelper helper = started();
        // The iterator starts before the first source; the expected results contain one "No Ads"
        // entry, so onError must fire once and onSuccess never.
        helper.loadAd(RuntimeEnvironment.getApplication(), helper.adSources.listIterator(), 400, new AdLoadCallback() {
            @Override public void onSuccess(Unit unit) { results.add("loaded"); }
            @Override public void onError(String error) { results.add(error); }
        });
        // Runs everything queued on the paused main looper, so callbacks posted there reach
        // results before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, helper.adSources.size());
        assertEquals(Arrays.asList("No Ads"), results);
    }

    @Test
    public void bannerSlotStaysEmptyAndReportsTheError() {
        AdsHelper helper = started();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // The callback reports itself ready and records ready, loaded or the error text; the
        // assertion allows only the error to appear.
        helper.showBannerAds(container.getContext(), container, "", -1, new AdReadyCallback() {
            @Override public boolean isReady() { return true; }
            @Override public void onReady() { results.add("ready"); }
            @Override public void onSuccess(AdLoader2 ad) { results.add("loaded"); }
            @Override public void onError(String error) { results.add(error); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The banner for this container is destroyed before the checks; afterwards the container
        // must hold no child views.
        helper.destroyBannerAds(202, container);

        assertEquals(Arrays.asList("No Ads"), results);
        assertEquals(0, container.getChildCount());
    }
}
