/*
 * Stand-in for Firebase Crashlytics: its report service and the project's Firebase configuration
 * cannot be had, and the served SDK's dependencies do not resolve. Only the members the app calls.
 * Recorded exceptions are written to the log while collection is enabled; nothing leaves the device.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
    private boolean collectionEnabled = true;

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) {
            Log.w("FirebaseCrashlytics", "non-fatal", throwable);
        }
    }
}
