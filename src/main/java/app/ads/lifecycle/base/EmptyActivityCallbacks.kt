/*
 * Gives empty bodies to every lifecycle callback except onActivityStarted, so subclasses such as
 * ActivityTracker must implement that one and may override only the others they need.
 */
package app.ads.lifecycle.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class EmptyActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // empty
    }

    override fun onActivityResumed(activity: Activity) {
        // empty
    }

    override fun onActivityPaused(activity: Activity) {
        // empty
    }

    override fun onActivityStopped(activity: Activity) {
        // empty
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // empty
    }

    override fun onActivityDestroyed(activity: Activity) {
        // empty
    }
}
