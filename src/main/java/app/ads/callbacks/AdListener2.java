package app.ads.callbacks;

/**
 * Open and close events of an ad; implementations receive both.
 */
public interface AdListener2 {
    void onClosed();

    void onOpened();
}
