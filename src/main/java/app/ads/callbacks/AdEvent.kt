package app.ads.callbacks

/** What happened to a full-screen ad, for listeners that follow its events. */
enum class AdEvent {
    LOADED, OPENED
}
