/*
 * Adds an error report carrying a message string to the open and close events of AdListener2.
 */
package app.ads.callbacks;

public interface AdErrorCallback2 extends AdListener2 {
    void onError(String str);
}
