/*
 * Merges several location sources into one outcome. The constructor builds the ranked child list
 * and gives every child one shared listener. That listener records each success or failure and
 * then calls evaluate, which the start timeout also calls. evaluate reads the shared maps and
 * flags under this locator's lock. Once it decides, it stops every child and hands the chosen fix,
 * or null for failure, to submitResult, which notifies this locator's own listener on the main
 * thread. start must run before any result counts, since evaluate ignores everything while running
 * is false.
 */
package app.location.fuse;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Runs several location providers together and reports a single result. Providers are ranked:
 * GPS, GMS, network, passive.
 * <p>A result from the first provider is reported as soon as it arrives. Once the first provider
 * has failed or the initial wait has ended, the best-ranked result received so far is reported,
 * if there is one. When every provider has finished without a result, failure is reported.</p>
 */
public class FuseLocator extends LocationProvider {

    public static final String logTag = "a";
    /**
     * List order is the ranking: index 0 is the preferred source, and evaluate walks the list
     * front to back when it picks a fallback.
     */
    public final ArrayList<LocationProvider> providers = new ArrayList<>();
    /**
     * Latest fix per child, keyed by the child itself; a repeated success from the same child
     * replaces its entry.
     */
    public final HashMap<LocationProvider, Location> locations = new HashMap<>();
    /**
     * Children that reported failure; together with locations it tells evaluate when every child
     * has answered.
     */
    public final HashSet<LocationProvider> failedProviders = new HashSet<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by start and cleared by stopProviders; evaluate returns at once while it is false, so
     * callbacks that arrive after a result was chosen are dropped.
     */
    public boolean running = false;
    /**
     * True during the initial wait; while it holds, evaluate submits nothing but a fix from the
     * preferred child, unless every child has already answered.
     */
    public boolean waiting = false;
    /**
     * Fires 4000 ms after start, ends the wait and lets evaluate settle for the best-ranked fix
     * received so far, if there is one.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            waiting = false;
            evaluate(FuseLocator.this);
        }
    };

    public FuseLocator() {

        providers.add(new SdkLocator(LocationManager.GPS_PROVIDER));
        providers.add(new GmsLocator());
        providers.add(new SdkLocator(LocationManager.NETWORK_PROVIDER));
        providers.add(new SdkLocator(LocationManager.PASSIVE_PROVIDER));

        ProviderListener listener = new ProviderListener() {
            @Override
            public void onLocated(LocationProvider provider, Location result) {
                String logMe = "_FuseLocationUtils.onLocatingResult: ";
                logMe += provider + ":" + result.getLatitude() + "," + result.getLongitude();
                locations.put(provider, result);
                evaluate(FuseLocator.this);
            }

            @Override
            public void onFailed(LocationProvider provider) {
                String logMe = "_FuseLocationUtils.onLocatingFailed: ";
                logMe += provider;
                failedProviders.add(provider);
                evaluate(FuseLocator.this);
            }
        };

        // Every child shares this one listener, so the provider argument, used as the map key, is
        // what tells their results apart.
        for (LocationProvider provider : providers) {
            provider.listener = listener;
        }
    }

    /**
     * Static and locked on the given locator because it is entered from child callbacks and from
     * the timeout. Each decision stops all children before submitting, which clears running, so
     * later calls return at the first check.
     */
    public static void evaluate(FuseLocator provider) {
        synchronized (provider) {
            if (!provider.running) {
                return;
            }

            // Example: GPS has no fix yet but network has one; this check fails and the network
            // fix is held back until the wait ends, GPS fails or every child has answered.
            LocationProvider preferred = provider.providers.get(0);
            Location preferredResult = provider.locations.get(preferred);
            if (preferredResult != null) {
                provider.stopProviders();
                provider.submitResult(preferred, preferredResult);
                return;
            }

            // Every child has answered, by success or by failure; with the four children built
            // here this is reached once the two counts add up to four.
            if (provider.locations.size() + provider.failedProviders.size() >= provider.providers
                    .size()) {
                // All done
                if (!provider.locations.isEmpty()) {
                    for (LocationProvider item : provider.providers) {
                        Location result = provider.locations.get(item);
                        if (result != null) {
                            provider.stopProviders();
                            provider.submitResult(item, result);
                            return;
                        }
                    }
                } else {
                    provider.stopProviders();
                    provider.submitResult(null, null);
                    return;
                }

            } else {
                // The wait ends early once the preferred child has failed; only start sets it back
                // to true.
                if (provider.waiting) {
                    provider.waiting = !provider.failedProviders.contains(preferred);
                }

                // Example: GPS failed, GMS is still pending, and network and passive both hold a
                // fix; network comes first in the list and is submitted. With no fix yet nothing
                // is submitted and later callbacks decide.
                if (!provider.waiting) {
                    Location preferredLocator = null;
                    LocationProvider preferredLocatorProvider = null;
                    if (!provider.locations.isEmpty()) {
                        for (LocationProvider item : provider.providers) {
                            Location result = provider.locations.get(item);
                            if (result != null) {
                                preferredLocatorProvider = item;
                                preferredLocator = result;
                                break;
                            }
                        }
                        if (preferredLocator != null) {
                            provider.stopProviders();
                            provider.submitResult(preferredLocatorProvider, preferredLocator);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void start() {
        // Calls while running are ignored; a fresh run clears the previous run's results and
        // restarts the 4000 ms wait.
        if (!running) {
            running = true;
            locations.clear();
            failedProviders.clear();
            waiting = true;
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 4000);
            // The flags are set before the children start, so any callback from them finds running
            // true.
            for (LocationProvider provider : providers) {
                provider.start();
            }
        }
    }

    @Override
    public void stop() {
        stopProviders();
    }

    /**
     * Used by stop and by every decision in evaluate; clearing running makes evaluate ignore
     * results still in flight from the children.
     */
    public final void stopProviders() {
        running = false;
        waiting = false;
        handler.removeCallbacks(timeoutTask);
        for (LocationProvider provider : providers) {
            provider.stop();
        }
    }

    public final void submitResult(final LocationProvider provider, final Location
            location) {
        // Posting runs the listener on the main thread, outside evaluate's lock; a null location
        // means no child produced a fix and becomes a failure notification.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (location == null) {
                    notifyFailed();
                } else {
                    notifySuccess(location);
                    String logMe = "_FuseLocationUtils.submitResult: ";
                    logMe += provider + ":" + location.getLatitude() + "," + location
                            .getLongitude();
                }
            }
        });
    }

}
