package app.ads.callbacks

/**
 * Result callback: onSuccess carries a value of type T, and onError carries a message string.
 */
interface AdCallback<T> {
    fun onSuccess(t: T)
    fun onError(error: String)
}
