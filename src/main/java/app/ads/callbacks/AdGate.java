/*
 * isEnabled returns false for every config, null included, so this gate never opens.
 */
package app.ads.callbacks;

public final class AdGate {
    public static boolean isEnabled(AdHostConfig adHostConfig) {
        return false;
    }
}
