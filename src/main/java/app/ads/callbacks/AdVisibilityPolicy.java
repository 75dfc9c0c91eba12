/*
 * A fixed policy: canShow returns true for any listener, null included, while dismiss and reset do
 * nothing, so callers see no gating.
 */
package app.ads.callbacks;

public final class AdVisibilityPolicy {
    public static boolean canShow(AdViewListener adViewListener) {
        return true;
    }

    public static void dismiss(AdViewListener adViewListener) {
    }

    public static void reset(AdViewListener adViewListener) {
    }
}
