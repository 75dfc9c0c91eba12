/*
 * Keeps the app's ad sources in the order the host gives them and serves each ad slot from them as
 * a waterfall. For banners, natives, rewarded videos and the common interstitial, a load walks a
 * ListIterator over the sources and skips those whose factory for the format is not the expected
 * manager type. The manager's error callback resumes the same iterator, so each source is tried
 * once per request and only the last error reaches the caller. Shows, readiness checks and the
 * app-open ad scan all sources from the start instead. Until init runs, the list is empty and
 * every load reports "No ad source".
 */
package com.fenvaro.promotion.ads.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.ads.callbacks.AdCallback;
import app.ads.callbacks.AdErrorCallback;
import app.ads.callbacks.AdErrorCallback2;
import app.ads.callbacks.AdHostConfig;
import app.ads.callbacks.AdListener2;
import app.ads.callbacks.AdLoadCallback;
import app.ads.callbacks.AdReadyCallback;
import app.ads.callbacks.AdViewListener;
import app.ads.lifecycle.ActivityTracker;
import app.ads.loader.AdLoader2;
import app.ads.type.AdItem;
import com.app.ads.core.manager.AdManager;
import com.app.ads.core.manager.ContentAdManager;
import com.app.ads.core.manager.FullscreenAdManager;
import com.app.ads.core.manager.Releasable;
import com.app.ads.core.manager.VideoAdManager;
import com.app.ads.core.manager.ViewAdManager;
import kotlin.Unit;

/**
 * The ads hub of the app. It holds the ad sources the Application names (AdHostConfig.getAdItems),
 * in waterfall order, and serves the slots of the screens: a load asks the first source, and on its
 * error the next one, until one fills the slot or all have failed; then the caller's callback hears
 * the last error. Formats of a source: 0 banner, 1 interstitial, 2 native, 3 video, 4 app-open.
 */
public class AdsHelper {
    /**
     * Format codes passed to AdItem.getFactory; release relies on them running from 0 to 4 without
     * gaps.
     */
    private static final int FORMAT_BANNER = 0;
    private static final int FORMAT_INTERSTITIAL = 1;
    private static final int FORMAT_NATIVE = 2;
    private static final int FORMAT_VIDEO = 3;
    private static final int FORMAT_APP_OPEN = 4;
    /**
     * Slot ids handed to the managers, which keep each slot's ad apart; the interstitial and the
     * launch interstitial share a format but not a slot.
     */
    private static final int SLOT_INTERSTITIAL = 100;
    private static final int SLOT_LAUNCH_INTERSTITIAL = 102;
    private static final int SLOT_BANNER = 202;
    private static final int SLOT_EXIT_BANNER = 203;
    private static final int SLOT_APP_OPEN = 500;

    /**
     * Set by the first getInstance call and never cleared.
     */
    private static AdsHelper instance;

    /**
     * Filled once by init; its order is the waterfall order, first source first.
     */
    public final List<AdItem> adSources = new ArrayList<>();
    public WeakReference<Activity> activityReference;
    /** The exit banner loaded at start, shown by the exit dialog. */
    public ViewGroup bannerContainer;
    /** Set while the user is away on purpose (settings, permission): no app-open ad on return. */
    public boolean suppressed;
    /** Set just before the app opens another app, such as the store. */
    public boolean launchingExternalApp;

    private final Application application;
    private boolean initialized;

    private AdsHelper(Application application) {
        this.application = application;
    }

    /**
     * The application passed on later calls is ignored; only the first call builds the instance.
     */
    public static synchronized AdsHelper getInstance(Application application) {
        if (instance == null) {
            instance = new AdsHelper(application);
        }
        return instance;
    }

    /** Takes the host's ad sources, starts their SDKs and follows the started screens; once. */
    public void init(Application app) {
        // The flag makes later calls return without adding the sources again or registering a
        // second tracker.
        if (initialized) return;
        initialized = true;
        // A host that does not implement AdHostConfig leaves the list empty, so every load ends
        // with "No ad source" and every show finds nothing.
        if (app instanceof AdHostConfig) {
            adSources.addAll(((AdHostConfig) app).getAdItems());
        }
        for (AdItem item : adSources) {
            item.initialize(app);
        }
        app.registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }

    /**
     * The item's version is what the managers receive as the source id.
     */
    private static int sourceId(AdItem item) {
        return item.getVersion();
    }

    @Nullable
    private static <T> T manager(AdItem item, int format, Class<T> type) {
        // A source whose factory is missing or not of the requested type counts as lacking that
        // format and yields null.
        Releasable factory = item.getFactory(format);
        return type.isInstance(factory) ? type.cast(factory) : null;
    }

    // ----- banners -----

    /** Fills a screen's banner strip. */
    public void showBannerAds(Context context, ViewGroup container, String scenario, int backgroundColor, AdReadyCallback callback) {
        // A fresh iterator per call starts the waterfall at the first source, for slot 202 with no
        // icon.
        loadBannerAds(context, adSources.listIterator(), container, SLOT_BANNER, scenario, backgroundColor, 0, 0, callback);
    }

    public void loadBannerAds(Context context, ListIterator<AdItem> sources, ViewGroup container, int slot, String scenario,
                              int backgroundColor, int iconRes, int iconPadding, AdReadyCallback callback) {
        ViewAdManager manager = null;
        AdItem item = null;
        // Advances the shared iterator past sources without a banner manager; onError continues
        // with the same iterator, so no source is asked twice for one request.
        while (manager == null && sources.hasNext()) {
            item = sources.next();
            manager = manager(item, FORMAT_BANNER, ViewAdManager.class);
        }
        if (manager == null) {
            if (callback != null) callback.onError("No ad source");
            return;
        }
        manager.loadView(context, slot, sourceId(item), container, scenario, backgroundColor, iconRes, iconPadding,
                new AdReadyCallback() {
                    @Override
                    public boolean isReady() {
                        // With no callback, the ad is always treated as wanted.
                        return callback == null || callback.isReady();
                    }

                    @Override
                    public void onReady() {
                        if (callback != null) callback.onReady();
                    }

                    @Override
                    public void onSuccess(AdLoader2 ad) {
                        if (callback != null) callback.onSuccess(ad);
                    }

                    @Override
                    public void onError(String error) {
                        // Example with sources A (banner), B (none), C (banner): A fails, so this
                        // recurses, skips B and asks C, and if C fails the iterator is exhausted
                        // and the caller gets C's error. If only B were left after A, the
                        // recursion would find no manager and report "No ad source" instead of A's
                        // error.
                        if (sources.hasNext()) {
                            loadBannerAds(context, sources, container, slot, scenario, backgroundColor, iconRes, iconPadding, callback);
                        } else if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
    }

    public void destroyBannerAds(int slot, ViewGroup container) {
        // Calls showView for this slot and container on every source's banner manager, not only on
        // the one that filled it.
        for (AdItem item : adSources) {
            ViewAdManager manager = manager(item, FORMAT_BANNER, ViewAdManager.class);
            if (manager != null) manager.showView(slot, container);
        }
    }

    /** Loads the exit banner into its own container, kept for the exit dialog. */
    public void loadExitBanner(Activity activity, String scenario, @Nullable AdReadyCallback callback) {
        // Created once on the application context, not on the activity, and reused by later calls;
        // release empties it but keeps the object.
        if (bannerContainer == null) {
            bannerContainer = new FrameLayout(application);
        }
        // Background colour 0, and no icon or padding, for the exit banner.
        loadBannerAds(activity, adSources.listIterator(), bannerContainer, SLOT_EXIT_BANNER, scenario, 0, 0, 0, callback);
    }

    // ----- native -----

    public void loadNativeAds(Context context, ListIterator<AdItem> sources, ViewGroup container, int slot, String scenario,
                              int layoutResId, int layoutType, AdViewListener listener) {
        ContentAdManager manager = null;
        AdItem item = null;
        // The same waterfall as for banners, over native managers; note that the manager takes the
        // layout type before the resource id.
        while (manager == null && sources.hasNext()) {
            item = sources.next();
            manager = manager(item, FORMAT_NATIVE, ContentAdManager.class);
        }
        if (manager == null) {
            if (listener != null) listener.onError("No ad source");
            return;
        }
        manager.loadContent(context, slot, sourceId(item), container, scenario, layoutType, layoutResId,
                new AdViewListener() {
                    @Override
                    public void onDismissed() {
                        if (listener != null) listener.onDismissed();
                    }

                    @Override
                    public boolean isReady() {
                        return listener == null || listener.isReady();
                    }

                    @Override
                    public void onReady() {
                        if (listener != null) listener.onReady();
                    }

                    @Override
                    public void onSuccess(AdLoader2 ad) {
                        if (listener != null) listener.onSuccess(ad);
                    }

                    @Override
                    public void onError(String error) {
                        if (sources.hasNext()) {
                            loadNativeAds(context, sources, container, slot, scenario, layoutResId, layoutType, listener);
                        } else if (listener != null) {
                            listener.onError(error);
                        }
                    }
                });
    }

    /**
     * Calls showContent for the slot on every source's native manager.
     */
    public void destroyNativeAds(int slot, ViewGroup container) {
        for (AdItem item : adSources) {
            ContentAdManager manager = manager(item, FORMAT_NATIVE, ContentAdManager.class);
            if (manager != null) manager.showContent(slot, container);
        }
    }

    // ----- rewarded video -----

    /** Loads a rewarded video for the slot from the first source that fills it. */
    public void loadAd(Context context, ListIterator<AdItem> sources, int slot, AdLoadCallback callback) {
        // Waterfall over video managers; the slot comes from the caller, unlike the interstitial
        // load, which fixes slot 100.
        VideoAdManager manager = null;
        AdItem item = null;
        while (manager == null && sources.hasNext()) {
            item = sources.next();
            manager = manager(item, FORMAT_VIDEO, VideoAdManager.class);
        }
        if (manager == null) {
            if (callback != null) callback.onError("No ad source");
            return;
        }
        manager.loadVideo(context, slot, sourceId(item), new AdLoadCallback() {
            @Override
            public void onSuccess(Unit unit) {
                if (callback != null) callback.onSuccess(unit);
            }

            @Override
            public void onError(String error) {
                if (sources.hasNext()) {
                    loadAd(context, sources, slot, callback);
                } else if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    // ----- interstitials -----

    /** Loads the common interstitial from the first source that fills it. */
    public void loadFullScreenAd(Context context, @Nullable AdCallback<Unit> callback) {
        // Always loads slot 100, from a fresh iterator.
        loadFullScreenAd(context, adSources.listIterator(), callback);
    }

    private void loadFullScreenAd(Context context, ListIterator<AdItem> sources, @Nullable AdCallback<Unit> callback) {
        FullscreenAdManager manager = null;
        AdItem item = null;
        while (manager == null && sources.hasNext()) {
            item = sources.next();
            manager = manager(item, FORMAT_INTERSTITIAL, FullscreenAdManager.class);
        }
        if (manager == null) {
            if (callback != null) callback.onError("No ad source");
            return;
        }
        manager.loadFullscreen(context, SLOT_INTERSTITIAL, sourceId(item), new AdCallback<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                if (callback != null) callback.onSuccess(unit);
            }

            @Override
            public void onError(String error) {
                if (sources.hasNext()) {
                    loadFullScreenAd(context, sources, callback);
                } else if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /** A common interstitial is loaded or on its way at some source. */
    public boolean hasFullScreenAd() {
        for (AdItem item : adSources) {
            FullscreenAdManager manager = manager(item, FORMAT_INTERSTITIAL, FullscreenAdManager.class);
            // Uses isFullscreenReady, which counts an ad as loaded or on its way, while showing
            // requires isFullscreenLoaded, so true here does not promise that a show succeeds.
            if (manager != null && manager.isFullscreenReady(SLOT_INTERSTITIAL)) return true;
        }
        return false;
    }

    /** The app-open ad can be shown now by some source. */
    public boolean isAdReady(Context context) {
        // While suppressed is set, no source is asked.
        if (suppressed) return false;
        for (AdItem item : adSources) {
            AdManager manager = manager(item, FORMAT_APP_OPEN, AdManager.class);
            if (manager != null && manager.canShow(context, SLOT_APP_OPEN)) return true;
        }
        return false;
    }

    /** Loads the app-open ad at the first source that has the format. */
    public void preloadAds() {
        for (AdItem item : adSources) {
            AdManager manager = manager(item, FORMAT_APP_OPEN, AdManager.class);
            if (manager != null) {
                // Only the first source with an app-open manager loads, with no error callback, so
                // a failed load does not move on to another source.
                manager.loadAd(application, SLOT_APP_OPEN, sourceId(item), (AdErrorCallback) null);
                return;
            }
        }
    }

    /** Shows the app-open ad of the first source that can; the callback hears its end. */
    public void showAd(Activity activity, AdErrorCallback2 callback) {
        // Scans from the first source each time; the first one that can show the ad wins.
        for (AdItem item : adSources) {
            AdManager manager = manager(item, FORMAT_APP_OPEN, AdManager.class);
            if (manager != null && manager.canShow(activity, SLOT_APP_OPEN)) {
                manager.showAd(activity, SLOT_APP_OPEN, null, callback);
                return;
            }
        }
        // Reached only when no source can show; the callback is called without a null check, so
        // callers have to pass one.
        callback.onError("No ad loaded");
    }

    /** Shows the common interstitial if a source holds one; true when shown. */
    public boolean showFullScreenAd(Activity activity, String scenario, AdListener2 listener) {
        return showFullscreen(activity, SLOT_INTERSTITIAL, scenario, listener);
    }

    /** Shows the launch interstitial if a source holds one; true when shown. */
    public boolean showLaunchAd(Activity activity, String scenario, AdListener2 listener) {
        return showFullscreen(activity, SLOT_LAUNCH_INTERSTITIAL, scenario, listener);
    }

    private boolean showFullscreen(Activity activity, int slot, String scenario, AdListener2 listener) {
        for (AdItem item : adSources) {
            FullscreenAdManager manager = manager(item, FORMAT_INTERSTITIAL, FullscreenAdManager.class);
            // A source is tried only when its ad for the slot is loaded; if its show call returns
            // false the scan continues with the next source, and false overall means none showed.
            if (manager != null && manager.isFullscreenLoaded(slot) && manager.showFullscreen(activity, slot, scenario, listener)) {
                return true;
            }
        }
        return false;
    }

    /** Releases every ad of every source. */
    public void release() {
        for (AdItem item : adSources) {
            // Walks formats 0 through 4 and releases each factory present, whether or not it was
            // ever used.
            for (int format = FORMAT_BANNER; format <= FORMAT_APP_OPEN; format++) {
                Releasable factory = item.getFactory(format);
                if (factory != null) factory.release();
            }
        }
        if (bannerContainer != null) {
            // Detaches the exit banner's views; the container itself stays for a later
            // loadExitBanner.
            bannerContainer.removeAllViews();
        }
    }
}
