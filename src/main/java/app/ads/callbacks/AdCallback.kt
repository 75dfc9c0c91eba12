package app.ads.callbacks

/**
 * Result callback: onSuccess carries a value of type T, and onError carries a message string.
 */
interface AdCallback<T> {
    fun onSuccess(t: T)
    fun onError(error: String)

    /** Events beyond the result, for callbacks that follow them; most do not. */
    fun onEvent(event: AdEvent, code: Int) {}
}
