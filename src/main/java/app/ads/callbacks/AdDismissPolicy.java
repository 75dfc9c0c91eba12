/*
 * A fixed policy: canShow returns true for any callback, null included, and dismiss does nothing.
 */
package app.ads.callbacks;

public final class AdDismissPolicy {
    public static boolean canShow(AdReadyCallback adReadyCallback) {
        return true;
    }

    public static void dismiss(AdReadyCallback adReadyCallback) {
    }
}
