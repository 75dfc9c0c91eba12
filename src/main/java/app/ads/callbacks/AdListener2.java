package app.ads.callbacks;

/**
 * Open and close events of an ad; implementations receive both.
 */
public interface AdListener2 {
    void onClosed();

    void onOpened();

    /** An event of the ad: OPENED is its opening. */
    default void onEvent(AdEvent event, int code) {
        if (event == AdEvent.OPENED) onOpened();
    }

    /** The ad was dismissed, that is closed. */
    default void onDismissed() {
        onClosed();
    }
}
